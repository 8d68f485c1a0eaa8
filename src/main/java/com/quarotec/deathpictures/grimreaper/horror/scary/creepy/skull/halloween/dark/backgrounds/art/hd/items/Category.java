/*
 * Holds five strings, all set once in the constructor and read only through getters. The count
 * stays text and is shown exactly as it is given.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items;

/**
 * A wallpaper category as the server lists it and the local store keeps it.
 */
public class Category {
    private String id, name, imageUrl, thumbUrl, count;

    public Category(String id, String name, String imageUrl, String thumbUrl, String count) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
        this.thumbUrl = thumbUrl;
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    /**
     * Returned as a String, which CategoryAdapter passes to setText to be shown as text.
     */
    public String getCount() {
        return count;
    }
}
