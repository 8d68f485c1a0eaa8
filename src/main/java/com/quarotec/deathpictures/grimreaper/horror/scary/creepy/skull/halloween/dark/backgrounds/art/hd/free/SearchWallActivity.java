/*
 * Shows wallpaper search results for AppConfig.selectedWallpaper in a grid: two columns in
 * landscape, three otherwise. Premium users with a non-empty AppConfig.adList also get a row of
 * selectable colors and a Go button. loadSearchResults cancels any running WallpaperListTask, then
 * sends the term, the saved orientation and the chosen colors. The task's onStart clears items and
 * shows the spinner; onLoaded appends the results and calls setupAdapter. Go re-runs the search
 * with the colors picked in the ColorAdapter. Tapping a result copies items into
 * AppConfig.wallpaperList and opens WallPaperDetailsActivity at that position.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.adapter.ColorAdapter;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.adapter.FavoriteAdapter;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.asynctask.WallpaperListTask;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.AdItem;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.WallpaperItem;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.OnDetailClickListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.OnItemClickListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.OnLoadListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.ActivityHelper;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.ItemClickListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.Preferences;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class SearchWallActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;
    FavoriteAdapter adapter;
    ArrayList<WallpaperItem> items;
    OnDetailClickListener clickListener;
    ActivityHelper helper;
    TextView emptyView;
    ProgressBar progressBar;
    GridLayoutManager layoutManager;
    RelativeLayout colorsLayout;
    RecyclerView colorRecyclerView;
    ArrayList<AdItem> colors;
    ColorAdapter colorAdapter;
    Button goButton;
    /**
     * Held so that a new search or onDestroy can cancel the one still running.
     */
    WallpaperListTask searchTask;
    /**
     * Starts empty, so the first search carries no colors. It is replaced with the color adapter's
     * selection each time Go is pressed.
     */
    String selectedColors = "";
    /**
     * Read once in onCreate. It sets the column count and goes with every request and to the
     * adapter.
     */
    String orientation;

    Preferences settings;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_by_cat);
        settings = new Preferences(this);
        orientation = settings.getOrientation();
        layoutManager = new GridLayoutManager(this, 3);
        // Compared with the landscape string resource: a match gives two columns, and any other
        // value, including an unknown one, gives three.
        if (orientation.equals(getString(R.string.landscape))) {
            layoutManager.setSpanCount(2);
        } else {
            layoutManager.setSpanCount(3);
        }

        clickListener = new OnDetailClickListener() {
            @Override
            public void onDetailClick(int position, String wallId) {
                Intent detailIntent = new Intent(SearchWallActivity.this, WallPaperDetailsActivity.class);
                detailIntent.putExtra("pos", position);
                // Clearing first keeps the static list in step with items, so the passed position
                // picks the same wallpaper there; pos 4 is items.get(4).
                AppConfig.wallpaperList.clear();
                AppConfig.wallpaperList.addAll(items);
                startActivity(detailIntent);
            }
        };

        helper = new ActivityHelper(this, clickListener);
        helper.setupWindow(getWindow());
        helper.setupStatusBar(getWindow());

        toolbar = findViewById(R.id.toolbar_wall_by_cat);
        toolbar.setTitle(AppConfig.selectedWallpaper);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayout adLayout = findViewById(R.id.ll_ad_search);
        helper.loadBannerAd(adLayout);
        items = new ArrayList<>();

        colorsLayout = findViewById(R.id.layout_colors);
        // The color row needs both the premium flag and at least one entry in AppConfig.adList,
        // which the ColorAdapter displays. If either is missing, the whole panel is hidden.
        if (AppConfig.isPremium && AppConfig.adList.size() > 0) {
            colors = new ArrayList<>();
            colorRecyclerView = findViewById(R.id.rv_wall_colors);
            colorRecyclerView.setHasFixedSize(true);
            LinearLayoutManager colorLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            colorRecyclerView.setLayoutManager(colorLayoutManager);
            colorRecyclerView.setNestedScrollingEnabled(false);
            colorAdapter = new ColorAdapter(this, AppConfig.adList);
            colorRecyclerView.setAdapter(colorAdapter);
            goButton = findViewById(R.id.button_colors_go);
            goButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColors = colorAdapter.getSelectedColors();
                    // Items are cleared and the adapter notified before the new search starts, so
                    // the grid never shows rows for entries that are gone.
                    items.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    loadSearchResults();
                }
            });

            // Each tap on a color flips its selection. The choice is sent only when Go is pressed.
            colorRecyclerView.addOnItemTouchListener(new ItemClickListener(this, new ItemClickListener.OnRowClickListener() {
                @Override
                public void onRowClick(View view, int position) {
                    colorAdapter.toggleSelection(position);
                }
            }));
        } else {
            colorsLayout.setVisibility(View.GONE);
        }

        progressBar = findViewById(R.id.pb_wallcat);
        emptyView = findViewById(R.id.tv_empty_wallcat);
        recyclerView = findViewById(R.id.rv_wall_by_cat);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        loadSearchResults();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The first call wraps a new FavoriteAdapter in the slide-in animation. Later calls, such as
     * after Go, only notify the existing adapter that its data changed.
     */
    public void setupAdapter() {
        if (adapter == null) {
            adapter = new FavoriteAdapter(this, orientation, items, new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Only the position is passed to the helper; the id argument is empty.
                    helper.showDetails(position, "");
                }
            });

            AnimationAdapter animatorAdapter = new SlideInBottomAnimationAdapter(adapter);
            // Each row animates only the first time it appears, sliding up over 500 ms with a
            // slight overshoot.
            animatorAdapter.setFirstOnly(true);
            animatorAdapter.setDuration(500);
            animatorAdapter.setInterpolator(new OvershootInterpolator(.9f));
            recyclerView.setAdapter(animatorAdapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    private void loadSearchResults() {
        // A search still loading is dropped, so its results never mix with the new ones.
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        // Offline, no request is sent. setupAdapter shows whatever items hold, which is empty
        // after Go cleared them, and the spinner is hidden.
        if (helper.isNetworkAvailable()) {
            searchTask = new WallpaperListTask(new OnLoadListener() {
                @Override
                public void onStart() {
                    items.clear();
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoaded(String success, String status, String message, ArrayList<WallpaperItem> list) {
                    // Success "1" with status "-1" shows only a dialog. A failed load shows
                    // the empty text over the already-cleared list.
                    if (success.equals("1")) {
                        if (!status.equals("-1")) {
                            items.addAll(list);
                            setupAdapter();
                        } else {
                            helper.showErrorDialog(getString(R.string.error_unauth_access), message);
                        }
                    } else {
                        updateEmptyView();
                    }
                    progressBar.setVisibility(View.GONE);
                }
            }, helper.buildRequest("search_wallpaper", 0, "", orientation, "", Uri.encode(AppConfig.selectedWallpaper), "", "", "", "", "", "", selectedColors, ""));
            searchTask.execute();
        } else {
            setupAdapter();
            progressBar.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onDestroy() {
        // A search still loading would otherwise outlive the screen and update its views.
        if (searchTask != null) {
            searchTask.cancel(true);
        }
        super.onDestroy();
    }

    private void updateEmptyView() {
        // Afterwards exactly one of the grid and the empty text is visible; the spinner is left as
        // it was.
        if (items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
}
