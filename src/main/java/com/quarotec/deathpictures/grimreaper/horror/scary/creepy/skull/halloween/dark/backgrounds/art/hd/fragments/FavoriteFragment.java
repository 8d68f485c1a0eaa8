/*
 * Shows the user's favorite wallpapers from the local WallpaperDatabase in a grid, with 2 columns
 * in landscape and 3 otherwise. When AppConfig.isPremium is set and AppConfig.adList is not empty,
 * a horizontal color strip lets the user select colors, and the go button stores them in
 * colorFilter and reloads the favorites with that filter. loadFavorites appends the query result
 * to the shared favorites list and either builds the adapter or tells it to refresh. The detail
 * listener copies favorites into AppConfig.wallpaperList and opens WallPaperDetailsActivity at the
 * matching index. A floating button appears once the grid has scrolled down and brings it back to
 * the top.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.adapter.ColorAdapter;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.adapter.FavoriteAdapter;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.OnDetailClickListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.OnItemClickListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.WallpaperItem;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.R;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.WallPaperDetailsActivity;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.ActivityHelper;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.ItemClickListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.Preferences;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.WallpaperDatabase;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class FavoriteFragment extends Fragment {
    private WallpaperDatabase store;
    private ActivityHelper loader;
    /**
     * Shared by the adapter and the detail listener; reloads change this list in place.
     */
    private ArrayList<WallpaperItem> favorites;
    private FavoriteAdapter adapter;
    private ColorAdapter colorAdapter;
    private TextView emptyText;
    private Button goButton;
    private FloatingActionButton fab;
    private GridLayoutManager gridLayoutManager;
    private RecyclerView colorRecyclerView;
    private RecyclerView recyclerView;
    /**
     * Read once per view from Preferences. It sets the span count and is passed to both the
     * database query and the adapter.
     */
    private String orientation;
    /**
     * Empty until the go button is pressed, then holds the selected colors and is passed as the
     * last argument of every later query.
     */
    private String colorFilter = "";
    private RelativeLayout colorsLayout;
    /**
     * Starts at the time the fragment object is created, so an item tap within one second of that
     * time is also ignored.
     */
    private long lastClickTime = System.currentTimeMillis();

    /**
     * Exactly one of the empty text and the grid is visible, depending on whether favorites has
     * any entries.
     */
    private void updateEmptyView() {
        if (this.favorites.size() == 0) {
            this.emptyText.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
        } else {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a fragment with the given position stored in its arguments under "pos".
     */
    static FavoriteFragment newInstance(int position) {
        FavoriteFragment fragment = new FavoriteFragment();
        Bundle args = new Bundle();
        args.putInt("pos", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_wallpaper, container, false);

        Preferences preferences = new Preferences(this.getActivity());
        this.orientation = preferences.getOrientation();

        // The grid starts with 3 columns, and the check below sets the final count.
        this.gridLayoutManager = new GridLayoutManager(this.getActivity(), 3);

        // Compares the stored orientation with the landscape string resource. For example, a
        // landscape setting gives 2 columns and any other value gives 3.
        if (this.orientation.equals(this.getString(R.string.landscape))) {
            this.gridLayoutManager.setSpanCount(2);
        } else {
            this.gridLayoutManager.setSpanCount(3);
        }

        this.favorites = new ArrayList<>();
        this.colorsLayout = layout.findViewById(R.id.layout_colors);

        // The color strip is set up only when both conditions hold; otherwise its layout is
        // hidden, and colorAdapter and goButton are never assigned.
        if (AppConfig.isPremium && AppConfig.adList.size() > 0) {
            this.colorRecyclerView = layout.findViewById(R.id.rv_wall_colors);
            this.colorRecyclerView.setHasFixedSize(true);
            LinearLayoutManager colorsLayoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.HORIZONTAL, false);
            this.colorRecyclerView.setLayoutManager(colorsLayoutManager);
            this.colorRecyclerView.setNestedScrollingEnabled(false);
            this.goButton = layout.findViewById(R.id.button_colors_go);
            this.goButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Replaces the filter with the selected colors and rebuilds the list from
                    // scratch. The clear is needed because loadFavorites appends.
                    colorFilter = colorAdapter.getSelectedColors();
                    favorites.clear();

                    // The adapter is told about the cleared list before the reload, so it never
                    // holds rows for items that were removed.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }

                    loadFavorites();
                }
            });
            this.colorRecyclerView.addOnItemTouchListener(new ItemClickListener(getActivity(), new ItemClickListener.OnRowClickListener() {
                @Override
                public void onRowClick(View view, int position) {
                    // A tap only toggles the color's selection; the list is not filtered again
                    // until the go button is pressed.
                    colorAdapter.toggleSelection(position);
                }
            }));
            this.colorAdapter = new ColorAdapter(this.getActivity(), AppConfig.adList);
            this.colorRecyclerView.setAdapter(this.colorAdapter);
        } else {
            this.colorsLayout.setVisibility(View.GONE);
        }

        OnDetailClickListener detailListener = new OnDetailClickListener() {
            @Override
            public void onDetailClick(int position, String catId) {
                // Position becomes an id through the adapter, then an index in favorites; an id
                // that is not found gives 0.
                int index = indexOfFavorite(adapter.getIdAt(position));
                Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                intent.putExtra("pos", index);
                // wallpaperList is cleared and refilled from favorites so that the "pos" extra
                // points into the same list the detail screen reads.
                AppConfig.wallpaperList.clear();
                AppConfig.wallpaperList.addAll(favorites);
                startActivity(intent);
            }
        };
        this.store = new WallpaperDatabase(this.getActivity());
        this.loader = new ActivityHelper(this.getActivity(), detailListener);
        this.loader.initAds();
        this.favorites = new ArrayList<>();
        ProgressBar progressBar = layout.findViewById(R.id.pb_wall);
        // Favorites are read from the database within loadFavorites itself, so the progress bar is
        // hidden from the start.
        progressBar.setVisibility(View.GONE);
        this.emptyText = layout.findViewById(R.id.tv_empty_wall);
        this.fab = layout.findViewById(R.id.fab);
        this.recyclerView = layout.findViewById(R.id.rv_wall);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(this.gridLayoutManager);

        // Must run after store, emptyText, recyclerView and orientation are set, because
        // loadFavorites uses all of them. A recreated view needs an adapter over its new list.
        this.adapter = null;
        this.loadFavorites();
        // show the scroll-to-top button once the list has been scrolled down
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The button shows once the first visible item is past index 6. For example, at
                // index 7 it shows, and at index 6 or after scrolling back it hides.
                if (gridLayoutManager.findFirstVisibleItemPosition() > 6) {
                    fab.show();
                } else {
                    fab.hide();
                }

            }
        });
        this.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recyclerView.smoothScrollToPosition(0);
            }
        });
        this.setHasOptionsMenu(true);
        return layout;
    }

    /**
     * Queries the database with "fav", an empty string, the orientation and the current color
     * filter.
     */
    private void loadFavorites() {
        // Appends to favorites, so any reload must clear the list first, as the go button does.
        // Only a view's first call creates the adapter; later calls reuse it over the same list.
        this.favorites.addAll(this.store.getWallpapers("fav", "", this.orientation, this.colorFilter));

        if (this.adapter == null) {
            this.adapter = new FavoriteAdapter(this.getActivity(), this.orientation, this.favorites, new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // ignore clicks that follow each other within one second
                    long currentTime = System.currentTimeMillis();
                    // For example, if the last accepted tap came at 5000 ms, a tap at 5800 ms is
                    // dropped and a tap at 6000 ms opens the details and becomes the new reference
                    // time.
                    if (currentTime - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = currentTime;
                    loader.showDetails(position, "");
                }
            });
            // Each row slides in from the bottom for 500 ms with a slight overshoot, and only on
            // its first appearance.
            AnimationAdapter animationAdapter = new SlideInBottomAnimationAdapter(this.adapter);
            animationAdapter.setFirstOnly(true);
            animationAdapter.setDuration(500);
            animationAdapter.setInterpolator(new OvershootInterpolator(0.9f));
            this.recyclerView.setAdapter(animationAdapter);
        } else {
            this.adapter.notifyDataSetChanged();
        }

        // Runs after every load, so a filter that matches nothing switches the view to the empty
        // text.
        this.updateEmptyView();
    }

    /**
     * Returns the index of the first favorite with the given id, or 0 when none matches.
     */
    private int indexOfFavorite(String id) {
        int position = 0;
        for (int i = 0; i < this.favorites.size(); i++) {
            WallpaperItem wallpaper = this.favorites.get(i);
            if (id.equals(wallpaper.getId())) {
                position = i;
                break;
            }
        }
        return position;
    }
}
