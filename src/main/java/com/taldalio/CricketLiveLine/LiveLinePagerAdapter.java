/*
 * Supplies ViewPager pages from a mixed list. LiveLineListModel entries become match cards with
 * teams, flags, venue, series and a status label, and any other entry is cast to a Facebook
 * NativeAd and shown as a native ad page. Tapping a match card logs a Firebase Analytics event and
 * opens Detail_Pager_Activity with the match key, teams, flags and status as extras. Pages are
 * inflated on demand in instantiateItem and removed in destroyItem, and each page view doubles as
 * the key object the pager tracks.
 */
package com.taldalio.CricketLiveLine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.taldalio.CricketLiveLine.activity.Detail_Pager_Activity;
import com.taldalio.CricketLiveLine.model.LiveLineListModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LiveLinePagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Each element must be a LiveLineListModel or a NativeAd, since anything else fails the
     * NativeAd cast in instantiateItem.
     */
    private List<Object> items;
    /**
     * Holds the position of the match card tapped last.
     */
    private int clickedIndex;
    /**
     * Fetched when a match page is built, so it is already set before that page's click handler
     * can run.
     */
    private FirebaseAnalytics firebaseAnalytics;

    public LiveLinePagerAdapter(Context context, List<Object> items) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;

    }

    @Override
    public int getCount() {
        // The list is read directly, so after it changes the pager only sees the change once
        // notifyDataSetChanged is called.
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the inflated page view as its key, so comparing identities is
        // enough.
        return view == (View) o;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // The page type is chosen by the runtime class of the element.
        if (items.get(position) instanceof LiveLineListModel) {

            View itemView = inflater.inflate(R.layout.custom_upcoming_layout, container, false);
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            // Registers a test device with the Facebook ad SDK each time a match page is built.
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

            TextView tvTitel = (TextView) itemView.findViewById(R.id.tv_titel);
            TextView tvCountryName1 = (TextView) itemView.findViewById(R.id.tv_country_name_1);
            TextView tvCountryName2 = (TextView) itemView.findViewById(R.id.tv_country_name_2);
            TextView tvMatchDescription1 = (TextView) itemView.findViewById(R.id.tv_matchovers_a);
            TextView tvMatchDescription2 = (TextView) itemView.findViewById(R.id.tv_matchteam_b);

            TextView tvMatchDescription3 = (TextView) itemView.findViewById(R.id.tv_matchovers_b);
            TextView tvMatchStatus = (TextView) itemView.findViewById(R.id.tv_matchwon);

            ImageView ivCountryFlag1 = (ImageView) itemView.findViewById(R.id.iv_country_flag_1);
            ImageView ivCountryFlag2 = (ImageView) itemView.findViewById(R.id.iv_country_flag_2);
            LinearLayout linear = (LinearLayout) itemView.findViewById(R.id.linearLayout2);

            final LiveLineListModel model = (LiveLineListModel) items.get(position);

            tvTitel.setText(model.getTitle());
            tvCountryName1.setText(model.getT1sort());
            tvCountryName2.setText(model.getT2sort());
            tvMatchDescription1.setText(model.getComment());
            tvMatchDescription2.setText(model.getVenue());
            tvMatchDescription3.setText(model.getSeriesName());

            // Status "2" shows Result, "1" shows Live, and any other value, including an empty
            // one, shows Upcoming.
            if (model.getStatus().equals("2"))
                tvMatchStatus.setText("Result");
            else if (model.getStatus().equals("1"))
                tvMatchStatus.setText("Live");
            else
                tvMatchStatus.setText("Upcoming");


            // Picasso shows the app icon as a placeholder while each flag loads.
            Picasso.get().load(model.getFlage1()).placeholder(R.drawable.icon).into(ivCountryFlag1);
            Picasso.get().load(model.getFlage2()).placeholder(R.drawable.icon).into(ivCountryFlag2);

            linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured per page, so each card records its own index.
                    clickedIndex = position;
                    Bundle params = new Bundle();
                    params.putString("btn_LA_Viewpager", "btn_LA_Viewpager"); //parameter value
                    firebaseAnalytics.logEvent("LiveActivity", params);
                    Intent i = new Intent(context, Detail_Pager_Activity.class);
                    // These extras describe the tapped match; adsVisibility is always false when
                    // the activity is opened from this adapter.
                    i.putExtra("key", model.getFKey());
                    i.putExtra("team1", model.getT1sort());
                    i.putExtra("team2", model.getT2sort());
                    i.putExtra("team1_full", model.getT1full());
                    i.putExtra("team2_full", model.getT2Full());
                    i.putExtra("flag1", model.getFlage1());
                    i.putExtra("flag2", model.getFlage2());
                    i.putExtra("status", model.getStatus());
                    i.putExtra("adsVisibility", false);
                    context.startActivity(i);

                }
            });
            // PagerAdapter requires the page to be added to the container before it is returned as
            // the key.
            container.addView(itemView);
            return itemView;
        } else {
            View itemView = inflater.inflate(R.layout.fb_full_native_ad_layout_related, container, false);

            // Every element that is not a match is treated as a NativeAd, and its text fields are
            // read right away.
            NativeAd nativeAd = (NativeAd) items.get(position);

            AdIconView icon = itemView.findViewById(R.id.native_ad_icon);
            TextView tvAdTitle = itemView.findViewById(R.id.native_ad_title);
            TextView tvAdSocialContext = itemView.findViewById(R.id.native_ad_social_context);
            TextView tvAdBody = itemView.findViewById(R.id.native_ad_body);
            Button btnAdCallToAction = itemView.findViewById(R.id.native_ad_call_to_action);
            LinearLayout adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);

            MediaView mediaView = itemView.findViewById(R.id.native_ad_media);
            TextView tvSponsoredLabel = itemView.findViewById(R.id.native_ad_sponsored_label);

            tvAdTitle.setText(nativeAd.getAdvertiserName());
            tvAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
            btnAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            btnAdCallToAction.setText(nativeAd.getAdCallToAction());
            tvSponsoredLabel.setText(nativeAd.getSponsoredTranslation());
            tvAdBody.setText(nativeAd.getAdBodyText());

            // Add the Ad Choices icon
            NativeAdLayout nativeAdLayout = new NativeAdLayout(context);
            adChoicesContainer.removeAllViews();
            AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
            // Clearing the container again leaves this AdOptionsView as its only child.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView);

            // Register the CTA button, media, title, body and social context to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            // Only these five views take ad clicks; the sponsored label is not in the list, and
            // the icon is passed to the SDK on its own.
            clickableViews.add(btnAdCallToAction);
            clickableViews.add(mediaView);
            clickableViews.add(tvAdTitle);
            clickableViews.add(tvAdBody);
            clickableViews.add(tvAdSocialContext);

            // The whole pager container, not just this page, is registered as the ad's view, with
            // the media and icon views handed to the SDK.
            nativeAd.registerViewForInteraction(
                    container,
                    mediaView,
                    icon,
                    clickableViews);

            container.addView(itemView);
            return itemView;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }
}
