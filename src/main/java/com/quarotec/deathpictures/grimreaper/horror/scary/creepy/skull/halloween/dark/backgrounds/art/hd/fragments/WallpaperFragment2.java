/*
 * Fills a paged wallpaper grid through loadWallpapers, which reads from one of three sources: the
 * local database for list 3, a network task while online, or the local cache while offline.
 * onCreateView builds the views and listeners and then runs the first load. After that, the
 * endless-scroll listener and the colour Go button call loadWallpapers again. The fields page,
 * loading, reachedEnd and colorFilter are shared by these paths. page only advances after a
 * non-empty network page, reachedEnd stops further scroll loads, and loading decides whether
 * refreshAdapter builds a new adapter or only notifies the current one.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.adapter.ColorAdapter;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.adapter.WallpaperAdapter;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.asynctask.WallpaperListTask;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.OnDetailClickListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.OnItemClickListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.OnLoadListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.R;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.WallPaperDetailsActivity;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.WallpaperItem;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.ActivityHelper;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.EndlessScrollListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.ItemClickListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.Preferences;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.WallpaperDatabase;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import okhttp3.RequestBody;

/**
 * Shows a grid of wallpapers for the list from the "pos" argument: 0 latest, 1 most viewed, 2
 * most rated, 3 local database only. Pages are fetched while online, with a fallback to the local
 * cache when offline.
 */
public class WallpaperFragment2 extends Fragment {
    /**
     * Created once in onCreateView and then only cleared or appended to. A detail click copies it
     * into AppConfig.wallpaperList.
     */
    private ArrayList<WallpaperItem> wallpapers;
    private WallpaperAdapter wallAdapter;
    private RecyclerView wallRecycler, colorsRecycler;

    /**
     * Taken from the "pos" argument. It chooses the data source and the request action in
     * loadWallpapers.
     */
    private int listType;
    private GridLayoutManager gridManager;
    private FloatingActionButton fabScrollTop;

    private CircularProgressBar progressBar;
    private TextView emptyText;
    private ActivityHelper wallpaperApi;
    private Preferences prefs;
    private WallpaperDatabase dbHelper;

    private Button colorsGoButton;
    private RelativeLayout colorsLayout;
    private ColorAdapter colorAdapter;
    /**
     * The next server page to request. It is raised only after a non-empty network page, and the
     * Go button resets it to 1 for lists other than 3.
     */
    private int page = 1;

    /**
     * Once this is true, onLoadMore stops loading and only hides the footer. An empty network page
     * sets it, and so does every database or cache load.
     */
    private Boolean reachedEnd = false;
    /**
     * Set to true before each scroll-triggered load and cleared only by the Go button. While it is
     * true, refreshAdapter notifies the existing adapter instead of building a new one.
     */
    private Boolean loading = false;
    /**
     * Replaced by the selected colours when Go is pressed. It is passed to every request and to
     * every database read.
     */
    private String colorFilter = "";
    /**
     * Read from preferences in onCreateView. It is passed to requests and cache reads, and it sets
     * the number of grid columns.
     */
    private String orientation;

    /**
     * Time of the last accepted item click. Because it starts at creation time, a click within the
     * first second after the fragment is built is also ignored.
     */
    private long lastClickTime = System.currentTimeMillis();

