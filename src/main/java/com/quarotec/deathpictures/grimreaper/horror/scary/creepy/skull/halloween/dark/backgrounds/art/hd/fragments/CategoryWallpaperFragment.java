/*
 * Shows one category's wallpapers in a paged grid, fetching pages over the network and caching
 * them in a local database, or reading that database when no network is available. onCreateView
 * builds the grid, an optional color filter row and the scroll listeners, then starts the first
 * load. loadWallpapers runs one list task per page, and showWallpapers and updateEmptyState render
 * the shared wallpapers list. The page, loading, reachedEnd and colorFilter fields carry state
 * between these calls, and the color button resets them so loading starts again from page one. The
 * database is opened in onCreateView and closed in onDestroyView.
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
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.adapter.WallpaperAdapter;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.asynctask.WallpaperListTask;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.R;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.WallPaperDetailsActivity;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.OnDetailClickListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.OnItemClickListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.OnLoadListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.WallpaperItem;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.ActivityHelper;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.EndlessScrollListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.ItemClickListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.Preferences;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.WallpaperDatabase;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

public class CategoryWallpaperFragment extends Fragment {

	private ActivityHelper activityHelper;
	private ProgressBar progressBar;
	private TextView emptyText;
	private FloatingActionButton fabScrollTop;
	private RecyclerView wallRecycler;
	private WallpaperAdapter wallAdapter;
    private ColorAdapter colorAdapter;
	private GridLayoutManager gridManager;
	/**
	 * The one list shared by the adapter, both load paths and the details copy; it is cleared and
	 * refilled in place, never replaced, so an adapter built on it keeps seeing current data.
	 */
	private ArrayList<WallpaperItem> wallpapers;
    private WallpaperDatabase wallpaperDb;

    private Button colorsGoButton;
	/**
	 * Set true when a network page comes back empty or after an offline load; onLoadMore then
	 * hides the footer instead of loading.
	 */
	private Boolean reachedEnd = false;
	/**
	 * Set true by scroll-triggered loads; while true, showWallpapers only notifies the existing
	 * adapter instead of building a new one.
	 */
	private Boolean loading = false;
	/**
	 * Next page number sent with the request; it is incremented only after a non-empty page
	 * arrives.
	 */
	private int page = 1;
	private String orientation, categoryId;
	/**
	 * Starts empty and is replaced by the color adapter's selection when the go button is pressed;
	 * it is sent with each request and used by the offline query.
	 */
	private String colorFilter = "";
    /**
     * Starts at creation time, so a grid tap within the first second after the fragment is created
     * is also ignored.
     */
    private long lastClickTime = System.currentTimeMillis();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_wall_by_cat, container, false);

		Preferences preferences = new Preferences(getActivity());
		orientation = preferences.getOrientation();
		// The span count of 3 passed here is overwritten just below, giving 2 columns in landscape
		// and 3 otherwise.
		gridManager = new GridLayoutManager(getActivity(), 3);

		if (orientation.equals(getString(R.string.landscape))) {
			gridManager.setSpanCount(2);
		} else {
			gridManager.setSpanCount(3);
		}

		// Copies the current list into AppConfig.wallpaperList and passes only the position as
		// "pos", so the details screen indexes into that copy rather than into this fragment's
		// list.
		OnDetailClickListener detailClickListener = new OnDetailClickListener() {
			@Override
            public void onDetailClick(int pos, String name) {
				Intent intent = new Intent(getActivity(), WallPaperDetailsActivity.class);
				intent.putExtra("pos", pos);
				AppConfig.wallpaperList.clear();
				AppConfig.wallpaperList.addAll(wallpapers);
				startActivity(intent);
			}
		};

        wallpaperDb = new WallpaperDatabase(getActivity());
		activityHelper = new ActivityHelper(getActivity(), detailClickListener);
        activityHelper.initAds();
        // Opened before the first loadWallpapers call, since both the network and offline paths
        // read or write the database.
        wallpaperDb.open();

		// The "cid" argument selects the category for requests, for clearing cached rows and for
		// offline queries.
		categoryId = getArguments().getString("cid");

		wallpapers = new ArrayList<>();

		RelativeLayout colorsLayout = view.findViewById(R.id.layout_colors);

		// The color row is set up only when both conditions hold; otherwise it is hidden and
		// colorAdapter and colorsGoButton stay null.
		if (AppConfig.isPremium && AppConfig.adList.size() > 0) {
            RecyclerView colorsRecycler = view.findViewById(R.id.rv_wall_colors);
            colorsRecycler.setHasFixedSize(true);
            LinearLayoutManager colorsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            colorsRecycler.setLayoutManager(colorsLayoutManager);
            colorsRecycler.setNestedScrollingEnabled(false);
            colorAdapter = new ColorAdapter(getActivity(), AppConfig.adList);
            colorsRecycler.setAdapter(colorAdapter);
            colorsGoButton = view.findViewById(R.id.button_colors_go);
            // Reload the list from the first page with the selected color filter
            colorsGoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    colorFilter = colorAdapter.getSelectedColors();
                    wallpapers.clear();
                    if (wallAdapter != null) {
                        wallAdapter.notifyDataSetChanged();
                    }
                    page = 1;
                    // Resetting loading makes showWallpapers build a fresh adapter for the
                    // filtered results instead of only notifying the old one.
                    loading = false;
                    reachedEnd = false;
                    loadWallpapers();
                }
            });
            colorsRecycler.addOnItemTouchListener(new ItemClickListener(getActivity(), new ItemClickListener.OnRowClickListener() {
                @Override
                public void onRowClick(View view, int position) {
                    // A tap only toggles the selection; the filter takes effect when the go button
                    // is pressed.
                    colorAdapter.toggleSelection(position);
                }
            }));
		} else {
			colorsLayout.setVisibility(View.GONE);
		}

		progressBar = view.findViewById(R.id.pb_wallcat);
		emptyText = view.findViewById(R.id.tv_empty_wallcat);
		fabScrollTop = view.findViewById(R.id.fab);

		wallRecycler = view.findViewById(R.id.rv_wall_by_cat);
		wallRecycler.setHasFixedSize(true);
		gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// The footer position takes gridManager.getSpanCount() spans, and every other cell takes one.
				return (wallAdapter.isFooter(position)) ? gridManager.getSpanCount() : 1;
			}
		});
		wallRecycler.setLayoutManager(gridManager);

		wallRecycler.addOnScrollListener(new EndlessScrollListener(gridManager) {
			@Override
			public void onLoadMore(int current_page, int totalItemsCount) {
				if (! reachedEnd) {
					// Posting with a zero delay runs the load after this scroll callback returns,
					// so the adapter is not changed from inside the callback.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							loading = true;
							loadWallpapers();
						}
					}, 0);
				} else {
					wallAdapter.hideFooter();
				}
			}
		});

		wallRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// The threshold is 6: above it the button gets show(), at 6 or below it gets hide().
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

		// First load with page 1; onStart below clears this category's cached rows because the
		// list is still empty.
		loadWallpapers();
		setHasOptionsMenu(true);

		return view;
	}

	@Override
	public void onDestroyView() {
		// The database opened with the view is closed with it.
		wallpaperDb.close();
		super.onDestroyView();
	}

	private void loadWallpapers() {
		// With a network, pages are fetched and cached; without one, cached rows are read back in
		// a single pass.
		if (activityHelper.isNetworkAvailable()) {

			WallpaperListTask listTask = new WallpaperListTask(new OnLoadListener() {
				@Override
				public void onStart() {
					// Only a load into an empty list, meaning the first page or a reload after a
					// filter change, clears the cached "catlist" rows for this category and shows
					// progress; later pages append to the cache.
					if (wallpapers.size() == 0) {
                        wallpaperDb.clearWallpapers("catlist", categoryId);
						progressBar.setVisibility(View.VISIBLE);
					}
				}
				@Override
				public void onLoaded(String success, String status, String message, ArrayList<WallpaperItem> wallItems) {
					// Nothing is touched when getActivity() is null.
					if (getActivity() != null) {
						// A success value of "1" with status "-1" shows the error dialog; any
						// other status takes the returned items.
						if (success.equals("1")) {
							if (status.equals("-1")) {
								activityHelper.showErrorDialog(getString(R.string.error_unauth_access), message);
							} else {
								// For example, a first page of 20 items caches all 20, sets page
								// to 2 and makes the list 20 long before rendering.
								if (wallItems.size() != 0) {
									for (int i = 0; i < wallItems.size(); i++) {
										wallpaperDb.addWallpaper(wallItems.get(i), "catlist");
                                    }
                                    page++;
									wallpapers.addAll(wallItems);
                                    showWallpapers();
								} else {
									// An empty page marks the end; when the very first page is
									// empty, showWallpapers has not yet run, so wallAdapter is
									// still null and the catch absorbs the failed call.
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
                            // A success value other than "1" adds nothing and only refreshes the
                            // empty-state views.
                            updateEmptyState();
						}
						progressBar.setVisibility(View.GONE);
					}
				}
			}, activityHelper.buildRequest("get_wallpaper", page, "", orientation, categoryId, "", "", "", "", "", "", "", colorFilter, ""));
			listTask.execute();
		} else {
            // This refills the in-memory list outright with rows matching category, orientation
            // and color, in place, as the adapter holds this list.
            wallpapers.clear();
            wallpapers.addAll(wallpaperDb.getWallpapers(categoryId, orientation, colorFilter));
			showWallpapers();
			// The offline list is complete in one pass, so reaching the end stops scroll-triggered
			// loads.
			reachedEnd = true;
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Builds and animates a new adapter unless a scroll load is running. In that case it only
	 * calls wallAdapter.notifyDataSetChanged().
	 */
	public void showWallpapers() {
        if(!loading) {
            // Each new adapter wraps the same shared list, and its click handler drops a tap that
            // comes less than 1000 ms after the previous accepted one.
            wallAdapter = new WallpaperAdapter(getActivity(), orientation, wallpapers, new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Ignore clicks within one second of the previous one
                    long now = System.currentTimeMillis();
                    if (now - lastClickTime < 1000) return;
                    lastClickTime = now;
                    activityHelper.showDetails(position, "");
                }
            });

            AnimationAdapter slideAnimationAdapter = new SlideInBottomAnimationAdapter(wallAdapter);
            // Only the first appearance of each position slides in, over 500 ms, with an overshoot
            // tension of 0.5.
            slideAnimationAdapter.setFirstOnly(true);
            slideAnimationAdapter.setDuration(500);
            slideAnimationAdapter.setInterpolator(new OvershootInterpolator(.5f));
            wallRecycler.setAdapter(slideAnimationAdapter);

            updateEmptyState();
        }
		else{
            wallAdapter.notifyDataSetChanged();
        }
	}

	/**
	 * Hides progress, then shows either the empty text or the grid depending on whether the shared
	 * list has any items.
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
}
