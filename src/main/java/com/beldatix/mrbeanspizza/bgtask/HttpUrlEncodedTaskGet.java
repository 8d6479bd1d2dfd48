/*
 * Performs a GET on a background thread with HttpUtilityGet and passes the body and a success flag
 * to an FRequestCallback on the UI thread.
 */
package com.beldatix.mrbeanspizza.bgtask;

import android.os.AsyncTask;
import android.util.Log;

import com.beldatix.mrbeanspizza.Utility.HttpUtilityGet;
import com.beldatix.mrbeanspizza.calbacks.FRequestCallback;

public class HttpUrlEncodedTaskGet extends AsyncTask<String, String, String> {
    boolean status = false;
    FRequestCallback fs;

    public HttpUrlEncodedTaskGet(FRequestCallback fs1) {
        fs = fs1;
    }

    @Override
    protected String doInBackground(String... args) {
        String responseString = null;
        try {
            HttpUtilityGet multipart = new HttpUtilityGet();
            responseString = multipart.webDataUsingGet(args[0]);
            Log.e("responseATHHTp", "" + responseString);
            // Reached for any HTTP status, because webDataUsingGet returns the error body instead
            // of throwing; only exceptions, such as a missing URL argument or a bad URL, keep this
            // false.
            status = true;
        } catch (Exception e) {
            responseString = e.getMessage();
            Log.e("catch encodedtask", "exception" + e.getMessage());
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
