/*
 * Provides blocking HTTP helpers on OkHttp. Each call builds a new client, runs the request
 * synchronously on the calling thread, and returns the response body as text, or an empty string
 * if any exception is thrown. GET uses 7-second connect and read timeouts, and POST uses 60-second
 * ones.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpClient {

    public static String fetchString(String url) {

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(7000, TimeUnit.MILLISECONDS)
                .readTimeout(7000, TimeUnit.MILLISECONDS)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .build();

        try {
            // execute() blocks, so callers on Android must run this off the main thread. A non-2xx
            // response still returns its body; only an exception produces the empty string.
            return client.newCall(request).execute().body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String postString(String url, RequestBody body) {

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(60000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        try {
            return client.newCall(request).execute().body().string();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
