/*
 * Performs a blocking GET with HttpURLConnection and returns the body as text, so it must not run
 * on the main thread.
 */
package com.sollelio.ppkb;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP calls for the screens that load their data in an AsyncTask.
 */
public class RequestHandler {

    /**
     * Returns the body of a GET to requestURL, or what was read before a failure.
     */
    public String sendGetRequest(String requestURL) {
        StringBuilder sb = new StringBuilder();
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(requestURL).openConnection();
            // The body is decoded as UTF-8, whatever charset the server declares.
            BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
            String s;
            while ((s = br.readLine()) != null) {
                // Every line gets a trailing newline, so a one-line body comes back with one
                // newline added.
                sb.append(s).append("\n");
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
