/*
 * Lets a class teacher pick one of their sections and a date, then lists that section's students
 * for marking attendance. initViews sets the date to today and requests the teacher's classes, and
 * the reply fills both the class spinner and the list field. Choosing a spinner entry stores the
 * section id and a title; getStudentList then posts the section and date and hands the students,
 * submit button, date and title to AttendanceStudentsAdapter. Picking a new date reloads the same
 * section, and onRequestSuccess runs after a submission.
 */
package com.school.littleflower_abids.teacher;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.school.littleflower_abids.CommonBaseActivity;
import com.school.littleflower_abids.Constants;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.adapters.AttendanceStudentsAdapter;
import com.school.littleflower_abids.adapters.AttendanceTeacherClassesAdapter;
import com.school.littleflower_abids.models.AttendanceTeacherClassesModel;
import com.school.littleflower_abids.models.StudentListModel;
import com.school.littleflower_abids.util.ProgressBarUtil;
import com.school.littleflower_abids.util.ToastUtil;
import com.school.littleflower_abids.util.Utilities;
import com.school.littleflower_abids.util.VolleyCallback;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceTeacherActivity extends CommonBaseActivity implements View.OnClickListener {

    private Spinner spinnerTeacherClass;
    private RecyclerView studentRecyclerView;
    /**
     * This is filled only by the classes reply, and spinner positions index into it because the
     * same list backs the spinner's adapter.
     */
    private ArrayList<AttendanceTeacherClassesModel.Data> list;
    private String selectedSectionId;
    private TextView todayDate, txtTotal, txtNoRecords;
    private String date;
    private Button btnStubmit;
    private String slectedSpinnerTitle;

    @Override
    public int setView() {
        return R.layout.activity_teacher_attendance;
    }

    @Override
    public void initViews() {
        getSupportActionBar().setTitle(getResources().getString(R.string.attedance));

        studentRecyclerView = findViewById(R.id.recyclerview_students);
        spinnerTeacherClass = findViewById(R.id.spinner_teacher_class);
        txtTotal = findViewById(R.id.txt_total_count);
        todayDate = findViewById(R.id.txt_date);
        txtNoRecords = findViewById(R.id.txt_no_records);
        btnStubmit = findViewById(R.id.submit);
        todayDate.setOnClickListener(this);

        // It starts as today in yyyy-MM-dd form, the same shape the date picker later writes.
        date = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        todayDate.setText(date);

        getTeacherClasses();

        spinnerTeacherClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Until the classes reply arrives, list is null and the selection is ignored.
                if (list != null) {
                    selectedSectionId = list.get(i).getSection_id();
                    // With class name 5 and section A this gives "5 Class Section A", which the
                    // students adapter receives as its title.
                    slectedSpinnerTitle = list.get(i).getClass_name() + " Class Section " + list.get(i).getSection();
                    getStudentList();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    @Override
    public void onRequestSuccess(JSONObject response, String message) {
        // Hides the progress bar and shows the success toast without reading response or message.
        hideProgress();

        try {
            ToastUtil.getInstance().showToast(this, "Attendance Submitted Successfully..");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    private void getStudentList() {
        // Both values must be non-empty; a missing section id means no class has been chosen yet,
        // and then only a retry toast appears.
        if (!TextUtils.isEmpty(selectedSectionId) && !TextUtils.isEmpty(date)) {
            JSONObject params = new JSONObject();
            try {
                params.put("section_id", selectedSectionId);
                params.put("attendance_date", date);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ProgressBarUtil.getInstance().showProgress(this);

            Utilities.JsonRequestPost(this, params, "https://school-api.example/ws_api_v2/get_students_list", new VolleyCallback() {
                @Override
                public void onSuccessResponse(String result) {
                    // This local list is the students reply, and it shadows the classes field of
                    // the same name.
                    StudentListModel list = new Gson().fromJson(result, StudentListModel.class);
                    // The previous load's students, total and submit action go, whatever this one holds.
                    studentRecyclerView.setAdapter(null);
                    txtTotal.setText("");
                    btnStubmit.setOnClickListener(null);
                    // The status is matched case-insensitively against Constants.SUCCESS, and any
                    // other value is treated as no data.
                    if (list.getStatusCode().equalsIgnoreCase(Constants.SUCCESS)) {
                        if (list.getData().size() > 0) {
                            txtNoRecords.setVisibility(View.GONE);
                            txtTotal.setText("Total Students : " + list.getData().size());
                            studentRecyclerView.setLayoutManager(new LinearLayoutManager(AttendanceTeacherActivity.this));
                            // The button, date and title passed here belong to this load; the two
                            // trailing adapter arguments are left null on the attendance path.
                            studentRecyclerView.setAdapter(new AttendanceStudentsAdapter(AttendanceTeacherActivity.this, list.getData(), btnStubmit, date, slectedSpinnerTitle, "attendance",null,null));
                        } else {
                            // With zero students, the list and total cleared above stay empty and
                            // only the no-records text shows.
                            txtNoRecords.setVisibility(View.VISIBLE);

                        }
                    } else {
                        txtNoRecords.setVisibility(View.VISIBLE);

                        Toast.makeText(AttendanceTeacherActivity.this, "No Data Found.", Toast.LENGTH_SHORT).show();
                    }
                    // Closing the progress bar here covers all three branches above.
                    ProgressBarUtil.getInstance().closeProgressBar();

                }
            });
        } else {
            Toast.makeText(this, "Please Try Again ...", Toast.LENGTH_SHORT).show();
        }
    }

    private void getTeacherClasses() {
        JSONObject params = new JSONObject();
        try {
            // The class list is fetched for the logged-in teacher's stored id.
            params.put("teacher_id", LoginUserPreference.getInstance(this).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ProgressBarUtil.getInstance().showProgress(this);

        Utilities.JsonRequestPost(this, params, "https://school-api.example/ws_api_v2/get_classteacher_class", new VolleyCallback() {
            @Override
            public void onSuccessResponse(String result) {
                AttendanceTeacherClassesModel list = new Gson().fromJson(result, AttendanceTeacherClassesModel.class);
                // On a non-success reply or an empty list the spinner gets no adapter, so no
                // section is selected and no students load.
                if (list.getStatusCode().equalsIgnoreCase(Constants.SUCCESS)) {
                    if (list.getData().size() > 0) {
                        AttendanceTeacherActivity.this.list = list.getData();
                        // Setting the adapter lets the spinner select its first entry, which fires
                        // the listener above and loads that section's students.
                        spinnerTeacherClass.setAdapter(new AttendanceTeacherClassesAdapter(AttendanceTeacherActivity.this, AttendanceTeacherActivity.this.list, "attendance"));
                    } else {
                        Toast.makeText(AttendanceTeacherActivity.this, "Teacher Does not have class.", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    Utilities.showDialog(AttendanceTeacherActivity.this, "", "No data.");
                }
                ProgressBarUtil.getInstance().closeProgressBar();
            }
        });
    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void handleIntent() {

    }

    @Override
    public void onServiceResponse(JSONObject response) {

    }


    @Override
    public void onClick(View view) {

        // Only the date label is handled here; the submit button is not.
        switch (view.getId()) {

            case R.id.txt_date:
                showDatePicker();
                break;
        }

    }

    @SuppressLint("SetTextI18n")
    private void showDatePicker() {
// Called when the user picks a date
        Calendar c = Calendar.getInstance();
        // The dialog always opens on today rather than on the date chosen before.
        DatePickerDialog dialog = new DatePickerDialog(this,
                (view, year, monthOfYear, dayOfMonth) -> {

                    // The picker reports months from 0, so 1 is added; month index 2 and day 5
                    // become -03-05 in date but -3-5 in the label, because only the format call
                    // pads.
                    monthOfYear = monthOfYear + 1;

                    date = String.format(Locale.ENGLISH, "%d-%02d-%02d", year, monthOfYear, dayOfMonth);

                    todayDate.setText(year + "-" + monthOfYear + "-" + dayOfMonth);

                    // The reload keeps the current section and uses the new date.
                    getStudentList();

                },
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        // Capping at now blocks future dates while past dates stay open.
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }
}
