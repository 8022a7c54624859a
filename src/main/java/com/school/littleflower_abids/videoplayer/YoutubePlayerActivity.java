/*
 * Shows a YouTube video by loading its embed page in a WebView, building the address from the
 * "video_id" intent extra; the base activity's request callbacks do nothing here.
 */
package com.school.littleflower_abids.videoplayer;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.school.littleflower_abids.CommonBaseActivity;
import com.school.littleflower_abids.R;

import org.json.JSONObject;

public class YoutubePlayerActivity extends CommonBaseActivity {
    WebView webView;

    @Override
    public int setView() {
        return R.layout.activity_youtube_player;
    }

    @Override
    public void handleIntent() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        webView = findViewById(R.id.youtubeWebView);
        // The embed player needs JavaScript, which WebView turns off by default; the SuppressLint
        // annotation silences the lint warning.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps navigation inside this WebView instead of handing it to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("video_id"));
    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void onServiceResponse(JSONObject response) {

    }

    @Override
    public void onRequestSuccess(JSONObject response, String tag) {

    }
}
