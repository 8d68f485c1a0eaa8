/*
 * Checks favourites end to end: the heart button on a wallpaper row stores or removes it with a
 * notice, the favourites screen lists the liked wallpapers and keeps them when its page view is
 * rebuilt, and with isRated a liked GIF shows on the second page. The page tabs and the ViewPager
 * follow each other, the chosen tab taking the accent colour and the other white.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.fragments.FavouriteFragment;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.MainActivity;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.R;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.SearchGIFActivity;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.WallpaperDatabase;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FavouritesTest extends AppTestCase {

    private static void like(RecyclerView list, int position) {
        // Clicks the heart button inside the row at that position.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.button_wall_fav).performClick();
    }

    @Test
    public void likingStoresAndUnlikingRemovesWithTheNotice() throws Exception {
        MainActivity activity = startApp();
        RecyclerView list = activity.findViewById(R.id.rv_wall);
        WallpaperDatabase database = new WallpaperDatabase(context);
        // Row 0 of the latest list holds wallpaper "19".
        like(list, 0);
        // The notice may be anywhere in the window, so the whole decor view is searched.
        idleUntil(() -> showsText(activity.getWindow().getDecorView(), "Added to favourites"));
        assertTrue(database.isFavorite("19"));
        // A second click on the same row toggles the favourite off.
        like(list, 0);
        idleUntil(() -> showsText(activity.getWindow().getDecorView(), "Removed from favourites"));
        assertFalse(database.isFavorite("19"));
    }

    @Test
    public void theFavouritesScreenListsTheLikedWallpapers() throws Exception {
        MainActivity activity = startApp();
        RecyclerView latest = activity.findViewById(R.id.rv_wall);
        like(latest, 2);
        // "15" is liked before "17", yet the screen lists "17" first, since favourites are ordered
        // by id, not by when they were liked.
        like(latest, 1);
        choose(activity, R.id.menu_favourites);
        RecyclerView list = activity.findViewById(R.id.rv_wall);
        assertEquals(Arrays.asList("17", "15"), ids(list));
        // ll_fav is not shown once there are favourites.
        assertFalse(activity.findViewById(R.id.ll_fav).isShown());
        // The page keeps its fragment while its view is built again.
        FragmentManager pages = activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getChildFragmentManager();
        Fragment page = pages.getFragments().get(0);
        // Detaching destroys the page's view and attaching builds a new one; the rebuilt list must
        // show the same rows.
        pages.beginTransaction().detach(page).commitNow();
        pages.beginTransaction().attach(page).commitNow();
        assertEquals(Arrays.asList("17", "15"), ids(page.getView().findViewById(R.id.rv_wall)));
    }

    @Test
    public void ratedShowsTheLikedGifsOnTheGifPageAndTheTabsFollowThePages() throws Exception {
        // The GIF page is checked here with isRated set.
        AppConfig.isRated = true;
        SearchGIFActivity search = openSearch(SearchGIFActivity.class, "skull");
        RecyclerView gifs = search.findViewById(R.id.rv_wall_by_cat);
        idleUntil(() -> gifs.getChildCount() == 2);
        // Liking a row on the GIF search stores it, so the favourites screen started next can list
        // it.
        like(gifs, 1);
        MainActivity activity = startApp();
        choose(activity, R.id.menu_favourites);
        ViewPager pager = activity.findViewById(R.id.container_fav);
        TextView wallTab = activity.findViewById(R.id.tv_tab_wall);
        TextView gifTab = activity.findViewById(R.id.tv_tabs_gif);
        // Tapping the GIF tab must move the pager to page 1 and colour that tab with the accent.
        gifTab.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(context.getColor(R.color.colorAccent), gifTab.getCurrentTextColor());
        FavouriteFragment favourites = (FavouriteFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // Page index 1 is the GIF page.
        View gifPage = favourites.getChildFragmentManager().getFragments().get(1).getView();
        assertEquals(Collections.singletonList("1"), Collections.singletonList(((com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.adapter.GifAdapter) inner(gifPage.findViewById(R.id.rv_wall))).getIdAt(0)));
        assertEquals(1, inner(gifPage.findViewById(R.id.rv_wall)).getItemCount());
        // Moving the pager back, not tapping, must recolour both tabs.
        pager.setCurrentItem(0);
        assertEquals(context.getColor(R.color.colorAccent), wallTab.getCurrentTextColor());
        assertEquals(Color.WHITE, gifTab.getCurrentTextColor());
    }
}
