/*
 * Shows the wallpaper categories in a vertical list. When a network connection is available the
 * list comes from a "get_category" request through CategoryLoadTask, and otherwise it comes from
 * the local WallpaperDatabase. onCreateView sets up the helpers, starts the load and wires two
 * click paths: a row tap goes to ActivityHelper.showDetails, and the detail listener handed to
 * that helper opens a CategoryWallpaperFragment for the chosen category. The categories list is
 * shared state: the network callback appends to it, the offline path replaces it, and
 * setupAdapter, updateEmptyView and indexOfCategory read it.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.adapter.CategoryAdapter;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.asynctask.CategoryLoadTask;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.OnDataLoadedCallback;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.OnDetailClickListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.Category;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.MainActivity;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.R;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.ActivityHelper;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.ItemClickListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.Preferences;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.WallpaperDatabase;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

public class CategoryFragment extends Fragment {
    /**
     * Local database, read only when no network is available.
     */
    private WallpaperDatabase store;

    private ActivityHelper loader;
    /**
     * Backing list for the adapter built in setupAdapter, so any change to it must be followed by
     * a new adapter or a refresh before the list shows it.
     */
    private ArrayList<Category> categories;
    /**
     * Holds the most recent adapter from setupAdapter; the detail listener uses it to map a row
     * position to a category id.
     */
    private CategoryAdapter adapter;
    private CircularProgressBar progressBar;
    private TextView emptyText;
    private Preferences preferences;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_categories, viewGroup, false);
        OnDetailClickListener detailListener = new OnDetailClickListener() {
            @Override
            public void onDetailClick(int position, String name) {
                // The tapped position becomes an id through the adapter, and the id becomes an
                // index into categories, so the arguments below describe the category the adapter
                // shows at that row.
                int indexOfCategory = indexOfCategory(adapter.getIdAt(position));
                CategoryWallpaperFragment wallpaperFragment = new CategoryWallpaperFragment();
                Bundle bundle = new Bundle();
                // "cid", "cname" and "from" are the argument keys for CategoryWallpaperFragment.
                // "from" is always empty on this path.
                bundle.putString("cid", categories.get(indexOfCategory).getId());
                bundle.putString("cname", categories.get(indexOfCategory).getName());
                bundle.putString("from", "");
                wallpaperFragment.setArguments(bundle);
                // The wallpaper screen is added on top of the current one rather than replacing
                // it, so the current fragment stays alive while hidden.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                // With n entries on the back stack, the fragment at index n of the manager's list
                // is taken as the visible one and hidden. For example, with an empty back stack
                // the fragment at index 0 is hidden.
                if (getFragmentManager().getFragments().get(getFragmentManager().getBackStackEntryCount()) != null) {
                    transaction.hide(getFragmentManager().getFragments().get(getFragmentManager().getBackStackEntryCount()));
                }
                // The category name is both the fragment tag and the back-stack entry name, so
                // pressing back pops this screen and returns to the hidden list.
                transaction.add(R.id.frame_layout, wallpaperFragment, categories.get(indexOfCategory).getName());
                transaction.addToBackStack(categories.get(indexOfCategory).getName());
                transaction.commit();
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(categories.get(indexOfCategory).getName());
            }
        };
        preferences = new Preferences(getActivity());
        store = new WallpaperDatabase(getActivity());
        // The helper receives the detail listener, which links row taps to the navigation above.
        loader = new ActivityHelper(getActivity(), detailListener);
        // Ads are set up each time the view is created.
        loader.initAds();
        categories = new ArrayList<>();
        progressBar = view.findViewById(R.id.pb_cat);
        emptyText = view.findViewById(R.id.tv_empty_cat);
        recyclerView = view.findViewById(R.id.rv_cat);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Network state alone decides the source; the offline path never contacts the server.
        if (loader.isNetworkAvailable()) {
            // onStart shows the progress bar before the request runs, and onDataLoaded hides it
            // again whichever branch runs.
            new CategoryLoadTask(getActivity(), new OnDataLoadedCallback() {
                @Override
                public void onStart() {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onDataLoaded(String success, String status, String message, ArrayList<Category> categoryList) {
                    // The result arrives after the request finishes. If getActivity() returns null by then,
                    // the result is dropped, and neither the list nor the progress bar changes.
                    if (getActivity() != null) {
                        // A status of "1" with a code other than "-1" means success. A code of
                        // "-1" shows the unauthorized error along with the message. Any
                        // other status adds nothing and shows the empty text.
                        if (success.equals("1")) {
                            if (!status.equals("-1")) {
                                // Appends to the list created empty in this onCreateView, so a
                                // recreated view starts with no old entries.
                                categories.addAll(categoryList);
                                setupAdapter();
                            } else {
                                // No adapter is set on this branch, so the list keeps whatever it
                                // showed before.
                                loader.showErrorDialog(getString(R.string.error_unauth_access), message);
                            }
                        } else {
                            updateEmptyView();
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }, loader.buildRequest("get_category", 0, "", preferences.getOrientation(), "", "", "", "", "", "", "", "", "", "")).execute();
        } else {
            // offline: fall back to the categories stored locally
            categories = store.getCategories();
            // When the database returns null, no adapter is built and the empty text is left as
            // the layout defines it.
            if (categories != null) {
                setupAdapter();
            }
            progressBar.setVisibility(View.GONE);
        }
        // Row taps pass the position and an empty string to the helper.
        recyclerView.addOnItemTouchListener(new ItemClickListener(getActivity(), new ItemClickListener.OnRowClickListener() {
            @Override
            public void onRowClick(View view, int position) {
                loader.showDetails(position, "");
            }
        }));
        setHasOptionsMenu(true);
        return view;
    }

    /**
     * Builds a new adapter over the current categories on every call. It wraps the adapter in SlideInBottomAnimationAdapter
     * with an overshoot tension of 0.9, then refreshes the empty view.
     */
    public void setupAdapter() {
        adapter = new CategoryAdapter(getActivity(), categories);
        AnimationAdapter animationAdapter = new SlideInBottomAnimationAdapter(adapter);
        // setFirstOnly(true) makes each row slide in only the first time it appears, not again
        // when scrolled back into view.
        animationAdapter.setFirstOnly(true);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(0.9f));
        recyclerView.setAdapter(animationAdapter);
        updateEmptyView();
    }

    private void updateEmptyView() {
        // An empty list shows only the empty text, and a non-empty one shows only the list.
        if (categories.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
    }

    /**
     * Returns the index of the first category whose id equals the given one. It returns 0 when nothing
     * matches, so duplicate ids always resolve to the first one.
     */
    private int indexOfCategory(String id) {
        int index = 0;
        for (int i = 0; i < categories.size(); i++) {
            if (id.equals(categories.get(i).getId())) {
                index = i;
                break;
            }
        }
        return index;
    }
}
