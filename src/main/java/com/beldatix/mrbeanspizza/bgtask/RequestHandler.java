/*
 * Sends a map of parameters as a form POST through HttpUtility, one field per entry in the map's
 * iteration order. An IOException becomes a logged error and an empty reply, so callers only need
 * to check for an empty string.
 */
package com.beldatix.mrbeanspizza.bgtask;

import android.util.Log;

import com.beldatix.mrbeanspizza.Utility.HttpUtility;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class RequestHandler {

    /**
     * POSTs the params url-encoded and returns the reply body, or "" when the request fails.
     */
    public String sendPostRequest(String requestURL, HashMap<String, String> postDataParams) {
        try {
            HttpUtility request = new HttpUtility(requestURL);
            for (Map.Entry<String, String> entry : postDataParams.entrySet()) {
                request.addNewFormField(entry.getKey(), entry.getValue());
            }
            return request.executeRequest();
        } catch (IOException e) {
            Log.e("RequestHandler", "Exception: " + e.getMessage());
            return "";
        }
    }
}
