/*
 * Banner load callbacks: onStart when work begins, then onLoaded with a success string and the
 * banner items.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.BannerItem;

import java.util.ArrayList;

public interface BannerListListener {
    void onStart();
    void onLoaded(String success, ArrayList<BannerItem> itemList);
}
