/*
 * Second login step, working in one of two modes chosen by the optional "message" extra, which
 * handleIntent reads and both initViews and onViewClick branch on. With no message, the screen
 * shows the stored mobile number and fetches payment-gateway settings. On submit it posts the
 * stored number, the entered code, the device token and the user type to verify_mob_number. A
 * success reply is parsed with Gson, the first staff, admin or student record is copied into
 * LoginUserPreference, and HomeActivity opens. With message equal to student_info in any case, the
 * same field takes a student id posted to student_data, and a returned student is stored with both
 * the logged-in and admin-login flags set.
 */
package com.school.littleflower_abids.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.school.littleflower_abids.CommonBaseActivity;
import com.school.littleflower_abids.Constants;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.home.HomeActivity;
import com.school.littleflower_abids.models.VerifyUsersModelRes;
import com.school.littleflower_abids.util.Apis;
import com.school.littleflower_abids.util.ToastUtil;
import com.school.littleflower_abids.util.Validations;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

public class VerificationActivity extends CommonBaseActivity implements View.OnClickListener {

    @Override
    public int setView() {
        return R.layout.activity_verification;
    }


    @BindView(R.id.verifyNum)
    EditText verifyNum;
    @BindView(R.id.btnVerify)
    Button btnVerify;
    /**
     * Holds the last entered code or id between the click handler and the request builders.
     */
    String strVerifyNum;
    @BindView(R.id.school_logo)
    ImageView school_logo;
    @BindView(R.id.enterNum)
    EditText enterNum;
    @BindView(R.id.textType)
    TextView textType;
    @BindView(R.id.imageType)
    ImageView imageType;
    @BindView(R.id.mobileNoll1)
    LinearLayout mobileNoll1;
    String message;
    JSONArray jsonArray;

