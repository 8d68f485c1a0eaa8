/*
 * Checks ConsentManager: a stored consent status or a failed update calls the ready callback at
 * once without a dialog, and with ads enabled an unknown status shows the form at start and stores
 * the user's choice.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.ConsentManager;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConsentTest extends AppTestCase {

    @Test
    public void aStoredStatusGoesOnWithoutTheForm() {
        ConsentInformation.getInstance(context).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        final boolean[] ready = {false};
        // The flag is checked right after without idling, so the callback must run within
        // requestConsent itself.
        new ConsentManager(context, () -> ready[0] = true).requestConsent();
        assertTrue(ready[0]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withAdsOnAnUnknownStatusShowsTheFormAndKeepsTheChoice() throws Exception {
        // With ads on, starting the app goes through the consent check; the status is still
        // unknown here.
        AppConfig.adsEnabled = true;
        startApp();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        form.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs what the button click posts before the stored status is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(context).getConsentStatus());
    }

    @Test
    public void aFailedUpdateGoesOnWithoutTheForm() {
        // No network makes the consent update fail.
        offline();
        final boolean[] ready = {false};
        new ConsentManager(context, () -> ready[0] = true).requestConsent();
        assertTrue(ready[0]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
