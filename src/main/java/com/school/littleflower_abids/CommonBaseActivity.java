/*
 * Base screen for every activity in this document. onCreate inflates the layout id from setView,
 * binds the annotated view fields with ButterKnife, then calls handleIntent and then initViews, so
 * subclasses can use bound views inside initViews. The three request helpers check connectivity,
 * queue a Volley request on the shared AppController queue, and pass the parsed JSON with the
 * caller's tag to onRequestSuccess, so one screen can tell apart replies from several calls. On
 * failure they show a toast and hide the shared ProgressBarUtil indicator. Clicks pass through
 * onClick, which drops quick repeats before calling onViewClick.
 */
package com.school.littleflower_abids;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.school.littleflower_abids.util.AppController;
import com.school.littleflower_abids.util.MvpView;
import com.school.littleflower_abids.util.Navigation;
import com.school.littleflower_abids.util.NetworkUtils;
import com.school.littleflower_abids.util.ProgressBarUtil;
import com.school.littleflower_abids.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class CommonBaseActivity extends AppCompatActivity
        implements MvpView, View.OnClickListener {
    /**
     * Minimum gap in milliseconds between two clicks that onClick passes on.
     */
    private static final long MIN_CLICK_INTERVAL = 500;
    /**
     * Uptime of the last click that was passed on; starting at zero lets the first click through.
     */
    private long mLastClickTime = 0;
    /**
     * Log tag used by requestGet; requestPost logs under the api name and request tag instead.
     */
    String TAG = "SERVICE_REQUEST";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView so vector drawables referenced by the inflated layout can be
        // loaded through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // ButterKnife.bind below looks the bound views up in this content, so the layout must be
        // set first.
        setContentView(setView());
        ButterKnife.bind(this);
        // handleIntent runs before initViews so intent data is available when the views are
        // filled.
        handleIntent();
        initViews();
    }

    public abstract void handleIntent();

    public abstract void initViews();

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    public void showProgress() {
        ProgressBarUtil.getInstance().showProgress(this);
    }

    @Override
    public void hideProgress() {
        ProgressBarUtil.getInstance().closeProgressBar();
    }

    @Override
    public void errorMsg(String msg) {
        ToastUtil.getInstance().showToast(this, msg);
    }

    @Override
    public void login() {
        Navigation.getInstance().login(this);
    }

    /**
     * @param params     - Json Request
     * @param apiName    - api name to make api request
     * @param requestTag - api request tag to identify which api calls
     */
    public void requestPost(final JSONObject params, final String apiName, final String requestTag) {
        // Any exception while building or queueing the request is caught and printed, and in that
        // case onRequestSuccess is never called.
        try {
            if (!NetworkUtils.isNetworkConnected(this)) {
                errorMsg("Please check network connection..!");
            } else {
                JSONObject object = new JSONObject();

                // A null params sends an empty JSON object as the body instead of failing.
                if (params != null) {
                    object = params;
                }

                Log.e(apiName + "params ==> ", requestTag + " " + object.toString());

                // The object is sent as the JSON body, and Volley parses the reply into a
                // JSONObject before onResponse forwards it with the same requestTag.
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, apiName, object,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.d(requestTag, response.toString());
                                onRequestSuccess(response, requestTag);
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d(apiName, "Error: " + error.getMessage());
                        ToastUtil.getInstance().showToast(CommonBaseActivity.this, error.getMessage());
                        Log.e(apiName, "error==>" + error.getMessage());
                        // Only the error path hides progress here, so a subclass must hide it
                        // itself after handling a successful reply.
                        hideProgress();
                    }
                }) {

                    @Override
                    public Map<String, String> getHeaders() {
                        Map<String, String> headers = new HashMap<>();
                        headers.put("Content-Type", "application/json");
                        return headers;
                    }

                };
                // DefaultRetryPolicy grows the timeout by timeout times the multiplier on each
                // retry: the first try waits 5000 ms and the one retry waits 5000 + 5000 * 1.0 =
                // 10000 ms, so about 15 s can pass before the error listener runs.
                int socketTimeout = 5000;//5 seconds
                RetryPolicy policy = new DefaultRetryPolicy(
                        socketTimeout,
                        1, // Retries
                        1.0f
                );
                jsonObjectRequest.setRetryPolicy(policy);
                // Adding request to request queue
                AppController.getInstance().addToRequestQueue(jsonObjectRequest, requestTag);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * @param params     - form parameters
     * @param apiName    - api name to make api request
     * @param requestTag - api request tag to identify which api calls
     */
    public void requestPostWithParams(final HashMap<String, String> params, final String apiName, final String requestTag) {
        try {
            if (!NetworkUtils.isNetworkConnected(this)) {
                // This offline branch also hides progress, so a caller that has already shown the
                // indicator does not leave it spinning.
                errorMsg("Please check network connection..!");
                hideProgress();
            } else {

                // The body is sent as form fields from getParams, and the reply is read as text,
                // then parsed into JSON.
                StringRequest postRequest = new StringRequest(Request.Method.POST, apiName,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                try {

                                    System.out.println("login==>" + response.toString());

                                    // If the text is not valid JSON, the JSONException is caught
                                    // and progress is hidden, but onRequestSuccess is not called.
                                    JSONObject jsonObject = new JSONObject(response.toString());
                                    onRequestSuccess(jsonObject, requestTag);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    hideProgress();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Only timeout and no-connection errors show a toast (with the
                                // error's toString). Every error type still hits the print and
                                // hideProgress below.
                                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                                    ToastUtil.getInstance().showToast(CommonBaseActivity.this, error.toString());
                                } else if (error instanceof AuthFailureError) {

                                } else if (error instanceof ServerError) {

                                } else if (error instanceof NetworkError) {

                                } else if (error instanceof ParseError) {

                                }

                                System.out.println("error==>" + error.toString());

                                hideProgress();
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        // The given map is returned as it is, and Volley encodes its pairs as the
                        // form body.
                        return params;
                    }
                };

                // The same 5 s timeout, one retry and 1.0 multiplier as requestPost.
                postRequest.setRetryPolicy(new DefaultRetryPolicy(
                        5000,
                        1,
                        1.0f));

                // This request is queued without a tag.
                AppController.getInstance().addToRequestQueue(postRequest);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * @param apiName    - api name to make api request
     * @param requestTag - api request tag to identify which api calls
     */
    public void requestGet(final String apiName, final String requestTag) {
        if (!NetworkUtils.isNetworkConnected(this)) {
            errorMsg("Please check network connection..!");
        } else {
            // A null body makes this a plain GET. No retry policy is set, so Volley's default
            // applies.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, apiName, null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.d(TAG, response.toString());
                            onRequestSuccess(response, requestTag);
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    ToastUtil.getInstance().showToast(CommonBaseActivity.this, error.getMessage());
                    hideProgress();
                }
            });

            AppController.getInstance().addToRequestQueue(jsonObjectRequest, requestTag);
        }

    }

    /**
     * @param response - Json Response
     * @param resTag   - res api request tag
     */
    public abstract void onRequestSuccess(JSONObject response, String resTag);

    public abstract void onServiceResponse(JSONObject object);


    /**
     * @param view - view
     */
    public abstract void onViewClick(View view);


    /**
     * @return - activity view
     */
    public abstract int setView();

    /**
     * Subclasses register this activity as the listener; their handling goes in onViewClick.
     */
    @Override
    public void onClick(View v) {

        // Ignore clicks that arrive too soon after the last accepted one
        if (SystemClock.uptimeMillis() - mLastClickTime < MIN_CLICK_INTERVAL)
            return;

        // Only accepted clicks update the timestamp. For example, clicks at 1000, 1300 and 1600 ms
        // accept 1000, drop 1300 (300 < 500), and accept 1600 (600 ≥ 500, measured from 1000).
        mLastClickTime = SystemClock.uptimeMillis();

        onViewClick(v);
    }

    private void onError(JSONObject err) {
        try {
            int errId = err.getInt("error_code");
            if (errId == 1091) {
                login();
            }
            errorMsg(err.getString("msg"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the indicator used by showProgress before the activity is torn down.
        ProgressBarUtil.getInstance().destroyProgressBar();
        super.onDestroy();
    }
}
