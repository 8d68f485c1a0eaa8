/*
 * Download callbacks: onStart, then onProgress with result strings and a float progress.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces;

public interface DownloadListener {
    void onStart();
    void onProgress(String success, String status, float progress);
}
