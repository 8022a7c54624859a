/*
 * Exercises the read-only student screens against the test server. Each test logs in by mobile
 * number, opens a screen from a home tile, the drawer or directly, and waits through replied for a
 * named endpoint's n-th call. It then compares bound rows, view texts, the loaded WebView URL,
 * chart bars or map markers with the server's seeded tables. For a parent with two children,
 * asChild switches to the second child first, and timed behaviour such as the bus map refresh is
 * driven by idling for its interval.
 */
package com.school.littleflower_abids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.school.littleflower_abids.assignments.AssignmentsActivity;
import com.school.littleflower_abids.assignments.LoadAssignments;
import com.school.littleflower_abids.examresults.ExamResultActivity;
import com.school.littleflower_abids.fee.FeeActivity;
import com.school.littleflower_abids.gps.GpsActivity;
import com.school.littleflower_abids.home.HomeActivity;
import com.school.littleflower_abids.homework.HomeWorkActivity;
import com.school.littleflower_abids.loadmap.LoadMap;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Jobs 9-14: homework, fee, bus GPS, exam results, timetable and assignments of a student. */
public class StudentScreensTest extends StudentBase {
    /**
     * Prefix of every document URL the timetable screen loads: a file on the school server wrapped
     * in a Google Docs viewer link, so a WebView can show it embedded. Tests append the expected
     * file name.
     */
    private static final String DOCS = "http://docs.google.com/gview?embedded=true&url=https://school-portal.example/campus_app/uploads/campus_app/";

    /**
     * Returns the y values of the first data set of the marks bar chart in entry order, one per
     * subject bar.
     */
    private static List<Float> bars(ExamResultActivity e) {
        List<Float> l = new ArrayList<>();
        for (Entry x : ((BarChart) e.findViewById(R.id.barchat)).getData().getDataSets().get(0).getValues()) l.add(x.getY());
        return l;
    }

    @Test
    public void homeworkTileListsOnlyHomeworkMessages() {
        HomeWorkActivity h = tile("9000000001", 0, R.id.homework, HomeWorkActivity.class);
        replied("get_student_messages", 2);
        RecyclerView list = h.findViewById(R.id.homeworkList);
        assertEquals(1, list.getAdapter().getItemCount());
        List<String> row = row(list, 0);
        assertTrue(row.toString(), row.contains("Homework Message Mathematics"));
        assertTrue(row.toString(), row.contains("Sent By : Lakshmi Devi"));
        // the second child has no homework: her list shows no rows, not her brother's
        HomeActivity home = asChild("9000000001", 1);
        // The number of calls so far is recorded, so the wait below targets the request this new
        // screen makes rather than one already answered for the first child.
        long n = calls("get_student_messages");
        click(home, R.id.homework);
        HomeWorkActivity hers = next(home, HomeWorkActivity.class);
        replied("get_student_messages", (int) n + 1);
        // A child count of zero means no row was laid out, and the homewrkTxt view is visible in
        // place of the list.
        assertEquals(0, ((RecyclerView) hers.findViewById(R.id.homeworkList)).getChildCount());
        assertEquals(View.VISIBLE, hers.findViewById(R.id.homewrkTxt).getVisibility());
    }

