package com.beldatix.mrbeanspizza.Utility;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtilityGet {
    String Url = "";

    /**
     * Runs a GET on the given URL and returns the whole body as text. A status other than 200 does
     * not throw; its error body is returned instead, or "" when it has none.
     */
    public String webDataUsingGet(String URLString) throws IOException {
        InputStream is = null;
        String contentAsString = null;
        try {
            URL url = new URL(URLString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.connect();
            int response = conn.getResponseCode();
            Log.e("status/responsecode", "" + response);
            // Any code but 200 goes here, including other 2xx codes such as 204.
            if (response != 200) {
                InputStream io = conn.getErrorStream();
                contentAsString = io == null ? "" : convertStreamToString(io);
            } else {
                is = conn.getInputStream();
                contentAsString = convertStreamToString(is);
                is.close();
            }

            // Makes sure that the InputStream is closed after the app is
            // finished using it.
        } finally {
            if (is != null) {
                is.close();
            }
        }


        return contentAsString;
    }

    /**
     * Reads to the end, adding "\n" after every line, so "a\r\nb" becomes "a\nb\n". The stream is
     * always closed. On a read error, the text read so far is returned.
     */
    public static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
}
