/*
 * Posts a rating request to AppConfig.apiUrl in the background and reports the returned total_rate
 * to a ProgressListener as a float. onStart runs before the request. onProgress runs afterwards
 * with the parse flag as the text "true" or "false".
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.asynctask;

import android.os.AsyncTask;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.ProgressListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.HttpClient;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RateTask extends AsyncTask<String, Void, Boolean> {

    private ProgressListener listener;
    private RequestBody body;
    /**
     * Kept as text and parsed only on delivery; it stays "0" when no row arrives.
     */
    private String rate = "0";

    public RateTask(ProgressListener listener, RequestBody body) {


        this.listener = listener;
        this.body = body;


    }

    /**
     * Each row overwrites rate, so the last row's total_rate wins. An empty array still returns
     * true with rate "0"; any exception returns false.
     */
    protected Boolean loadRate(String... urls) {
        String jsonStr = HttpClient.postString(AppConfig.apiUrl, this.body);
        try {
            JSONArray jsonArray = new JSONObject(jsonStr).getJSONArray("HD_WALLPAPER");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                this.rate = jsonObject.getString("total_rate");
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    protected void deliverRate(Boolean result) {
        // A rate of "4.5" arrives as 4.5f; the second argument is always empty.
        this.listener.onProgress(String.valueOf(result), "", Float.parseFloat(this.rate));
        super.onPostExecute(result);
    }

    protected void onPreExecute() {
        this.listener.onStart();
        super.onPreExecute();
    }

    protected void onPostExecute(Boolean result) {
        deliverRate(result);
    }

    protected Boolean doInBackground(String... urls) {
        return loadRate(urls);
    }
}
