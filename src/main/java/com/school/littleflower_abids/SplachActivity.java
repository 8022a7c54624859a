/*
 * Startup screen. initViews sends the splash request, shows progress, and two seconds later routes
 * by network state and stored login flags. The reply displays the logo and stores the logo and
 * photo names in LoginUserPreference, where ContactActivity reads the logo. Routing does not wait
 * for that reply. onDestroy removes the pending routing task.
 */
package com.school.littleflower_abids;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.school.littleflower_abids.util.Apis;
import com.school.littleflower_abids.util.Navigation;
import com.school.littleflower_abids.util.NetworkUtils;
import com.school.littleflower_abids.util.ToastUtil;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;
import com.school.littleflower_abids.util.loginuserdata.PrefManager;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class SplachActivity extends CommonBaseActivity {
    PrefManager prefManager;
    @BindView(R.id.school_logo)
    ImageView school_logo;
    /**
     * Delay in milliseconds before the routing task runs.
     */
    private final int SPLASH_DISPLAY_LENGTH = 2000;
    /**
     * Created while the activity is built on the main thread, so posted tasks run on that thread.
     */
    private final Handler handler = new Handler();

    @Override
    public void handleIntent() {
    }

    @Override
    public void initViews() {
        prefManager = new PrefManager(this);
        // Volley delivers replies on the main thread, so the reply cannot be handled before
        // showProgress below has run.
        requestGet("https://portal.example/school/ws_api_v2/splash_screen/1", Apis.Tag.SPLASH_SCREEN);
        showProgress();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Connectivity and login state are checked when the delay ends, not when initViews
                // runs.
                if (NetworkUtils.isNetworkConnected(SplachActivity.this)) {
                    // A logged-in admin goes to the admin screen, and any other logged-in user
                    // goes to home. Each branch finishes this screen so Back does not return to
                    // it.
                    if (LoginUserPreference.getInstance(SplachActivity.this).isUserLoggedIn()) {

                        if (LoginUserPreference.getInstance(SplachActivity.this).isAdmin()) {

                            Navigation.getInstance().admin(SplachActivity.this);
                            SplachActivity.this.finish();

                        } else {
                            Navigation.getInstance().home(SplachActivity.this);
                            SplachActivity.this.finish();
                        }
                    } else {

                        // When not logged in, the teacher or admin flag still leads to home, and
                        // everyone else goes to login. For example, a user who is not logged in
                        // but has isTeacher true reaches home.
                        if (LoginUserPreference.getInstance(SplachActivity.this).isTeacher()) {
                            Navigation.getInstance().home(SplachActivity.this);
                            SplachActivity.this.finish();

                        } else if (LoginUserPreference.getInstance(SplachActivity.this).isAdmin()) {
                            Navigation.getInstance().home(SplachActivity.this);
                            SplachActivity.this.finish();

                        } else {

                            Navigation.getInstance().login(SplachActivity.this);
                            SplachActivity.this.finish();
                        }
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SplachActivity.this);
                    builder.setTitle("No Internet Connection");
                    builder.setMessage("You are offline please check your internet connection");
                    // Retry finishes this screen and restarts it with the same intent, which sends
                    // the request and starts the two-second delay again.
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i = getIntent();
                            SplachActivity.this.finish();
                            startActivity(i);
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }


            }
        }, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    public void onRequestSuccess(JSONObject response, String resTag) {
        if (resTag.equalsIgnoreCase(Apis.Tag.SPLASH_SCREEN)) {
            try {
                if (response.getString("statusCode").equals(Constants.SUCCESS)) {
                    // The logo file name in the reply is appended to the server base for loading.
                    Picasso.get().load("https://portal.example/school/" + response.getString("college_logo")).into(school_logo);
                    LoginUserPreference.getInstance(this).setLogo(response.getString("college_logo"));
                    LoginUserPreference.getInstance(this).setBuildImage(response.getString("college_photo"));
                    // Progress is hidden on every path, including the exception path below, so the
                    // indicator never stays after a reply.
                    hideProgress();
                } else {
                    ToastUtil.getInstance().showToast(this, "Something Error..!");
                    hideProgress();
                }

            } catch (Exception e) {
                hideProgress();
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending task on this handler, so the delayed routing cannot
        // start a screen after this one is gone. The base onDestroy then releases the progress
        // indicator.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onServiceResponse(JSONObject object) {


    }



    @Override
    public void onViewClick(View view) {

    }

    @Override
    public int setView() {
        return R.layout.activity_splach;
    }
}
