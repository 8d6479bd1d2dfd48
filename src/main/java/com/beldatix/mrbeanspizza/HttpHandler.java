package com.beldatix.mrbeanspizza;

import android.util.Log;

import com.beldatix.mrbeanspizza.Utility.HttpUtilityGet;

public class HttpHandler {

    /**
     * Returns the body of a GET of the URL, or null when the request fails.
     */
    public String makeServiceCall(String reqUrl) {
        try {
            return new HttpUtilityGet().webDataUsingGet(reqUrl);
        } catch (Exception e) {
            Log.e("HttpHandler", "Exception: " + e.getMessage());
            return null;
        }
    }
}
