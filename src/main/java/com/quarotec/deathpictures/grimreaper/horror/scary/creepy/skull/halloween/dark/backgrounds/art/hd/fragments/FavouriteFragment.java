/*
 * Shows the user's favourites in a pager of up to two pages, with a pair of text tabs kept in step
 * with the pager. When AppConfig.isRated is false, the adapter reports a single page and the tab
 * bar is hidden. Selection reaches the tabs in two ways: a swipe fires onPageSelected, which
 * restyles them, and a tab tap restyles them and then moves the pager. The field pageCount is
 * shared with the inner adapter's getCount, so it has to be settled before the adapter is
 * attached.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.R;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;

public class FavouriteFragment extends Fragment {
    /**
     * Assigned in onCreateView, so updateTabs can only run after the view has been built.
     */
    private TextView tabWall, tabGif;
    /**
     * Read by the adapter's getCount. onCreateView lowers it to 1 when isRated is false.
     */
    private int pageCount = 2;


    /**
     * Position 0 gives the wall tab the selected colour and background and the gif tab the
     * unselected ones, and any other position does the reverse, so the two tabs always carry
     * opposite styles. The colours come from getActivity(), so this needs an attached fragment.
     */
    private void updateTabs(int position) {
        if (position == 0) {
            tabWall.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            tabGif.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            tabWall.setBackgroundResource(R.drawable.bg_tab_fav_selected);
            tabGif.setBackgroundResource(R.drawable.bg_tab_fav_unselected);
        } else {
            tabGif.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorAccent));
            tabWall.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            tabGif.setBackgroundResource(R.drawable.bg_tab_fav_selected);
            tabWall.setBackgroundResource(R.drawable.bg_tab_fav_unselected);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite, container, false);
        LinearLayout layout = view.findViewById(R.id.ll_fav);
        // Without this flag only the first page is shown and the tab bar is hidden
        if (!AppConfig.isRated) {
            // Set before the adapter below is created and attached, so the pager sees one page
            // from its first layout.
            pageCount = 1;
            layout.setVisibility(View.GONE);
        }

        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        FavouritePagerAdapter pagerAdapter = new FavouritePagerAdapter(getChildFragmentManager());
        final ViewPager viewPager = view.findViewById(R.id.container_fav);
        viewPager.setAdapter(pagerAdapter);
        // With at most two pages, a limit of three keeps every page alive.
        viewPager.setOffscreenPageLimit(3);

        tabWall = view.findViewById(R.id.tv_tab_wall);
        tabGif = view.findViewById(R.id.tv_tabs_gif);

        // Swipe path: only onPageSelected does work, and it restyles the tabs for the page that is
        // now current.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Tap path: the tabs are restyled at once, and setCurrentItem can then fire
        // onPageSelected, which applies the same styles again.
        tabWall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateTabs(0);
                viewPager.setCurrentItem(0);
            }
        });

        tabGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateTabs(1);
                viewPager.setCurrentItem(1);
            }
        });

        return view;
    }


    /**
     * As an inner class it reads the outer fragment's pageCount on every getCount call.
     */
    public class FavouritePagerAdapter extends FragmentPagerAdapter {
        FavouritePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 and any unlisted position give a FavoriteFragment, and position 1 gives a
            // WallpaperFragment. Each is created with its own position.
            switch (position) {
                case 0:
                    return FavoriteFragment.newInstance(position);
                case 1:
                    return WallpaperFragment.newInstance(position);
                default:
                    return FavoriteFragment.newInstance(position);
            }
        }
    }
}
