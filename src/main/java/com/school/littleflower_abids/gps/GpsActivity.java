/*
 * Hosts a map screen that puts one fragment into R.id.map_container, chosen in initViews from the
 * stored login user's type and an optional "arg" extra. Admin users who arrive with "gps_history"
 * get GpsHistoryActivity, and every other case gets LoadMap. The fragment is added to the back
 * stack, and a back press also finishes the activity.
 */
package com.school.littleflower_abids.gps;

import android.os.Bundle;
import android.view.View;

import com.school.littleflower_abids.CommonBaseActivity;
import com.school.littleflower_abids.Constants;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.admin.GpsHistoryActivity;
import com.school.littleflower_abids.loadmap.LoadMap;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;

import org.json.JSONObject;

public class GpsActivity extends CommonBaseActivity {
    String passedArg;
    @Override
    public int setView() {
        return R.layout.activity_gps;
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onServiceResponse(JSONObject jsonObject) {

    }

    @Override
    public void initViews() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing extras bundle leaves passedArg null, and the constant-first
            // equalsIgnoreCase below treats null as no match, so such launches load LoadMap.
            passedArg = extras.getString("arg");
        }
        if(LoginUserPreference.getInstance(this).getusers_type_id().equalsIgnoreCase(Constants.ADMIN_USER_TYPE)){
            if("gps_history".equalsIgnoreCase(passedArg)){
                GpsHistoryActivity gpsHistoryActivity = new GpsHistoryActivity();
                // commitAllowingStateLoss lets the commit run even after the activity's state has
                // been saved, at the cost of the transaction being lost if that state is later
                // restored.
                getSupportFragmentManager().beginTransaction().add(R.id.map_container, gpsHistoryActivity).addToBackStack(null).commitAllowingStateLoss();
            }else {
                LoadMap map = new LoadMap();
                getSupportFragmentManager().beginTransaction().add(R.id.map_container, map).addToBackStack(null).commitAllowingStateLoss();
            }
        }else {
            LoadMap map = new LoadMap();
            getSupportFragmentManager().beginTransaction().add(R.id.map_container, map).addToBackStack(null).commitAllowingStateLoss();
        }
    }

    @Override
    public void handleIntent() {

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onRequestSuccess(JSONObject resObj, String currentRequestFlag) {

    }
}
