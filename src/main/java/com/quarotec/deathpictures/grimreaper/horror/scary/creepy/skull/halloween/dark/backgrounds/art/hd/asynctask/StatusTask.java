package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.asynctask;

import android.os.AsyncTask;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.StatusListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.HttpClient;

import okhttp3.aa;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts the given body and reports the server's success code and message to the listener.
 */
public class StatusTask extends AsyncTask<String, Void, String> {

    private StatusListener listener;
    private aa body;
    private String successCode = "0", message = "";

    public StatusTask(StatusListener listener, aa body) {
        this.listener = listener;
        this.body = body;
    }

    /**
     * Each row overwrites the code and message, so the last row wins. An empty array keeps "0" and
     * "" yet still returns "1". Every row needs both "success" and "MSG"; a row missing either one
     * makes the result "0".
     */
    protected String loadStatus(String... urls) {
        try {
            String jsonStr = HttpClient.postString(AppConfig.apiUrl, this.body);

            JSONArray jsonArray = new JSONObject(jsonStr).getJSONArray("HD_WALLPAPER");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                this.successCode = jsonObject.getString("success");
                this.message = jsonObject.getString("MSG");
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    protected void deliverStatus(String result) {
        this.listener.onStatusResult(result, this.successCode, this.message);
        super.onPostExecute(result);
    }

    protected void onPreExecute() {
        this.listener.onStatusStart();
        super.onPreExecute();
    }

    protected void onPostExecute(String result) {
        deliverStatus(result);
    }

    protected String doInBackground(String... urls) {
        return loadStatus(urls);
    }
}