    /**
     * List 3 appends a database read and the offline path replaces the list from the cache.
     * Both load everything at once and mark the end. The online path returns early and leaves all
     * UI updates to the listener.
     */
    private void loadWallpapers() {
        // List 3 is read from the local database only
        if (listType == 3) {
            // Appended without clearing first. It then falls through to the shared tail below,
            // which refreshes the adapter and marks the end.
            wallpapers.addAll(dbHelper.getFilteredWallpapers(prefs.getOrientation(), colorFilter, "30"));
        } else if (wallpaperApi.isNetworkAvailable()) {
            // Only lists 0 to 2 build a request, and the action name is the only argument that
            // differs between them.
            RequestBody request = null;
            switch (listType) {
                case 0:
                    request = wallpaperApi.buildRequest("get_latest", page, "", orientation, "", "", "", "", "", "", "", "", colorFilter, "");
                    break;
                case 1:
                    request = wallpaperApi.buildRequest("get_wallpaper_most_viewed", page, "", orientation, "", "", "", "", "", "", "", "", colorFilter, "");
                    break;
                case 2:
                    request = wallpaperApi.buildRequest("get_wallpaper_most_rated", page, "", orientation, "", "", "", "", "", "", "", "", colorFilter, "");
                    break;
            }
            OnLoadListener listener = new OnLoadListener() {
                @Override
                public void onStart() {
                    // Only an empty list shows the progress bar. For list 0, cached "latest"
                    // rows are dropped before the first page is fetched again.
                    if (wallpapers.size() == 0) {
                        if (listType == 0) {
                            dbHelper.clearWallpapers("latest", "");
                        }
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoaded(String success, String errorCode, String message, ArrayList<WallpaperItem> list) {
                    // Skips all UI work when getActivity() returns null, because the result can arrive after
                    // the view is gone.
                    if (getActivity() != null) {
                        // A success of "1" with error code "-1" shows an error dialog and leaves
                        // the list untouched. Any other success of "1" handles the page. Any other
                        // success value only refreshes the empty state.
                        if (success.equals("1")) {
                            if (errorCode.equals("-1")) {
                                wallpaperApi.showErrorDialog(getString(R.string.error_unauth_access), message);
                            } else {
                                if (list.size() != 0) {
                                    for (int i = 0; i < list.size(); i++) {
                                        // Every list's pages are cached under "latest", the
                                        // same key the offline path reads with "views" or "rate"
                                        // ordering.
                                        dbHelper.addWallpaper(list.get(i), "latest");
                                    }
                                    // Example: after the first non-empty page, page goes from 1 to
                                    // 2, so the next scroll load asks for page 2.
                                    page++;
                                    wallpapers.addAll(list);
                                    // On the first load, loading is false, so this attaches a new
                                    // adapter. Scroll loads only notify the current one.
                                    refreshAdapter();
                                } else {
                                    // An empty page ends paging. A failure in hideFooter is
                                    // swallowed so the empty state still gets updated.
                                    reachedEnd = true;
                                    try {
                                        wallAdapter.hideFooter();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    updateEmptyState();
                                }
                            }
                        } else {
                            updateEmptyState();
                        }
                        // Runs on every branch, including the error dialog, so the progress bar
                        // never stays visible after a result arrives.
                        progressBar.setVisibility(View.GONE);
                    }
                }
            };
            // The return skips the shared tail below, so a network load leaves reachedEnd, the
            // adapter and the progress bar to onLoaded.
            new WallpaperListTask(listener, request).execute();
            return;
        } else {
            // Offline, the list is refilled outright from the cache, ordered per list by the
            // second argument. It is refilled in place, as the adapter holds this list.
            wallpapers.clear();
            // Any list type outside 0 to 2 leaves the list empty here.
            switch (listType) {
                case 0:
                    wallpapers.addAll(dbHelper.getWallpapers("latest", "", orientation, colorFilter));
                    break;
                case 1:
                    wallpapers.addAll(dbHelper.getWallpapers("latest", "views", orientation, colorFilter));
                    break;
                case 2:
                    wallpapers.addAll(dbHelper.getWallpapers("latest", "rate", orientation, colorFilter));
                    break;
            }
        }
        // Shared tail for list 3 and the offline path. A single load covers everything, so
        // reachedEnd is set, and later scrolls to the bottom only hide the footer.
        refreshAdapter();
        reachedEnd = true;
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the progress bar in both cases and shows either the empty text or the grid, never
     * both. It is called after each adapter rebuild and after failed or empty pages.
     */
    private void updateEmptyState() {
        progressBar.setVisibility(View.INVISIBLE);
        if (wallpapers.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            wallRecycler.setVisibility(View.GONE);
        } else {
            wallRecycler.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper, container, false);
        prefs = new Preferences(getActivity());
        orientation = prefs.getOrientation();
        // Example: if the orientation equals the landscape string resource, the grid gets 2
        // columns, and any other value gives 3.
        gridManager = new GridLayoutManager(getActivity(), 3);
        if (orientation.equals(getString(R.string.landscape))) {
            gridManager.setSpanCount(2);
        } else {
            gridManager.setSpanCount(3);
        }
        if (getArguments() != null) {
            // Without arguments the list type stays 0.
            listType = getArguments().getInt("pos");
        }
        // The detail intent carries only the position. The list it indexes into is copied into
        // AppConfig.wallpaperList as it stands at click time.
        OnDetailClickListener clickListener = new OnDetailClickListener() {
            @Override
            public void onDetailClick(int position, String name) {
                Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
                intent.putExtra("pos", position);
                AppConfig.wallpaperList.clear();
                AppConfig.wallpaperList.addAll(wallpapers);
                startActivity(intent);
            }

        };
        dbHelper = new WallpaperDatabase(getActivity());
        // The detail listener is handed to ActivityHelper, and the grid's item clicks in
        // refreshAdapter call its showDetails.
        wallpaperApi = new ActivityHelper(getActivity(), clickListener);
        wallpaperApi.initAds();

        wallpapers = new ArrayList<>();
        fabScrollTop = view.findViewById(R.id.fab);
        progressBar = view.findViewById(R.id.pb_wall);
        emptyText = view.findViewById(R.id.tv_empty_wall);

        colorsLayout = view.findViewById(R.id.layout_colors);

        // The colour filter UI is built only when isPremium is true and AppConfig.adList has
        // entries. Otherwise the layout is hidden and colorFilter never changes.
        if (AppConfig.isPremium && AppConfig.adList.size() > 0) {
            colorsGoButton = view.findViewById(R.id.button_colors_go);
            colorsRecycler = view.findViewById(R.id.rv_wall_colors);
            colorsRecycler.setHasFixedSize(true);
            LinearLayoutManager colorsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            colorsRecycler.setLayoutManager(colorsLayoutManager);
            colorsRecycler.setNestedScrollingEnabled(false);
            colorAdapter = new ColorAdapter(getActivity(), AppConfig.adList);
            colorsRecycler.setAdapter(colorAdapter);
            colorsGoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    colorFilter = colorAdapter.getSelectedColors();

                    // The list is emptied and the old adapter is notified, so stale items are gone
                    // before the reload fills the list again.
                    wallpapers.clear();
                    if (wallAdapter != null) {
                        wallAdapter.notifyDataSetChanged();
                    }
                    // List 3 never pages, so its paging state is left as it is.
                    if (listType != 3) {
                        page = 1;
                        loading = false;
                        reachedEnd = false;
                    }
                    loadWallpapers();
                }
            });
            // Tapping a colour row only toggles its selection. The filter takes effect when Go is
            // pressed.
            colorsRecycler.addOnItemTouchListener(new ItemClickListener(getActivity(), new ItemClickListener.OnRowClickListener() {
                @Override
                public void onRowClick(View view, int position) {
                    colorAdapter.toggleSelection(position);
                }
            }));
        } else {
            colorsLayout.setVisibility(View.GONE);
        }

        wallRecycler = view.findViewById(R.id.rv_wall);
        wallRecycler.setHasFixedSize(true);
        // Footer rows span the whole grid
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A full-width footer takes the current span count, which is 3 in portrait and 2
                // in landscape.
                return (wallAdapter.isFooter(position)) ? gridManager.getSpanCount() : 1;
            }
        });
        wallRecycler.setLayoutManager(gridManager);
        wallRecycler.setNestedScrollingEnabled(false);

        wallRecycler.addOnScrollListener(new EndlessScrollListener(gridManager) {
            @Override
            public void onLoadMore(int endlessPage, int totalItemsCount) {
                if (!reachedEnd) {
                    // Posting with a zero delay runs the load after the current scroll callback
                    // has returned, not inside it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Set before the load so that refreshAdapter notifies the existing
                            // adapter instead of replacing it.
                            loading = true;
                            loadWallpapers();
                        }
                    }, 0);
                } else {
                    // Once the end is reached, further scrolls to the bottom only hide the
                    // footer.
                    wallAdapter.hideFooter();
                }
            }
        });

        wallRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Rechecked on every scroll event. The button shows only while gridManager.findFirstVisibleItemPosition() is
                // above 6.
                if (gridManager.findFirstVisibleItemPosition() > 6) {
                    fabScrollTop.show();
                } else {
                    fabScrollTop.hide();
                }
            }
        });

        fabScrollTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wallRecycler.smoothScrollToPosition(0);
            }
        });

        // The first load runs while loading is still false, so its refreshAdapter call builds and
        // attaches the adapter.
        loadWallpapers();
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Both the database or cache path and the online onLoaded path end here.
     */
    public void refreshAdapter() {
        // A new animated adapter is built only while loading is false; otherwise the branch calls
        // wallAdapter.notifyDataSetChanged().
        if (!loading) {
            wallAdapter = new WallpaperAdapter(getActivity(), orientation, wallpapers, new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Ignore clicks that come within a second of the previous one
                    long now = System.currentTimeMillis();
                    // Example: with clicks at 0, 700 and 1200 ms, the 700 ms click is ignored. The
                    // 1200 ms click is 1200 ms after the last accepted one, so it passes and
                    // becomes the new baseline.
                    if (now - lastClickTime < 1000) {
                        return;
                    }
                    lastClickTime = now;
                    wallpaperApi.showDetails(position, "");
                }
            });

            // setFirstOnly makes only an item's first appearance slide in, over 500 ms with an
            // overshoot interpolator of tension 0.9.
            AnimationAdapter animAdapter = new SlideInBottomAnimationAdapter(wallAdapter);
            animAdapter.setFirstOnly(true);
            animAdapter.setDuration(500);
            animAdapter.setInterpolator(new OvershootInterpolator(.9f));
            wallRecycler.setAdapter(animAdapter);
            updateEmptyState();
        } else {
            // Used for scroll loads, so the existing adapter and its animation wrapper stay
            // attached.
            wallAdapter.notifyDataSetChanged();
        }
    }
}
