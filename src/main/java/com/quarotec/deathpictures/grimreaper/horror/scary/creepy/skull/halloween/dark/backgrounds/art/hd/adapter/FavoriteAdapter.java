/*
 * Binds a list of wallpaper items into a RecyclerView grid. Every row uses one layout, and all
 * images share one size, worked out once from the orientation string. Binding reads each item's
 * favourite flag from WallpaperDatabase and loads the image URI that ActivityHelper builds. It
 * also wires the like button so it adds or removes the row's item in the database and shows a
 * message. Image taps go to the supplied listener with the row's current adapter position.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.OnItemClickListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.WallpaperItem;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.R;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.ActivityHelper;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.WallpaperDatabase;
import com.facebook.drawee.view.SimpleDraweeView;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.ArrayList;

public class FavoriteAdapter extends RecyclerView.Adapter {
    private ArrayList<WallpaperItem> items;
    /**
     * Holds the same list reference as items, not a copy.
     */
    private ArrayList<WallpaperItem> allItems;
    private Context context;
    private OnItemClickListener itemClickListener;
    private WallpaperDatabase database;
    private ActivityHelper activityHelper;
    /**
     * Pixel size of every image, set once in the constructor by calculateItemSize and reused on
     * each bind; the bottom strip's height is taken from itemHeight.
     */
    private int itemWidth = 0, itemHeight = 0;
    private String orientation;
    /**
     * Returned for every position, so all rows share one holder type and one layout.
     */
    private final int viewType = 1;

    /**
     * items is kept by reference, so the caller's list and this adapter see the same contents. The
     * size calculation runs after activityHelper is created because it calls into it.
     */
    public FavoriteAdapter(Context context, String orientation, ArrayList<WallpaperItem> items, OnItemClickListener itemClickListener) {
        this.items = items;
        this.allItems = items;
        this.context = context;
        this.orientation = orientation;
        this.database = new WallpaperDatabase(context);
        this.activityHelper = new ActivityHelper(context);

        calculateItemSize(orientation);
        this.itemClickListener = itemClickListener;
    }

    /**
     * Gets the width from activityHelper.calculateSize and derives the height by a ratio. An empty
     * or portrait value gives a tall tile: a width of 300 gives (int)(300*1.55)=465. Landscape
     * uses calculateSize(2, 3) and a wide tile: a width of 400 gives (int)(400*0.54)=216. Any
     * other value gives a square. orientation must not be null, since equals is called on it.
     */
    private void calculateItemSize(String orientation) {
        if (orientation.equals("") || orientation.equals(context.getString(R.string.portrait))) {

            itemWidth = activityHelper.calculateSize(3, 3);
            itemHeight = (int) (itemWidth * 1.55);
        } else if (orientation.equals(context.getString(R.string.landscape))) {

            itemWidth = activityHelper.calculateSize(2, 3);
            itemHeight = (int) (itemWidth * 0.54);
        } else {
            itemWidth = activityHelper.calculateSize(3, 3);
            itemHeight = itemWidth;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_image_wall, parent, false);
        return new FavoriteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final FavoriteViewHolder holder = (FavoriteViewHolder) viewHolder;

        // Holders are recycled, so the liked state is set from the database on every bind rather
        // than kept in the view.
        holder.likeButton.setLiked(database.isFavorite(items.get(position).getId()));
        holder.categoryText.setText(items.get(position).getTitle());


        // The strip is aligned to the bottom and is 40% of the image height, for example
        // (int)(465*0.4)=186 px for a 465 px image.
        RelativeLayout.LayoutParams stripParams = new RelativeLayout.LayoutParams(itemWidth, (int) (itemHeight * 0.4));
        stripParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        holder.wallView.setLayoutParams(stripParams);


        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(itemWidth, itemHeight));
        // The URL is built from the item's image URL and the orientation given to the constructor.
        holder.imageView.setImageURI(Uri.parse(activityHelper.buildImageUrl(items.get(position).getImageUrl(), orientation)));


        // A new listener replaces the previous one on each bind. It reads getAdapterPosition at
        // tap time, not the bound position, so it acts on the row's current item after the list
        // has shifted.
        holder.likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                database.addFavorite(items.get(viewHolder.getAdapterPosition()));
                activityHelper.showMessage(holder.rootLayout, context.getString(R.string.added_to_fav));
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                database.removeFavorite(items.get(viewHolder.getAdapterPosition()).getId());
                activityHelper.showMessage(holder.rootLayout, context.getString(R.string.removed_from_fav));
            }
        });

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets a position, not the item, so the receiver must index into the
                // same list.
                itemClickListener.onItemClick(viewHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when it moves.
        return position;
    }

    /**
     * position must be within items.
     */
    public String getIdAt(int position) {
        return items.get(position).getId();
    }

    private class FavoriteViewHolder extends RecyclerView.ViewHolder {
        private TextView categoryText;
        private View wallView;
        private RelativeLayout rootLayout;
        private LikeButton likeButton;
        private SimpleDraweeView imageView;

        private FavoriteViewHolder(View view) {
            super(view);
            categoryText = view.findViewById(R.id.tv_wall_cat);
            wallView = view.findViewById(R.id.view_wall);
            rootLayout = view.findViewById(R.id.rootlayout);
            likeButton = view.findViewById(R.id.button_wall_fav);
            imageView = view.findViewById(R.id.my_image_view);
        }
    }
}
