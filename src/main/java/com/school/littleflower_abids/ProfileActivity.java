/*
 * Read-only profile screen. initViews copies the signed-in user's picture, name, class, section,
 * admission number, phone numbers, date of birth and address from LoginUserPreference into the
 * bound views. It sends no requests, so its request and click callbacks do nothing.
 */
package com.school.littleflower_abids;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class ProfileActivity extends CommonBaseActivity {



    @BindView(R.id.userPic)
    ImageView userPic;
    @BindView(R.id.studentName)
    TextView studentName;
    @BindView(R.id.studentClass)
    TextView studentClass;
    @BindView(R.id.studentSec)
    TextView studentSec;
    @BindView(R.id.admNo)
    TextView admNo;
    @BindView(R.id.mobileNo)
    TextView mobileNo;
    @BindView(R.id.alMbno)
    TextView alMbno;
    @BindView(R.id.studentDob)
    TextView studentDob;
    @BindView(R.id.studentAdd)
    TextView studentAdd;

    @Override
    public void handleIntent() {

    }

    @Override
    public void initViews() {
        // The stored picture value is loaded as it is, without the server base that
        // ContactActivity prepends to the logo.
        Picasso.get().load(LoginUserPreference.getInstance(this).getUserPic()).into(userPic);
        studentName.setText(LoginUserPreference.getInstance(this).getUserName());
        // String concatenation means a null class value is shown as "Class: null".
        studentClass.setText("Class: "+ LoginUserPreference.getInstance(this).getUserClass());
        studentSec.setText("Section: "+LoginUserPreference.getInstance(this).getSection());
        admNo.setText(LoginUserPreference.getInstance(this).getAdmNo());
        mobileNo.setText(LoginUserPreference.getInstance(this).getUserMobile());

        // This view shows the value returned by getFatherNo.
        alMbno.setText(LoginUserPreference.getInstance(this).getFatherNo());
        studentDob.setText(LoginUserPreference.getInstance(this).getDob());
        studentAdd.setText(LoginUserPreference.getInstance(this).getAddress());
    }

    @Override
    public void onRequestSuccess(JSONObject response, String resTag) {

    }

    @Override
    public void onServiceResponse(JSONObject object) {

    }


    @Override
    public void onViewClick(View view) {

    }

    @Override
    public int setView() {
        return R.layout.activity_profile;
    }
}
