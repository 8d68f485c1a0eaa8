/*
 * Sets up process-wide state when the app starts, before any screen opens. It configures Fresco
 * with downsampling, heap buffer memory and native code turned off, then fills AppConfig.adList
 * with one colour per entry of the color_names and color_codes arrays.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.AdItem;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;

/**
 * Initialises Fresco once, in its pure-Java mode, so every screen can inflate SimpleDraweeView,
 * and fills the colour filter's colours from the resources.
 */
public class WallpaperApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this).setDownsampleEnabled(true).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).experiment().setNativeCodeDisabled(true).build();
        Fresco.initialize(this, config, null, false);
        // The list is filled only while it is empty, so running this again in the same process
        // adds no duplicates.
        if (AppConfig.adList.isEmpty()) {
            String[] names = getResources().getStringArray(R.array.color_names);
            String[] codes = getResources().getStringArray(R.array.color_codes);
            // Names and codes are paired by index, so the two arrays must have the same length; a
            // shorter codes array throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < names.length; i++) {
                AppConfig.adList.add(new AdItem(names[i], codes[i]));
            }
        }
    }
}
