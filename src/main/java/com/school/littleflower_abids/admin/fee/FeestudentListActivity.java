/*
 * Shows the fee entries held in DataManager.feeList as a vertical list. onCreate first copies each
 * JSON entry into a FeeModel in feeModels, then builds a FeeAdapter over that same list and
 * attaches it. Because the list is filled before the adapter exists, the adapter simply reads the
 * full list when it is attached.
 */
package com.school.littleflower_abids.admin.fee;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.school.littleflower_abids.R;
import com.school.littleflower_abids.util.loginuserdata.DataManager;

import java.util.ArrayList;

import org.json.JSONObject;

public class FeestudentListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    private FeeAdapter feeAdapter;
    /**
     * Created with the activity so setFeeList can add to it before the adapter exists; the adapter
     * later reads this same list object.
     */
    private ArrayList<FeeModel> feeModels = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feestudent_list);

        // Runs before the adapter is built, so all parsed rows are already in feeModels when the
        // RecyclerView first asks for them.
        setFeeList();
        recyclerView = findViewById(R.id.feeList);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        feeAdapter = new FeeAdapter(feeModels);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(feeAdapter);


    }

    private void setFeeList() {

        // When DataManager holds no list, feeModels stays empty and the screen shows no rows.
        if(DataManager.feeList != null){
            try {
                for (int i = 0; i< DataManager.feeList.length(); i++){
                    // optString leaves a missing key's field empty and keeps the row. An entry that is
                    // not an object throws, and the catch then ends the loop.
                    JSONObject jsonObject = DataManager.feeList.getJSONObject(i);
                    FeeModel feeModel = new FeeModel();
                    // Keys map to fields as follows: fee_amount fills the total, total_paid_amount
                    // fills the today's-pay field, and total_received_amount fills the total-pay
                    // field.
                    feeModel.setStudentName(jsonObject.optString("name"));
                    feeModel.setStudentTotalAmount(jsonObject.optString("fee_amount"));
                    feeModel.setStudentTodayPay(jsonObject.optString("total_paid_amount"));
                    feeModel.setStudentTotalPay(jsonObject.optString("total_received_amount"));
                    feeModel.setStudentDue(jsonObject.optString("total_due_amount"));
                    feeModel.setStudentDis(jsonObject.optString("total_discount_amount"));

                    feeModels.add(feeModel);
                    // feeAdapter is still null when this runs from onCreate, so this notify is
                    // skipped on that path.
                    if(feeAdapter != null){
                        feeAdapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                // Rows parsed before the failure stay in feeModels and are still shown.
                e.printStackTrace();
            }
        }
    }
}
