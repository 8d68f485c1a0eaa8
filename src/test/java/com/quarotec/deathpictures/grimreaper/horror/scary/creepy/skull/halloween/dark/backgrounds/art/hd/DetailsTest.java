/*
 * Checks that tapping a wallpaper or a GIF opens its detail screen with that item's title and
 * details, and that a second tap straight after the first starts nothing. shownDetails takes the
 * intent Robolectric recorded for the tap, builds the target screen from it by hand and reads its
 * title and details text.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.GIFsDetailsActivity;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.MainActivity;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.R;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.SearchGIFActivity;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.WallPaperDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class DetailsTest extends AppTestCase {

    /** Opens the detail screen the tap started and returns the title and the text it shows. */
    private String shownDetails(Activity from, Class<? extends AppCompatActivity> screen) {
        // Robolectric records started activities instead of launching them; this takes the next
        // recorded one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        AppCompatActivity details = Robolectric.buildActivity(screen, intent).setup().get();
        // Title and details text are joined with "|" so one comparison checks both.
        return details.getSupportActionBar().getTitle() + "|" + ((TextView) details.findViewById(R.id.tv_details)).getText();
    }

    @Test
    public void aWallpaperOpensOnTheItemTappedAndASecondTapWithinOneSecondOpensNothing() throws Exception {
        MainActivity activity = startApp();
        RecyclerView list = activity.findViewById(R.id.rv_wall);
        // the list ignores taps in the first second after it was made
        Thread.sleep(1000);
        // Both real time and the looper's clock move on by a second, past the window in which taps
        // are ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View image = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.my_image_view);
        image.performClick();
        // The second click comes well within one second of the first.
        image.performClick();
        // Position 2 of the latest list opens the "Reapers" wallpaper with its views, rating and
        // tags.
        assertEquals("Reapers|Views: 120\nRating: 4.0\nTags: reaper,skull", shownDetails(activity, WallPaperDetailsActivity.class));
        // Null means the second click started no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aGifOpensOnTheItemTapped() throws Exception {
        SearchGIFActivity activity = openSearch(SearchGIFActivity.class, "skull");
        RecyclerView list = activity.findViewById(R.id.rv_wall_by_cat);
        // Waits until both GIF results are laid out.
        idleUntil(() -> list.getChildCount() == 2);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.my_image_view).performClick();
        assertEquals("GIFs|Views: 520\nRating: 4.6\nTags: skull,fire", shownDetails(activity, GIFsDetailsActivity.class));
    }
}
