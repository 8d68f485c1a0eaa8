/*
 * Adds a loading footer cell after FavoriteAdapter's wallpapers. The footer is an extra last
 * position with its own view type. getItemCount counts it, getItemViewType and onCreateViewHolder
 * give it the footer layout, and onBindViewHolder leaves it unbound. hideFooter removes the
 * footer, and nothing shown here brings it back; it then redraws the whole list.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.R;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.OnItemClickListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.WallpaperItem;

import java.util.ArrayList;

/**
 * FavoriteAdapter's grid with a loading footer after the last cell, until hideFooter() is called.
 */
public class WallpaperAdapter extends FavoriteAdapter {
    /**
     * This value must differ from every view type FavoriteAdapter returns; otherwise those cells
     * would be given the footer layout.
     */
    private static final int VIEW_FOOTER = 0;
    private boolean showFooter = true;

    public WallpaperAdapter(Context context, String orientation, ArrayList<WallpaperItem> wallpapers, OnItemClickListener itemClickListener) {
        super(context, orientation, wallpapers, itemClickListener);
    }

    public boolean isFooter(int position) {
        // The footer sits at the index equal to the wallpaper count: with 20 wallpapers, positions
        // 0 to 19 are cells and position 20 is the footer.
        return position == super.getItemCount();
    }

    public void hideFooter() {
        showFooter = false;
        // The item count drops by one, so the whole list is redrawn rather than a single cell.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // An empty grid has no footer: the screen's own progress bar shows its first load.
        return super.getItemCount() + (showFooter && super.getItemCount() > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isFooter(position) ? VIEW_FOOTER : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_FOOTER) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_footer, parent, false)) {
            };
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The footer layout has no data to fill, so it is skipped.
        if (!isFooter(position)) {
            super.onBindViewHolder(viewHolder, position);
        }
    }
}
