/*
 * Opens each wallpaper list from MainActivity's toolbar menu and checks that its twelve ids come
 * in the expected order, online, offline and from local storage. open waits until the list holds
 * twelve ids before reading them.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.MainActivity;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class WallpaperListsTest extends AppTestCase {
    /**
     * Ids in descending order, the order get_latest is sorted in.
     */
    private static final List<String> LATEST = Arrays.asList("19", "17", "15", "13", "11", "9", "8", "6", "5", "3", "2", "1");
    /**
     * ApiServer sorts this list by total_views and the next one by total_rate, highest first.
     */
    private static final List<String> MOST_VIEWED = Arrays.asList("8", "1", "13", "3", "19", "5", "17", "2", "11", "6", "15", "9");
    private static final List<String> MOST_RATED = Arrays.asList("6", "9", "2", "15", "5", "11", "17", "1", "19", "8", "3", "13");

    private List<String> open(MainActivity activity, int itemId) throws Exception {
        choose(activity, itemId);
        RecyclerView list = activity.findViewById(R.id.rv_wall);
        idleUntil(() -> ids(list).size() == 12);
        return ids(list);
    }

    @Test
    public void mostViewedAndMostRatedComePagedInTheirOrders() throws Exception {
        MainActivity activity = startApp();
        assertEquals(MOST_VIEWED, open(activity, R.id.menu_most_viewed));
        assertEquals("Most viewed", activity.getSupportActionBar().getTitle());
        assertEquals(MOST_RATED, open(activity, R.id.menu_most_rated));
    }

    @Test
    public void offlineTheCachedListsKeepTheSameOrders() throws Exception {
        MainActivity activity = startApp();
        // The first list must finish loading online before the network is cut.
        idleUntil(() -> ids(activity.findViewById(R.id.rv_wall)).size() == 12);
        offline();
        assertEquals(MOST_VIEWED, open(activity, R.id.menu_most_viewed));
        assertEquals(MOST_RATED, open(activity, R.id.menu_most_rated));
        assertEquals(LATEST, open(activity, R.id.menu_latest));
    }

    @Test
    public void theLocalListShowsTheStoredWallpapers() throws Exception {
        MainActivity activity = startApp();
        idleUntil(() -> ids(activity.findViewById(R.id.rv_wall)).size() == 12);
        // The saved list comes back in the same order as the latest list.
        assertEquals(LATEST, open(activity, R.id.menu_local));
        assertEquals("Saved", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void offlineAfterTheFirstPageTheWholeCachedListShows() throws Exception {
        MainActivity activity = startApp();
        idleUntil(() -> ids(activity.findViewById(R.id.rv_wall)).size() == 12);
        // The item is selected directly and the pending fragment change is run at once, so the new
        // list is in place before the network goes off.
        activity.onOptionsItemSelected(((Toolbar) activity.findViewById(R.id.toolbar_main)).getMenu().findItem(R.id.menu_most_viewed));
        activity.getSupportFragmentManager().executePendingTransactions();
        offline();
        RecyclerView list = activity.findViewById(R.id.rv_wall);
        idleUntil(() -> ids(list).size() == 12);
        assertEquals(MOST_VIEWED, ids(list));
    }
}
