package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items;

/**
 * A house banner: type "1" points at an app's store page, any other type at a website.
 */
public class BannerItem {
    private String type, imageUrl, packageName, websiteUrl;

    public BannerItem(String type, String imageUrl, String packageName, String websiteUrl) {
        this.type = type;
        this.imageUrl = imageUrl;
        this.packageName = packageName;
        this.websiteUrl = websiteUrl;
    }

    public String getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }
}
