/*
 * Callback for a tap on a list item, given its position.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces;

public interface OnItemClickListener {
    void onItemClick(int position);
}
