/*
 * Checks the categories screen against the ApiServer's data: the list loads online and is kept for
 * offline use, a tap opens that category's wallpapers with its name as title, and back returns to
 * the list. It also scrolls a category until every page has loaded and then, offline, expects the
 * same rows from the local store.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd;

import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.adapter.CategoryAdapter;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.MainActivity;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.R;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CategoryTest extends AppTestCase {

    private RecyclerView openCategories(MainActivity activity, int count) throws Exception {
        choose(activity, R.id.menu_categories);
        RecyclerView list = activity.findViewById(R.id.rv_cat);
        // Waits for exactly count rows and at least one laid-out child, since tap needs a view
        // holder to exist.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void categoriesListedOnlineAreStoredAndListedOffline() throws Exception {
        MainActivity activity = startApp();
        // Loading online first is what stores the categories read back offline below.
        RecyclerView online = openCategories(activity, 3);
        assertEquals("Categories", activity.getSupportActionBar().getTitle());
        // The third row's id is "3", so the rows keep the server's order.
        assertEquals("3", ((CategoryAdapter) inner(online)).getIdAt(2));
        assertTrue(showsText(online, "Skulls") && showsText(online, "8"));
        offline();
        RecyclerView stored = openCategories(activity, 3);
        assertEquals("3", ((CategoryAdapter) inner(stored)).getIdAt(2));
        assertTrue(showsText(stored, "Reapers") && showsText(stored, "4"));
    }

    @Test
    public void aTapOpensThatCategorysWallpapersAndBackReturns() throws Exception {
        MainActivity activity = startApp();
        RecyclerView categories = openCategories(activity, 3);
        tap(categories, 1);
        // Position 1 is "Reapers", whose four wallpapers arrive newest first by id.
        idleUntil(() -> activity.findViewById(R.id.rv_wall_by_cat) != null && ids(activity.findViewById(R.id.rv_wall_by_cat)).size() == 4);
        assertEquals("Reapers", activity.getSupportActionBar().getTitle());
        assertEquals(Arrays.asList("19", "17", "15", "13"), ids(activity.findViewById(R.id.rv_wall_by_cat)));
        activity.onBackPressed();
        // Waits for the categories list to be shown again before checking the title.
        idleUntil(() -> categories.isShown());
        assertEquals("Categories", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void aCategoryPagesToTheEndAndOfflineComesFromTheCache() throws Exception {
        MainActivity activity = startApp();
        tap(openCategories(activity, 3), 0);
        // At least six rows means the first page is in; the rest come only by scrolling.
        idleUntil(() -> activity.findViewById(R.id.rv_wall_by_cat) != null && ids(activity.findViewById(R.id.rv_wall_by_cat)).size() >= 6);
        RecyclerView list = activity.findViewById(R.id.rv_wall_by_cat);
        // Each round scrolls to the last row, which asks for the next page, until all eight rows
        // are there.
        idleUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 8;
        });
        List<String> expected = Arrays.asList("11", "9", "8", "6", "5", "3", "2", "1");
        assertEquals(expected, ids(list));
        // Offline from here, so reopening the category can only read the rows cached while paging.
        offline();
        activity.onBackPressed();
        tap(openCategories(activity, 3), 0);
        idleUntil(() -> activity.findViewById(R.id.rv_wall_by_cat) != null && ids(activity.findViewById(R.id.rv_wall_by_cat)).size() == 8);
        assertEquals(expected, ids(activity.findViewById(R.id.rv_wall_by_cat)));
    }
}