    @Test
    public void feeFromDrawerShowsTotals() {
        HomeActivity home = login("9000000001", HomeActivity.class);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_fee, 0);
        FeeActivity f = next(home, FeeActivity.class);
        replied("get_student_fees_totals", 1);
        assertEquals("25000", text(f, R.id.totalFee));
        assertEquals("15000", text(f, R.id.receivedAmount));
        assertEquals("1000", text(f, R.id.discountAmount));
        assertEquals("200", text(f, R.id.fineAmount));
        // The expected figures satisfy 25000 − 15000 − 1000 + 200 = 9200: the total, less the
        // amount received and the discount, plus the fine.
        assertEquals("9200", text(f, R.id.dueAmount));
    }

    @Test
    public void examTileShowsMarksChartAndSwitchesExam() {
        ExamResultActivity e = tile("9000000001", 1, R.id.examresults, ExamResultActivity.class);
        replied("student_profile", 1);
        Spinner spinner = e.findViewById(R.id.exams_spinner);
        RecyclerView list = e.findViewById(R.id.exams_list);
        assertEquals(2, spinner.getAdapter().getCount());
        // The bars are in the same subject order as the rows below, and the first row shows
        // subject, mark and grade.
        assertEquals(List.of(78f, 92f, 64f), bars(e));
        assertEquals(List.of("English", "78", "A"), row(list, 0));
        spinner.setSelection(1);
        // A spinner selection reaches its listener through the looper, so a short idle lets the
        // chart and list redraw for the second exam.
        idle(100);
        assertEquals(List.of(82f, 92f, 68f), bars(e));
        // The second exam's row has two mark columns before the grade, and its English bar of 82
        // equals 40 + 42.
        assertEquals(List.of("English", "40", "42", "A"), row(list, 0));
    }

    /** The second child's Half Yearly Exam is listed but has no marks yet (no exam_data entry). */
    @Test
    public void examWithoutMarksShowsNoResults() {
        asChild("9000000001", 1);
        ExamResultActivity e = launch(ExamResultActivity.class);
        replied("student_profile", 1);
        ((Spinner) e.findViewById(R.id.exams_spinner)).setSelection(1);
        idle(100);
        assertEquals("No Exams Result Found..", toast());
        assertEquals(View.VISIBLE, e.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void studentWithoutExamsIsTold() {
        login("9000000004", HomeActivity.class);
        ExamResultActivity e = launch(ExamResultActivity.class);
        replied("student_profile", 1);
        assertEquals("No Exmas are Added...", toast());
        // With no exams the spinner is taken out of the layout entirely, GONE rather than
        // INVISIBLE.
        assertEquals(View.GONE, e.findViewById(R.id.exams_spinner).getVisibility());
    }

    @Test
    public void timetableTileLoadsEachDocument() {
        TimeTableActivity t = tile("9000000001", 1, R.id.timetable, TimeTableActivity.class);
        replied("view_timetable_pdf", 1);
        WebView web = t.findViewById(R.id.webView);
        // The first document loads when the screen opens. Each button press makes another
        // view_timetable_pdf call, and its reply replaces the WebView's URL.
        assertEquals(DOCS + "timetable_VII_A.pdf", shadowOf(web).getLastLoadedUrl());
        click(t, R.id.timeExamBtn);
        replied("view_timetable_pdf", 2);
        assertEquals(DOCS + "exam_timetable_VII_A.pdf", shadowOf(web).getLastLoadedUrl());
        click(t, R.id.holidayBtn);
        replied("view_timetable_pdf", 3);
        assertEquals(DOCS + "holiday_list.pdf", shadowOf(web).getLastLoadedUrl());
        assertFalse(server.plainRequests().contains("view_timetable_pdf"));
    }

    @Test
    public void timetableWithoutFilesIsTold() {
        asChild("9000000001", 1);
        TimeTableActivity t = launch(TimeTableActivity.class);
        replied("view_timetable_pdf", 1);
        WebView web = t.findViewById(R.id.webView);
        assertEquals(DOCS + "timetable_III_B.pdf", shadowOf(web).getLastLoadedUrl());
        click(t, R.id.timeExamBtn);
        replied("view_timetable_pdf", 2);
        assertEquals("No Files Added..!", toast());
        // With no file for this section, the WebView loads about:blank, which clears the class
        // timetable shown before.
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void assignmentsTileListsAndOpensDocument() {
        AssignmentsActivity a = tile("9000000001", 1, R.id.assignments, AssignmentsActivity.class);
        replied("view_assignments", 1);
        assertFalse(server.plainRequests().contains("view_assignments"));
        ListView list = a.findViewById(R.id.assignmentsList);
        assertEquals(2, list.getAdapter().getCount());
        String last = server.table("assignments").get(0).get("last_date").getAsString();
        // The expected texts are read from the seeded assignments table, so the test holds
        // whatever dates the server seeded. The submission label carries two spaces after its
        // colon.
        assertEquals(List.of("Science", server.table("assignments").get(0).get("date_added").getAsString(), "Submission Date:  " + last), row(list, 0));
        tap(list, 0);
        LoadAssignments doc = next(a, LoadAssignments.class);
        // Tapping a row opens the document screen, which loads the file's own URL, with no viewer
        // prefix.
        assertEquals("http://portal.example/campus/uploads/assignments/plant_cell.pdf", shadowOf((WebView) doc.findViewById(R.id.assWebview)).getLastLoadedUrl());
    }

    /**
     * Checks a marker's title, and checks that its position matches the point's lat and lng within
     * 1e-9 degrees.
     */
    private static void at(Marker m, JsonObject p, String title) {
        assertEquals(title, m.getTitle());
        assertEquals(p.get("lat").getAsDouble(), m.getPosition().latitude, 1e-9);
        assertEquals(p.get("lng").getAsDouble(), m.getPosition().longitude, 1e-9);
    }

    @Test
    public void busTileShowsOwnBusTodayAndRefreshesEvery15s() {
        GpsActivity g = tile("9000000001", 0, R.id.buss, GpsActivity.class);
        replied("get_gps_values", 1);
        // Buses are requested by user id 101, and GPS values by DEV1001, the device of that
        // student's bus.
        assertTrue(server.requests().contains("get_buses {user_id=101}"));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("get_gps_values") && r.contains("device_ids=DEV1001")));
        List<JsonObject> today = server.table("gps");
        // Keeps only DEV1001's points from today. A point counts as today's when its time string
        // starts with today's ISO year-month-day date.
        today.removeIf(p -> !p.get("device").getAsString().equals("DEV1001") || !p.get("time").getAsString().startsWith(LocalDate.now().toString()));
        GoogleMap map = ((LoadMap) g.getSupportFragmentManager().findFragmentById(R.id.map_container)).getMap();
        assertEquals("Bus 1 - Abids", text(g, R.id.selectBus));
        // Only two markers are drawn however many points there are: the day's first point as the
        // start and its last as the current position.
        assertEquals(2, map.getMarkers().size());
        at(map.getMarkers().get(0), today.get(0), "Bus 1 - Abids Starting Point");
        at(map.getMarkers().get(1), today.get(today.size() - 1), "Bus 1 - Abids Current Point");
        // One polyline joins each pair of consecutive points, so n points give n − 1 lines; for
        // example, 5 points give 4.
        assertEquals(today.size() - 1, map.getPolylines().size());
        // Idling 15 s passes the refresh period and triggers the second fetch. The map is redrawn
        // rather than added to, so the counts stay the same.
        idle(15000);
        replied("get_gps_values", 2);
        assertEquals(2, map.getMarkers().size());
        assertEquals(today.size() - 1, map.getPolylines().size());
    }

    @Test
    public void leavingTheBusMapStopsItsRefresh() {
        GpsActivity g = tile("9000000001", 0, R.id.buss, GpsActivity.class);
        replied("get_gps_values", 1);
        leaveDuringRefresh(g);
        // Fewer than three GPS calls in total shows that the refresh did not keep firing after the
        // screen was left.
        assertTrue(calls("get_gps_values") < 3);
    }

    @Test
    public void studentWithoutTransportGetsNoBus() {
        login("9000000003", HomeActivity.class);
        GpsActivity g = launch(GpsActivity.class);
        replied("get_buses", 1);
        // Fifteen seconds pass with no GPS call at all, because without a bus there is no device
        // to poll.
        idle(15000);
        assertEquals(0, calls("get_gps_values"));
        assertEquals(0, ((LoadMap) g.getSupportFragmentManager().findFragmentById(R.id.map_container)).getMap().getMarkers().size());
    }
}
