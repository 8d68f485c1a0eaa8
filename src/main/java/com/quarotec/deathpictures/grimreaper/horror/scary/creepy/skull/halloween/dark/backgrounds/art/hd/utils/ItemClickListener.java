/*
 * Turns a single tap on a RecyclerView row into an OnRowClickListener call with that row's view
 * and adapter position. Each touch the RecyclerView intercepts goes to a GestureDetector, and the
 * listener runs only when the detector reports a finished tap over a row.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a tap on a row of a RecyclerView with the row's view and adapter position.
 */
public class ItemClickListener implements RecyclerView.OnItemTouchListener {
    private OnRowClickListener listener;
    private GestureDetector gestureDetector;

    public interface OnRowClickListener {
        void onRowClick(View view, int position);
    }

    public ItemClickListener(Context context, OnRowClickListener listener) {
        this.listener = listener;
        // Only onSingleTapUp returns true, so the detector answers true on the up of a tap and
        // false on the down, on scrolls and on long presses.
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && gestureDetector.onTouchEvent(e)) {
            // The position can be RecyclerView.NO_POSITION (-1) when the row has no known adapter
            // position, and it is passed on as it is.
            listener.onRowClick(child, recyclerView.getChildAdapterPosition(child));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
