/*
 * Drives the two search flows from MainActivity's menu. Text is typed into the dialog's field and
 * the positive button is pressed. The started intent is then checked and launched by hand. Further
 * tests cover the empty text shown offline and the house banner on the GIF search screen, which
 * opens a store link.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.adapter.GifAdapter;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.MainActivity;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.R;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.SearchGIFActivity;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.SearchWallActivity;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestCase {

    /**
     * Searches a view tree depth-first for the first EditText and returns null when there is none.
     * The instanceof test in the loop condition lets plain views skip the loop.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types the query into the menu's search dialog and starts the screen it opens. */
    private <T extends Activity> T search(int itemId, String query, Class<T> screen) throws Exception {
        MainActivity activity = startApp();
        choose(activity, itemId);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText(query);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper, so the started activity is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The query is also kept in the static AppConfig.selectedWallpaper.
        assertEquals(query, AppConfig.selectedWallpaper);
        // Robolectric only records the intent, so the screen is built here from that same intent.
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        assertEquals(query, ((androidx.appcompat.app.AppCompatActivity) started).getSupportActionBar().getTitle());
        return started;
    }

    @Test
    public void wallpaperSearchFromTheMenuFindsTagsAndCategoryNames() throws Exception {
        SearchWallActivity activity = search(R.id.menu_search_wallpapers, "reaper", SearchWallActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_wall_by_cat);
        // ApiServer matches the lower-cased text against the tags or the category name, then sorts
        // the matches by id, highest first.
        idleUntil(() -> ids(list).size() == 4);
        assertEquals(Arrays.asList("19", "17", "15", "13"), ids(list));
    }

    @Test
    public void gifSearchFromTheMenu() throws Exception {
        SearchGIFActivity activity = search(R.id.menu_search_gifs, "skull", SearchGIFActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_wall_by_cat);
        // The adapter may be unset until the reply arrives, so null is checked before the count.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("3", ((GifAdapter) inner(list)).getIdAt(0));
        assertEquals("1", ((GifAdapter) inner(list)).getIdAt(1));
    }

    @Test
    public void aQueryWithASpaceIsSentEscaped() throws Exception {
        SearchWallActivity activity = search(R.id.menu_search_wallpapers, "dark skull", SearchWallActivity.class);
        RecyclerView list = activity.findViewById(R.id.rv_wall_by_cat);
        // The space must survive the trip. The server decodes search_text and matches the whole
        // phrase, which leaves only id 1.
        idleUntil(() -> ids(list).size() == 1);
        assertEquals("1", ids(list).get(0));
    }

    @Test
    public void withoutNetworkBothSearchesShowTheEmptyText() throws Exception {
        // Both screens are opened after the network is off, so each must fall back to its empty
        // text. isShown also needs the view attached and every parent visible.
        offline();
        Activity wallpapers = openSearch(SearchWallActivity.class, "skull");
        Activity gifs = openSearch(SearchGIFActivity.class, "skull");
        assertTrue(wallpapers.findViewById(R.id.tv_empty_wallcat).isShown());
        assertTrue(gifs.findViewById(R.id.tv_empty_wallcat).isShown());
    }

    @Test
    public void theHouseBannerShowsAndOpensTheStorePage() throws Exception {
        Activity activity = openSearch(SearchGIFActivity.class, "skull");
        LinearLayout banner = activity.findViewById(R.id.ll_ad_search);
        // The banner row appears only once the ads reply has been handled.
        idleUntil(() -> banner.getChildCount() == 1);
        banner.getChildAt(0).performClick();
        // ApiServer skips banners whose package is the requesting app's own, and it sends
        // package_name only for type 1 rows. The click must turn that name into this market link.
        assertEquals(Uri.parse("market://details?id=com.example.otherapp"), shadowOf(activity).getNextStartedActivity().getData());
    }
}
