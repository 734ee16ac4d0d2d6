/*
 * Holds one recommended app's display and launch data as plain fields. RecommendedAppsAdapter
 * reads the name and one of the three image paths to draw a card. When a card is tapped it opens
 * the link, and if no app can handle the link it opens a store page for the package name. It also
 * stores a random rotation here when it is built.
 */
package com.taldalio.CricketLiveLine;

public class RecommendedApp {
    private String name;
    private String iconUrl;
    private String bannerUrl;
    private String thumbnailUrl;
    private String packageName;
    private String link;
    /**
     * The adapter's constructor sets this to a value in the range [3.5, 5.0).
     */
    private float rotation;


    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String url) {
        this.iconUrl = url;
    }

    public String getName() {
        return name;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
}
