/*
 * Feeds a RecyclerView with upcoming matches mixed in among Facebook native ads, all held in one
 * list of plain Objects. getItemViewType returns 0 for a LiveMatchModel entry and 1 for any Ad.
 * The create and bind methods switch on those codes to pick the layout, the holder class and the
 * cast of the entry. A match row fills its views differently from a result row: the start date
 * goes in the first overs slot, the venue in the team B slot, and the second overs and winner
 * views are hidden. Ad rows are filled from the NativeAd and registered for taps in the same way
 * as the live match list.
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

public class UpcomingMatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to build the AdChoices views during ad binding; layouts are inflated from the
     * parent's context.
     */
    private Context context;
    /**
     * Entries in display order. Each must be a LiveMatchModel or an Ad, and every Ad entry must be
     * a NativeAd, because binding casts it to that type.
     */
    private List<Object> items;
    private String logTag = this.getClass().getSimpleName();
    public UpcomingMatchAdapter(Context context, List<Object> items) {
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
                view = inflater.inflate(R.layout.custom_upcoming_layout, parent, false);
                return new UpcomingMatchViewHolder(view);
            case 1:
                view = inflater.inflate(R.layout.background_ad_item, parent, false);
                return new UpcomingAdViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type comes from the entry at this position, so the casts below follow the list's
        // current content.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                UpcomingMatchViewHolder upcomingMatchViewHolder = (UpcomingMatchViewHolder) holder;
                LiveMatchModel liveMatchModel = (LiveMatchModel) items.get(position);
                // Name and related name are joined with a bare comma, so "Final" and "Cup" give
                // "Final,Cup".
                upcomingMatchViewHolder.titleText.setText(liveMatchModel.getName()+","+liveMatchModel.getRelated_name());
                // Short names are upper-cased, so they must be non-null.
                upcomingMatchViewHolder.teamANameText.setText(liveMatchModel.getTeam_a_short_name().toUpperCase());
                upcomingMatchViewHolder.teamBNameText.setText(liveMatchModel.getTeam_b_short_name().toUpperCase());
                // The layout's first overs view is used for the start date, and its team B view
                // for the venue.
                upcomingMatchViewHolder.oversAText.setText(liveMatchModel.getStart_date());
                upcomingMatchViewHolder.teamBText.setText(liveMatchModel.getVenue());
                upcomingMatchViewHolder.oversBText.setVisibility(View.GONE);
                upcomingMatchViewHolder.oversBText.setVisibility(View.GONE);
                // The second overs view and the winner view are hidden, because an upcoming match
                // has neither.
                upcomingMatchViewHolder.wonText.setVisibility(View.GONE);

                // With no flag URL the placeholder icon is shown, so a recycled view does not keep
                // the previous row's flag.
                if((liveMatchModel.getImage_a() != null)
                        && (!liveMatchModel.getImage_a().equals(""))){
                    // error() falls back to the same icon when the download fails.
                    Picasso.get().load(liveMatchModel.getImage_a()).placeholder(R.drawable.icon).error(R.drawable.icon).into(upcomingMatchViewHolder.teamAFlag);
                } else {
                    // Loading a null path makes Picasso cancel any pending request on this view
                    // and show the placeholder.
                    Picasso.get().load((String) null).placeholder(R.drawable.icon).into(upcomingMatchViewHolder.teamAFlag);
                }

                if((liveMatchModel.getImage_b() != null)
                        && (!liveMatchModel.getImage_b().equals(""))){
                    Picasso.get().load(liveMatchModel.getImage_b()).placeholder(R.drawable.icon).error(R.drawable.icon).into(upcomingMatchViewHolder.teamBFlag);
                } else {
                    Picasso.get().load((String) null).placeholder(R.drawable.icon).into(upcomingMatchViewHolder.teamBFlag);
                }
                break;
            case 1:

                UpcomingAdViewHolder upcomingAdViewHolder = (UpcomingAdViewHolder) holder;
                // This cast relies on every Ad entry being a NativeAd.
                NativeAd nativeAd = (NativeAd) items.get(position);

                AdIconView nativeAdIcon = upcomingAdViewHolder.adIcon;
                TextView nativeAdTitle = upcomingAdViewHolder.adTitle;
                TextView nativeAdSocialContext = upcomingAdViewHolder.adSocialContext;
                TextView nativeAdBody = upcomingAdViewHolder.adBody;
                Button nativeAdCallToAction = upcomingAdViewHolder.callToActionButton;
                LinearLayout adChoicesContainer = upcomingAdViewHolder.adChoicesContainer;
                MediaView nativeAdMedia = upcomingAdViewHolder.adMedia;
                TextView sponsoredLabel = upcomingAdViewHolder.sponsoredLabel;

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
                nativeAd.registerViewForInteraction(upcomingAdViewHolder.rootView, nativeAdMedia, nativeAdIcon, clickableViews);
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
     * Looks up the upcoming row's child views once when the holder is created; the view ids are
     * shared with the result row layout.
     */
    public class UpcomingMatchViewHolder extends RecyclerView.ViewHolder {

        TextView titleText, teamANameText, teamBNameText, oversAText, teamBText, oversBText ,wonText;
        ImageView teamAFlag, teamBFlag;

        public UpcomingMatchViewHolder(View view) {
            super(view);

            titleText = (TextView) view.findViewById(R.id.tv_titel);
            teamANameText = (TextView) view.findViewById(R.id.tv_country_name_1);
            teamBNameText = (TextView) view.findViewById(R.id.tv_country_name_2);
            oversAText = (TextView) view.findViewById(R.id.tv_matchovers_a);
            teamBText = (TextView) view.findViewById(R.id.tv_matchteam_b);
            oversBText = (TextView) view.findViewById(R.id.tv_matchovers_b);
            wonText = (TextView) view.findViewById(R.id.tv_matchwon);
            teamAFlag = (ImageView) view.findViewById(R.id.iv_country_flag_1);
            teamBFlag = (ImageView) view.findViewById(R.id.iv_country_flag_2);
        }
    }

    /**
     * rootView is the whole inflated item; binding passes it to registerViewForInteraction as the
     * ad's container.
     */
    class UpcomingAdViewHolder extends RecyclerView.ViewHolder {

        AdIconView adIcon;
        TextView adTitle;
        TextView adSocialContext;
        Button callToActionButton;
        LinearLayout adChoicesContainer;
        MediaView adMedia;
        TextView sponsoredLabel;
        TextView adBody;
        View rootView;
        UpcomingAdViewHolder(View view) {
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
