/*
 * Shows an assignment page in a WebView, loading the address passed in the "url" extra of the
 * launching intent. No server request is made, so the network and click callbacks stay empty.
 */
package com.school.littleflower_abids.assignments;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.school.littleflower_abids.CommonBaseActivity;
import com.school.littleflower_abids.R;

import org.json.JSONObject;

public class LoadAssignments extends CommonBaseActivity {
    @BindView(R.id.assWebview)
    WebView webView;

    @Override
    public int setView() {
        return R.layout.activity_load_assignments;
    }

    @Override
    public void handleIntent() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        // JavaScript is enabled so that scripted pages work, and the matching lint warning is
        // suppressed above.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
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
