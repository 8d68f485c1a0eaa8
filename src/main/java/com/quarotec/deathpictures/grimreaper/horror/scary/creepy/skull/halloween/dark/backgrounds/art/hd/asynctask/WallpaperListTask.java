/*
 * Fetches wallpaper entries by posting the request body to AppConfig.apiUrl. It builds a
 * WallpaperItem for each record and passes the list, with a status and message, to
 * OnLoadListener.onLoaded on the UI thread. One HD_WALLPAPER array may mix wallpaper records with
 * status records: an element carrying a success key is read as status, and any other element as a
 * wallpaper. onStart is called before the request is sent.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.asynctask;

import android.os.AsyncTask;

import java.util.ArrayList;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.OnLoadListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.WallpaperItem;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.HttpClient;

public class WallpaperListTask extends AsyncTask<String, Object, String> {
    private OnLoadListener listener;
    private RequestBody params;
    /**
     * Holds the items added so far. If parsing fails partway, the items before the bad element
     * still reach onLoaded with result "0".
     */
    private ArrayList<WallpaperItem> wallpapers;

    private String status = "0";
    private String message = "";

    public WallpaperListTask(OnLoadListener listener, RequestBody params) {
        this.listener = listener;
        this.params = params;
        wallpapers = new ArrayList<>();
    }

    protected String fetchWallpapers(String... arg0) {
        // The request sits outside the try block, so anything postString throws is not caught here
        // and is not turned into "0".
        String response = HttpClient.postString(AppConfig.apiUrl, params);
        try {
            JSONObject jsonRootObject = new JSONObject(response);

            //Get the instance of JSONArray that contains all items data.
            JSONArray jArray = jsonRootObject.getJSONArray("HD_WALLPAPER");

            //Iterate the jsonArray
            for (int i = 0; i < jArray.length(); i++) {

                // Every field is read with getString, so a wallpaper record missing any of them
                // throws and ends parsing with "0". Image and thumbnail paths have spaces replaced
                // by %20, so "dark skull.jpg" becomes "dark%20skull.jpg".
                JSONObject jsonObject = jArray.getJSONObject(i);

                // The presence of success, not its value, decides the branch; an element holding
                // both success and wallpaper keys is treated only as a status record.
                if (!jsonObject.has("success")) {
                    //Retrieve id.
                    String id = jsonObject.getString("id");
                    //Retrieve category id.
                    String cid = jsonObject.getString("cid");
                    //Retrieve category name.
                    String category_name = jsonObject.getString("category_name");
                    //Retrieve image.
                    String wallpaper_image = jsonObject.getString("wallpaper_image").replace(" ", "%20");
                    //Retrieve thumbnail.
                    String wallpaper_image_thumb = jsonObject.getString("wallpaper_image_thumb").replace(" ", "%20");
                    //Retrieve total views.
                    String total_views = jsonObject.getString("total_views");
                    String total_rate = jsonObject.getString("total_rate");
                    String rate_avg = jsonObject.getString("rate_avg");

                    //Retrieve tags.
                    String wall_tags = jsonObject.getString("wall_tags");
                    //Retrieve type.
                    String wallpaper_type = jsonObject.getString("wallpaper_type");
                    //Retrieve colors.
                    String wall_colors = jsonObject.getString("wall_colors");

                    //Set data to bean
                    WallpaperItem item = new WallpaperItem(id, cid, category_name, wallpaper_image, wallpaper_image_thumb, wall_colors, total_views, total_rate, rate_avg, "", wall_tags, wallpaper_type);

                    // Items keep the order in which the server listed them.
                    wallpapers.add(item);
                } else {
                    // With several status elements the last one wins, and they may appear before,
                    // between or after wallpaper records.
                    status = jsonObject.getString("success");
                    message = jsonObject.getString("MSG");
                }
            }

            return "1";

        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    protected void deliverWallpapers(String result) {
        // Runs on the UI thread; status and message keep "0" and "" when the array held no status
        // element.
        listener.onLoaded(result, status, message, wallpapers);
        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(String... arg0) {
        return fetchWallpapers(arg0);
    }

    @Override
    protected void onPostExecute(String result) {
        deliverWallpapers(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
