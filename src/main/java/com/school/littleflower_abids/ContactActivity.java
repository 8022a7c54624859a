/*
 * Contact screen. initViews loads the school logo from the file name stored in LoginUserPreference
 * and requests contact details under the CONTACT_INFO tag. onRequestSuccess fills the bound text
 * views when statusCode equals success, and otherwise shows a toast.
 */
package com.school.littleflower_abids;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.school.littleflower_abids.util.Apis;
import com.school.littleflower_abids.util.ToastUtil;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class ContactActivity extends CommonBaseActivity {

    @BindView(R.id.schoolImage)
    ImageView schoolImage;
    @BindView(R.id.schoolLogo)
    ImageView schoolLogo;
    @BindView(R.id.schoolName)
    TextView schoolName;
    @BindView(R.id.schoolAddress)
    TextView schoolAddress;
    @BindView(R.id.schoolEmail)
    TextView schoolEmail;
    @BindView(R.id.schoolWebsite)
    TextView schoolWebsite;
    @BindView(R.id.schoolPhone1)
    TextView schoolPhone1;
    @BindView(R.id.schoolPhone2)
    TextView schoolPhone2;

    @Override
    public void handleIntent() {

    }

    @Override
    public void initViews() {
        // The stored logo name is saved from the splash reply in SplachActivity and appended to
        // the server base here.
        Picasso.get().load("https://portal.example/school/" + LoginUserPreference.getInstance(this).getLogo()).into(schoolLogo);

        // The reply arrives later on the main thread through onRequestSuccess.
        requestGet("https://portal.example/school/ws_api_v2/contact_info", Apis.Tag.CONTACT_INFO);
    }

    @Override
    public void onRequestSuccess(JSONObject response, String resTag) {
        // The case-insensitive tag check makes this method ignore replies to any other request.
        if (resTag.equalsIgnoreCase(Apis.Tag.CONTACT_INFO)) {
            try {
                // A missing key throws inside the try, and fields already set keep their new text.
                // For example, if "website" is absent, the name, address and email are filled,
                // while the website and both phones stay unchanged.
                if (response.getString("statusCode").equals(Constants.SUCCESS)) {
                    schoolName.setText(response.getString("school_name"));
                    schoolAddress.setText(response.getString("address"));
                    schoolEmail.setText(response.getString("email"));
                    schoolWebsite.setText(response.getString("website"));
                    schoolPhone1.setText(response.getString("phone1"));
                    schoolPhone2.setText(response.getString("phone2"));

                } else {
                    ToastUtil.getInstance().showToast(this, "No Contact Details Found..!");
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    @Override
    public void onServiceResponse(JSONObject object) {

    }



    @Override
    public void onViewClick(View view) {

    }

    @Override
    public int setView() {
        return R.layout.activity_contact;
    }
}
