/*
 * Builds a form-encoded body one field at a time and POSTs it to a single URL, returning the whole
 * reply as a string. All fields must be added before executeRequest, which sends what has been
 * collected so far.
 */
package com.beldatix.mrbeanspizza.Utility;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public class HttpUtility {
    String requestURL;
    StringBuilder form = new StringBuilder();

    public HttpUtility(String requestURL) {
        this.requestURL = requestURL;
    }

    public void addNewFormField(String name, String value) throws IOException {
        // The ampersand goes only between pairs, so adding a=1 then b=2 gives a=1&b=2 with no
        // leading separator.
        if (form.length() > 0) {
            form.append('&');
        }
        form.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value, "UTF-8"));
    }

    /**
     * POSTs the fields added, url-encoded, and returns the reply body as it came.
     */
    public String executeRequest() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(requestURL).openConnection();
        conn.setReadTimeout(10000);
        conn.setConnectTimeout(15000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream os = conn.getOutputStream();
        os.write(form.toString().getBytes("UTF-8"));
        os.close();
        InputStream is = conn.getInputStream();
        try {
            // The \A delimiter matches only the start of input, so next() returns the entire
            // stream as one token. An empty body has no token and yields "".
            Scanner scanner = new Scanner(is, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } finally {
            is.close();
        }
    }
}
