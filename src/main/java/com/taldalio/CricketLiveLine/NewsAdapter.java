/*
 * Lists RSS news items, ends with a footer row, and opens a detail screen when a row is tapped.
 * getItemViewType marks the last position as type 1. onCreateViewHolder inflates a footer holder
 * for that position, and binding leaves it alone. Every other position gets a news row with the
 * publication date, the title and an image loaded with Picasso. Each bound row gets a click
 * listener that logs an analytics event and starts News_Details_Activity with the item's link and
 * title. updateItems swaps in a whole new list and redraws every row.
 */
package com.taldalio.CricketLiveLine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.taldalio.CricketLiveLine.activity.News_Details_Activity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Entries in display order. The final entry takes the footer slot, so its fields are never
     * shown.
     */
    ArrayList<RssItem> items;
    /**
     * Overwritten on every bind with the position just bound; nothing reads it.
     */
    int lastBoundPosition = -1;
    private FirebaseAnalytics analytics;

    public NewsAdapter(ArrayList<RssItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Replaces the list reference and rebinds every row, without working out which rows changed.
     */
    public void updateItems(ArrayList<RssItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * With an empty list, size() - 1 is -1, which no position equals, so no footer is shown; with
     * a single item, that item is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        // The last row is the footer
        if (position == items.size() - 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        lastBoundPosition = position;
        // Footer holders (type 1) skip all binding.
        if((holder.getItemViewType()) == 0){
            try {
                final NewsViewHolder viewHolder = (NewsViewHolder)holder;
                final RssItem rssFeedModel = this.items.get(position);

                // Each view is tagged with its position as a string, such as "3" for the fourth
                // row.
                viewHolder.newsImage.setTag(""+position);

                viewHolder.titleText.setTag(""+position);
                viewHolder.pubDateText.setTag(""+position);

                try{
                    String str_pubDate = "";
                    Date mPublishDate = null;
                    Log.e("onBindViewHolder rssFeedModel.pubDate ", rssFeedModel.pubDate+"");
                    // pubDate already holds the output format: the home screen converted it.
                    // Parse and format failures are caught, and the row shows no date.
                    mPublishDate = RssUtil.OUTPUT_DATE_FORMAT.parse(rssFeedModel.pubDate);
                    // Parsing and then formatting with the same format rewrites the text in one
                    // form and checks that it is a valid date.
                    str_pubDate = RssUtil.OUTPUT_DATE_FORMAT.format(mPublishDate);
                    Log.e("onBindViewHolder str_pubDate ", str_pubDate+"");
                    viewHolder.pubDateText.setText(str_pubDate);

                }catch (Exception e){
                    Log.e("onBindViewHoldertxtpubDate", e.toString()+"");
                    // Clearing the text stops a recycled row from keeping the previous item's
                    // date.
                    viewHolder.pubDateText.setText("");
                }
                viewHolder.titleText.setText(rssFeedModel.title);

                try{
                    if (TextUtils.isEmpty(rssFeedModel.imageUrl)) {
                        // A null or empty URL shows the app icon at once, with no Picasso request.
                        viewHolder.newsImage.setImageResource(R.drawable.app_icon);
                    }else {
                        Picasso.get()
                                .load(rssFeedModel.imageUrl)
                                .error(R.drawable.app_icon)
                                .placeholder(R.drawable.app_icon)
                                .into(viewHolder.newsImage);
                    }

                }catch (Exception e){
                    Log.e("onBindViewHolder Picasso ", e.toString()+"");
                }

                // Each bind sets a new listener, which holds the position captured at this bind
                // rather than reading the holder's current position.
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Bundle params = new Bundle();
                        params.putString("btn_LA_News","btn_LA_News");
                        // analytics was set in onCreateViewHolder, which runs before any holder
                        // can be bound and clicked.
                        analytics.logEvent("LiveActivity",params);

                        // Only items with a non-empty title open the detail screen; a null or
                        // empty title makes the tap do nothing after the event is logged.
                        if (position >= 0 &&  NewsAdapter.this.items.get(position).title != null && NewsAdapter.this.items.get(position).title.length() > 0) {
                            try {
                                String news_title = NewsAdapter.this.items.get(position).title;
                                String news_url = NewsAdapter.this.items.get(position).link;
                                Bundle bundle = new Bundle();
                                bundle.putString("news_url",news_url);
                                bundle.putString("news_title",news_title);
                                bundle.putBoolean("Header_Show",false);
                                // The detail screen receives the URL and the title, with
                                // Header_Show set to false.
                                Intent next = new Intent(context, News_Details_Activity.class);
                                next.putExtras(bundle);
                                context.startActivity(next);
                            } catch (Exception e) {
                            }
                        }
                    }
                });

            }catch (Exception e){

                // Any failure while binding a news row is logged, and the row keeps whatever it
                // already showed.
                Log.e("onBindViewHolder" , e.toString() +"");
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Fetched again for each new holder; getInstance returns the app-wide analytics object.
        analytics = FirebaseAnalytics.getInstance(context);
        View itemView = null;
        if (viewType == 0) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_news_item, parent, false);
        } else if (viewType == 1) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listview_footer, parent, false);
            return new FooterViewHolder(itemView);
        }
        // Type 0 gets the news row holder.
        return new NewsViewHolder(itemView);
    }
    public class NewsViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView titleText , pubDateText;
        ImageView newsImage;

        public NewsViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.titleText = itemView.findViewById(R.id.txt_title);
            this.pubDateText = itemView.findViewById(R.id.txt_pubDate);
            this.newsImage = itemView.findViewById(R.id.img_news);

        }
    }
    /**
     * Holds the footer's image view; binding never touches it.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        private ImageView poweredByImage;
        public FooterViewHolder(View itemView) {
            super(itemView);
            poweredByImage = (ImageView) itemView.findViewById(R.id.powered_by_google);
        }
    }
}
