/*
 * Holds a wallpaper's twelve strings, all set once in the constructor. The id and category id link
 * it to other records. The image address goes through ActivityHelper.buildImageUrl before it is
 * loaded. The counts and rating stay as text, so the details screen can show them unchanged.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items;

/**
 * One wallpaper of a list; getTitle() is the name of its category.
 */
public class WallpaperItem {
    private String id, categoryId, title, imageUrl, thumbUrl, colors, totalViews, totalRate, rateAvg, userRate, tags, type;

    public WallpaperItem(String id, String categoryId, String title, String imageUrl, String thumbUrl, String colors, String totalViews, String totalRate, String rateAvg, String userRate, String tags, String type) {
        this.id = id;
        this.categoryId = categoryId;
        this.title = title;
        this.imageUrl = imageUrl;
        this.thumbUrl = thumbUrl;
        this.colors = colors;
        this.totalViews = totalViews;
        this.totalRate = totalRate;
        this.rateAvg = rateAvg;
        this.userRate = userRate;
        this.tags = tags;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * The details screen puts this value in its toolbar.
     */
    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getColors() {
        return colors;
    }

    public String getTotalViews() {
        return totalViews;
    }

    public String getTotalRate() {
        return totalRate;
    }

    public String getRateAvg() {
        return rateAvg;
    }

    public String getTags() {
        return tags;
    }

    public String getType() {
        return type;
    }
}
