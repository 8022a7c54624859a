/*
 * Shows a month calendar of a student's attendance with present, absent and holiday dates, plus
 * totals and a present-versus-absent pie chart. initViews resets three static date lists, builds
 * an HwAdapter over them for the current month and fetches that month. The next and previous
 * buttons move the shared calendar, reset the adapter's lists and the totals, and fetch again.
 * Replies arrive in onRequestSuccess under the ATTENDANCE tag, which appends each returned date to
 * the static lists, attaches the adapter to the grid and draws the totals and chart. currentMonth,
 * the MM-yyyy text sent in the request, must be recomputed from calendar before every fetch.
 */
package com.school.littleflower_abids.attendance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.school.littleflower_abids.CommonBaseActivity;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.util.Apis;
import com.school.littleflower_abids.util.ToastUtil;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;

import java.util.ArrayList;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendanceActivity extends CommonBaseActivity implements View.OnClickListener {
    @BindView(R.id.monthName)
    TextView monthName;
    @BindView(R.id.calendarGv)
    GridView gridView;
    @BindView(R.id.totalDays)
    TextView totalDays;
    @BindView(R.id.totalAbsent)
    TextView totalAbsent;
    @BindView(R.id.totalPresent)
    TextView totalPresent;
    @BindView(R.id.pie_chart)
    PieChart pie_chart;
    // Calendar and Adapter instances
    public GregorianCalendar calendar, cal_month_copy;
    private HwAdapter hwAdapter;
    // Current Month in format MM-yyyy
    String currentMonth;
    String presentList, absentList;
    JSONArray presentDates, absentDates, holidayDates;
    int totalCount;

    @Override
    public int setView() {
        return R.layout.activity_attendance;
    }

    @Override
    public void handleIntent() {

    }


    @Override
    public void initViews() {
        // The static lists are replaced before the adapter is built, so it receives fresh, empty
        // lists rather than ones left from an earlier visit to this screen.
        HomeCollection.date_collection_arr = new ArrayList<HomeCollection>();
        AbsentCollection.absent_date_collection_arr = new ArrayList<AbsentCollection>();
        HolidaysCollection.holidays_date_collection_arr = new ArrayList<HolidaysCollection>();
        calendar = (GregorianCalendar) GregorianCalendar.getInstance();
        currentMonth = DateFormat.format("MM-yyyy", calendar).toString();
        cal_month_copy = (GregorianCalendar) calendar.clone();
        hwAdapter = new HwAdapter(AttendanceActivity.this, calendar, HomeCollection.date_collection_arr, AbsentCollection.absent_date_collection_arr, HolidaysCollection.holidays_date_collection_arr);
        monthName.setText(android.text.format.DateFormat
                .format("MMMM yyyy", calendar));
        System.out.println("monthName==>" + currentMonth);
        // The grid gets no adapter here; one is attached only when a reply with records arrives or
        // the no-records branch runs.
        getAttendance();

    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {

            // The calendar must move before refreshCalendar runs, since that method reads calendar
            // to compute currentMonth for the new request.
            case R.id.nextBtn:
                setNextMonth();
                refreshCalendar();

                break;
            case R.id.preBtn:
                setPreviousMonth();
                refreshCalendar();
                break;
        }
    }

    @Override
    public void onServiceResponse(JSONObject response) {

    }

    @Override
    public void onRequestSuccess(JSONObject jsonobject, String tag) {
        // Any other tag skips parsing and shows a No Records Found dialog.
        if (tag.equalsIgnoreCase(Apis.Tag.ATTENDANCE)) {
            hideProgress();
            try {
                // The reply is expected to carry records, an attendance object with P, A and H
                // date arrays plus holidays_count, and totalPresent and totalAbsent as numeric
                // strings. A missing key or a non-numeric total throws, and the catch only logs
                // the stack trace.
                if (jsonobject.getBoolean("records") == true) {

                    presentDates = jsonobject.getJSONObject("attendance").getJSONArray("P");
                    for (int i = 0; i < presentDates.length(); i++) {
                        // Dates are appended to the static lists without clearing them here, so
                        // any removal of an earlier month's entries has to happen before the
                        // fetch.
                        HomeCollection.date_collection_arr.add(new HomeCollection(presentDates.getString(i)));
                    }


                    absentDates = jsonobject.getJSONObject("attendance").getJSONArray("A");
                    for (int i = 0; i < absentDates.length(); i++) {

                        AbsentCollection.absent_date_collection_arr.add(new AbsentCollection(absentDates.getString(i)));
                    }

                    holidayDates = jsonobject.getJSONObject("attendance").getJSONArray("H");
                    for (int i = 0; i < holidayDates.length(); i++) {

                        HolidaysCollection.holidays_date_collection_arr.add(new HolidaysCollection(holidayDates.getString(i)));
                    }

                    gridView.setAdapter(hwAdapter);
                    hwAdapter.notifyDataSetChanged();
                    totalPresent.setText(jsonobject.getString("totalPresent"));
                    totalAbsent.setText(jsonobject.getString("totalAbsent"));
                    int totalPre=Integer.parseInt(jsonobject.getString("totalPresent"));
                    System.out.println("totalPre==>"+ totalPre);
                    int totalAbs=Integer.parseInt(jsonobject.getString("totalAbsent"));
                    System.out.println("totalAbs==>"+ totalAbs);
                    // totalCount is present plus absent, e.g. totalPresent 18 and totalAbsent 2
                    // give 20; holidays are not counted.
                    totalCount=totalPre+totalAbs;
                    System.out.println("totalCount==>" + totalCount);
                    // The totalDays label is filled from holidays_count inside the attendance
                    // object, not from totalCount.
                    totalDays.setText(jsonobject.getJSONObject("attendance").getString("holidays_count"));
                    pie_chart.invalidate();
                    pie_chart.clear();
                    showDataOnChart(totalCount,totalPre,totalAbs);


                } else {
                    // With no records, both the static lists and the adapter's own lists are
                    // emptied and a new adapter is built for the current calendar, so the grid
                    // shows the month with no marked dates and the chart is cleared.
                    HomeCollection.date_collection_arr.clear();
                    AbsentCollection.absent_date_collection_arr.clear();
                    HolidaysCollection.holidays_date_collection_arr.clear();
                    hwAdapter.date_collection_arr.clear();
                    hwAdapter.absentCollections.clear();
                    hwAdapter.holidaysCollections.clear();
                    hwAdapter = new HwAdapter(AttendanceActivity.this, calendar, HomeCollection.date_collection_arr, AbsentCollection.absent_date_collection_arr, HolidaysCollection.holidays_date_collection_arr);
                    gridView.setAdapter(hwAdapter);

                    pie_chart.invalidate();
                    pie_chart.clear();
                    ToastUtil.getInstance().showToast(AttendanceActivity.this, "No Records Found..");
                }
            } catch (Exception e) {
                e.printStackTrace();
                hideProgress();
            }
        } else {
            hideProgress();

            AlertDialog alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();

            alertDialog.setTitle("Message");
            alertDialog.setMessage("No Records Found..!");
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    return;
                }
            });
            alertDialog.setIcon(R.drawable.ic_launcher_background);
            alertDialog.show();
        }
    }


    /**
     * Resets the screen for the month calendar now holds: it empties the adapter's three lists,
     * refreshes and redraws the adapter, updates both month strings, and sets the totals to zero
     * so stale figures don't show while the new request runs.
     */
    private void refreshCalendar() {
        hwAdapter.absentCollections.clear();
        hwAdapter.date_collection_arr.clear();
        hwAdapter.holidaysCollections.clear();
        hwAdapter.refreshDays();
        hwAdapter.notifyDataSetChanged();
        monthName.setText(DateFormat.format("MMMM yyyy", calendar));
        currentMonth = DateFormat.format("MM-yyyy", calendar).toString();
        totalDays.setText("0");
        totalAbsent.setText("0");
        totalPresent.setText("0");
        getAttendance();

    }

    private void setPreviousMonth() {
        // From January it jumps to December of the previous year at day 1, so month 0 becomes year
        // minus one, month 11; otherwise only the MONTH field is set one lower.
        if (calendar.get(GregorianCalendar.MONTH) == calendar
                .getActualMinimum(GregorianCalendar.MONTH)) {
            calendar.set((calendar.get(GregorianCalendar.YEAR) - 1),
                    calendar.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            calendar.set(GregorianCalendar.MONTH,
                    calendar.get(GregorianCalendar.MONTH) - 1);
        }

    }


    private void setNextMonth() {
        // From December it moves to January of the next year at day 1, so month 11 becomes year
        // plus one, month 0; otherwise the MONTH field is set one higher.
        if (calendar.get(GregorianCalendar.MONTH) == calendar
                .getActualMaximum(GregorianCalendar.MONTH)) {
            calendar.set((calendar.get(GregorianCalendar.YEAR) + 1),
                    calendar.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            calendar.set(GregorianCalendar.MONTH,
                    calendar.get(GregorianCalendar.MONTH) + 1);
        }

    }

    private void getAttendance() {
        // Progress is shown before the request and hidden in onRequestSuccess, or in the catch
        // below if reading the user's ids throws.
        showProgress();
        try {
            String studentId = LoginUserPreference.getInstance(AttendanceActivity.this).getUserId();
            String studentSectionId=LoginUserPreference.getInstance(AttendanceActivity.this).getStudentSectionId();
            System.out.println("url==>" + "https://portal.example/campus/ws_api_v2/user_attendance/1/" + studentId + "/" + currentMonth);
            // The request path ends with the student id, currentMonth in MM-yyyy form and the
            // section id, so currentMonth must already match calendar.
            requestGet("https://portal.example/campus/ws_api_v2/user_attendance/1/" + studentId + "/" + currentMonth+"/"+studentSectionId, Apis.Tag.ATTENDANCE);
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
        }

    }

    /**
     * Builds a two-slice chart, present first and then absent, and the slices take colours from
     * the list in order. Values are formatted by PercentFormatter, and of the two setValueTextSize
     * calls the later 13f is the one that applies.
     */
    private void showDataOnChart(int total,int pre,int abs) {

        ArrayList<PieEntry> entries = new ArrayList<>();


        entries.add(new PieEntry(pre, "Present"));
        entries.add(new PieEntry(abs, "Absent"));
        PieDataSet set = new PieDataSet(entries, "");

        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(getResources().getColor(R.color.dot_dark_screen2));
        colors.add(getResources().getColor(R.color.red));
        colors.add(getResources().getColor(R.color.colorPrimary));
        set.setValueTextColor(Color.BLACK);
        set.setColors(colors);
        set.setValueTextColor(Color.BLACK);


        PieData data = new PieData(set);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        data.setValueTextSize(13f);

        pie_chart.setData(data);
        pie_chart.setDrawHoleEnabled(true);
        pie_chart.setTransparentCircleRadius(25f);
        pie_chart.setHoleRadius(25f);
        // Animates the slices in over 1400 ms on both axes.
        pie_chart.animateXY(1400, 1400);


    }


}
