/*
 * A single callback, onConsentReady, for code waiting until consent is ready.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces;

public interface ConsentLoadListener {
    void onConsentReady();
}
