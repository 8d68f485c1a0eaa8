/*
 * Starts MainActivity with Robolectric and checks its first screen, the landscape menu choice and
 * the dialog shown when the API rejects the request signature.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.MainActivity;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import standin.ApiServer;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends AppTestCase {

    @Test
    public void startsOnTheLatestListFilledFromTheApi() throws Exception {
        MainActivity activity = startApp();
        assertEquals("Latest", activity.getSupportActionBar().getTitle());
        RecyclerView list = activity.findViewById(R.id.rv_wall);
        idleUntil(() -> ids(list).size() == 12);
        // Ids arrive in descending order, which is the order ApiServer sorts get_latest in.
        assertEquals(Arrays.asList("19", "17", "15", "13", "11", "9", "8", "6", "5", "3", "2", "1"), ids(list));
    }

    @Test
    public void landscapeAsksTheApiForLandscapeInTwoColumns() throws Exception {
        MainActivity activity = startApp();
        choose(activity, R.id.menu_landscape);
        RecyclerView list = activity.findViewById(R.id.rv_wall);
        idleUntil(() -> ids(list).size() == 5);
        assertEquals(Arrays.asList("20", "18", "14", "10", "4"), ids(list));
        // Landscape cells use two spans in the grid.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }

    @Test
    public void aBadSignatureShowsTheUnauthorisedDialogWithTheServersMessage() throws Exception {
        server.stop();
        // This server holds a different secret, so its md5 of secret plus salt won't match the
        // app's sign, and dispatch answers with success -1 and this message. Port 0 lets the
        // system pick a free port.
        useServer(new ApiServer(0, "another secret", 6));
        Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the server's MSG text as it is.
        assertEquals("Invalid request signature", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
