/*
 * Requests one AdMob unified native ad; when it arrives, a native ad layout is inflated, its asset
 * views are filled, and it replaces the contents of the given container. The adType string,
 * compared against "0" to "3", decides which optional assets stay visible. Loader events from the
 * AdListener are forwarded to an optional NativeAdListener2. The last shown ad is kept so the next
 * load through this loader can destroy it.
 */
package com.taldalio.CricketLiveLine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class NativeAdLoader {

    private NativeAdListener2 listener;
    /**
     * There is one per loader instance, not per container, so a load into any container destroys
     * the ad shown by the previous load.
     */
    private UnifiedNativeAd shownAd;

    public void setListener(NativeAdListener2 listener) {
        this.listener = listener;
    }

    /**
     * adType must not be null, because equals is called on it. context, adContainer and adType are
     * captured and used later, when the load callback runs.
     */
    public void loadNativeAd(Context context, LinearLayout adContainer, String adType) {

        AdLoader.Builder builder = new AdLoader.Builder(context, "YOUR_ADMOB_NATIVE_AD_UNIT_ID");
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                LayoutInflater inflater = LayoutInflater.from(context);
                UnifiedNativeAdView adView;
                if (adType.equals("1")) {
                    adView = (UnifiedNativeAdView) inflater.inflate(R.layout.admob_native_layout_3, adContainer, false);
                } else if(adType.equals("2")) {
                    adView = (UnifiedNativeAdView) inflater.inflate(R.layout.admob_native_layout_3, adContainer, false);
                } else  {
                    adView = (UnifiedNativeAdView) inflater.inflate(R.layout.admob_native_layout_3, adContainer, false);
                }
                // Assets are bound before the view is attached, so it enters the container already
                // filled.
                bindAdView(nativeAd, adView, adType);
                // Clearing first keeps one ad per container when loadNativeAd is called again on
                // the same container; the ad it replaces is destroyed.
                if (shownAd != null) shownAd.destroy();
                shownAd = nativeAd;
                adContainer.removeAllViews();
                adContainer.addView(adView);
            }
        });

        // These handlers only forward events; all view work happens in the native-ad callback
        // above.
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                if (listener != null) listener.onAdFailedToLoad2();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (listener != null) listener.onAdLoaded2();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (listener != null) listener.onAdClosed2();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                if (listener != null) listener.onAdClicked2();
            }
        }).build().loadAd(new AdRequest.Builder().addTestDevice("9DB3C1E151655BCB1D9AFB24C5B24F39").build());

    }

    private void bindAdView(UnifiedNativeAd ad, UnifiedNativeAdView adView, String adType) {
        // Each asset view is registered with the UnifiedNativeAdView so the SDK can track clicks
        // and impressions on it. The layout must contain every one of these ids, since the casts
        // and visibility calls below assume non-null views.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        TextView headline = (TextView) adView.getHeadlineView();
        // The headline is required: it is set without a null check and its visibility is never
        // changed.
        headline.setText(ad.getHeadline());

        // The body is hidden when missing, and for adType "2" it is hidden even when present.
        if (ad.getBody() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            TextView body = (TextView) adView.getBodyView();
            body.setText(ad.getBody());
            if(adType.equals("2")) {
                adView.getBodyView().setVisibility(View.GONE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
            }
        }

        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        if (ad.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            Button cta = (Button) adView.getCallToActionView();
            cta.setText(ad.getCallToAction());
        }

        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.VISIBLE);
        } else {
            ImageView icon = (ImageView) adView.getIconView();
            icon.setImageDrawable(ad.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (ad.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            TextView price = (TextView) adView.getPriceView();
            price.setText(ad.getPrice());
            // Price and store follow the same rule: hidden when missing, hidden for adType "2" and
            // "3" even when present, and shown for any other type.
            if (adType.equals("2") || adType.equals("3")) {
                adView.getPriceView().setVisibility(View.GONE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
            }
        }

        if (ad.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            TextView store = (TextView) adView.getStoreView();
            store.setText(ad.getStore());
            if (adType.equals("2") || adType.equals("3")) {
                adView.getStoreView().setVisibility(View.GONE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
            }
        }

        // The star rating is hidden when missing and for adType "0"; the rating is set first, so
        // the bar holds the ad's value either way.
        if (ad.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(ad.getStarRating().floatValue());
            if (adType.equals("0")) {
                adView.getStarRatingView().setVisibility(View.GONE);
            } else {
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }

        if (ad.getAdvertiser() == null) {
            // With no advertiser, types "2" and "3" collapse the view with GONE while the others
            // keep its space with INVISIBLE. A present advertiser is shown for every type.
            if (adType.equals("2") || adType.equals("3")) {
                adView.getAdvertiserView().setVisibility(View.GONE);
            } else {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            }
        } else {
            TextView advertiser = (TextView) adView.getAdvertiserView();
            advertiser.setText(ad.getAdvertiser());
            if (adType.equals("2")) {
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            } else {
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }
        }

        // setNativeAd comes last, once all asset views are registered and filled.
        adView.setNativeAd(ad);
    }

    /**
     * Mirrors the AdListener events forwarded above; none of them carries the ad or an error code.
     */
    public interface NativeAdListener2 {
        public void onAdLoaded2();
        public void onAdFailedToLoad2();
        public void onAdClosed2();
        public void onAdClicked2();
    }

}
