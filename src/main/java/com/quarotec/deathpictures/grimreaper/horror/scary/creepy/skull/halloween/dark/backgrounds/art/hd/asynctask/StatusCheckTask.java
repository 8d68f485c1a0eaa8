/*
 * Posts the given request body to AppConfig.apiUrl in the background and reports the server's
 * success and MSG values to a StatusListener. onStart runs before the request. Afterwards onEnd
 * receives the result code ("1" when parsing finished, "0" on any exception) together with status
 * and message.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.asynctask;

import android.os.AsyncTask;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.StatusListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.HttpClient;

public class StatusCheckTask extends AsyncTask<String, Object, String> {
    private StatusListener listener;
    private RequestBody params;

    /**
     * These defaults reach onEnd unchanged when the HD_WALLPAPER array is empty or parsing fails
     * before the first element.
     */
    private String status = "0";
    private String message = "";

    public StatusCheckTask(StatusListener listener, RequestBody params) {
        this.listener = listener;
        this.params = params;
    }

    protected String fetchStatus(String... arg0) {
        try {
            String response = HttpClient.postString(AppConfig.apiUrl, params);
            JSONObject jsonRootObject = new JSONObject(response);

            //Get the instance of JSONArray that contains all items data.
            JSONArray jArray = jsonRootObject.getJSONArray("HD_WALLPAPER");

            //Iterate the jsonArray
            for (int i = 0; i < jArray.length(); i++) {

                // Each element overwrites status and message, so only the last one counts:
                // elements with success "1" and then "0" leave status "0".
                JSONObject jsonObject = jArray.getJSONObject(i);

                //Retrieve success.
                status = jsonObject.getString("success");
                //Retrieve message.
                message = jsonObject.getString("MSG");
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    protected void deliverResult(String result) {
        // Runs on the UI thread and reads the fields that fetchStatus set on the worker thread.
        listener.onEnd(result, status, message);
        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(String... arg0) {
        return fetchStatus(arg0);
    }

    @Override
    protected void onPostExecute(String result) {
        deliverResult(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
