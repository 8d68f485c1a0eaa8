package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.Category;

import java.util.ArrayList;

/**
 * Category results: onStart, plus onDataLoaded with result strings and the categories.
 */
public interface OnDataLoadedCallback {
    void onStart();
    void onDataLoaded(String success, String status, String message, ArrayList<Category> catList);
}