    @Override
    public void handleIntent() {

        // With no extras, message stays null, which selects the code-verification mode.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            message = bundle.getString("message");
        }

    }

    @Override
    public void initViews() {

        // "student_info" mode looks up a student by id instead of verifying an OTP
        if (message != null) {
            // equalsIgnoreCase, so "STUDENT_INFO" also matches. Any other non-null value
            // configures nothing here, and the verify button then only clears the field.
            if (message.equalsIgnoreCase("student_info")) {
                // Student-id mode has no use for the mobile row, so it is hidden and the field's
                // hint and title are switched to the student wording.
                mobileNoll1.setVisibility(View.GONE);
                school_logo.setVisibility(View.GONE);
                verifyNum.setHint("Enter Student Id");
                textType.setText("Student Info");
                imageType.setImageResource(R.drawable.smartphone);

                Picasso.get()
                        .load("https://portal.example/school/" + LoginUserPreference.getInstance(this).getLogo())
                        .into(school_logo);

            }
        } else {
            Picasso.get()
                    .load("https://portal.example/school/" + LoginUserPreference.getInstance(this).getLogo())
                    .into(school_logo);

            // Display only: verifyNumber sends the stored preference value, not the contents of
            // this field.
            enterNum.setText(LoginUserPreference.getInstance(this).getUserMobile());

            // Its reply lands in the PAY_U_STATUS branch of onRequestSuccess and never touches the
            // progress indicator.
            initPayuEnableApi();
        }

    }


    private void initPayuEnableApi() {

        // The tag is a literal string here and is matched with equalsIgnoreCase in
        // onRequestSuccess, so the two must stay in step.
        requestGet("https://portal.example/school/ws_api_v2/payment_gateway_status", "PAY_U_STATUS");
    }

    @Override
    public void onServiceResponse(JSONObject jsonObject) {

    }

    @Override
    public void onViewClick(View view) {
        // Only btnVerify has a case. The clearing of verifyNum after the switch runs for every
        // click that reaches this method, whatever its id.
        switch (view.getId()) {
            case R.id.btnVerify:


                if (message != null) {
                    // Student-id mode validates the same field as code mode and differs only in
                    // its prompt text and the request it sends.
                    if (message.equalsIgnoreCase("student_info")) {
                        showProgress();
                        strVerifyNum = verifyNum.getText().toString();

                        if (Validations.getInstance().isStringEmpty(strVerifyNum)) {
                            ToastUtil.getInstance().showToast(VerificationActivity.this, "Please Enter Student Id");
                            hideProgress();
                        } else {
                            studentInfo();

                        }
                    }
                } else {
                    showProgress();
                    strVerifyNum = verifyNum.getText().toString();

                    if (Validations.getInstance().isStringEmpty(strVerifyNum)) {
                        ToastUtil.getInstance().showToast(VerificationActivity.this, "Please Enter Your otp");
                        hideProgress();
                    } else {
                        verifyNumber();

                    }
                }
        }

        // The text has already been copied into strVerifyNum and placed in the request body, so
        // clearing here does not affect what is sent.
        verifyNum.setText("");
    }

    private void studentInfo() {

        try {
            JSONObject object = new JSONObject();
            // The student id goes under the key "mobile", the same key the code-verification
            // request uses for the phone number.
            object.put("mobile", strVerifyNum);


            // The reply is handled by the GET_STDENT_INFO branch of onRequestSuccess.
            requestPost(object, "https://portal.example/school/ws_api_v2/student_data", Apis.Tag.GET_STDENT_INFO);
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();

        }

    }

    private void verifyNumber() {

        try {
            JSONObject object = new JSONObject();
            // The number comes from preferences as saved by LoginActivity, along with the token
            // from getFcmId and the user type stored from the first reply. mobile_device_type is
            // sent as the literal shown.
            object.put("mobile", LoginUserPreference.getInstance(this).getUserMobile());
            object.put("verify_code", strVerifyNum);
            object.put("device_token", LoginUserPreference.getInstance(this).getFcmId());
            object.put("mobile_device_type", "andriod");
            object.put("users_type_id", LoginUserPreference.getInstance(this).getusers_type_id());


            // Same URL and tag as the number check in LoginActivity; here the body also carries
            // verify_code.
            requestPost(object, "https://portal.example/school/ws_api_v2/verify_mob_number", Apis.Tag.GET_OTP);
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();

        }

    }

    @Override
    public void onRequestSuccess(JSONObject jsonObject, String request_type) {
        if (request_type.equals(Apis.Tag.GET_OTP)) {
            // Progress is hidden before any parsing. On a non-success status nothing else happens,
            // and the user stays here with an empty field.
            hideProgress();

            // The whole raw reply is stored before any field is read from it.
            LoginUserPreference.getInstance(this).setVerifyUserApiRes(jsonObject.toString());

            VerifyUsersModelRes modelRes = new Gson().fromJson(jsonObject.toString(), VerifyUsersModelRes.class);

            if (modelRes.getStatusCode().equalsIgnoreCase(Constants.SUCCESS)) {


                // Staff, admin and student lists are checked in that order, and only the first
                // element of the first non-empty list is stored. For example, a reply with one
                // admin and two students stores only the admin.
                if (modelRes.getData().getUser_details().getStaff() != null && modelRes.getData().getUser_details().getStaff().size() > 0) {
                    LoginUserPreference.getInstance(this).setUserId(modelRes.getData().getUser_details().getStaff().get(0).getUser_id());
                    LoginUserPreference.getInstance(this).setId(modelRes.getData().getUser_details().getStaff().get(0).getId());
                    LoginUserPreference.getInstance(this).setUserPic(modelRes.getData().getUser_details().getStaff().get(0).getPhoto_url());
                    LoginUserPreference.getInstance(this).setUserName(modelRes.getData().getUser_details().getStaff().get(0).getName());
                    LoginUserPreference.getInstance(this).setUserClass(modelRes.getData().getUser_details().getStaff().get(0).getSem_name());
                    LoginUserPreference.getInstance(this).setUserEmail(modelRes.getData().getUser_details().getStaff().get(0).getEmail());
                    LoginUserPreference.getInstance(this).setUserMobile(modelRes.getData().getUser_details().getStaff().get(0).getMobile());
                    LoginUserPreference.getInstance(this).setUserSec(modelRes.getData().getUser_details().getStaff().get(0).getSec_name());
                    LoginUserPreference.getInstance(this).setUserAdmNo(modelRes.getData().getUser_details().getStaff().get(0).getStudents_number());
                    LoginUserPreference.getInstance(this).setUserFatherNo(modelRes.getData().getUser_details().getStaff().get(0).getFather_mobile());
                    LoginUserPreference.getInstance(this).setUserDob(modelRes.getData().getUser_details().getStaff().get(0).getDob());
                    LoginUserPreference.getInstance(this).setUserAddress(modelRes.getData().getUser_details().getStaff().get(0).getAddress());
                    LoginUserPreference.getInstance(this).setusers_type_id(modelRes.getData().getUser_details().getStaff().get(0).getUsers_type_id());
                } else if (modelRes.getData().getUser_details().getAdmin() != null && modelRes.getData().getUser_details().getAdmin().size() > 0) {

                    LoginUserPreference.getInstance(this).setUserId(modelRes.getData().getUser_details().getAdmin().get(0).getUser_id());
                    LoginUserPreference.getInstance(this).setId(modelRes.getData().getUser_details().getAdmin().get(0).getId());
                    LoginUserPreference.getInstance(this).setUserPic(modelRes.getData().getUser_details().getAdmin().get(0).getPhoto_url());
                    LoginUserPreference.getInstance(this).setUserName(modelRes.getData().getUser_details().getAdmin().get(0).getName());
                    LoginUserPreference.getInstance(this).setUserClass(modelRes.getData().getUser_details().getAdmin().get(0).getSem_name());
                    LoginUserPreference.getInstance(this).setUserEmail(modelRes.getData().getUser_details().getAdmin().get(0).getEmail());
                    LoginUserPreference.getInstance(this).setUserMobile(modelRes.getData().getUser_details().getAdmin().get(0).getMobile());
                    LoginUserPreference.getInstance(this).setUserSec(modelRes.getData().getUser_details().getAdmin().get(0).getSec_name());
                    LoginUserPreference.getInstance(this).setUserAdmNo(modelRes.getData().getUser_details().getAdmin().get(0).getStudents_number());
                    LoginUserPreference.getInstance(this).setUserFatherNo(modelRes.getData().getUser_details().getAdmin().get(0).getFather_mobile());
                    LoginUserPreference.getInstance(this).setUserDob(modelRes.getData().getUser_details().getAdmin().get(0).getDob());
                    LoginUserPreference.getInstance(this).setUserAddress(modelRes.getData().getUser_details().getAdmin().get(0).getAddress());
                    LoginUserPreference.getInstance(this).setusers_type_id(modelRes.getData().getUser_details().getAdmin().get(0).getUsers_type_id());
                    // The call after the three branches sets the token again for every role, so
                    // all three end up with the same value.
                    LoginUserPreference.getInstance(this).setAuthToken(modelRes.getData().getAuth_token());

                } else if (modelRes.getData().getUser_details().getStudent() != null && modelRes.getData().getUser_details().getStudent().size() > 0) {

                    LoginUserPreference.getInstance(this).setUserId(modelRes.getData().getUser_details().getStudent().get(0).getUser_id());
                    LoginUserPreference.getInstance(this).setId(modelRes.getData().getUser_details().getStudent().get(0).getId());
                    LoginUserPreference.getInstance(this).setUserPic(modelRes.getData().getUser_details().getStudent().get(0).getPhoto_url());
                    LoginUserPreference.getInstance(this).setUserName(modelRes.getData().getUser_details().getStudent().get(0).getName());
                    LoginUserPreference.getInstance(this).setUserClass(modelRes.getData().getUser_details().getStudent().get(0).getSem_name());
                    LoginUserPreference.getInstance(this).setUserEmail(modelRes.getData().getUser_details().getStudent().get(0).getEmail());
                    LoginUserPreference.getInstance(this).setUserMobile(modelRes.getData().getUser_details().getStudent().get(0).getMobile());
                    LoginUserPreference.getInstance(this).setUserSec(modelRes.getData().getUser_details().getStudent().get(0).getSec_name());
                    LoginUserPreference.getInstance(this).setUserAdmNo(modelRes.getData().getUser_details().getStudent().get(0).getStudents_number());
                    LoginUserPreference.getInstance(this).setUserFatherNo(modelRes.getData().getUser_details().getStudent().get(0).getFather_mobile());
                    LoginUserPreference.getInstance(this).setUserDob(modelRes.getData().getUser_details().getStudent().get(0).getDob());
                    LoginUserPreference.getInstance(this).setUserAddress(modelRes.getData().getUser_details().getStudent().get(0).getAddress());
                    LoginUserPreference.getInstance(this).setusers_type_id(modelRes.getData().getUser_details().getStudent().get(0).getUsers_type_id());
                    // Only the student branch records a section id. Staff and admin logins leave
                    // any previously stored value in place.
                    LoginUserPreference.getInstance(this).setStudentSectionId(modelRes.getData().getUser_details().getStudent().get(0).getSection_id());
                }

                // This also runs when all three lists are empty or null, so the session is then
                // marked logged in with only the token and the raw reply stored.
                LoginUserPreference.getInstance(this).setAuthToken(modelRes.getData().getAuth_token());

                LoginUserPreference.getInstance(this).setUserLoggedIn(true);
                navigateHome();
            }
        } else if (request_type.equalsIgnoreCase("PAY_U_STATUS")) {

            try {

                // The setters run in order inside one try, so a missing key stops the rest. For
                // example, a reply without gpsenabled still saves the merchant key, salt and PayU
                // flag, but not the GPS flag.
                LoginUserPreference.getInstance(this).setMerchantKey(jsonObject.getString("merchant_key"));
                LoginUserPreference.getInstance(this).setSalt(jsonObject.getString("SALT"));
                LoginUserPreference.getInstance(this).setPayUEnable(jsonObject.getBoolean("payuenabled"));
                LoginUserPreference.getInstance(this).setGpsEnable(jsonObject.getBoolean("gpsenabled"));


            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (request_type.equalsIgnoreCase(Apis.Tag.GET_STDENT_INFO)) {
            hideProgress();

            VerifyUsersModelRes modelRes = new Gson().fromJson(jsonObject.toString(), VerifyUsersModelRes.class);

            // Requires data and a non-empty student list. The first student's fields are copied as
            // in the student login branch, but the raw reply goes to the admin key instead of the
            // verify key.
            if (modelRes.getData() != null && modelRes.getData().getUser_details().getStudent() != null && modelRes.getData().getUser_details().getStudent().size() > 0) {
                LoginUserPreference.getInstance(this).setAdminUserApiRes(jsonObject.toString());
                LoginUserPreference.getInstance(this).setUserId(modelRes.getData().getUser_details().getStudent().get(0).getUser_id());
                LoginUserPreference.getInstance(this).setId(modelRes.getData().getUser_details().getStudent().get(0).getId());
                LoginUserPreference.getInstance(this).setUserPic(modelRes.getData().getUser_details().getStudent().get(0).getPhoto_url());
                LoginUserPreference.getInstance(this).setUserName(modelRes.getData().getUser_details().getStudent().get(0).getName());
                LoginUserPreference.getInstance(this).setUserClass(modelRes.getData().getUser_details().getStudent().get(0).getSem_name());
                LoginUserPreference.getInstance(this).setUserEmail(modelRes.getData().getUser_details().getStudent().get(0).getEmail());
                LoginUserPreference.getInstance(this).setUserMobile(modelRes.getData().getUser_details().getStudent().get(0).getMobile());
                LoginUserPreference.getInstance(this).setUserSec(modelRes.getData().getUser_details().getStudent().get(0).getSec_name());
                LoginUserPreference.getInstance(this).setUserAdmNo(modelRes.getData().getUser_details().getStudent().get(0).getStudents_number());
                LoginUserPreference.getInstance(this).setUserFatherNo(modelRes.getData().getUser_details().getStudent().get(0).getFather_mobile());
                LoginUserPreference.getInstance(this).setUserDob(modelRes.getData().getUser_details().getStudent().get(0).getDob());
                LoginUserPreference.getInstance(this).setUserAddress(modelRes.getData().getUser_details().getStudent().get(0).getAddress());
                LoginUserPreference.getInstance(this).setusers_type_id(modelRes.getData().getUser_details().getStudent().get(0).getUsers_type_id());
                LoginUserPreference.getInstance(this).setStudentSectionId(modelRes.getData().getUser_details().getStudent().get(0).getSection_id());


                LoginUserPreference.getInstance(this).setAuthToken(modelRes.getData().getAuth_token());

                LoginUserPreference.getInstance(this).setUserLoggedIn(true);
                // Sets the admin-login flag as well as the logged-in flag; the code-verification
                // path never sets this flag.
                LoginUserPreference.getInstance(this).setAdminUserLogin(true);
            }
            // Navigates even when no student matched, so an unknown id still leaves this screen
            // with nothing stored.
            navigateHome();

        }
    }

    private void navigateHome() {

        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        // finish runs after startActivity, so Back from HomeActivity does not return to
        // verification.
        finish();
    }
}
