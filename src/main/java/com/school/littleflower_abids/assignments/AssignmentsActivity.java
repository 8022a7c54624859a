/*
 * Shows the logged-in user's assignments in a list and opens the document of the one tapped. At
 * startup an adapter is bound to the shared assignmentInfo list, then the user's token, mobile and
 * id are posted to the assignments endpoint. The reply's data field is parsed into maps that
 * refill that same list. A tap passes the tapped row's document link to LoadAssignments.
 */
package com.school.littleflower_abids.assignments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.school.littleflower_abids.CommonBaseActivity;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.util.ToastUtil;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class AssignmentsActivity extends CommonBaseActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.assignmentsList)
    ListView assignmentsList;
    AssignmentsAdapter madapter;
    /**
     * The adapter holds this exact list instance, so it must be cleared and refilled in place
     * rather than replaced, or the ListView would keep showing the old object.
     */
    ArrayList<Map<String, String>> assignmentInfo = new ArrayList<>();

    @Override
    public int setView() {
        return R.layout.activity_assignments;
    }

    @Override
    public void handleIntent() {

    }

    @Override
    public void initViews() {
        madapter = new AssignmentsAdapter(AssignmentsActivity.this, assignmentInfo);
        assignmentsList.setAdapter(madapter);
        assignmentsList.setOnItemClickListener(this::onItemClick);
        // The request runs asynchronously, so the progress indicator shown next is hidden later by
        // either the success or the failure callback.
        getAssignments("https://portal.example/campus/ws_api_v2/view_assignments");
        showProgress();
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

    private void getAssignments(String url) {
        AsyncHttpClient client = new AsyncHttpClient();

        RequestParams params = new RequestParams();
        params.put("auth_token", LoginUserPreference.getInstance(AssignmentsActivity.this).getAuthToken());
        params.put("mobile", LoginUserPreference.getInstance(AssignmentsActivity.this).getUserMobile());
        params.put("user_id", LoginUserPreference.getInstance(AssignmentsActivity.this).getUserId());

        client.post(url, params, new com.loopj.android.http.AsyncHttpResponseHandler() {
            @Override // when response sucess
            public void onSuccess(int statusCode, Header[] headers, byte[] res) {
                try {
                    // Any exception while parsing the body or updating the list lands in the
                    // catch, which hides progress and shows a generic toast.
                    JSONObject jObj = new JSONObject(new String(res));

                    update_response(jObj.optString("data"));

                    hideProgress();

                } catch (Exception e) {
                    hideProgress();
                    ToastUtil.getInstance().showToast(AssignmentsActivity.this, "SomeThing Error..!");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] errorResponse, Throwable e) {
                // Network or HTTP errors only hide progress; the list keeps whatever it held and
                // no message is shown.
                hideProgress();
            }


        });
    }

    /**
     * Clears first so a repeated load replaces rows instead of appending duplicates;
     * notifyDataSetChanged then makes the ListView redraw from the refilled list.
     */
    private void update_response(String data) {
        assignmentInfo.clear();
        ArrayList<Map<String, String>> arrayList =
                new Gson().fromJson(data, new TypeToken<ArrayList<Map<String, Object>>>() {
                }.getType());

        assignmentInfo.addAll(arrayList);

        madapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The click position indexes assignmentInfo directly, which lines up because the adapter
        // renders that same list in order with no header rows.
        Map<String, String> assignment = assignmentInfo.get(i);
        Intent intent = new Intent(AssignmentsActivity.this, LoadAssignments.class);
        intent.putExtra("url", assignment.get("doc_full_link"));
        startActivity(intent);
    }
}
