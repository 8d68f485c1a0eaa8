/*
 * Posts the request body to AppConfig.apiUrl, reads user records from the HD_WALLPAPER array and
 * stores one as AppConfig.currentApi, a static value that other code can read once onEnd fires.
 * The listener hears onStart first and then onEnd with the result code and the success value. The
 * result code is "1" when parsing completed and "0" when any exception was caught.
 */
package com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.asynctask;

import android.os.AsyncTask;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.interfaces.StatusListener;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.items.ApiResponse;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.AppConfig;
import com.quarotec.deathpictures.grimreaper.horror.scary.creepy.skull.halloween.dark.backgrounds.art.hd.utils.HttpClient;

public class UserProfileTask extends AsyncTask<String, Object, String> {
    private StatusListener listener;
    private RequestBody params;

    private String status = "0";
    /**
     * This class never assigns message, so onEnd always receives its initial value.
     */
    private String message = "";

    public UserProfileTask(StatusListener listener, RequestBody params) {
        this.listener = listener;
        this.params = params;
    }

    protected String fetchProfile(String... arg0) {
        try {
            String response = HttpClient.postString(AppConfig.apiUrl, params);
            JSONObject jsonRootObject = new JSONObject(response);

            //Get the instance of JSONArray that contains all items data.
            JSONArray jArray = jsonRootObject.getJSONArray("HD_WALLPAPER");

            //Iterate the jsonArray
            for (int i = 0; i < jArray.length(); i++) {

                // Every element overwrites status and replaces AppConfig.currentApi, so with two
                // records the second one wins. A record lacking name, email or phone throws before
                // currentApi is set. In that case the result is "0" while status already holds
                // that element's success value, and currentApi keeps whatever it held before.
                JSONObject jsonObject = jArray.getJSONObject(i);

                //Retrieve success.
                status = jsonObject.getString("success");
                //Retrieve user_id.
                String user_id = jsonObject.getString("user_id");
                if (user_id != null) {
                    //Retrieve name.
                    String name = jsonObject.getString("name");
                    //Retrieve email.
                    String email = jsonObject.getString("email");
                    //Retrieve phone.
                    String phone = jsonObject.getString("phone");
                    // Assigned on the worker thread before onPostExecute runs, so code that reacts
                    // to onEnd sees the new value.
                    AppConfig.currentApi = new ApiResponse(user_id, name, email, phone);
                } else {
                    status = "0";
                }
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    protected void deliverResult(String result) {
        // Runs on the UI thread after fetchProfile returns, with status as last set in the loop.
        listener.onEnd(result, status, message);
        super.onPostExecute(result);
    }

    @Override
    protected String doInBackground(String... arg0) {
        return fetchProfile(arg0);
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
