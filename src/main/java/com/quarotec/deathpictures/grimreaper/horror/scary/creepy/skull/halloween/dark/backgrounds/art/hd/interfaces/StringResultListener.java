/*
 * Text result callbacks: onStart, then onResult with success, status and message strings.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces;

public interface StringResultListener {
    void onStart();
    void onResult(String success, String status, String message);
}
