package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.free.R;

/**
 * The saved wallpaper type: the value of R.string.portrait, R.string.landscape or R.string.square.
 * Requests and grid columns both follow it; portrait until the user chooses another.
 */
public class Preferences {
    private Context context;
    private SharedPreferences preferences;

    public Preferences(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public String getOrientation() {
        return preferences.getString("orientation", context.getString(R.string.portrait));
    }

    public void setOrientation(String orientation) {
        preferences.edit().putString("orientation", orientation).apply();
    }
}
