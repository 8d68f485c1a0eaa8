/*
 * Reuses the wallpaper details screen for GIFs. The parent's onCreate calls showItem with the
 * index from the intent, and this override reads that index from the GIF list instead of the
 * wallpaper list.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.CategoryItem;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;

/**
 * Shows the GIF at the extra "pos" of AppConfig.categoryList.
 */
public class GIFsDetailsActivity extends WallPaperDetailsActivity {
    @Override
    protected void showItem(int position) {
        CategoryItem item = AppConfig.categoryList.get(position);
        // The toolbar shows the fixed GIFs string, because a GIF item has no category name to use
        // as a title.
        show(getString(R.string.gifs), item.getImageUrl(), item.getTotalViews(), item.getRateAvg(), item.getTags());
    }
}
