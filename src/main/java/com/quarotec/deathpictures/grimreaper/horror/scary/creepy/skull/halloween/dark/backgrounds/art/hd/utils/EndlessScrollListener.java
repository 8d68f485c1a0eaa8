/*
 * Triggers paged loading as a list scrolls. On each scroll event it compares the layout manager's
 * item count with the last count it saw. When the last visible row comes within visibleThreshold
 * of the end, it increments the page, calls onLoadMore, and waits for the count to grow before
 * firing again.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private int visibleThreshold = 1;

    private int currentPage = 0;

    private int previousTotal = 0;

    private boolean loading = true;

    private int startingPageIndex = 0;
    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {

        this.layoutManager = layoutManager;
    }


    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();

        // A shrinking count means the data was reset, so the page returns to its start value. An
        // empty list re-arms loading so that the next batch gets recorded.
        if(totalItemCount < previousTotal) {
            this.currentPage = this.startingPageIndex;
            this.previousTotal = totalItemCount;
            if(totalItemCount == 0) { this.loading = true; }
        }

        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
        }

        // Example: with a threshold of 1 and 20 items, scrolling to position 19 gives 20 <= 20, so
        // page 1 is requested.
        if (!loading && (totalItemCount <= (lastVisibleItem + visibleThreshold))) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
