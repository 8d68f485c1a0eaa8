/*
 * Holds a GIF's seven strings, all set once in the constructor. Views, ratings and tags stay as
 * text. GIFsDetailsActivity shows the views, the average rating and the tags. GifAdapter uses the
 * id, the image address and the tags.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items;

/**
 * One GIF of the GIF lists.
 */
public class CategoryItem {
    private String id, imageUrl, totalViews, totalRate, rateAvg, userRate, tags;

    public CategoryItem(String id, String imageUrl, String totalViews, String totalRate, String rateAvg, String userRate, String tags) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.totalViews = totalViews;
        this.totalRate = totalRate;
        this.rateAvg = rateAvg;
        this.userRate = userRate;
        this.tags = tags;
    }

    /**
     * GifAdapter uses this id as the key for the local store and as the value getIdAt returns.
     */
    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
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
}
