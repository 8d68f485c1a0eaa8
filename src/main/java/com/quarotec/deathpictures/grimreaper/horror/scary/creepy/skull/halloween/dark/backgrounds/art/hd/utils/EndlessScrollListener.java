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
        int firstVisibleItem = layoutManager.findLastVisibleItemPosition();
        int visibleItemCount = layoutManager.getItemCount();

        if(visibleItemCount < previousTotal) {
            this.currentPage = this.startingPageIndex;
            this.previousTotal = visibleItemCount;
            if(visibleItemCount == 0) { this.loading = true; }
        }

        if (loading && (visibleItemCount > previousTotal)) {
            loading = false;
            previousTotal = visibleItemCount;
        }

        if (!loading && (visibleItemCount <= (firstVisibleItem + visibleThreshold))) {
            currentPage++;
            onLoadMore(currentPage, visibleItemCount);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
