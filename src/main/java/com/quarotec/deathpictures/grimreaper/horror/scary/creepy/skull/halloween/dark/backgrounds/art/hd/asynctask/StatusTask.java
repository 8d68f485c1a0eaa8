package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.asynctask;

import android.os.AsyncTask;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.StatusListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.HttpClient;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts the given body and reports the server's success code and message to the listener.
 * Posts params to AppConfig.apiUrl and reports the server's "success" and "MSG" values to the
 * listener. The request runs on a background thread between onStart and onEnd.
 */
public class StatusTask extends AsyncTask<String, Void, String> {

    private StatusListener listener;
    private RequestBody body;
    private String successCode = "0", message = "";

    public StatusTask(StatusListener listener, RequestBody body) {
        this.listener = listener;
        this.body = body;
    }

    /**
     * Returns "1" if the response parsed and "0" on any exception. Each element overwrites status
     * and message, so the last element decides. An empty array reports status "0" and an empty
     * message.
     * Each row overwrites the code and message, so the last row wins. An empty array keeps "0" and
     * "" yet still returns "1". Every row needs both "success" and "MSG"; a row missing either one
     * makes the result "0".
     */
    protected String loadStatus(String... urls) {
        try {
            String jsonStr = HttpClient.postString(AppConfig.apiUrl, this.body);

            //Get the instance of JSONArray that contains all items data.
            JSONArray jsonArray = new JSONObject(jsonStr).getJSONArray("HD_WALLPAPER");
            //Iterate the jsonArray
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                //Retrieve success.
                this.successCode = jsonObject.getString("success");
                //Retrieve message.
                this.message = jsonObject.getString("MSG");
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    protected void deliverStatus(String result) {
        this.listener.onEnd(result, this.successCode, this.message);
        super.onPostExecute(result);
    }

    protected void onPreExecute() {
        this.listener.onStart();
        super.onPreExecute();
    }

    protected void onPostExecute(String result) {
        deliverStatus(result);
    }

    protected String doInBackground(String... urls) {
        return loadStatus(urls);
    }
}
