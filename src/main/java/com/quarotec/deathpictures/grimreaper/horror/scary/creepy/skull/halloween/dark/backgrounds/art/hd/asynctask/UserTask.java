/*
 * Posts a user request to AppConfig.apiUrl in the background and reports the outcome to a
 * WallpaperResultListener. onStart runs first. After the request, onResult receives the parse
 * flag, status code, message, and the user id and name read from the response.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.asynctask;

import android.os.AsyncTask;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.WallpaperResultListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.HttpClient;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserTask extends AsyncTask<String, Void, String> {

    private WallpaperResultListener listener;
    private RequestBody body;
    /**
     * The listener receives these defaults for any value the response does not set.
     */
    private String userId = "", userName = "", successCode = "0", message = "";

    public UserTask(WallpaperResultListener listener, RequestBody body) {
        this.listener = listener;
        this.body = body;
    }

    /**
     * Each row sets successCode. A row with "1" reads user_id and name; any other row reads MSG.
     * The last row decides successCode, while id, name and message keep the last value any row
     * set. So a failing row after a successful one leaves the earlier id and name in place.
     * Returns "1" if parsing completes and "0" on any exception.
     */
    protected String loadUser(String... urls) {
        try {
            String jsonStr = HttpClient.postString(AppConfig.apiUrl, this.body);
            JSONArray jsonArray = new JSONObject(jsonStr).getJSONArray("HD_WALLPAPER");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                this.successCode = jsonObject.getString("success");
                if (this.successCode.equals("1")) {
                    this.userId = jsonObject.getString("user_id");
                    this.userName = jsonObject.getString("name");
                } else {
                    this.message = jsonObject.getString("MSG");
                }
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    protected void deliverUser(String result) {
        this.listener.onResult(result, this.successCode, this.message, this.userId, this.userName);
        super.onPostExecute(result);
    }

    protected void onPreExecute() {
        this.listener.onStart();
        super.onPreExecute();
    }

    protected void onPostExecute(String result) {
        deliverUser(result);
    }

    protected String doInBackground(String... urls) {
        return loadUser(urls);
    }
}
