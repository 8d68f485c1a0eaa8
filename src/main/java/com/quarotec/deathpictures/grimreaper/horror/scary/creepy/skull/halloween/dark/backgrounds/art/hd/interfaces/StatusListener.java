/*
 * Status callbacks: onStart, then onEnd with success, status and message strings.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces;

public interface StatusListener {
    void onStart();
    void onEnd(String success, String status, String message);
}
