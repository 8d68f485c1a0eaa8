/*
 * Posts a search body to AppConfig.apiUrl on a background thread and turns the response's
 * HD_WALLPAPER array into CategoryItem objects for a GifSearchListener. onStart runs before the
 * request. onResult runs afterwards on the UI thread with the parse flag, status code, message and
 * items. Rows with a success key set the status; all others become items.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.asynctask;

import android.os.AsyncTask;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.GifSearchListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.CategoryItem;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.HttpClient;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class GifSearchTask extends AsyncTask<String, Void, String> {

    private GifSearchListener listener;
    private RequestBody body;
    private ArrayList<CategoryItem> items;
    /**
     * Stay "0" and "" when no status row arrives.
     */
    private String successCode = "0", message = "";

    public GifSearchTask(GifSearchListener listener, RequestBody body) {
        this.listener = listener;
        this.body = body;
        this.items = new ArrayList<>();
    }

    /**
     * The post happens before the try block, so only parsing and field reads map to the "0"
     * result. A data row missing any key ends parsing there, and the items read so far are kept.
     * Spaces in gif_image become %20.
     */
    protected String loadGifs(String... urls) {
        String jsonStr = HttpClient.postString(AppConfig.apiUrl, this.body);
        try {
            JSONArray jsonArray = new JSONObject(jsonStr).getJSONArray("HD_WALLPAPER");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.has("success")) {
                    this.successCode = jsonObject.getString("success");
                    this.message = jsonObject.getString("MSG");
                } else {
                    String id = jsonObject.getString("id");
                    String gifImage = jsonObject.getString("gif_image").replace(" ", "%20");
                    String total_views = jsonObject.getString("total_views");
                    String total_rate = jsonObject.getString("total_rate");
                    String rate_avg = jsonObject.getString("rate_avg");
                    String tags = jsonObject.getString("gif_tags");
                    // Counts, rating and tags are kept as the strings the server sent.
                    CategoryItem item = new CategoryItem(id, gifImage, total_views, total_rate, rate_avg, "", tags);
                    this.items.add(item);
                }
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    protected void deliverGifs(String result) {
        this.listener.onResult(result, this.successCode, this.message, this.items);
        super.onPostExecute(result);
    }

    protected void onPreExecute() {
        this.listener.onStart();
        super.onPreExecute();
    }

    protected void onPostExecute(String result) {
        deliverGifs(result);
    }

    protected String doInBackground(String... urls) {
        return loadGifs(urls);
    }
}
