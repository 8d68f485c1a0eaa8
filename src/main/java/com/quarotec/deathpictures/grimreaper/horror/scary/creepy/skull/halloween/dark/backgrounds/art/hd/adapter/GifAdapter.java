/*
 * Shows GIFs in a grid of square cells, each with its tags and a like button tied to the local
 * WallpaperDatabase. The cell side is worked out once, in the constructor, from the screen width
 * for three columns. On each bind the like state is read from the database. Liking or unliking
 * writes to the database and shows a short notice. A tap on the image reports the position to the
 * OnItemClickListener. Both listeners read the holder's current adapter position when they fire,
 * not the position from bind time.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.R;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.OnItemClickListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.CategoryItem;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.ActivityHelper;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.WallpaperDatabase;
import com.facebook.drawee.view.SimpleDraweeView;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.ArrayList;

/**
 * Grid adapter for GIFs in square cells; the like button keeps the GIF in the local store.
 */
public class GifAdapter extends RecyclerView.Adapter {
    private ArrayList<CategoryItem> items;
    private Context context;
    private OnItemClickListener itemClickListener;
    private WallpaperDatabase database;
    private ActivityHelper activityHelper;
    private int itemSize;

    public GifAdapter(Context context, ArrayList<CategoryItem> items, OnItemClickListener itemClickListener) {
        this.items = items;
        this.context = context;
        this.itemClickListener = itemClickListener;
        this.database = new WallpaperDatabase(context);
        this.activityHelper = new ActivityHelper(context);
        // On a 1080 px wide screen at 3x density, 3 dp is 9 px, so the side is (1080 - 9*3) / 3 =
        // 351 px.
        this.itemSize = activityHelper.calculateSize(3, 3);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_image_wall, parent, false);
        return new GifViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final GifViewHolder holder = (GifViewHolder) viewHolder;
        // The like state is read again on every bind, so a recycled cell never keeps the previous
        // GIF's heart.
        holder.likeButton.setLiked(database.isGif(items.get(position).getId()));
        holder.tagsText.setText(items.get(position).getTags());
        // Fixed square params are set on each bind, so the cell's size does not depend on the
        // image that loads into it.
        holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));
        holder.imageView.setImageURI(Uri.parse(activityHelper.buildImageUrl(items.get(position).getImageUrl(), "")));
        // A new listener is attached on each bind, replacing the one left from the holder's
        // previous item.
        holder.likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The position is read when the tap happens, so the stored item matches the cell
                // even if items have shifted since the bind; while the holder is being removed it
                // is RecyclerView.NO_POSITION (-1).
                database.addGif(items.get(viewHolder.getAdapterPosition()));
                activityHelper.showMessage(holder.rootLayout, context.getString(R.string.added_to_fav));
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // Removal uses only the id, while adding stores the whole item.
                database.removeGif(items.get(viewHolder.getAdapterPosition()).getId());
                activityHelper.showMessage(holder.rootLayout, context.getString(R.string.removed_from_fav));
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The receiver gets only a position in this adapter's list, not the item itself.
                itemClickListener.onItemClick(viewHolder.getAdapterPosition());
            }
        });
    }

    public String getIdAt(int position) {
        return items.get(position).getId();
    }

    /**
     * Looks up its four views once per inflated cell, so a bind does no findViewById calls.
     */
    private class GifViewHolder extends RecyclerView.ViewHolder {
        private TextView tagsText;
        private RelativeLayout rootLayout;
        private LikeButton likeButton;
        private SimpleDraweeView imageView;

        private GifViewHolder(View view) {
            super(view);
            tagsText = view.findViewById(R.id.tv_wall_cat);
            rootLayout = view.findViewById(R.id.rootlayout);
            likeButton = view.findViewById(R.id.button_wall_fav);
            imageView = view.findViewById(R.id.my_image_view);
        }
    }
}
