/*
 * Wallpaper list callbacks; the category fragment clears cached rows in onStart and reads success,
 * status, message and items in onLoaded.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.WallpaperItem;

import java.util.ArrayList;

public interface OnLoadListener {
    void onStart();
    void onLoaded(String success, String status, String message, ArrayList<WallpaperItem> wallItems);
}
