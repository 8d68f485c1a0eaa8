/*
 * Fetches the category list from AppConfig.apiUrl in the background and parses it into Category
 * objects. Each category is stored in WallpaperDatabase and also collected for the listener.
 * onPreExecute clears the stored categories and calls onStart before the request. onPostExecute
 * then hands the result flag, status code, message and list to onDataLoaded. Rows carrying a
 * success key supply the status; all other rows are categories.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.OnDataLoadedCallback;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.Category;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.HttpClient;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.WallpaperDatabase;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryLoadTask extends AsyncTask<String, Void, String> {

    private OnDataLoadedCallback listener;
    private RequestBody body;
    private ArrayList<Category> categories;
    private WallpaperDatabase database;
    /**
     * Defaults reported when the response has no status row.
     */
    private String successCode = "0", message = "";

    public CategoryLoadTask(Context context, OnDataLoadedCallback listener, RequestBody body) {
        this.listener = listener;
        this.body = body;
        this.categories = new ArrayList<>();
        this.database = new WallpaperDatabase(context);
    }

    /**
     * Returns "1" once the whole array is parsed and "0" on any exception. Categories added before
     * a failing row stay both in the list and in the database. Spaces in image URLs become %20, so
     * "a b.jpg" turns into "a%20b.jpg".
     */
    protected String loadCategories(String... urls) {
        try {
            String jsonStr = HttpClient.postString(AppConfig.apiUrl, this.body);
            JSONArray jsonArray = new JSONObject(jsonStr).getJSONArray("HD_WALLPAPER");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject.has("success")) {
                    this.successCode = jsonObject.getString("success");
                    this.message = jsonObject.getString("MSG");
                } else {
                    String cid = jsonObject.getString("cid");
                    String title = jsonObject.getString("category_name");
                    String imageUrl = jsonObject.getString("category_image").replace(" ", "%20");
                    String thumbUrl = jsonObject.getString("category_image_thumb").replace(" ", "%20");
                    String count = jsonObject.getString("category_total_wall");
                    Category item = new Category(cid, title, imageUrl, thumbUrl, count);
                    this.categories.add(item);
                    this.database.addCategory(item);
                }
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    protected void deliverResult(String result) {
        this.listener.onDataLoaded(result, this.successCode, this.message, this.categories);
        super.onPostExecute(result);
    }

    /**
     * Clearing runs before the request, so the stored categories stay empty if the load then
     * fails.
     */
    protected void onPreExecute() {
        this.database.clearCategories();
        this.listener.onStart();
        super.onPreExecute();
    }

    protected void onPostExecute(String result) {
        deliverResult(result);
    }

    protected String doInBackground(String... urls) {
        return loadCategories(urls);
    }
}
