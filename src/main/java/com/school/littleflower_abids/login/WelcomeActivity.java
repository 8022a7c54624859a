/*
 * Shows the logged-in user's school logo and a continue button. The logo path stored in
 * LoginUserPreference is appended to a fixed base address and loaded by Picasso. Pressing
 * btnContinue calls Navigation.login and then finishes this screen.
 */
package com.school.littleflower_abids.login;

import android.view.View;
import android.widget.ImageView;

import com.school.littleflower_abids.CommonBaseActivity;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.util.Navigation;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class WelcomeActivity extends CommonBaseActivity {

    @Override
    public int setView() {
        return R.layout.activity_welcome;
    }

    @Override
    public void handleIntent() {

    }

    @Override
    public void initViews() {
        ImageView logo = findViewById(R.id.welcomeLogo);
        Picasso.get()
                .load("https://portal.example/school/" + LoginUserPreference.getInstance(this).getLogo())
                .into(logo);
        // The method reference sends the button's click to onViewClick; no other view gets a
        // listener here.
        findViewById(R.id.btnContinue).setOnClickListener(this::onViewClick);
    }

    @Override
    public void onViewClick(View view) {
        Navigation.getInstance().login(this);
        // Finishing after navigating drops this screen from the back stack, so Back does not
        // return to it.
        finish();
    }

    @Override
    public void onServiceResponse(JSONObject object) {

    }

    @Override
    public void onRequestSuccess(JSONObject response, String resTag) {

    }
}
