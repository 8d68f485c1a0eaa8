/*
 * Builds a salt and signature pair for Gson: each new instance draws a salt from 0 to 899 and sets
 * sign to the hex MD5 of a fixed prefix followed by that salt. The static helpers return lowercase
 * hex MD5 and Base64 text.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils;

import android.util.Base64;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

public class RequestSigner {

    @Expose
    @SerializedName("salt")
    private String salt = "" + randomNumber();

    // MD5 of the shared secret followed by the salt
    @Expose
    @SerializedName("sign")
    private String signature = md5("YOUR_SIGN_SECRET" + salt);

    private int randomNumber() {
        return new Random().nextInt(900);
    }

    public static String md5(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(s.getBytes());
            byte messageDigest[] = digest.digest();

            StringBuilder hexString = new StringBuilder();
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(String.format("%02x", messageDigest[i]));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, so callers get null, not a string.
        return null;

    }

    public static String base64Encode(String text) {
        // Base64.DEFAULT wraps lines every 76 characters and adds a trailing newline, so the
        // result may need trimming before use in a URL.
        byte[] data = Base64.encode(text.getBytes(), Base64.DEFAULT);
        return new String(data);
    }
}
