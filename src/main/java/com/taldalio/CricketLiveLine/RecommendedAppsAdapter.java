/*
 * Shows recommended apps as cards, each with an image, a name and a pulsing install label, and
 * opens the app's link when a card is tapped. The constructor stores the list, layout style and
 * display type, then gives every app a random rotation. createAppViewHolder picks one of five item
 * layouts by layoutStyle, and bindAppViewHolder picks which image path to load by displayType.
 * Each bind starts a zoom-in animation. The animation listeners then switch between zoom-in and
 * zoom-out through delayed Handler posts, and each return to zoom-in rebinds every row through
 * notifyDataSetChanged.
 */
package com.taldalio.CricketLiveLine;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class RecommendedAppsAdapter extends RecyclerView.Adapter {
    /**
     * Read by position at every bind, and getItemCount returns its size.
     */
    public ArrayList<RecommendedApp> apps;
    /**
     * Chooses the image for every card: "3" loads the banner, "2" the thumbnail, and anything else
     * the icon. It must be non-null, because equals is called on it.
     */
    String displayType;
    /**
     * Selects one of the layouts for styles 1 to 5; the constructor overrides the default of 1.
     */
    int layoutStyle = 1;
    private Context context;
    /**
     * Set in createAppViewHolder, so it exists before any card can be clicked.
     */
    private FirebaseAnalytics analytics;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // createAppViewHolder only returns RecommendedAppViewHolder, so this cast holds for every
        // row.
        bindAppViewHolder((RecommendedAppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAppViewHolder(parent, viewType);
    }

    public RecommendedAppsAdapter(Context context, ArrayList<RecommendedApp> apps, int layoutStyle,String displayType) {
        this.apps = apps;
        this.context = context;
        this.layoutStyle = layoutStyle;
        this.displayType = displayType;
        refresh();
        for (int i = 0; i < apps.size(); i++) {
            // nextFloat returns a value in [0, 1), so rotations fall in [3.5, 5.0); for example,
            // 0.4 gives 0.6 + 3.5 = 4.1. A new Random is made for each app.
            float randRotation = new Random().nextFloat() * 1.5f + 3.5f;
            apps.get(i).setRotation(randRotation);
        }
    }

    private void refresh() {
        notifyDataSetChanged();
    }

    public RecommendedAppViewHolder createAppViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        // Each style number inflates its own layout; for example, style 3 inflates
        // recomended_apps_item_3.
        if (layoutStyle == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.recomended_apps_item_1, parent, false);
        } else if (layoutStyle == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.recomended_apps_item_2, parent, false);
        } else if (layoutStyle == 3) {
            view = LayoutInflater.from(context).inflate(R.layout.recomended_apps_item_3, parent, false);
        } else if (layoutStyle == 4) {
            view = LayoutInflater.from(context).inflate(R.layout.recomended_apps_item_4, parent, false);
        } else if (layoutStyle == 5) {
            view = LayoutInflater.from(context).inflate(R.layout.recomended_apps_item_5, parent, false);
        }

        analytics = FirebaseAnalytics.getInstance(context);
        return new RecommendedAppViewHolder(view);
    }

    public void bindAppViewHolder(RecommendedAppViewHolder holder, final int position) {

        // Every branch appends the stored path, trimmed, to the same upload base address, so the
        // chosen path must be non-null.
        if(displayType.equals("3")) {
            String path = "http://recommended.example/uploads/RecommendedApplication/" + apps.get(position).getBannerUrl().trim();
            Picasso.get().load(path).into(holder.appIcon);
        }else if(displayType.equals("2")){
            String path = "http://recommended.example/uploads/RecommendedApplication/" + apps.get(position).getThumbnailUrl().trim();
            Picasso.get().load(path).into(holder.appIcon);
        }else{
            String path = "http://recommended.example/uploads/RecommendedApplication/" + apps.get(position).getIconUrl().trim();
            Picasso.get().load(path).into(holder.appIcon);
        }

        holder.appName.setText(apps.get(position).getName().trim());

        // Each bind gets new animation objects, so rows never share animation state or listeners.
        final Animation zoomInAnimation = AnimationUtils.loadAnimation(context, R.anim.zoomin);
        final Animation zoomOutAnimation = AnimationUtils.loadAnimation(context, R.anim.zoomout);
        holder.installButton.setAnimation(zoomInAnimation);
        holder.installButton.setAnimation(zoomOutAnimation);

        // Starting zoom-in sets off the listener chain below, which keeps the label pulsing.
        holder.installButton.startAnimation(zoomInAnimation);
        Log.e("Animation", position+"animation");
        // Analytics is logged before opening the link; if no app handles the link, the app's store
        // page is opened by its package name instead.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle params = new Bundle();
                params.putString("btn_FS_Recommended","btn_FS_Recommended");
                analytics.logEvent("First_screen",params);

                try {
                    // position is the one captured when the row was bound. A blank or malformed
                    // link that no app handles drops into the store fallback.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(apps.get(position).getLink().trim()));
                    context.startActivity(intent);
                }
                catch (ActivityNotFoundException anfe) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + apps.get(position).getPackageName().trim()));
                    context.startActivity(intent);
                }
            }
        });

        // The install label alternates between zooming in and zooming out
        zoomInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // The Handler is created on the thread that runs the callback, which here is the
                // UI thread. 550 ms after zoom-in starts, zoom-out replaces it.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        holder.installButton.startAnimation(zoomOutAnimation);
                    }
                }, 550);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Mirrors the zoom-in listener: 550 ms after zoom-out starts, zoom-in takes over again.
        // Each phase therefore lasts about 550 ms, whatever the animation's own duration.
        zoomOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        holder.installButton.startAnimation(zoomInAnimation);
                        // This rebinds every row, and each rebind creates new animations and
                        // listeners for that card.
                        RecommendedAppsAdapter.this.notifyDataSetChanged();
                    }
                }, 550);


            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * All five item layouts must contain these four ids, because the holder looks them up whatever
     * the style.
     */
    public class RecommendedAppViewHolder extends RecyclerView.ViewHolder {
        TextView appName;
        ImageView appIcon;
        CardView card;
        TextView installButton;
        public RecommendedAppViewHolder(View itemView) {
            super(itemView);
            appName = (TextView) itemView.findViewById(R.id.key_RecomendedAppsAdapter);
            appIcon = (ImageView) itemView.findViewById(R.id.img_RecomendedAppsAdapter);
            card = (CardView) itemView.findViewById(R.id.cardview_VoterCardAdapter);
            installButton = (TextView) itemView.findViewById(R.id.txtInstall);
        }

    }
}
