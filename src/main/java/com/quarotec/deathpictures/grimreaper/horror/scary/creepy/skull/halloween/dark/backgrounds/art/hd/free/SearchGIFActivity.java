/*
 * Shows GIF search results for the term in AppConfig.selectedWallpaper as a three-column animated
 * grid. onCreate sets up the views and the detail click handler, then calls loadSearchResults.
 * That method runs a GifSearchTask: its onStart clears items and shows the spinner, and its
 * onResult fills items and calls setupAdapter. The same items list feeds the adapter and the
 * detail handler. The handler copies the list into AppConfig.categoryList before opening
 * GIFsDetailsActivity, so a tapped position indexes the same entries there. onDestroy cancels any
 * running task.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.adapter.GifAdapter;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.asynctask.GifSearchTask;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.CategoryItem;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.GifSearchListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.OnDetailClickListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.OnItemClickListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.ActivityHelper;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;

public class SearchGIFActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;
    GifAdapter adapter;
    ArrayList<CategoryItem> items;
    /**
     * Handed to the helper. When called, it opens the details screen at the given position and
     * does not use wallId.
     */
    OnDetailClickListener clickListener;
    ActivityHelper helper;
    TextView emptyView;
    ProgressBar progressBar;
    GridLayoutManager layoutManager;
    RelativeLayout colorsLayout;
    /**
     * Kept so onDestroy can cancel it. It stays null when the device was offline, since no task is
     * created then.
     */
    GifSearchTask searchTask;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wall_by_cat);
        clickListener = new OnDetailClickListener() {
            @Override
            public void onDetailClick(int position, String wallId) {
                Intent detailIntent = new Intent(SearchGIFActivity.this, GIFsDetailsActivity.class);
                detailIntent.putExtra("pos", position);
                // The static list is cleared first so entries from an earlier screen cannot sit
                // ahead of these and shift positions; pos 2 then refers to items.get(2).
                AppConfig.categoryList.clear();
                AppConfig.categoryList.addAll(items);
                startActivity(detailIntent);
            }
        };
        helper = new ActivityHelper(this, clickListener);
        helper.setupWindow(getWindow());
        helper.setupStatusBar(getWindow());
        toolbar = findViewById(R.id.toolbar_wall_by_cat);
        // The toolbar title is the search term itself.
        toolbar.setTitle(AppConfig.selectedWallpaper);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LinearLayout adLayout = findViewById(R.id.ll_ad_search);
        helper.loadBannerAd(adLayout);
        items = new ArrayList<>();
        progressBar = findViewById(R.id.pb_wallcat);
        emptyView = findViewById(R.id.tv_empty_wallcat);
        colorsLayout = findViewById(R.id.layout_colors);
        // The shared layout includes a color panel that GIF searches do not use, so it is hidden.
        colorsLayout.setVisibility(View.GONE);
        recyclerView = findViewById(R.id.rv_wall_by_cat);
        recyclerView.setHasFixedSize(true);
        // Three columns in every orientation.
        layoutManager = new GridLayoutManager(this, 3);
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
     * Builds a new GifAdapter over items on every call. It runs after a successful result, or
     * offline with the still-empty list so the empty text appears.
     */
    public void setupAdapter() {
        adapter = new GifAdapter(this, items, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the position is passed to the helper; the id argument is empty.
                helper.showDetails(position, "");
            }
        });

        AnimationAdapter animatorAdapter = new SlideInBottomAnimationAdapter(adapter);
        // Each row animates only the first time it appears, sliding up over 500 ms with a slight
        // overshoot.
        animatorAdapter.setFirstOnly(true);
        animatorAdapter.setDuration(500);
        animatorAdapter.setInterpolator(new OvershootInterpolator(.9f));
        recyclerView.setAdapter(animatorAdapter);
        // Needed because onStart hid the list; this shows either the grid or the empty text.
        updateEmptyView();
    }

    private void loadSearchResults() {
        // Offline, no request is sent; setupAdapter runs on the empty list and so shows the empty
        // text.
        if (helper.isNetworkAvailable()) {
            searchTask = new GifSearchTask(new GifSearchListener() {
                @Override
                public void onStart() {
                    items.clear();
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onResult(String success, String status, String message, ArrayList<CategoryItem> list) {
                    // A success of "1" with status "-1" opens only a dialog, and the list
                    // stays hidden. Any other success value shows the empty text, since items were
                    // already cleared. The spinner is hidden in all three cases.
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
            }, helper.buildRequest("search_gif", 0, "", "", "", Uri.encode(AppConfig.selectedWallpaper), "", "", "", "", "", "", "", ""));
            searchTask.execute();
        } else {
            setupAdapter();
            // INVISIBLE hides the spinner but keeps its space in the layout, unlike the GONE used
            // after a result.
            progressBar.setVisibility(View.INVISIBLE);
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
