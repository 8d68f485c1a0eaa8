/*
 * Shows each colour as a tile and keeps the colours the user has picked. The selection is kept by
 * colour name, not by position, in a list ordered by when each colour was picked. toggleSelection
 * adds or removes a name and redraws only that tile, and onBindViewHolder draws a check mark on
 * each tile whose name is in the list.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.R;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.AdItem;

import java.util.ArrayList;

/**
 * The colour row of the colour filter: a tap toggles a colour, and the filter is the chosen
 * colours' names joined by commas.
 */
public class ColorAdapter extends RecyclerView.Adapter {
    private ArrayList<AdItem> colors;
    /**
     * Kept in tap order, and a name never appears twice, because toggleSelection removes a name
     * before it could add it again.
     */
    private ArrayList<String> selected = new ArrayList<>();

    public ColorAdapter(Context context, ArrayList<AdItem> colors) {
        this.colors = colors;
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_color, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView colorView = (TextView) holder.itemView;
        // Color.parseColor throws IllegalArgumentException for a code it cannot read, such as one
        // without the leading # of #RRGGBB.
        colorView.setBackgroundColor(Color.parseColor(colors.get(position).getCode()));
        colorView.setText(selected.contains(colors.get(position).getName()) ? "\u2713" : "");
    }

    public void toggleSelection(int position) {
        String name = colors.get(position).getName();
        // remove returns true when the name was present, so one call both tests and unselects; for
        // example, tapping Red once adds it and tapping it again removes it.
        if (!selected.remove(name)) {
            selected.add(name);
        }
        // Rebinds only this tile, so its check mark updates without redrawing the row.
        notifyItemChanged(position);
    }

    public String getSelectedColors() {
        // Picking Red and then Blue gives "Red,Blue".
        return TextUtils.join(",", selected);
    }
}
