/*
 * Sends POST and GET requests through the shared AppController queue, tags each with its url, and
 * passes the raw response text to a VolleyCallback. Errors are only logged, so the callback is not
 * called when a request fails. The class also shows a one-button alert dialog and extracts the
 * 11-character YouTube video id from a link.
 */
package com.school.littleflower_abids.util;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Volley requests that hand the response text to a VolleyCallback, plus small UI helpers. */
public class Utilities {

    private static final String TAG = "Utilities";
    /**
     * Matches the id after youtu.be/, a v= query parameter, /embed/, /v/ or /shorts/: exactly
     * eleven letters, digits, underscores or hyphens.
     */
    private static final Pattern YOUTUBE_ID =
            Pattern.compile("(?:youtu\\.be/|[?&]v=|/embed/|/v/|/shorts/)([A-Za-z0-9_-]{11})");

    /** POSTs params as a JSON body (like CommonBaseActivity.requestPost). */
    public static void JsonRequestPost(Context context, final JSONObject params, final String url, final VolleyCallback callback) {
        Log.d(TAG, url + " params ==> " + params);
        StringRequest request = new StringRequest(Request.Method.POST, url,
                response -> callback.onSuccessResponse(response),
                error -> Log.e(TAG, url + " error==> " + error)) {
            // Overriding the content type and the body makes this StringRequest send JSON instead
            // of form fields, while the reply is still read as plain text.
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return String.valueOf(params).getBytes(StandardCharsets.UTF_8);
            }
        };
        // Tagging with the url lets all pending requests to one endpoint be cancelled together.
        AppController.getInstance().addToRequestQueue(request, url);
    }

    public static void JsonRequestGET(Context context, final String url, final VolleyCallback callback) {
        StringRequest request = new StringRequest(Request.Method.GET, url,
                response -> callback.onSuccessResponse(response),
                error -> Log.e(TAG, url + " error==> " + error));
        AppController.getInstance().addToRequestQueue(request, url);
    }

    public static void showDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** The video id of a youtube.com/watch?v=, youtu.be/ or /embed/ link; the input itself if none matches. */
    public static String extractYoutubeId(String url) {
        if (url == null) {
            // Null input returns null before the matcher is reached, because matcher would throw
            // on null.
            return null;
        }
        Matcher m = YOUTUBE_ID.matcher(url);
        // find takes the first match anywhere in the text, so "watch?v=AAAAAAAAAAA&t=5" yields
        // "AAAAAAAAAAA"; text with no match is returned unchanged.
        return m.find() ? m.group(1) : url;
    }
}
