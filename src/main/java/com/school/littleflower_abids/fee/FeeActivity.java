/*
 * Shows the logged-in user's fee summary. initViews finds the five amount views, then shows
 * progress and POSTs the user id tagged "FEE_TOTAL". onRequestSuccess parses the whole reply with
 * Gson into FeeTotalDataModel. On a success status, compared ignoring case, it fills the received,
 * discount, total, fine and due amounts from the first data entry; otherwise it shows statusMsg.
 * The views are found before the request is sent because the reply writes to them.
 */
package com.school.littleflower_abids.fee;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.school.littleflower_abids.CommonBaseActivity;
import com.school.littleflower_abids.Constants;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.models.FeeTotalDataModel;
import com.school.littleflower_abids.util.Apis;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;

import org.json.JSONObject;

public class FeeActivity extends CommonBaseActivity {
    TextView receivedAmount, discountAmount, totalFee, fineAmount, dueAmount;

    @Override
    public int setView() {
        return R.layout.activity_fee;
    }

    @Override
    public void handleIntent() {

    }

    @Override
    public void initViews() {
        receivedAmount = findViewById(R.id.receivedAmount);
        discountAmount = findViewById(R.id.discountAmount);
        totalFee = findViewById(R.id.totalFee);
        fineAmount = findViewById(R.id.fineAmount);
        dueAmount = findViewById(R.id.dueAmount);
        try {
            JSONObject json = new JSONObject();
            json.put("user_id", LoginUserPreference.getInstance(this).getUserId());
            showProgress();
            requestPost(json, Apis.API_GET_STUDENT_FEE_TOTAL, "FEE_TOTAL");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestSuccess(JSONObject response, String resTag) {
        // Progress is hidden first, so it clears even if parsing fails below.
        hideProgress();
        try {
            // Re-parsing the JSON text with Gson gives typed getters. Any exception from parsing
            // or from a missing field is caught below and only logged.
            FeeTotalDataModel model = new Gson().fromJson(response.toString(), FeeTotalDataModel.class);
            if (model.getStatusCode().equalsIgnoreCase(Constants.SUCCESS)) {
                // Only the first entry is shown. An empty list throws, the catch logs it, and the
                // views keep their layout text.
                FeeTotalDataModel.Data data = model.getData().get(0);
                // String.valueOf turns whatever type each total getter returns into display text.
                receivedAmount.setText(String.valueOf(data.getTotal_received_amount()));
                discountAmount.setText(String.valueOf(data.getTotal_discount_amount()));
                totalFee.setText(String.valueOf(data.getTotal_mapped_amount()));
                fineAmount.setText(String.valueOf(data.getTotal_fine_amount()));
                dueAmount.setText(String.valueOf(data.getTotal_due_amount()));
            } else {
                errorMsg(model.getStatusMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceResponse(JSONObject object) {

    }

    @Override
    public void onViewClick(View view) {

    }
}
