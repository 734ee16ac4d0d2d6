package com.taldalio.CricketLiveLine.CustomUIControl;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the Comfortaa Regular typeface, read from the app's assets.
 */
public class CustomTextViewComfortaaRegular extends TextView {

    public CustomTextViewComfortaaRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Loads the font from assets on every construction. If the file is missing from assets,
        // construction throws.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Comfortaa-Regular.ttf"));
    }
}
