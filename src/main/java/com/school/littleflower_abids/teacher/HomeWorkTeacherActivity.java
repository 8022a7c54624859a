/*
 * Lets a teacher write a homework message for one section and subject and send it. initViews shows
 * today's date, requests the teacher's classes and fills the class spinner. Choosing a class
 * stores its section and semister ids, shows the recipient line, clears the subject and fetches
 * that section's subjects into the second spinner, and choosing a subject stores its name. The
 * submit button checks the message, then postHomework sends section, semister, subject and message
 * through the base class's requestPost, and onRequestSuccess reports the status. The picked date
 * only changes the labels, because postHomework sends no date.
 */
package com.school.littleflower_abids.teacher;

import android.app.DatePickerDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.school.littleflower_abids.CommonBaseActivity;
import com.school.littleflower_abids.Constants;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.adapters.AttendanceTeacherClassesAdapter;
import com.school.littleflower_abids.models.AttendanceTeacherClassesModel;
import com.school.littleflower_abids.models.TeacherSubjectsApiRes;
import com.school.littleflower_abids.util.ProgressBarUtil;
import com.school.littleflower_abids.util.ToastUtil;
import com.school.littleflower_abids.util.Utilities;
import com.school.littleflower_abids.util.Validations;
import com.school.littleflower_abids.util.VolleyCallback;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeWorkTeacherActivity extends CommonBaseActivity implements View.OnClickListener {

    private Spinner spinnerTeacherClass, spinnerSubjects;
    private TextView todayDate, txtTo, txtSubject;
    private String date;
    private ArrayList<AttendanceTeacherClassesModel.Data> list;
    /**
     * Both ids come from the same class entry and are sent together, both for the subject lookup
     * and with the homework.
     */
    private String selectedSectionId, selectedSemisterId;
    private Button btnSubmit;
    private EditText composeMsg;
    /**
     * Holds the text read at submit time, which postHomework then sends.
     */
    private String strComposeMsg;
    private String slectedSpinnerTitle;
    /**
     * This is null after each class change until a subject is chosen.
     */
    private String selectedSubject;
    private ArrayList<TeacherSubjectsApiRes.Data> listSubjects;

    @Override
    public int setView() {
        return R.layout.activity_teacher_home_work;
    }

    @Override
    public void initViews() {

        spinnerTeacherClass = findViewById(R.id.spinner_teacher_class);
        todayDate = findViewById(R.id.txtDate);
        txtTo = findViewById(R.id.txtTo);
        btnSubmit = findViewById(R.id.btnSubmit);
        txtSubject = findViewById(R.id.txtSubject);
        composeMsg = findViewById(R.id.composeMsg);
        spinnerSubjects = findViewById(R.id.spinner_subject);
        getSupportActionBar().setTitle("Home Works");

        date = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        todayDate.setText(date);
        todayDate.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // The subject line repeats date, and showDatePicker rewrites it on each pick.
        txtSubject.setText("Subject : Homework on " + date);

        getTeacherClasses();

        spinnerTeacherClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (list != null) {
                    selectedSectionId = list.get(i).getSection_id();
                    selectedSemisterId = list.get(i).getSemister_id();
                    slectedSpinnerTitle = list.get(i).getClass_name() + " Class Section " + list.get(i).getSection();
                    // For class 5 section A the label reads "To : 5 Class Section A".
                    txtTo.setText("To : " + slectedSpinnerTitle);
                    // Each section change drops the old section's subjects and reloads them.
                    selectedSubject = null;
                    // Until the new section's subjects arrive, the subject spinner is empty, so a
                    // subject from the old section cannot stay selected.
                    spinnerSubjects.setAdapter(null);
                    getTeacherSubjects();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spinnerSubjects.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (listSubjects != null) {
                    // Only the subject's name is kept, not an id, and that name is what
                    // postHomework sends.
                    selectedSubject = listSubjects.get(i).getName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void onRequestSuccess(JSONObject response, String message) {
        hideProgress();
        try {
            // The raw statusCode value is shown as the toast text; a reply without it throws
            // JSONException and lands in the catch.
            ToastUtil.getInstance().showToast(this, response.getString("statusCode"));
            // Only a sent homework clears the text box.
            if (response.getString("statusCode").equalsIgnoreCase(Constants.SUCCESS)) {
                composeMsg.setText("");
            }
            hideProgress();
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
        }
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void handleIntent() {

    }

    @Override
    public void onServiceResponse(JSONObject response) {

    }

    private void getTeacherClasses() {
        JSONObject params = new JSONObject();
        try {
            params.put("teacher_id", LoginUserPreference.getInstance(this).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ProgressBarUtil.getInstance().showProgress(this);

        Utilities.JsonRequestPost(this, params, "https://school-api.example/ws_api_v2/get_teacher_classes", new VolleyCallback() {
            @Override
            public void onSuccessResponse(String result) {
                AttendanceTeacherClassesModel list = new Gson().fromJson(result, AttendanceTeacherClassesModel.class);
                // A non-success reply shows no message and leaves the class spinner empty; only
                // the progress bar closes.
                if (list.getStatusCode().equalsIgnoreCase(Constants.SUCCESS)) {
                    if (list.getData().size() > 0) {
                        HomeWorkTeacherActivity.this.list = list.getData();
                        // Setting the adapter selects the first class, which fires the class
                        // listener and loads that class's subjects.
                        spinnerTeacherClass.setAdapter(new AttendanceTeacherClassesAdapter(HomeWorkTeacherActivity.this, HomeWorkTeacherActivity.this.list, "attendance"));
                    } else {
                        Toast.makeText(HomeWorkTeacherActivity.this, "Teacher Does not have class.", Toast.LENGTH_SHORT).show();
                    }

                }
                ProgressBarUtil.getInstance().closeProgressBar();
            }
        });
    }


    private void getTeacherSubjects() {
        JSONObject params = new JSONObject();
        try {
            params.put("teacher_id", LoginUserPreference.getInstance(this).getId());
            params.put("section_id", selectedSectionId);
            params.put("semister_id", selectedSemisterId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ProgressBarUtil.getInstance().showProgress(this);

        // The same teacher id, together with the section and semister, selects which subjects come
        // back.
        Utilities.JsonRequestPost(this, params, "https://school-api.example/ws_api_v2/get_teacher_sujects_list", new VolleyCallback() {
            @Override
            public void onSuccessResponse(String result) {
                TeacherSubjectsApiRes list = new Gson().fromJson(result, TeacherSubjectsApiRes.class);
                if (list.getStatusCode().equalsIgnoreCase(Constants.SUCCESS)) {
                    if (list.getData().size() > 0) {
                        listSubjects = list.getData();
                        // This adapter constructor takes the mode string before the list, unlike
                        // the call for the class spinner.
                        spinnerSubjects.setAdapter(new AttendanceTeacherClassesAdapter(HomeWorkTeacherActivity.this, "subject", listSubjects));

                    } else {
                        // An empty subject list leaves the subject spinner without an adapter, so
                        // selectedSubject stays null.
                        Toast.makeText(HomeWorkTeacherActivity.this, "Please Try Again ...", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Utilities.showDialog(HomeWorkTeacherActivity.this, "", "Please Try Again ...");

                }
                ProgressBarUtil.getInstance().closeProgressBar();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtDate:
                showDatePicker();
                break;

            case R.id.btnSubmit:
                strComposeMsg = composeMsg.getText().toString();

                // An empty message shows both a toast and a dialog and sends nothing.
                if (Validations.getInstance().isStringEmpty(strComposeMsg)) {
                    ToastUtil.getInstance().showToast(this, "Please Enter Home Work Message..");
                    Utilities.showDialog(this, "", "Please Enter Home Work Message..");
                } else {
                    postHomework();
                }
                break;
        }
    }

    private void postHomework() {

        JSONObject parameters = new JSONObject();
        try {
            parameters.put("session_user_id", LoginUserPreference.getInstance(this).getUserId());
            // The sender is the logged-in user's id with the teacher user type, and category id 2
            // is fixed for every homework sent here.
            parameters.put("session_users_type_id", Constants.TEACHER_USER_TYPE);
            parameters.put("message_category_id", "2");
            parameters.put("message", strComposeMsg);
            parameters.put("section_id", selectedSectionId);
            parameters.put("semister_id", selectedSemisterId);
            // If no subject was chosen, selectedSubject is null, and org.json's put with a null
            // value leaves the key out of the request.
            parameters.put("subject", selectedSubject);

            // The progress bar is shown before the request; onRequestSuccess hides it, and so does
            // the catch if building or sending throws.
            showProgress();
            requestPost(parameters, "https://school-api.example/ws_api_v2/send_msg", "HOME WORK");

        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
        }
        // The parameters are logged even when the request was not sent.
        Log.e("params", parameters.toString());
    }


    private void showDatePicker() {
// Called when the user picks a date
        Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this,
                (view, year, monthOfYear, dayOfMonth) -> {

                    monthOfYear = monthOfYear + 1;

                    // Unlike the padded yyyy-MM-dd start value, this writes months and days
                    // without padding, so month index 2 and day 5 give -3-5.
                    date = year + "-" + monthOfYear + "-" + dayOfMonth;

                    todayDate.setText(year + "-" + monthOfYear + "-" + dayOfMonth);

                    txtSubject.setText("Subject : Homework on " + date);
                },
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        // The dialog opens on today and cannot go past it.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }
}
