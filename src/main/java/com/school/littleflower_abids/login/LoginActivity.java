/*
 * Login screen that takes a mobile number and posts it to the verify_mob_number service. On a
 * success status it stores the returned user type and moves on to the verification screen;
 * otherwise it shows a dialog telling the user to contact the school. The setView, initViews,
 * onViewClick and onRequestSuccess overrides are hooks of CommonBaseActivity, and a request is
 * matched to its reply by the GET_OTP tag. The progress indicator shown on submit is hidden when
 * validation fails and in each branch of the reply handler.
 */
package com.school.littleflower_abids.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.school.littleflower_abids.CommonBaseActivity;
import com.school.littleflower_abids.Constants;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.util.Apis;
import com.school.littleflower_abids.util.Navigation;
import com.school.littleflower_abids.util.ToastUtil;
import com.school.littleflower_abids.util.Utilities;
import com.school.littleflower_abids.util.Validations;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class LoginActivity extends CommonBaseActivity implements View.OnClickListener {

    @BindView(R.id.mobileNum)
    EditText mobileNum;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    String userNum;
    @BindView(R.id.school_logo)
    ImageView school_logo;
    @BindView(R.id.notRegister)
    TextView notRegister;


    @Override
    public int setView() {
        return R.layout.activity_login;
    }

    @Override
    public void handleIntent() {

    }

    @Override
    public void initViews() {


        // The logo path was saved to preferences earlier and is appended to the portal base URL;
        // Picasso loads it asynchronously into school_logo.
        Picasso.get()
                .load("https://portal.example/school/" + LoginUserPreference.getInstance(this).getLogo())
                .into(school_logo);

    }

    @Override
    public void onServiceResponse(JSONObject jsonObject) {

    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {

            case R.id.btnSubmit:

                showProgress();
                userNum = mobileNum.getText().toString();
                // The number is saved before validation, so even an empty entry overwrites the
                // stored mobile. VerificationActivity later reads this stored value and sends it
                // with the code.
                LoginUserPreference.getInstance(this).setUserMobile(userNum);

                if (Validations.getInstance().isStringEmpty(userNum)) {
                    ToastUtil.getInstance().showToast(LoginActivity.this, "Please Enter Your mobile No");
                    hideProgress();
                } else {
                    loginUser();
                }
                break;
            case R.id.notRegister:

                alertMessge();
                break;
        }
    }

    private void loginUser() {

        try {
            JSONObject object = new JSONObject();
            object.put("mobile", userNum);


            // The reply arrives in onRequestSuccess under GET_OTP. VerificationActivity posts to
            // the same URL with the same tag, but its body also carries verify_code.
            requestPost(object, "https://portal.example/school/ws_api_v2/verify_mob_number", Apis.Tag.GET_OTP);
        } catch (Exception e) {
            e.printStackTrace();

        }
        // The field is cleared as soon as the request is sent, without waiting for the reply.
        mobileNum.setText("");
    }

    @Override
    public void onRequestSuccess(JSONObject jsonObject, String request_type) {
        if (request_type.equals(Apis.Tag.GET_OTP)) {

            try {
                // If statusCode is missing, a JSONException is thrown, and the catch below only
                // hides progress, so the user stays on this screen.
                if (jsonObject.getString("statusCode").equals(Constants.SUCCESS)) {

                       // The user type is kept so that the code-verification request can send it
                       // back.
                       LoginUserPreference.getInstance(this).setusers_type_id(jsonObject.getString("users_type_id"));
                    Navigation.getInstance().verification(this);
                    // finish removes the login screen, so Back from verification does not return
                    // here.
                    finish();

                    hideProgress();

                } else {
                    Utilities.showDialog(this, "", "Mobile number not found. Please contact your school to register your number");
                    hideProgress();
                }

            } catch (Exception e) {
                e.printStackTrace();
                hideProgress();
            }
        }

    }

    private void alertMessge() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // below line is to set title
        // for our alert dialog.
        builder.setTitle("Error");

        // below line is to set message
        // for our alert dialog.
        builder.setMessage("Please contact your school to register your number");

        // below line is to set positive button
        // and add on click listener for that button.
        builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // restart this activity
                Intent intent = getIntent();
                // Retry relaunches this activity with its original intent. Calling finish first
                // keeps the old instance from staying beneath the new one.
                finish();
                startActivity(intent);
            }
        });


        // below line is to display our dialog.
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }



}
