/*
 * Binds a list of categories to rows of a RecyclerView. onCreateViewHolder inflates the category
 * row, and CategoryViewHolder looks up its three views once. onBindViewHolder then fills those
 * views from the category at the given position, building the image address with
 * ActivityHelper.buildImageUrl. getIdAt turns a tapped position back into the category's id. The
 * adapter keeps the caller's list by reference, so a row shows whatever that list holds when the
 * row is bound.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.R;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.Category;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.ActivityHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * One row per category: its image, name and wallpaper count.
 */
public class CategoryAdapter extends RecyclerView.Adapter {
    private ArrayList<Category> categories;
    private ActivityHelper activityHelper;

    public CategoryAdapter(Context context, ArrayList<Category> categories) {
        this.categories = categories;
        // One helper is made per adapter and reused for every bind, only to build image addresses.
        this.activityHelper = new ActivityHelper(context);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever makes CategoryViewHolder instances.
        CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
        Category category = categories.get(position);
        holder.nameText.setText(category.getName());
        // The count is a String, so setText shows it as text; an int here would instead be read as
        // a string resource id.
        holder.countText.setText(category.getCount());
        holder.imageView.setImageURI(Uri.parse(activityHelper.buildImageUrl(category.getImageUrl(), "")));
    }

    /**
     * Reads the same list the rows were bound from; a position outside 0 to size-1 throws
     * IndexOutOfBoundsException.
     */
    public String getIdAt(int position) {
        return categories.get(position).getId();
    }

    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView countText;
        private SimpleDraweeView imageView;

        private CategoryViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_cat_name);
            countText = view.findViewById(R.id.tv_cat_count);
            imageView = view.findViewById(R.id.iv_cat);
        }
    }
}
