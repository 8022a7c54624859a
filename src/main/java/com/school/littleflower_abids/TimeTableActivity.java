/*
 * Screen that shows the general, exam or holiday timetable document for the logged-in user.
 * Choosing a radio button, or the button checked at start, calls getDocLinks, which fetches the
 * user's document list for that category and stores it in mTimeTableArray. The response handler
 * then runs the loader that matches the button checked at that moment. Each loader builds the
 * uploaded file's URL and shows it in the WebView through the Google Docs viewer. isApiCalling
 * allows only one fetch at a time, and ProgressWebViewClient shows progress while a page loads.
 */
package com.school.littleflower_abids;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.ClientCertRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.school.littleflower_abids.util.NetworkUtils;
import com.school.littleflower_abids.util.ToastUtil;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class TimeTableActivity extends CommonBaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.photos_view)
    RadioGroup radioGroup;

    /**
     * Placeholder area; every case in onCheckedChanged hides it.
     */
    @BindView(R.id.no_records)
    LinearLayout no_records_layout;
    @BindView(R.id.time_layout)
    RelativeLayout timeTableLayout;

    /**
     * Set from the start of getDocLinks until its success or failure callback. While it is set,
     * changing the selected button starts no new fetch, so the earlier response decides what is
     * shown.
     */
    private boolean isApiCalling = false;

    /**
     * Holds the last non-empty list returned by the server; an empty response keeps the previous
     * contents.
     */
    private JSONArray mTimeTableArray = new JSONArray();

    @BindView(R.id.timeBtn)
    RadioButton timeBtn;

    @Override
    public int setView() {
        return R.layout.activity_time_table;
    }

    @Override
    public void handleIntent() {

    }

    @Override
    public void initViews() {
        // Settings and the client are applied before the first load, so that load already uses the
        // cache and the progress callbacks.
        resetWebView();
        radioGroup.setOnCheckedChangeListener(this::onCheckedChanged);
        mWebView.getSettings().setBuiltInZoomControls(true);

        // A button checked in the layout fires no change event, so the general timetable is
        // requested here.
        if (timeBtn.isChecked()) {
            no_records_layout.setVisibility(View.GONE);
            timeTableLayout.setVisibility(View.VISIBLE);
            if (!isApiCalling)
                getDocLinks("general");
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void resetWebView() {
        // The app cache is capped at 5 * 1024 * 1024 = 5,242,880 bytes and stored in the app's
        // cache directory.
        mWebView.getSettings().setAppCacheMaxSize(5 * 1024 * 1024); // 5MB
        mWebView.getSettings().setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // LOAD_DEFAULT is the starting mode. The loaders switch to LOAD_CACHE_ELSE_NETWORK when
        // offline, and only this method sets the mode back.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.setWebViewClient(new ProgressWebViewClient());
    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void onServiceResponse(JSONObject response) {

    }

    @Override
    public void onRequestSuccess(JSONObject response, String requestCode) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each case shows the timetable area and fetches its own category: timeBtn fetches
        // general, timeExamBtn fetches exam, holidayBtn fetches holiday.
        switch (checkedId) {
            case R.id.timeBtn:
                no_records_layout.setVisibility(View.GONE);
                timeTableLayout.setVisibility(View.VISIBLE);
                if (!isApiCalling)
                    getDocLinks("general");
                break;
            case R.id.timeExamBtn:
                no_records_layout.setVisibility(View.GONE);
                timeTableLayout.setVisibility(View.VISIBLE);
                if (!isApiCalling)
                    getDocLinks("exam");
                break;

            case R.id.holidayBtn:
                no_records_layout.setVisibility(View.GONE);
                timeTableLayout.setVisibility(View.VISIBLE);
                if (!isApiCalling)
                    getDocLinks("holiday");
                break;
        }
    }

    /**
     * Keeps navigation inside the WebView and ties the base activity's progress indicator to page
     * loading.
     */
    private class ProgressWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps followed links in this WebView instead
            // of handing them to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            showProgress();
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideProgress();
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        }

        @SuppressLint("NewApi")
        @Override
        public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
            super.onReceivedClientCertRequest(view, request);
        }
    }

    /**
     * Requests the document list for one category. The URL is the API base, then
     * view_timetable_pdf/, the user id and the category; for user 42 and exam it ends in
     * view_timetable_pdf/42/exam.
     */
    private void getDocLinks(String category) {
        isApiCalling = true;
        String requestingURL = "https://school-portal.example/campus_app/ws_api_v2/" + "view_timetable_pdf/" +
                LoginUserPreference.getInstance(this).getUserId()
                + "/" + category;

        showProgress();

        // A new client is made for each request; nothing is kept between fetches.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        client.get(requestingURL, null, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                // Cleared first, so a later button change can fetch again whatever happens below.
                isApiCalling = false;
                hideProgress();

                try {
                    // The body must be a JSON array of objects with category and doc_link fields;
                    // anything else throws here and leaves the current page as it is.
                    String result = new String(bytes);
                    JSONArray mArray = new JSONArray(result);
                    if (mArray.length() > 0) {
                        mTimeTableArray = mArray;

                        // Chooses the loader by the button checked now, not by the category that
                        // was requested, so the array is filtered for whichever tab the user is
                        // on.
                        RadioGroup radioGroup = findViewById(R.id.photos_view);
                        if (radioGroup.getCheckedRadioButtonId() == R.id.timeBtn) {
                            loadGeneralTimeTable();
                        } else if (radioGroup.getCheckedRadioButtonId() == R.id.timeExamBtn) {
                            loadExamTimeTable();
                        } else if (radioGroup.getCheckedRadioButtonId() == R.id.holidayBtn) {
                            loadHolidays();
                        }
                    } else {
                        ToastUtil.getInstance().showToast(TimeTableActivity.this, "No Files Added..!");
                        // about:blank clears the page on API 18 and later; older versions use
                        // clearView instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            mWebView.loadUrl("about:blank");
                        } else {
                            mWebView.clearView();
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // Only resets the flag and the progress indicator; the WebView keeps whatever it
                // showed before.
                isApiCalling = false;
                hideProgress();
            }
        });
    }

    /**
     * Loads every record whose category is exam, ignoring case. Each loadUrl replaces the previous
     * page, so the last matching record stays visible, and no match leaves the page unchanged.
     */
    private void loadExamTimeTable() {
        if (mTimeTableArray != null) {
            for (int i = 0; i < mTimeTableArray.length(); i++) {
                JSONObject mObj = mTimeTableArray.optJSONObject(i);
                if (mObj != null && mObj.optString("category").equalsIgnoreCase("exam")) {
                    String docLink = mObj.optString("doc_link");

                    // The school's upload folder is named after the API base path
                    String adminFolder = "https://school-portal.example/campus_app/ws_api_v2/".replace("/ws_api_v2/", "").
                            replace("https://school-portal.example/", "");
                    // With a base of host/F/ws_api_v2/, adminFolder becomes F once the host and
                    // the API segment are stripped, so the result is host/F/uploads/F/ followed by
                    // doc_link.
                    String absoluteURL = "https://school-portal.example/campus_app/ws_api_v2/".replace("ws_api_v2/", "") +
                            "uploads/" + adminFolder + "/" + docLink;

                    // When offline, the WebView uses cached content even if it is stale and falls
                    // back to the network; the setting stays in place for later loads.
                    if (!NetworkUtils.isNetworkConnected(this))
                        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

                    // Wrapping the file URL in the Google Docs viewer lets an uploaded document
                    // such as a PDF render inside this WebView.
                    mWebView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + absoluteURL);
                }
            }
        }
    }

    /**
     * Works the same as loadExamTimeTable, but for records whose category is general.
     */
    private void loadGeneralTimeTable() {
        if (mTimeTableArray != null) {
            for (int i = 0; i < mTimeTableArray.length(); i++) {
                JSONObject mObj = mTimeTableArray.optJSONObject(i);
                if (mObj != null && mObj.optString("category").equalsIgnoreCase("general")) {
                    String docLink = mObj.optString("doc_link");

                    // The school's upload folder is named after the API base path
                    String adminFolder = "https://school-portal.example/campus_app/ws_api_v2/".replace("/ws_api_v2/", "").
                            replace("https://school-portal.example/", "");
                    String absoluteURL = "https://school-portal.example/campus_app/ws_api_v2/".replace("ws_api_v2/", "") +
                            "uploads/" + adminFolder + "/" + docLink;

                    if (!NetworkUtils.isNetworkConnected(this))
                        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

                    mWebView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + absoluteURL);
                }
            }
        }
    }

    /**
     * Works the same as loadExamTimeTable, but for records whose category is holiday.
     */
    private void loadHolidays() {
        if (mTimeTableArray != null) {
            for (int i = 0; i < mTimeTableArray.length(); i++) {
                JSONObject mObj = mTimeTableArray.optJSONObject(i);
                if (mObj != null && mObj.optString("category").equalsIgnoreCase("holiday")) {
                    String docLink = mObj.optString("doc_link");

                    // The school's upload folder is named after the API base path
                    String adminFolder = "https://school-portal.example/campus_app/ws_api_v2/".replace("/ws_api_v2/", "").
                            replace("https://school-portal.example/", "");
                    String absoluteURL = "https://school-portal.example/campus_app/ws_api_v2/".replace("ws_api_v2/", "") +
                            "uploads/" + adminFolder + "/" + docLink;

                    if (!NetworkUtils.isNetworkConnected(this))
                        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

                    mWebView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + absoluteURL);
                }
            }
        }
    }
}
