/*
 * Feeds a RecyclerView with a single list of plain Objects in which match results and Facebook
 * native ads are mixed. getItemViewType checks each entry's runtime class and returns 0 for a
 * LiveMatchModel and 1 for any Ad. onCreateViewHolder and onBindViewHolder switch on the same code
 * to inflate the matching layout and cast both the holder and the entry back to their concrete
 * types. Match rows show a title, the upper-cased team short names, the result text and two flags
 * loaded with Picasso. Ad rows are filled from the NativeAd and registered for taps.
 */
package com.taldalio.CricketLiveLine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.taldalio.CricketLiveLine.model.LiveMatchModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class LiveMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Not read anywhere.
     */
    List<LiveMatchModel> matches = null;
    private String logTag = this.getClass().getSimpleName();
    /**
     * Used only to build the AdChoices views during ad binding; layouts are inflated from the
     * parent's context instead.
     */
    private Context context;
    /**
     * Entries in display order. Each entry must be a LiveMatchModel or an Ad, and every Ad entry
     * must be a NativeAd, because binding casts it to that type.
     */
    private List<Object> items;

    public LiveMatchAdapter(Context context, List<Object> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // These type codes must stay in step with the values returned by getItemViewType.
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.custom_reult_layout, parent, false);
                return new LiveMatchViewHolder(view);
            case 1:
                view = inflater.inflate(R.layout.background_ad_item, parent, false);
                return new LiveAdViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is worked out again from the entry at this position, so the cast below follows
        // the list's current content.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                LiveMatchViewHolder liveMatchViewHolder = (LiveMatchViewHolder) holder;
                LiveMatchModel liveMatchModel = (LiveMatchModel) items.get(position);
                // Name and related name are joined with a bare comma, so "Final" and "Cup" give
                // "Final,Cup".
                liveMatchViewHolder.titleText.setText(liveMatchModel.getName()+","+liveMatchModel.getRelated_name());
                // Short names are upper-cased, so they must be non-null.
                liveMatchViewHolder.teamANameText.setText(liveMatchModel.getTeam_a_short_name().toUpperCase());
                liveMatchViewHolder.teamBNameText.setText(liveMatchModel.getTeam_b_short_name().toUpperCase());
                liveMatchViewHolder.resultText.setText(liveMatchModel.getResult());

                // With no flag URL the placeholder icon is shown, so a recycled view does not keep
                // the previous row's flag.
                if((liveMatchModel.getImage_a() != null)
                        && (!liveMatchModel.getImage_a().equals(""))){
                    // error() falls back to the same icon when the download fails, so a bad URL
                    // still leaves an image in the view.
                    Picasso.get().load(liveMatchModel.getImage_a()).placeholder(R.drawable.icon).error(R.drawable.icon).into(liveMatchViewHolder.teamAFlag);
                } else {
                    // Loading a null path makes Picasso cancel any pending request on this view
                    // and show the placeholder.
                    Picasso.get().load((String) null).placeholder(R.drawable.icon).into(liveMatchViewHolder.teamAFlag);
                }

                if((liveMatchModel.getImage_b() != null)
                        && (!liveMatchModel.getImage_b().equals(""))){
                    Picasso.get().load(liveMatchModel.getImage_b()).placeholder(R.drawable.icon).error(R.drawable.icon).into(liveMatchViewHolder.teamBFlag);
                } else {
                    Picasso.get().load((String) null).placeholder(R.drawable.icon).into(liveMatchViewHolder.teamBFlag);
                }
                break;
            case 1:

                LiveAdViewHolder liveAdViewHolder = (LiveAdViewHolder) holder;
                // This cast relies on every Ad entry being a NativeAd.
                NativeAd nativeAd = (NativeAd) items.get(position);

                AdIconView nativeAdIcon = liveAdViewHolder.adIcon;
                TextView nativeAdTitle = liveAdViewHolder.adTitle;
                TextView nativeAdSocialContext = liveAdViewHolder.adSocialContext;
                TextView nativeAdBody = liveAdViewHolder.adBody;
                Button nativeAdCallToAction = liveAdViewHolder.callToActionButton;
                LinearLayout adChoicesContainer = liveAdViewHolder.adChoicesContainer;
                MediaView nativeAdMedia = liveAdViewHolder.adMedia;
                TextView sponsoredLabel = liveAdViewHolder.sponsoredLabel;

                // Setting the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE keeps the button's space, so ad rows keep the same layout whether or
                // not a call to action exists.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Show the ad's body text.
                nativeAdBody.setText(nativeAd.getAdBodyText());
                NativeAdLayout nativeAdLayout = new NativeAdLayout(context);
                // Add the AdChoices icon
                adChoicesContainer.removeAllViews();
                // The options view is given a NativeAdLayout, and a new one is built on each bind.
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, nativeAdLayout);
                adChoicesContainer.removeAllViews();
                // Clearing the container before adding keeps exactly one options icon in a
                // recycled row.
                adChoicesContainer.addView(adOptionsView);

                // Register the clickable views for interaction.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdCallToAction);
                clickableViews.add(nativeAdMedia);
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdBody);
                clickableViews.add(nativeAdSocialContext);
                // Ties the whole row, the media view and the icon view to this ad; the views in
                // the list are the tap targets.
                nativeAd.registerViewForInteraction(liveAdViewHolder.rootView, nativeAdMedia, nativeAdIcon, clickableViews);
        }
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object mItem = items.get(position);
        if (mItem instanceof LiveMatchModel) {
            return 0;
        }else if (mItem instanceof Ad){
            return 1;
        }
        // Any other entry class yields -1, and neither switch handles that value.
        return -1;
    }

    /**
     * Looks up the row's child views once when the holder is created, so each bind only sets
     * values.
     */
    public class LiveMatchViewHolder extends RecyclerView.ViewHolder {

        TextView titleText, teamANameText, teamBNameText, resultText;
        ImageView teamAFlag, teamBFlag;

        public LiveMatchViewHolder(View view) {
            super(view);

            titleText = (TextView) view.findViewById(R.id.tv_titel);
            teamANameText = (TextView) view.findViewById(R.id.tv_country_name_1);
            teamBNameText = (TextView) view.findViewById(R.id.tv_country_name_2);
            resultText = (TextView) view.findViewById(R.id.tv_matchwon);
            teamAFlag = (ImageView) view.findViewById(R.id.iv_country_flag_1);
            teamBFlag = (ImageView) view.findViewById(R.id.iv_country_flag_2);
        }
    }

    /**
     * rootView is the whole inflated item; binding passes it to registerViewForInteraction as the
     * ad's container.
     */
    class LiveAdViewHolder extends RecyclerView.ViewHolder {

        AdIconView adIcon;
        TextView adTitle;
        TextView adSocialContext;
        Button callToActionButton;
        LinearLayout adChoicesContainer;
        MediaView adMedia;
        TextView sponsoredLabel;
        TextView adBody;
        View rootView;
        LiveAdViewHolder(View view) {
            super(view);
            rootView = view;
            adIcon = (AdIconView) view.findViewById(R.id.native_ad_icon);
            adTitle = (TextView) view.findViewById(R.id.native_ad_title);
            adSocialContext = (TextView) view.findViewById(R.id.native_ad_social_context);
            callToActionButton = (Button) view.findViewById(R.id.native_ad_call_to_action);
            adChoicesContainer = (LinearLayout) view.findViewById(R.id.ad_choices_container);
            adMedia = (MediaView) view.findViewById(R.id.native_ad_media);
            sponsoredLabel = (TextView) view.findViewById(R.id.native_ad_sponsored_label);
            adBody = (TextView) view.findViewById(R.id.native_ad_body);
        }
    }
}
