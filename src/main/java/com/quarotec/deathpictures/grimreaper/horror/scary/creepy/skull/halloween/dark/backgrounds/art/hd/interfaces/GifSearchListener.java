/*
 * Callbacks for a GIF search: onStart when it begins, then onResult with success, status and
 * message strings plus the matching category items.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.CategoryItem;

import java.util.ArrayList;

public interface GifSearchListener {
    void onStart();
    void onResult(String success, String status, String message, ArrayList<CategoryItem> itemList);
}
