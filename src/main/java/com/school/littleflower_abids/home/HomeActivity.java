/*
 * Runs the home screen after login: it builds a popup of the accounts found in the stored
 * verify-user response, wires the navigation drawer, and asks for storage and camera permissions.
 * initViews then compares the installed version with the store listing, fills the icon pager, and
 * posts requests for recent notifications and messages. Replies come back through
 * onRequestSuccess, which dispatches by tag and fills the lists and their empty-state texts. The
 * user type, read from LoginUserPreference each time, decides the visible drawer items, the pager
 * page count, the header subtitle and where drawer items lead. Picking another account rewrites
 * the stored user fields and token, then reruns initViews.
 */
package com.school.littleflower_abids.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chahinem.pageindicator.PageIndicator;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.school.littleflower_abids.CommonBaseActivity;
import com.school.littleflower_abids.Constants;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.admin.SendMessageAdminActivity;
import com.school.littleflower_abids.admin.fee.AdminFee;
import com.school.littleflower_abids.home.fragments.MenuiconsFirst;
import com.school.littleflower_abids.home.fragments.MenuiconsSecond;
import com.school.littleflower_abids.home.fragments.MenuiconsThird;
import com.school.littleflower_abids.models.MessageApiModel;
import com.school.littleflower_abids.models.StudentMsgApiResModel;
import com.school.littleflower_abids.models.UserModel;
import com.school.littleflower_abids.models.VerifyUsersModelRes;
import com.school.littleflower_abids.teacher.AttendanceTeacherActivity;
import com.school.littleflower_abids.teacher.HomeWorkTeacherActivity;
import com.school.littleflower_abids.teacher.MessagesTeacherActivity;
import com.school.littleflower_abids.util.Apis;
import com.school.littleflower_abids.util.Navigation;
import com.school.littleflower_abids.util.ToastUtil;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Home activity that also receives drawer item clicks; initViews depends on the navigationView and
 * header views that handleIntent looks up, so handleIntent has to run before it.
 */
@SuppressWarnings( {"FieldCanBeLocal"})
public class HomeActivity extends CommonBaseActivity implements NavigationView.OnNavigationItemSelectedListener {

