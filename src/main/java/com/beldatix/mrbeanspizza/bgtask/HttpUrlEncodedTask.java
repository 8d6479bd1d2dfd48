/*
 * Sends one form field, "regId", to a URL on a background thread and hands the reply text and a
 * success flag to an FRequestCallback on the UI thread. doInBackground does the request, then
 * onPostExecute calls complete with what it returned.
 */
package com.beldatix.mrbeanspizza.bgtask;

import android.os.AsyncTask;

import com.beldatix.mrbeanspizza.Utility.HttpUtility;
import com.beldatix.mrbeanspizza.calbacks.FRequestCallback;

import java.io.IOException;
import java.util.Map;

public class HttpUrlEncodedTask extends AsyncTask<String, String, String> {
    /**
     * Set true only after executeRequest returns; any exception leaves it false, so the callback
     * can tell a server reply from an exception message.
     */
    boolean status = false;
    FRequestCallback fs;
    Map<String, String> parameters;

    public HttpUrlEncodedTask(FRequestCallback fs1, Map<String, String> p) {
        fs = fs1;
        parameters = p;
    }

    @Override
    protected String doInBackground(String... args) {
        String responseString = null;
        try {
            HttpUtility multipart = new HttpUtility(args[0]);
            multipart.addNewFormField("regId", parameters.get("regId"));
            responseString = multipart.executeRequest();
            status = true;
        } catch (IOException e) {
            e.printStackTrace();
            responseString = e.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            responseString = e.getMessage();
        }
        return responseString;
    }

    @Override
    protected void onProgressUpdate(String... progress) {
    }

    @Override
    protected void onPostExecute(String result) {
        fs.complete(result, status);
    }
}
