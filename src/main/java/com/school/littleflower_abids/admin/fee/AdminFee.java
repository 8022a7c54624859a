/*
 * Fetches the fee totals for the logged-in user and, when the status matches, stores the returned
 * data array in DataManager.feeList and opens FeestudentListActivity. initViews sends the POST
 * tagged "ADMIN_FEE" and onRequestSuccess handles the reply. The list screen reads the shared
 * static field, so the field is set before startActivity. The activity finishes after
 * onRequestSuccess handles a reply, whether or not the status matched.
 */
package com.school.littleflower_abids.admin.fee;

import android.content.Intent;
import android.view.View;

import com.school.littleflower_abids.CommonBaseActivity;
import com.school.littleflower_abids.Constants;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.util.Apis;
import com.school.littleflower_abids.util.loginuserdata.DataManager;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;

import org.json.JSONObject;

/**
 * Loads the per-student fee rows into DataManager.feeList and hands over to FeestudentListActivity.
 */
public class AdminFee extends CommonBaseActivity {

    @Override
    public int setView() {
        return R.layout.activity_admin_fee;
    }

    @Override
    public void handleIntent() {

    }

    @Override
    public void initViews() {
        try {
            JSONObject json = new JSONObject();
            json.put("user_id", LoginUserPreference.getInstance(this).getUserId());
            showProgress();
            requestPost(json, Apis.API_GET_STUDENT_FEE_TOTAL, "ADMIN_FEE");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSuccess(JSONObject response, String resTag) {
        hideProgress();
        if (response.optString("statusCode").equals(Constants.SUCCESS)) {
            // Set before startActivity so the next screen finds the rows; optJSONArray leaves null
            // here if "data" is absent or not an array.
            DataManager.feeList = response.optJSONArray("data");
            startActivity(new Intent(this, FeestudentListActivity.class));
        } else {
            errorMsg(response.optString("statusMsg"));
        }
        // Closing this loading screen takes it off the back stack, so Back from the list skips it.
        finish();
    }

    @Override
    public void onServiceResponse(JSONObject object) {

    }

    @Override
    public void onViewClick(View view) {

    }
}
