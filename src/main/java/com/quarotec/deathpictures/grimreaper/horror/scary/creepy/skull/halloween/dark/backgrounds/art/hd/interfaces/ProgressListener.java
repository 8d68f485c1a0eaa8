/*
 * Progress callbacks: onStart, then onProgress with success, message and float progress.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces;

public interface ProgressListener {
    void onStart();
    void onProgress(String success, String message, float progress);
}
