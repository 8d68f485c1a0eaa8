/*
 * Loads a list of banner entries in the background and hands them to a listener on the UI thread.
 * onPreExecute calls listener.onStart first. doInBackground then downloads a JSON array from
 * AppConfig.requestAdsUrl plus the query and turns each element into a BannerItem. Last,
 * onPostExecute passes the result code and the collected list to onLoaded. The result is "1" when
 * the whole array parsed and "0" when any step threw.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.asynctask;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.BannerListListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.BannerItem;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.HttpClient;

public class BannerListTask extends AsyncTask<String, Object, String> {
    private String query;
    /**
     * Filled on the worker thread and read in onPostExecute. It is created once in the constructor
     * and never cleared, which works because an AsyncTask instance can only be executed once.
     */
    private ArrayList<BannerItem> banners;
    private BannerListListener listener;

    public BannerListTask(String query, BannerListListener listener) {
        this.listener = listener;
        this.query = query;
        banners = new ArrayList<>();
    }

    /**
     * The arguments given to execute are passed in but never read; the URL is built only from the
     * query field.
     */
    protected String fetchBanners(String... arg0) {
        try {
            // The query is appended as is, so a query of "abc" requests requestAdsUrl followed
            // directly by "abc", with no separator or encoding added.
            String json = HttpClient.fetchString(AppConfig.requestAdsUrl + query);

            //retrieve json array
            JSONArray jsonArray = new JSONArray(json);

            for (int i = 0; i < jsonArray.length(); i++) {
                //Get an json object
                JSONObject jObj = jsonArray.getJSONObject(i);

                //Retrieve data
                String type = jObj.getString("type");
                String imageUrl = jObj.getString("image_url");

                String packageName = "";
                String websiteUrl = "";

                //Retrieve data based on type
                if (type.equals("1")) {
                    packageName = jObj.getString("package_name");
                } else {
                    websiteUrl = jObj.getString("website_url");
                }

                //Set data to bean
                BannerItem banner = new BannerItem(type, imageUrl, packageName, websiteUrl);
                banners.add(banner);
            }

            return "1";

        } catch (Exception e) {
            // Banners parsed before the failing element stay in the list and still reach onLoaded,
            // together with result "0".
            e.printStackTrace();
            return "0";
        }
    }

    protected void deliverBanners(String result) {
        // Runs on the UI thread and hands over the same list instance this task filled, not a
        // copy.
        listener.onLoaded(result, banners);
        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(String... arg0) {
        return fetchBanners(arg0);
    }

    @Override
    protected void onPostExecute(String result) {
        deliverBanners(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
