/*
 * An empty model class, marked @Keep so code shrinking keeps it.
 */
package com.taldalio.CricketLiveLine.model;

import android.support.annotation.Keep;

@Keep
public class Msgs {
}