    // Request code shared by the first permission request and the re-request from the rationale
    // dialog, so onRequestPermissionsResult can recognise both replies.
    private static final int PERMISSION_REQUEST_CODE = 2000;
    ActionBar actionBar;
    Context context;
    @BindView(R.id.pageIndicator)
    PageIndicator horizontalIndicator;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.messageList)
    RecyclerView messageList;
    @BindView(R.id.recentMess)
    TextView recentMess;
    @BindView(R.id.recentList)
    RecyclerView recentList;
    @BindView(R.id.gallery)
    RelativeLayout fullGallery;
    @BindView(R.id.noGallery)
    TextView noGallery;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.noMessa)
    TextView noMessa;
    NavigationView navigationView;
    JSONObject children_details;
    TextView studentName, studentClass;
    LinearLayout profileView;
    ImageView studentPic;
    PopupMenu menu;
    ImageView userPic;
    // Accounts offered in the avatar popup, built by prepareUserMenu; a popup item's id equals its
    // index here, which is how the click handler maps the item back to an account. It stays null
    // when no verify-user response is stored.
    private ArrayList<UserModel> userArrayList;
    private RecentAdapter recentAdapter;
    // Static, so one list is shared by every instance of this activity.
    private static ArrayList<HomeModel> homeModels = new ArrayList<>();
    // Same list object handed to RecentAdapter in initViews; it is cleared and refilled in place
    // so the adapter sees the new rows.
    private ArrayList<RecentModel> recentModels = new ArrayList<>();
    // Album entries parsed from the gallery reply as plain objects; cleared before each refill.
    ArrayList<Object> gallery = new ArrayList<>();
    String jsonArray;
    String responseData;
    private MediaAlbumsAdapter mediaAlbumsAdapter;
    private MessageAdapter messageAdapter;
    private HomeAdapter homeAdapter;
    // Replaced by the parsed list on each messages reply, which is why the adapter is rebuilt then
    // rather than just notified.
    private ArrayList<MessageApiModel> messageModels;

    // Installed versionName, set in initViews before GetVersionCode starts; stays empty if the
    // package lookup fails.
    String currentVersion = "";
    @Override
    protected void onResume() {
        super.onResume();
        if (navigationView != null) {
            navigationView.getMenu().getItem(0).setChecked(true);
        }
    }
    @Override
    public int setView() {
        return R.layout.activity_home;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void handleIntent() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        userPic = toolbar.findViewById(R.id.userPic);
        // Fills userArrayList and sets the auth token; must come before any popup click, since the
        // listener walks that list.
        prepareUserMenu();
        userPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is rebuilt on every tap, adding one item per account with the list
                // index as its id, e.g. admin 0, staff 1, first student 2.
                menu = new PopupMenu(HomeActivity.this, userPic);
                for (int i = 0; i < userArrayList.size(); i++) {
                    try {
                        menu.getMenu().add(0, i, 0, userArrayList.get(i).getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // An admin account takes its token from the stored admin response when one
                        // exists; any other account, or an admin with none, takes it from the
                        // verify-user response.
                        UserModel userModel = userArrayList.get(menuItem.getItemId());
                        VerifyUsersModelRes verifyUsersModelRes = new Gson().fromJson(LoginUserPreference.getInstance(HomeActivity.this).getAdminUserApiRes(), VerifyUsersModelRes.class);
                        if(userModel.getUsers_type_id().equalsIgnoreCase(Constants.ADMIN_USER_TYPE) && verifyUsersModelRes != null) {
                            LoginUserPreference.getInstance(HomeActivity.this).setAuthToken(verifyUsersModelRes.getData().getAuth_token());
                        }else {
                            VerifyUsersModelRes res = new Gson().fromJson(LoginUserPreference.getInstance(HomeActivity.this).getVerifyUserApiRes(), VerifyUsersModelRes.class);
                            LoginUserPreference.getInstance(HomeActivity.this).setAuthToken(res.getData().getAuth_token());
                        }
                        // Copies every profile field of the chosen account into preferences, which
                        // the rest of this screen and the others read from.
                        LoginUserPreference.getInstance(HomeActivity.this).setUserId(userModel.getUser_id());
                        System.out.println("userId==>"+userModel.getUser_id());
                        LoginUserPreference.getInstance(HomeActivity.this).setId(userModel.getId());
                        LoginUserPreference.getInstance(HomeActivity.this).setUserPic(userModel.getPhoto_url());
                        LoginUserPreference.getInstance(HomeActivity.this).setUserName(userModel.getName());
                        LoginUserPreference.getInstance(HomeActivity.this).setUserClass(userModel.getSem_name());
                        LoginUserPreference.getInstance(HomeActivity.this).setUserEmail(userModel.getEmail());
                        LoginUserPreference.getInstance(HomeActivity.this).setUserMobile(userModel.getMobile());
                        LoginUserPreference.getInstance(HomeActivity.this).setUserSec(userModel.getSec_name());
                        LoginUserPreference.getInstance(HomeActivity.this).setUserAdmNo(userModel.getStudents_number());
                        LoginUserPreference.getInstance(HomeActivity.this).setUserFatherNo(userModel.getFather_mobile());
                        LoginUserPreference.getInstance(HomeActivity.this).setUserDob(userModel.getDob());
                        LoginUserPreference.getInstance(HomeActivity.this).setUserAddress(userModel.getAddress());
                        LoginUserPreference.getInstance(HomeActivity.this).setusers_type_id(userModel.getUsers_type_id());
                        LoginUserPreference.getInstance(HomeActivity.this).setStudentSectionId(userModel.getSection_id());
                        // Shows the new account's picture, then initViews rebuilds pager, lists,
                        // drawer and header for the new user type.
                        Picasso.get().load(LoginUserPreference.getInstance(HomeActivity.this).getUserPic()).into(userPic);
                        initViews();
                        return true;
                    }
                });
                menu.show();
            }
        });
        // Kept for listeners, adapters and GetVersionCode, which need a context outside this
        // method's scope.
        context = HomeActivity.this;
        // Asked on every setup; the answer arrives in onRequestPermissionsResult.
        requestPermission();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Connects the drawer to the toolbar's menu button; syncState makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // First header view of the drawer; its picture, name and class views are filled later by
        // initViews.
        View hView = navigationView.getHeaderView(0);
        studentPic = hView.findViewById(R.id.studentPic);
        studentName = hView.findViewById(R.id.studentName);
        studentClass = hView.findViewById(R.id.studentClass);
        profileView = hView.findViewById(R.id.profileView);
        profileView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only student accounts open the profile screen; taps by teacher or admin accounts
                // do nothing.
                if (LoginUserPreference.getInstance(context).getusers_type_id().equals(Constants.STUDENT_USER_TYPE)) {
                    Navigation.getInstance().profile(context);
                }
            }
        });
    }

    // Builds the account list in a fixed order: the first admin entry, the first staff entry, then
    // every student, so at most one admin and one staff appear. It then stores the admin
    // response's token when the admin-login flag is set, otherwise the verify-user response's
    // token. Nothing happens when no verify-user response is stored.
    private void prepareUserMenu() {
        VerifyUsersModelRes res = new Gson().fromJson(LoginUserPreference.getInstance(this).getVerifyUserApiRes(), VerifyUsersModelRes.class);
        if (res != null) {
            userArrayList = new ArrayList<>();
            if (res.getData().getUser_details().getAdmin() != null && !res.getData().getUser_details().getAdmin().isEmpty()) {
                userArrayList.add(res.getData().getUser_details().getAdmin().get(0));
            }
            if (res.getData().getUser_details().getStaff() != null && !res.getData().getUser_details().getStaff().isEmpty()) {
                userArrayList.add(res.getData().getUser_details().getStaff().get(0));
            }
            if (res.getData().getUser_details().getStudent() != null && !res.getData().getUser_details().getStudent().isEmpty()) {
                for (int i = 0; i < res.getData().getUser_details().getStudent().size(); i++) {
                    userArrayList.add(res.getData().getUser_details().getStudent().get(i));
                }

            }
            if(LoginUserPreference.getInstance(HomeActivity.this).isAdminUserLogin())
            {
                VerifyUsersModelRes verifyUsersModelRes = new Gson().fromJson(LoginUserPreference.getInstance(HomeActivity.this).getAdminUserApiRes(), VerifyUsersModelRes.class);
                LoginUserPreference.getInstance(HomeActivity.this).setAuthToken(verifyUsersModelRes.getData().getAuth_token());
            }else {
                LoginUserPreference.getInstance(HomeActivity.this).setAuthToken(res.getData().getAuth_token());
            }
        }
    }

    // Asks for all three permissions at once; grant results come back in this order: read, write,
    // camera.
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only replies to this request code with results are handled; an empty result array is
        // skipped.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0) {
            boolean readExternalFile = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean writeExternalFile = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            boolean camera = grantResults[2] == PackageManager.PERMISSION_GRANTED;
            // Everything granted: nothing more to do.
            if (readExternalFile && writeExternalFile && camera) {
            } else {
                // The rationale check exists from API 23; the dialog appears only when the
                // rationale call returns true for all three permissions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)
                            && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE) && shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        // Pressing OK asks for the same three permissions with the same code, so
                        // the answer returns to this method.
                        showMessageOKCancel("You need to allow access to both permissions",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE);
                                        }
                                    }
                                });
                    }
                }
            }
        }
    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        // Cancel has no listener, so it only closes the dialog.
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton("OK", okListener).setNegativeButton("Cancel", null).create().show();
    }

    @Override
    public void initViews() {
        try {
            // The installed versionName is read before GetVersionCode starts so onPostExecute has
            // it to compare against.
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            currentVersion = pInfo.versionName;
            Log.e("Current Version", "::" + currentVersion);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // The store page is fetched off the main thread; the result is handled in onPostExecute on
        // the main thread.
        new HomeActivity.GetVersionCode().execute();
        // The pager gets its adapter before the indicator is attached to it.
        setupViewPager(viewPager);
        horizontalIndicator.attachTo(viewPager);
        horizontalIndicator.swipeNext();
        horizontalIndicator.swipePrevious();
        LinearLayoutManager lm = new LinearLayoutManager(this);
        recentList.setLayoutManager(lm);
        // The adapter wraps the shared recentModels list, which the notifications reply refills in
        // place.
        recentAdapter = new RecentAdapter(context, recentModels);
        recentList.setAdapter(recentAdapter);
        // Sent after the adapter exists so the reply can notify it.
        setRecentNotifications();
        // Fresh list for this run; the messages reply swaps in its own list and a new adapter.
        messageModels = new ArrayList<>();
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(this);
        messageList.setLayoutManager(mLayoutManager1);
        messageAdapter = new MessageAdapter(messageModels, context, "home_msg");
        messageList.setAdapter(messageAdapter);
        // Both requests are now out; their replies arrive through onRequestSuccess, told apart by
        // tag.
        setMessages();
        Menu menu = navigationView.getMenu();
        MenuItem nav_home = menu.findItem(R.id.nav_home);
        MenuItem nav_attendance = menu.findItem(R.id.nav_attendance);
        MenuItem nav_homewrk = menu.findItem(R.id.nav_homewrk);
        MenuItem nav_fee = menu.findItem(R.id.nav_fee);
        MenuItem nav_gps = menu.findItem(R.id.nav_gps);
        MenuItem nav_exam = menu.findItem(R.id.nav_examresults);
        MenuItem nav_send_message = menu.findItem(R.id.nav_send_message);
        MenuItem nav_assignments = menu.findItem(R.id.nav_assig);
        MenuItem nav_time_table = menu.findItem(R.id.nav_timetable);
        MenuItem nav_post_marks = menu.findItem(R.id.nav_post_marks);
        MenuItem nav_library = menu.findItem(R.id.nav_library);
        MenuItem nav_gallery = menu.findItem(R.id.nav_gallery);
        // Teachers see home, attendance, homework, post marks and send message. Students see
        // everything but send message and post marks, which is set visible then hidden, so it ends
        // hidden. Admins see home, attendance, send message and fee. Any other type leaves the
        // menu as it was; contact and logout are never touched here.
        if (LoginUserPreference.getInstance(context).getusers_type_id().equalsIgnoreCase(Constants.TEACHER_USER_TYPE)) {
            nav_home.setVisible(true);
            nav_attendance.setVisible(true);
            nav_homewrk.setVisible(true);
            nav_post_marks.setVisible(true);
            nav_send_message.setVisible(true);
            nav_fee.setVisible(false);
            nav_gps.setVisible(false);
            nav_exam.setVisible(false);
            nav_assignments.setVisible(false);
            nav_time_table.setVisible(false);
            nav_library.setVisible(false);
            nav_gallery.setVisible(false);
        } else if(LoginUserPreference.getInstance(context).getusers_type_id().equalsIgnoreCase(Constants.STUDENT_USER_TYPE))
        {
            nav_home.setVisible(true);
            nav_attendance.setVisible(true);
            nav_homewrk.setVisible(true);
            nav_post_marks.setVisible(true);
            nav_fee.setVisible(true);
            nav_gps.setVisible(true);
            nav_exam.setVisible(true);
            nav_assignments.setVisible(true);
            nav_time_table.setVisible(true);
            nav_library.setVisible(true);
            nav_gallery.setVisible(true);
            nav_send_message.setVisible(false);
            nav_post_marks.setVisible(false);
        }
        else if(LoginUserPreference.getInstance(context).getusers_type_id().equalsIgnoreCase(Constants.ADMIN_USER_TYPE))
        {
            nav_home.setVisible(true);
            nav_attendance.setVisible(true);
            nav_send_message.setVisible(true);
            nav_fee.setVisible(true);
            nav_assignments.setVisible(false);
            nav_time_table.setVisible(false);
            nav_library.setVisible(false);
            nav_homewrk.setVisible(false);
            nav_post_marks.setVisible(false);
            nav_gps.setVisible(false);
            nav_exam.setVisible(false);
            nav_gallery.setVisible(false);
        }
        // Header shows the stored picture and name; the subtitle is "Teacher", "Admin", or for any
        // other type the stored class plus " Class", e.g. class 5 gives "5 Class".
        Picasso.get().load(LoginUserPreference.getInstance(this).getUserPic()).into(studentPic);
        studentName.setText(LoginUserPreference.getInstance(this).getUserName());
        if(LoginUserPreference.getInstance(context).getusers_type_id().equalsIgnoreCase(Constants.TEACHER_USER_TYPE))
        {
            studentClass.setText("Teacher");
        }
        else if(LoginUserPreference.getInstance(context).getusers_type_id().equalsIgnoreCase(Constants.ADMIN_USER_TYPE))
        {
            studentClass.setText("Admin");
        }
        else {
            studentClass.setText(LoginUserPreference.getInstance(this).getUserClass()+" Class");
        }
    }

    // Admin and any type other than teacher get three icon pages; teachers get two. A new adapter
    // is built on each call, so an account switch replaces the pages.
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        if (LoginUserPreference.getInstance(this).getusers_type_id().equalsIgnoreCase(Constants.ADMIN_USER_TYPE)) {
            adapter.addFragment(new MenuiconsFirst());
            adapter.addFragment(new MenuiconsSecond());
            adapter.addFragment(new MenuiconsThird());
        }
        else if (LoginUserPreference.getInstance(this).getusers_type_id().equalsIgnoreCase(Constants.TEACHER_USER_TYPE)) {
            adapter.addFragment(new MenuiconsFirst());
            adapter.addFragment(new MenuiconsSecond());
        } else {
            adapter.addFragment(new MenuiconsFirst());
            adapter.addFragment(new MenuiconsSecond());
            adapter.addFragment(new MenuiconsThird());
        }
        viewPager.setAdapter(adapter);
    }

    // Posts the user id; the reply is tagged RECENT_NOTIFICATIONS. The spinner is hidden again if
    // building the request throws.
    private void setRecentNotifications() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", LoginUserPreference.getInstance(this).getUserId());
            requestPost(jsonObject, "https://api.example/school/ws_api_v2/notifications", Apis.Tag.RECENT_NOTIFICATIONS);
            showProgress();
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
        }
    }

    // Posts the user id and user type; the reply is tagged GET_STUDENT_MESSAGES.
    private void setMessages() {
        try {
            showProgress();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", LoginUserPreference.getInstance(this).getUserId());
            jsonObject.put("users_type_id", LoginUserPreference.getInstance(this).getusers_type_id());
            requestPost(jsonObject, "https://api.example/school/ws_api_v2/get_student_messages", Apis.Tag.GET_STUDENT_MESSAGES);
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
        }
    }

    // Left empty; this screen handles its replies in onRequestSuccess.
    @Override
    public void onServiceResponse(JSONObject response) {
    }

    @Override
    public void onViewClick(View v) {
        // Only the gallery layout is handled; it opens the gallery screen.
        switch (v.getId()) {
            case R.id.gallery:
                Navigation.getInstance().gallery(this);
                break;
        }
    }

    @Override
    public void onRequestSuccess(JSONObject response, String tag) {
        if (tag.equalsIgnoreCase(Apis.Tag.GET_STUDENT_MESSAGES)) {
            try {
                // statusCode is compared as a string with Constants.SUCCESS; any other value shows
                // a toast.
                if (response.getString("statusCode").equals(Constants.SUCCESS)) {
                    JSONArray data = response.getJSONArray("data");
                    // An empty data array hides the list and shows the no-messages text instead.
                    if (data.length() == 0) {
                        messageList.setVisibility(View.INVISIBLE);
                        noMessa.setVisibility(View.VISIBLE);
                        hideProgress();
                    } else {
                        messageList.setVisibility(View.VISIBLE);
                        noMessa.setVisibility(View.INVISIBLE);
                        if (messageModels.size() > 0) {
                            messageModels.clear();
                        }
                        // The whole reply is parsed again with Gson, and its data list replaces
                        // messageModels, so the earlier clear only empties the old list.
                        StudentMsgApiResModel studentMsgApiResModel = new Gson().fromJson(response.toString(), StudentMsgApiResModel.class);
                        if (studentMsgApiResModel.getData() != null) {
                            messageModels = studentMsgApiResModel.getData();
                        }
                        // Sorts newest first with byDate, then builds a new adapter because the
                        // list object changed; messageAdapter is non-null once initViews has run.
                        if (messageAdapter != null) {
                            Collections.sort(messageModels,byDate);
                            messageAdapter = new MessageAdapter(messageModels, context, "home_msg");
                            messageList.setAdapter(messageAdapter);
                            messageAdapter.notifyDataSetChanged();
                        }
                        hideProgress();
                    }
                } else {
                    ToastUtil.getInstance().showToast(this, "No Messages Available..");
                    hideProgress();
                }
            } catch (Exception e) {
                e.printStackTrace();
                hideProgress();
            }
        } else if (tag.equalsIgnoreCase(Apis.Tag.GET_GALLERY)) {
            try {
                // Here data is first read as a string, and an empty string means there is no
                // gallery.
                responseData = response.getString("data");
                if (response.getString("statusCode").equals(Constants.SUCCESS)) {
                    String jsonFile = response.getString("data");
                    if (jsonFile.equals("")) {
                        gridView.setVisibility(View.INVISIBLE);
                        noGallery.setVisibility(View.VISIBLE);
                    } else {
                        gridView.setVisibility(View.VISIBLE);
                        noGallery.setVisibility(View.INVISIBLE);
                        if (response.has("data")) {
                            if (gallery.size() > 0) {
                                gallery.clear();
                            }
                            Gson gson = new Gson();
                            // Otherwise data is read as an object whose albums array Gson turns
                            // into a list of plain objects, with JSON objects becoming maps.
                            JSONObject jsonObject = response.optJSONObject("data");
                            String albums = jsonObject.optString("albums");
                            gallery.addAll(gson.fromJson(albums, new TypeToken<ArrayList<Object>>() {
                            }.getType()));
                            System.out.println("gallery==>" + gallery);
                        } else {
                            ToastUtil.getInstance().showToast(this, "Something Error..!");
                            hideProgress();
                        }
                    }
                } else {
                    ToastUtil.getInstance().showToast(this, "Something Error..!");
                    hideProgress();
                }
            } catch (Exception e) {
                e.printStackTrace();
                hideProgress();
            } finally {
                // Runs after both success and failure, so the gallery adapter is notified whenever
                // items are present.
                if (gallery.size() > 0) {
                    mediaAlbumsAdapter.notifyDataSetChanged();
                }
            }
        } else if (tag.equalsIgnoreCase(Apis.Tag.RECENT_NOTIFICATIONS)) {
            try {
                if (response.getString("statusCode").equals(Constants.SUCCESS)) {
                    // The data object carries a recent_notifications array; each entry's five
                    // string fields are copied into a RecentModel.
                    JSONObject data = response.getJSONObject("data");
                    // Cleared in place, never replaced, because RecentAdapter holds this same
                    // list.
                    if (recentModels.size() > 0) {
                        recentModels.clear();
                    }
                    JSONArray recent_notifications = data.getJSONArray("recent_notifications");
                    if (recent_notifications.length() == 0) {
                        recentList.setVisibility(View.INVISIBLE);
                        recentMess.setVisibility(View.VISIBLE);
                    } else {
                        recentList.setVisibility(View.VISIBLE);
                        recentMess.setVisibility(View.INVISIBLE);
                        for (int i = 0; i < recent_notifications.length(); i++) {
                            // getString throws on a missing field, which jumps to the catch and
                            // leaves the rows added so far in the list.
                            JSONObject jsonObject = recent_notifications.getJSONObject(i);
                            RecentModel recentModel = new RecentModel();
                            recentModel.setRecentMdate(jsonObject.getString("date_added"));
                            recentModel.setRecentMessage(jsonObject.getString("message"));
                            recentModel.setRecentMtype(jsonObject.getString("notification_for"));
                            recentModel.setRecentMid(jsonObject.getString("id"));
                            recentModel.setRecentMread(jsonObject.getString("is_read"));
                            recentModels.add(recentModel);
                            // The adapter is notified after each added row, so the list grows on
                            // screen one entry at a time.
                            if (recentAdapter != null) {
                                recentAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Reached for both the empty and the filled case.
                    hideProgress();
                } else {
                    ToastUtil.getInstance().showToast(this, "Something Error..!");
                    hideProgress();
                }
            } catch (Exception e) {
                e.printStackTrace();
                hideProgress();
            }
        } else if (tag.equalsIgnoreCase(Apis.Tag.NOTIFICATIONS_READ_UPDATE)) {
        }
    }

    // Holds the icon pages in the order they were added; getItem returns the stored fragment and
    // getCount is the number added.
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment) {
            mFragmentList.add(fragment);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first; only a closed drawer lets back leave the screen.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        // Handle navigation view item clicks here.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        drawer.closeDrawer(GravityCompat.START);
        switch (item.getItemId()) {

            case R.id.nav_attendance:
                if(LoginUserPreference.getInstance(this).getusers_type_id().equalsIgnoreCase(Constants.STUDENT_USER_TYPE))
                {
                    Navigation.getInstance().attendance(this);
                }
                else if(LoginUserPreference.getInstance(this).getusers_type_id().equalsIgnoreCase(Constants.TEACHER_USER_TYPE))
                {
                    startActivity(new Intent(this, AttendanceTeacherActivity.class));
                }
                else if(LoginUserPreference.getInstance(this).getusers_type_id().equalsIgnoreCase(Constants.ADMIN_USER_TYPE))
                {
                    startActivity(new Intent(this, AttendanceTeacherActivity.class));
                }
                break;
            case R.id.nav_homewrk:
                if(LoginUserPreference.getInstance(this).getusers_type_id().equalsIgnoreCase(Constants.STUDENT_USER_TYPE))
                {
                    Navigation.getInstance().homework(this);
                }
                else if(LoginUserPreference.getInstance(this).getusers_type_id().equalsIgnoreCase(Constants.TEACHER_USER_TYPE))
                {
                    startActivity(new Intent(this, HomeWorkTeacherActivity.class));
                }
                else if(LoginUserPreference.getInstance(this).getusers_type_id().equalsIgnoreCase(Constants.ADMIN_USER_TYPE))
                {

                }
                break;
            case R.id.nav_send_message:
                if (LoginUserPreference.getInstance(this).getusers_type_id().equalsIgnoreCase(Constants.STUDENT_USER_TYPE)) {

                } else if (LoginUserPreference.getInstance(this).getusers_type_id().equalsIgnoreCase(Constants.TEACHER_USER_TYPE)) {
                    startActivity(new Intent(this, MessagesTeacherActivity.class));
                }else if(LoginUserPreference.getInstance(this).getusers_type_id().equalsIgnoreCase(Constants.ADMIN_USER_TYPE))
                {
                    startActivity(new Intent(this, SendMessageAdminActivity.class));

                }
                break;
            // Items without a type check route through Navigation for any user type.
            case R.id.nav_gps:
                Navigation.getInstance().gps(this);
                break;
            case R.id.nav_fee:
                if(LoginUserPreference.getInstance(this).getusers_type_id().equalsIgnoreCase(Constants.STUDENT_USER_TYPE))
                {
                    Navigation.getInstance().fee(this);
                }
                else if(LoginUserPreference.getInstance(this).getusers_type_id().equalsIgnoreCase(Constants.TEACHER_USER_TYPE))
                {

                }
                else if(LoginUserPreference.getInstance(this).getusers_type_id().equalsIgnoreCase(Constants.ADMIN_USER_TYPE))
                {
                    startActivity(new Intent(this, AdminFee.class));

                }
                break;
            case R.id.nav_timetable:
                Navigation.getInstance().timetable(this);
                break;
            case R.id.nav_assig:
                if(LoginUserPreference.getInstance(this).getusers_type_id().equalsIgnoreCase(Constants.STUDENT_USER_TYPE))
                {
                    Navigation.getInstance().assignments(this);
                }
                else if(LoginUserPreference.getInstance(this).getusers_type_id().equalsIgnoreCase(Constants.TEACHER_USER_TYPE))
                {

                }
                else if(LoginUserPreference.getInstance(this).getusers_type_id().equalsIgnoreCase(Constants.ADMIN_USER_TYPE))
                {

                }
                break;
            case R.id.nav_examresults:
                Navigation.getInstance().exam(this);
                break;
            case R.id.nav_library:
                Navigation.getInstance().library(this);
                break;
            case R.id.nav_gallery:
                Navigation.getInstance().gallery(this);
                break;
            case R.id.nav_contact:
                Navigation.getInstance().contact(this);
                break;
            case R.id.nav_logout:
                LoginUserPreference.getInstance(HomeActivity.this).getFcmId();
                // Stored user data is deleted, then the current FCM token is written back, then
                // the login screen opens and finish removes this screen from the back stack.
                LoginUserPreference.getInstance(HomeActivity.this).deleteUser();
                LoginUserPreference.getInstance(getApplicationContext()).setFcmId(FirebaseInstanceId.getInstance().getToken());
                Navigation.getInstance().login(this);
                finish();
                break;
        }
        return true;
    }

    // Orders messages newest first by parsing date_added as year-month-day hours:minutes:seconds
    // and comparing the second date against the first, so a later message sorts ahead of an
    // earlier one. One formatter instance is shared by every comparison.
    static final Comparator<MessageApiModel> byDate = new Comparator<MessageApiModel>() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        @Override
        public int compare(MessageApiModel msg1, MessageApiModel msg2) {
            Date date1 = null;
            Date date2 = null;
            try {
                date1 = sdf.parse(msg1.getDate_added());
                date2 = sdf.parse(msg2.getDate_added());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return date2.compareTo(date1);
        }
    };
    // Fetches the app's store page with jsoup, using a 30 second timeout and a browser user agent,
    // and returns the version text it finds there, or null.
    private class GetVersionCode extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... voids) {
            String newVersion = null;

            try {
                Document document = Jsoup.connect("https://play.google.com/store/apps/details?id="
                        + context.getPackageName()
                        + "&hl=en")
                        .timeout(30000)
                        .userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                        .referrer("http://www.google.com")
                        .get();

                if (document != null) {
                    // For each element whose own text contains "Current Version", every sibling's
                    // text is read; the last sibling visited wins.
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element ele : element) {
                        if (ele.siblingElements() != null) {
                            Elements sibElemets = ele.siblingElements();
                            for (Element sibElemet : sibElemets) {
                                newVersion = sibElemet.text();
                            }
                        }
                    }
                }

            } catch (IOException e) {
                // A network or parse failure leaves newVersion null, which onPostExecute ignores.
                e.printStackTrace();
            }
            return newVersion;
        }

        @Override
        protected void onPostExecute(String onlineVersion) {
            super.onPostExecute(onlineVersion);
            // The dialog appears only for a non-empty store version that differs as a string from
            // currentVersion, e.g. "1.3" against "1.2"; any difference, in either direction,
            // triggers it.
            if (onlineVersion != null && !onlineVersion.isEmpty()) {
                if (!onlineVersion.equals(currentVersion)) {
                    AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                    alertDialog.setTitle("Update");
                    alertDialog.setIcon(R.drawable.lfs_logo_abids);
                    alertDialog.setMessage("New Update is available");

                    // Update tries the market scheme first; if no app handles it,
                    // ActivityNotFoundException falls back to the web store page.
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Update",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                                    }
                                }
                            });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }
                            });
                    alertDialog.show();
                }
            }
            // Logs both versions whether or not the dialog was shown.
            Log.d("update", "Current version " + currentVersion + "playstore version " + onlineVersion);
        }
    }
}
