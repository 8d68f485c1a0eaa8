/*
 * Shows GIF items read from the local WallpaperDatabase in a 3-column grid. It reuses the
 * wallpaper layout and hides that layout's color strip and progress bar. The items are loaded once
 * in onCreateView into the gifs list, which the GifAdapter shares. A tap goes to
 * ActivityHelper.showDetails, and the detail listener given to that helper copies gifs into
 * AppConfig.categoryList and opens GIFsDetailsActivity at the matching index. A floating button
 * appears once the grid has scrolled down and scrolls it back to the top.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.adapter.GifAdapter;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.OnDetailClickListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.OnItemClickListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.CategoryItem;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.GIFsDetailsActivity;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.R;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.ActivityHelper;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.WallpaperDatabase;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class WallpaperFragment extends Fragment {
    private WallpaperDatabase store;
    private ActivityHelper loader;
    /**
     * Filled once per view from the database and shared with the adapter and the detail listener.
     */
    private ArrayList<CategoryItem> gifs;
    private GifAdapter adapter;
    private TextView emptyText;
    private FloatingActionButton fab;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView recyclerView;

    /**
     * Creates a fragment with the given position stored in its arguments under "pos".
     */
    static WallpaperFragment newInstance(int position) {
        WallpaperFragment wallpaperFragment = new WallpaperFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", position);
        wallpaperFragment.setArguments(bundle);
        return wallpaperFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_wallpaper, viewGroup, false);
        OnDetailClickListener detailListener = new OnDetailClickListener() {
            @Override
            public void onDetailClick(int position, String name) {
                // The position is turned into an id through the adapter and then into an index in
                // gifs, so "pos" matches the list copied below. An unknown id gives 0.
                int indexOfGif = indexOfGif(adapter.getIdAt(position));
                Intent intent = new Intent(getActivity(), GIFsDetailsActivity.class);
                intent.putExtra("pos", indexOfGif);
                // The shared list is cleared before the copy, so only the current GIFs are left in
                // it.
                AppConfig.categoryList.clear();
                AppConfig.categoryList.addAll(gifs);
                startActivity(intent);
            }
        };
        store = new WallpaperDatabase(getActivity());
        loader = new ActivityHelper(getActivity(), detailListener);
        gifs = new ArrayList<>();
        // Read from the database within onCreateView itself, so there is no loading state to show.
        gifs.addAll(store.getGifs());
        // This screen has no color filter, so the color strip is hidden.
        view.findViewById(R.id.layout_colors).setVisibility(View.GONE);
        view.findViewById(R.id.pb_wall).setVisibility(View.GONE);
        emptyText = view.findViewById(R.id.tv_empty_wall);
        fab = view.findViewById(R.id.fab);
        recyclerView = view.findViewById(R.id.rv_wall);
        recyclerView.setHasFixedSize(true);
        // The grid always has 3 columns here, whatever the orientation.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new GifAdapter(getActivity(), gifs, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Item taps pass the position and an empty string to the helper, whose detail
                // listener is the one defined above.
                loader.showDetails(position, "");
            }
        });
        // The adapter shares the gifs list filled above, so that list must be complete
        // before this point; updateEmptyView then decides what is shown.
        AnimationAdapter animationAdapter = new SlideInBottomAnimationAdapter(adapter);
        // Each row slides in from the bottom for 500 ms with a slight overshoot, only on its first
        // appearance.
        animationAdapter.setFirstOnly(true);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(0.9f));
        recyclerView.setAdapter(animationAdapter);
        updateEmptyView();
        // show the scroll-to-top button once the list has been scrolled down
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button shows while the first visible item is past index 6, for example at
                // index 7, and hides again at 6 or less.
                if (gridLayoutManager.findFirstVisibleItemPosition() > 6) {
                    fab.show();
                } else {
                    fab.hide();
                }
            }
        });
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls back to the first item.
                recyclerView.smoothScrollToPosition(0);
            }
        });
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Exactly one of the empty text and the grid is visible, depending on whether gifs has any
     * entries.
     */
    private void updateEmptyView() {
        if (gifs.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
    }

    /**
     * Returns the index of the first GIF whose id equals the given one, or 0 when none matches.
     */
    private int indexOfGif(String id) {
        // Starts at 0, so a missing id opens the details at the first GIF.
        int index = 0;
        for (int i = 0; i < gifs.size(); i++) {
            if (id.equals(gifs.get(i).getId())) {
                index = i;
                break;
            }
        }
        return index;
    }
}
