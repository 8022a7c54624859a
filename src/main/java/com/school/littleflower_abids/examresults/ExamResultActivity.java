/*
 * Shows a student's exam results. initViews posts a profile request; onRequestSuccess, under the
 * STUDENT_PROFILE tag, parses exam_details into the spinner's exam list, per-exam settings and
 * per-exam subject rows, the last two keyed by exam id. The first exam's rows and settings are
 * copied into examList and examSett, which are handed to the RecyclerView adapter. Each spinner
 * selection refills those same two objects in place, notifies the adapter and rebuilds the bar
 * chart of subject marks.
 */
package com.school.littleflower_abids.examresults;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.school.littleflower_abids.CommonBaseActivity;
import com.school.littleflower_abids.Constants;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.util.Apis;
import com.school.littleflower_abids.util.ToastUtil;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ExamResultActivity extends CommonBaseActivity implements AdapterView.OnItemSelectedListener {

    @BindView(R.id.exams_spinner)
    Spinner exams_spinner;

    @BindView(R.id.exams_list)
    RecyclerView examsListView;

    ExamsRecyclerAdapter examsAdapter;

    @BindView(R.id.empty_layout)
    TextView empty_layout;

    @BindView(R.id.barchat)
    BarChart barChart;

    /**
     * One map per exam, read by key "name" for the spinner text and by "id" for lookups in the two
     * maps below.
     */
    ArrayList<Map<String, String>> examSpinnerList = new ArrayList<Map<String, String>>();
    Map<String, Map<String, String>> examSettings = new HashMap<String, Map<String, String>>();
    /**
     * Exam id to that exam's subject rows; each value is read back by casting it to a list of row
     * maps.
     */
    Map<String, Map<String, String>> examsDataList = new HashMap<String, Map<String, String>>();

    /**
     * Rows of the selected exam; this object is cleared and refilled but never reassigned in this
     * class.
     */
    ArrayList<Map<String, String>> examList = new ArrayList<Map<String, String>>();
    Map<String, String> examSett = new HashMap<String, String>();
    BarDataSet Bardataset;
    BarData BARDATA;
    /**
     * BARENTRY and BarEntryLabels are rebuilt on each chart refresh and indexed by row position,
     * so label i names bar i.
     */
    ArrayList<BarEntry> BARENTRY;
    ArrayList<String> BarEntryLabels;

    @Override
    public int setView() {
        return R.layout.activity_exam_result;
    }

    @Override
    public void handleIntent() {

    }

    @Override
    public void initViews() {
        // Only starts loading; the views are filled in onRequestSuccess when the response arrives.
        getExamResults();
    }

    private void getExamResults() {
        try {
            JSONObject param = new JSONObject();
            // Any exception while building the request is only printed, and then no request is
            // sent and no progress is shown.
            param.put("auth_token", LoginUserPreference.getInstance(this).getAuthToken());
            param.put("mobile", LoginUserPreference.getInstance(this).getUserMobile());
            param.put("user_id", LoginUserPreference.getInstance(this).getUserId());
            String url = "https://portal.example/app/ws_api_v2/student_profile";
            requestPost(param, url, Apis.Tag.STUDENT_PROFILE);
            // The progress indicator is hidden again at the start of the STUDENT_PROFILE branch in
            // onRequestSuccess.
            showProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestSuccess(JSONObject response, String tag) {
        // Only the STUDENT_PROFILE tag is handled; responses for other tags are ignored.
        if (tag.equalsIgnoreCase(Apis.Tag.STUDENT_PROFILE)) {
            hideProgress();
            try {
                String responseStatus = response.getString("statusCode");
                // Any statusCode other than Constants.SUCCESS shows the generic error toast.
                if (responseStatus.equals(Constants.SUCCESS)) {
                    JSONObject profileData = new JSONObject(String.valueOf(response));
                    JSONObject data = profileData.optJSONObject("data");
                    // If data or exam_details is absent, optJSONObject returns null. The next call
                    // then throws, and the catch below shows an error, so nothing is bound.
                    JSONObject exam_details = data.optJSONObject("exam_details");

                    //Settting Exams to Spinner
                    examSpinnerList = new Gson().fromJson(exam_details.optString("exam_list"), new TypeToken<ArrayList<Object>>() {
                    }.getType());
                    // At runtime the map values are whatever Gson produces for untyped JSON, so a
                    // number such as 45 arrives as the Double 45.0 rather than as text.
                    System.out.println("examSpinnerList==>" + examSpinnerList);

                    //Exams Settings
                    examSettings = new Gson().fromJson(exam_details.optString("settings"), new TypeToken<Map<String, Object>>() {
                    }.getType());
                    System.out.println("examSettings==>" + examSettings);

                    //Exams LIst Data
                    examsDataList = new Gson().fromJson(exam_details.optString("exam_data"), new TypeToken<Map<String, Object>>() {
                    }.getType());
                    System.out.println("examsDataList==>" + examsDataList);

                    //Binding Exams to Spinner
                    SimpleAdapter adapter = new SimpleAdapter(this, examSpinnerList, R.layout.simple_spinner_item2, new String[]{"name"}, new int[]{android.R.id.text1});
                    // SimpleAdapter shows each exam map's "name" value in android.R.id.text1 of
                    // the spinner row layout.
                    exams_spinner.setAdapter(adapter);
                    // From here on a selection runs onItemSelected, which calls examsAdapter; that
                    // field is assigned further down in this method.
                    exams_spinner.setOnItemSelectedListener(this);
                    adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

                    // With no items there is nothing to select, so onItemSelected, the only caller
                    // of setDataToBarChat, never runs and the chart stays empty.
                    if (examSpinnerList.size() == 0) {
                        exams_spinner.setVisibility(View.GONE);
                        ToastUtil.getInstance().showToast(this, "No Exmas are Added...");
                    }

                    // Preloads the first exam the same way onItemSelected does, so the list has
                    // rows before any selection is reported.
                    if (examSpinnerList.size() > 0) {
                        Map<String, String> examSpin = examSpinnerList.get(0);
                        // If exam_data has no entry for this id, examDatas is null and the list
                        // stays empty.
                        ArrayList<Map<String, String>> examDatas = (ArrayList) examsDataList.get(examSpin.get("id"));
                        // Cleared before filling so that a repeated response does not append to
                        // earlier rows.
                        examList.clear();
                        if (examDatas != null)
                            examList.addAll(examDatas);
                        examSett.clear();
                        if (examSettings != null) {
                            Map<String, String> settings = examSettings.get(examSpin.get("id"));
                            if (settings != null) {
                                examSett.putAll(settings);
                            }
                        }
                    }

                    if (examList.size() == 0) {
                        empty_layout.setVisibility(View.VISIBLE);
                    } else {
                        empty_layout.setVisibility(View.GONE);
                    }
                    // The adapter receives examList and examSett themselves; onItemSelected
                    // changes their contents and then only calls notifyDataSetChanged.
                    examsAdapter = new ExamsRecyclerAdapter(this, examList, examSett);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(ExamResultActivity.this, LinearLayoutManager.VERTICAL, false);
                    examsListView.setLayoutManager(layoutManager);
                    examsListView.setAdapter(examsAdapter);


                } else {
                    ToastUtil.getInstance().showToast(this, "SomeThing Error..!");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.getInstance().showToast(this, "SomeThing Error..!");
            }
        }
    }


    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onServiceResponse(JSONObject response) {

    }

    /**
     * position indexes examSpinnerList, and that exam's "id" picks its rows and settings. A
     * missing rows entry leaves examList empty and a missing settings entry leaves examSett empty.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        examList.clear();
        Map<String, String> examSpin = examSpinnerList.get(position);
        ArrayList<Map<String, String>> examDatas = (ArrayList) examsDataList.get(examSpin.get("id"));
        examList.clear();
        if (examDatas != null)
            examList.addAll(examDatas);
        examSett.clear();
        if (examSettings != null) {
            Map<String, String> settings = examSettings.get(examSpin.get("id"));
            if (settings != null) {
                examSett.putAll(settings);
            }
        }

        if (examList.size() == 0) {
            empty_layout.setVisibility(View.VISIBLE);
            ToastUtil.getInstance().showToast(this, "No Exams Result Found..");
        } else {
            empty_layout.setVisibility(View.GONE);
        }

        examsAdapter.notifyDataSetChanged();
        // The chart is filled only here, so it shows the selected exam and is redrawn on each
        // selection.
        setDataToBarChat();
    }

    /**
     * Bars and labels are built first because the data set and the axis formatter below read
     * BARENTRY and BarEntryLabels as they stand at this point.
     */
    private void setDataToBarChat() {
        AddValuesToBARENTRY();
        AddValuesToBarEntryLabels();

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        YAxis rightAxis = barChart.getAxisRight();
        // Only the left Y axis is drawn.
        rightAxis.setEnabled(false);

        barChart.getXAxis().setDrawGridLines(false);
        barChart.getAxisRight().setDrawGridLines(false);
        barChart.getAxisLeft().setDrawGridLines(false);

        Bardataset = new BarDataSet(BARENTRY, "Subjects");
        Bardataset.setColors(ColorTemplate.COLORFUL_COLORS);
        // A bar width of 0.9 of the unit spacing between x positions leaves a small gap between
        // neighbouring bars.
        BARDATA = new BarData(Bardataset);
        BARDATA.setBarWidth(0.9f);
        barChart.setData(BARDATA);
        // Bars grow upward over 3000 ms.
        barChart.animateY(3000);

        XAxis xaxis = barChart.getXAxis();
        xaxis.setDrawLabels(true);
        // Granularity 1 keeps one label per whole x value, and IndexAxisValueFormatter maps x
        // value i to BarEntryLabels entry i.
        xaxis.setGranularity(1f);
        xaxis.setLabelRotationAngle(0);
        xaxis.setValueFormatter(new IndexAxisValueFormatter(BarEntryLabels));

    }

    /**
     * Adds one bar per row at x equal to the row index, with height from "sub_marks".
     * String.valueOf accepts the Double from Gson, so 45.0 becomes "45.0" and parses to 45.0f. A
     * missing or non-numeric value throws, the loop stops, and only the bars built before it
     * remain.
     */
    private void AddValuesToBARENTRY() {
        BARENTRY = new ArrayList<>();
        try {
            for (int i = 0; i < examList.size(); i++) {
                // Looping through all values and adding into ArrayList.
                String subMarks = String.valueOf(examList.get(i).get("sub_marks"));
                BARENTRY.add(new BarEntry(i, Float.parseFloat(subMarks)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Labels come from "subj_name" in row order, matching the bars' x positions.
     */
    public void AddValuesToBarEntryLabels() {

        BarEntryLabels = new ArrayList<String>();
        try {
            for (int i = 0; i < examList.size(); i++) {
                // Looping through all values and adding into ArrayList.
                String subname = examList.get(i).get("subj_name");
                BarEntryLabels.add(subname);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
