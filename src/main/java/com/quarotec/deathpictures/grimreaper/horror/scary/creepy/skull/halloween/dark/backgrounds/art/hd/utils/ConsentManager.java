/*
 * Runs the consent SDK flow. requestConsent asks for the user's status under the publisher id from
 * AppConfig. A known status reports ready at once. An unknown status reports ready outside the
 * EEA, and inside it, or where the location is unknown, builds a form and shows it once loaded.
 * The known statuses, an update failure, a form error and the form closing all call
 * loadListener.onConsentReady, so the caller continues after each of these outcomes.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils;

import android.content.Context;
import android.util.Log;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.R;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.ConsentLoadListener;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.MalformedURLException;
import java.net.URL;

public class ConsentManager {

    private Context context;
    /**
     * Kept in a field so that the loaded callback shows the same instance that load() was called
     * on.
     */
    private ConsentForm consentForm;
    private ConsentLoadListener loadListener;


    public ConsentManager(Context context, ConsentLoadListener loadListener) {
        this.context = context;
        this.loadListener = loadListener;
    }


    /**
     * Guards against the callback running before a form has been built.
     */
    private void showLoadedForm() {
        if (consentForm != null) {
            consentForm.show();
        }
    }

    public void requestConsent() {
        // The value is read at call time, so AppConfig.consentPublisherId must be assigned before
        // requestConsent is called.
        String consentPublisherId = AppConfig.consentPublisherId;
        ConsentInformation consentInformation = ConsentInformation.getInstance(context);
        String[] publisherIds = {consentPublisherId};
        // The SDK answers asynchronously through this listener, so requestConsent returns before
        // any ready call.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.

                Log.d("consentStatus", "" + consentStatus.toString());
                switch (consentStatus) {
                    case PERSONALIZED:
                        loadListener.onConsentReady();
                        break;
                    case NON_PERSONALIZED:
                        loadListener.onConsentReady();
                        break;
                    case UNKNOWN:
                        // Show the form only where it is required, otherwise go on as consented.
                        if (ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown()) {
                            showConsentForm();
                        } else {
                            loadListener.onConsentReady();
                        }
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update: go on without it.
                Log.e("aaa", "a");
                loadListener.onConsentReady();
            }
        });
    }

    public void showConsentForm() {

        // If the resource string is not a valid URL, the exception is only printed and the builder
        // receives a null privacy URL.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(context.getString(R.string.privacy_policy_url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The form offers both personalized and non-personalized options. It is not shown here
        // because it must finish loading first: load() at the end starts that work, and
        // onConsentFormLoaded then shows it.
        consentForm = new ConsentForm.Builder(context, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        showLoadedForm();
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        Log.d("errorDescription", errorDescription);
                        // A form error still reports ready, so the caller is not left waiting on a
                        // form that cannot appear.
                        loadListener.onConsentReady();
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // Consent form was closed.
                        Log.d("consentStatus_form", "" + consentStatus.toString());
                        // The chosen status is only logged and never stored by this class.
                        loadListener.onConsentReady();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was opened.
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        consentForm.load();
    }

    /**
     * Returns true when the SDK reports the EEA and also when it cannot tell the location.
     */
    public Boolean isInEea() {
        return ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown();
    }
}
