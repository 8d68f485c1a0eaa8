/*
 * Sends the request body to AppConfig.apiUrl off the UI thread, reads success and MSG from the
 * response's HD_WALLPAPER array and passes them to a StatusListener. The listener sees onStart
 * before the request and onEnd afterwards. onEnd carries result "1" if the response parsed and "0"
 * if anything threw.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.asynctask;

import android.os.AsyncTask;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.StatusListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.HttpClient;

public class StatusReportTask extends AsyncTask<String, Object, String> {
    private StatusListener listener;
    private RequestBody params;

    /**
     * Kept as "0" and "" when the array has no elements or an exception occurs before the first
     * element is read.
     */
    private String status = "0";
    private String message = "";

    public StatusReportTask(StatusListener listener, RequestBody params) {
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

                // Later elements replace earlier values; with three elements only the third one's
                // success and MSG are reported.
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
        // Called on the UI thread once fetchStatus has returned, so status and message hold their
        // final values.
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
