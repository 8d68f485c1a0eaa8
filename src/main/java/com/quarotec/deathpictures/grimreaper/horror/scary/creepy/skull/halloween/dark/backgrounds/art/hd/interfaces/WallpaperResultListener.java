/*
 * Wallpaper result callbacks: onStart, then onResult with result strings, a URL and a thumbnail
 * URL.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces;

public interface WallpaperResultListener {
    void onStart();
    void onResult(String success, String status, String message, String url, String urlThumb);
}
