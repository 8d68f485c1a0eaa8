/*
 * Callback for a detail request, given a position and category name.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces;

public interface OnDetailClickListener {
    void onDetailClick(int position, String catName);
}
