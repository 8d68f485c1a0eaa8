/*
 * Base for the Robolectric tests: before each test it starts a new ApiServer, points AppConfig's
 * API and ads URLs at it, and resets the AppConfig flags that tests change; after each test it
 * stops the server. The app's tasks run on real background threads, so tests wait with idleUntil,
 * which alternates running the main looper with short real sleeps until a condition holds. The
 * list helpers reach through the AnimationAdapter that wraps each grid, and tap builds a down and
 * up pair that ItemClickListener reads as a tap.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.adapter.FavoriteAdapter;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.MainActivity;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.R;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the API stand-in for each test, points the app at it and resets what the app keeps in
 * AppConfig; helpers to wait for the background tasks and to read and tap lists.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Handed to every ApiServer made here.
     */
    protected static final String SECRET = "YOUR_SIGN_SECRET";
    protected ApiServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Subclasses may call useServer again to swap in another server; stopServer stops
        // whichever one is current.
        useServer(new ApiServer(0, SECRET, 6));
        // These static flags keep their values between tests, and tests such as ColourFilterTest
        // set them, so each test starts from the same defaults.
        AppConfig.isPremium = false;
        AppConfig.isRated = false;
        AppConfig.selectedWallpaper = "";
        AppConfig.adsEnabled = false;
    }

    protected void useServer(ApiServer apiServer) {
        server = apiServer;
        AppConfig.apiUrl = server.apiUrl();
        AppConfig.requestAdsUrl = server.adsUrl();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void offline() {
        // With no active network the app takes its offline paths; tests call this after an online
        // load so those paths read what was stored.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the condition holds, while the tasks work in the background. */
    protected void idleUntil(Callable<Boolean> condition) throws Exception {
        // At most 500 rounds of 20 ms looper time and a 20 ms real sleep, about ten seconds of
        // each, before the final check.
        for (int i = 0; i < 500; i++) {
            // Advances the paused main looper's clock and runs what is due there, including
            // results the background tasks post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            // The real sleep lets background threads progress; idling the looper alone does not
            // move them.
            Thread.sleep(20);
        }
        // One last check, so a condition that came true during the final sleep still passes.
        assertTrue("timed out", condition.call());
    }

    protected MainActivity startApp() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The latest grid gets its adapter once the first load has finished, which marks the app
        // as ready.
        idleUntil(() -> ((RecyclerView) activity.findViewById(R.id.rv_wall)).getAdapter() != null);
        return activity;
    }

    /** Starts a search screen the way the menu does, with the query in AppConfig. */
    protected <T extends Activity> T openSearch(Class<T> screen, String query) {
        AppConfig.selectedWallpaper = query;
        return Robolectric.buildActivity(screen, new Intent(context, screen)).setup().get();
    }

    /** Picks the menu item the way a user does and waits for the screen it opens. */
    protected void choose(MainActivity activity, int itemId) throws Exception {
        activity.onOptionsItemSelected(((Toolbar) activity.findViewById(R.id.toolbar_main)).getMenu().findItem(itemId));
        // The 100 ms of looper time lets the screen change the menu item starts run before the
        // test looks for its views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static RecyclerView.Adapter inner(RecyclerView list) {
        // Every grid's adapter is wrapped in an AnimationAdapter; null means the list has not
        // loaded yet.
        return list.getAdapter() == null ? null : ((AnimationAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** The ids of a wallpaper grid's rows, in order. */
    protected static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        FavoriteAdapter adapter = (FavoriteAdapter) inner(list);
        // Stops at the first row whose view type is not 1, so later rows are left out. Example:
        // types 1, 1, 1, then another type give three ids.
        for (int i = 0; adapter != null && i < adapter.getItemCount() && adapter.getItemViewType(i) == 1; i++) {
            ids.add(adapter.getIdAt(i));
        }
        return ids;
    }

    protected static void tap(RecyclerView list, int position) {
        // The position must be laid out, since findViewHolderForAdapterPosition returns null
        // otherwise.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Two pixels inside the row's top-left corner, so findChildViewUnder lands on this row.
        float x = row.getLeft() + 2, y = row.getTop() + 2;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The same point 10 ms after the down reads as a single tap, which ItemClickListener
        // reports on this up.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    protected static boolean showsText(View view, String text) {
        // Only a shown TextView whose whole text equals text counts.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        // Searches children depth-first and stops at the first match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
