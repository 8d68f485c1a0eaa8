/*
 * Exercises the colour filter on every list that has it: latest, a category, the favourites and
 * the wallpaper search. Each case waits for the full list, picks two colours through taps on the
 * colour row, presses Go and compares the rows left. The last case presses Go while the search is
 * still held back by the server and checks that the search's rows still appear once each.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.MainActivity;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.R;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.SearchWallActivity;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.WallpaperItem;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.WallpaperDatabase;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The colour row with the app's own colours, unlocked by the test as a purchase would: two colours
 * and Go reload the list with the wallpapers that hold both.
 */
public class ColourFilterTest extends AppTestCase {

    @Before
    public void unlockColours() {
        // The colour row is locked unless isPremium is true.
        AppConfig.isPremium = true;
    }

    /** Waits for the whole unfiltered list, then picks black and red (and white on and off). */
    private List<String> filterBlackAndRed(Activity activity, int listId, int unfiltered, int count) throws Exception {
        RecyclerView list = activity.findViewById(listId);
        RecyclerView colours = activity.findViewById(R.id.rv_wall_colors);
        // Waits for the whole unfiltered list and at least three laid-out colours, since the taps
        // below need those rows.
        idleUntil(() -> ids(list).size() == unfiltered && colours.getChildCount() >= 3);
        tap(colours, 0);
        tap(colours, 1);
        // The second tap on position 2 turns that colour off again, leaving the first two picked.
        tap(colours, 2);
        tap(colours, 2);
        ((View) activity.findViewById(R.id.button_colors_go)).performClick();
        idleUntil(() -> ids(list).size() == count);
        return ids(list);
    }

    @Test
    public void theLatestList() throws Exception {
        // Twelve latest wallpapers narrow to the five holding both colours.
        assertEquals(Arrays.asList("17", "13", "8", "5", "1"), filterBlackAndRed(startApp(), R.id.rv_wall, 12, 5));
    }

    @Test
    public void aCategorysList() throws Exception {
        MainActivity activity = startApp();
        choose(activity, R.id.menu_categories);
        RecyclerView categories = activity.findViewById(R.id.rv_cat);
        idleUntil(() -> categories.getChildCount() == 3);
        tap(categories, 0);
        // Runs the screen change the tap starts so rv_wall_by_cat exists before the filter helper
        // looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("8", "5", "1"), filterBlackAndRed(activity, R.id.rv_wall_by_cat, 8, 3));
    }

    @Test
    public void theFavourites() throws Exception {
        WallpaperDatabase database = new WallpaperDatabase(context);
        // Stored before the app starts. Only "1" has both colours: ",black,red," matches
        // "%,black,%" and "%,red,%", while ",black," fails the red test.
        database.addFavorite(new WallpaperItem("1", "1", "Skulls", "a.jpg", "t.jpg", "black,red", "9", "2", "4.0", "", "skull", "Portrait"));
        database.addFavorite(new WallpaperItem("2", "1", "Skulls", "b.jpg", "t.jpg", "black", "8", "3", "3.0", "", "skull", "Portrait"));
        MainActivity activity = startApp();
        choose(activity, R.id.menu_favourites);
        assertEquals(Collections.singletonList("1"), filterBlackAndRed(activity, R.id.rv_wall, 2, 1));
    }

    @Test
    public void theWallpaperSearch() throws Exception {
        SearchWallActivity activity = openSearch(SearchWallActivity.class, "skull");
        // Nine search results narrow to three.
        assertEquals(Arrays.asList("8", "5", "1"), filterBlackAndRed(activity, R.id.rv_wall_by_cat, 9, 3));
    }

    @Test
    public void goWhileTheSearchLoadsListsItsResultsOnce() throws Exception {
        SearchWallActivity activity;
        // The stand-in answers nothing while its lock is held, so the first search is still loading.
        synchronized (server) {
            activity = openSearch(SearchWallActivity.class, "skull");
            ((View) activity.findViewById(R.id.button_colors_go)).performClick();
        }
        CountDownLatch searched = new CountDownLatch(1);
        // SERIAL_EXECUTOR runs its tasks one at a time in order, so this countdown runs only after
        // the tasks queued before it have finished.
        AsyncTask.SERIAL_EXECUTOR.execute(searched::countDown);
        assertTrue(searched.await(10, TimeUnit.SECONDS));
        // Runs the results those tasks posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // No colour was picked, so the nine unfiltered results are expected, each exactly once.
        assertEquals(Arrays.asList("15", "11", "9", "8", "6", "5", "3", "2", "1"), ids(activity.findViewById(R.id.rv_wall_by_cat)));
    }
}
