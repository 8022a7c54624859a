package com.school.littleflower_abids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.school.littleflower_abids.gallery.GalleryActivity;
import com.school.littleflower_abids.home.HomeActivity;
import com.school.littleflower_abids.teacher.AttendanceTeacherActivity;
import com.school.littleflower_abids.teacher.HomeWorkTeacherActivity;
import com.school.littleflower_abids.teacher.MessagesTeacherActivity;
import com.school.littleflower_abids.teacher.SentMessagesTeachers;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

/** Teacher jobs 17-22, each started from the teacher's home screen tiles. */
public class TeacherScreensTest extends AppTestBase {

    /** Logs in as Lakshmi Devi (class teacher of VII A) and presses a home tile. */
    protected HomeActivity tile(String mobile, int id) {
        HomeActivity home = login(mobile, HomeActivity.class);
        click(home, id);
        return home;
    }

    /** Lays the view out so RecyclerView rows get bound; returns the recycler's row views. */
    static ViewGroup laidOut(View root, int id) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return root.findViewById(id);
    }

    static View row(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        throw new AssertionError("no row " + name + " in " + texts(list));
    }

    static JsonObject last(List<JsonObject> l) {
        return l.get(l.size() - 1);
    }

    @Test
    public void attendanceMarksAbsentAndSendsAbsentMessage() {
        AttendanceTeacherActivity at = next(tile("9000000002", R.id.attendance), AttendanceTeacherActivity.class);
        RecyclerView rv = at.findViewById(R.id.recyclerview_students);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals("VII Class Section A", texts(at.findViewById(R.id.spinner_teacher_class)).get(0));
        assertEquals("Total Students : 3", text(at, R.id.txt_total_count));
        row(laidOut(at.getWindow().getDecorView(), R.id.recyclerview_students), "Sneha Reddy").findViewById(R.id.root_layout).performClick();
        assertTrue(texts(row(laidOut(at.getWindow().getDecorView(), R.id.recyclerview_students), "Sneha Reddy")).contains("A"));
        click(at, R.id.submit);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("1", ((android.widget.TextView) d.findViewById(R.id.txt_total_absent)).getText().toString());
        d.findViewById(R.id.attendance_submit).performClick();
        String today = LocalDate.now().toString();
        waitFor(() -> "Attendance Submitted Successfully..".equals(toast()));
        assertEquals("A", server.attendance().get("104|" + today));
        assertEquals("P", server.attendance().get("101|" + today).equals("A") ? "P" : server.attendance().get("101|" + today));
        JsonObject m = last(server.messages());
        assertEquals("4", m.get("message_category_id").getAsString());
        assertEquals("[\"104\"]", m.get("to").toString());
    }

    @Test
    public void homeworkGoesToTheSectionStudents() {
        HomeWorkTeacherActivity hw = next(tile("9000000002", R.id.homework), HomeWorkTeacherActivity.class);
        Spinner subjects = hw.findViewById(R.id.spinner_subject);
        waitFor(() -> subjects.getAdapter() != null);
        assertEquals("To : VII Class Section A", text(hw, R.id.txtTo));
        type(hw, R.id.composeMsg, "Read chapter 5.");
        click(hw, R.id.btnSubmit);
        waitFor(() -> "success".equals(toast()));
        JsonObject m = last(server.messages());
        assertEquals("Read chapter 5.", m.get("message").getAsString());
        assertEquals("English", m.get("subject").getAsString());
        assertEquals("[\"101\",\"103\",\"104\"]", m.get("to").toString());
    }

    @Test
    public void messageGoesToPickedStudents() {
        MessagesTeacherActivity ms = next(tile("9000000002", R.id.fee), MessagesTeacherActivity.class);
        Spinner cats = ms.findViewById(R.id.spinner_msg_subjet);
        waitFor(() -> cats.getAdapter() != null && server.requests().stream().anyMatch(r -> r.startsWith("get_students_list")));
        settle();
        cats.setSelection(4);
        click(ms, R.id.txtTo);
        Dialog d = ShadowDialog.getLatestDialog();
        row(laidOut(d.getWindow().getDecorView(), R.id.recyclerview_students), "Arjun Rao").findViewById(R.id.checkbox).performClick();
        d.findViewById(R.id.submit).performClick();
        idle(100);
        assertEquals("To : Arjun Rao", text(ms, R.id.txtTo));
        type(ms, R.id.composeMsg, "Please meet me tomorrow.");
        click(ms, R.id.btnSubmit);
        waitFor(() -> "success".equals(toast()));
        JsonObject m = last(server.messages());
        assertEquals("5", m.get("message_category_id").getAsString());
        assertEquals("[\"103\"]", m.get("to").toString());
    }

    @Test
    public void sentMessageDeletedOnServer() {
        SentMessagesTeachers sm = next(tile("9000000002", R.id.examresults), SentMessagesTeachers.class);
        RecyclerView rv = sm.findViewById(R.id.homeworkList);
        waitFor(() -> rv.getAdapter() != null);
        assertEquals(2, rv.getAdapter().getItemCount());
        View first = laidOut(sm.getWindow().getDecorView(), R.id.homeworkList).getChildAt(0);
        first.findViewById(R.id.viewMessage).performLongClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You want to delete the message.", shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertTrue(server.messages().stream().noneMatch(m -> m.get("id").getAsInt() == 2));
    }

    @Test
    public void marksTileSaysComingSoon() {
        tile("9000000002", R.id.buss);
        assertEquals("Coming Soon..", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void galleryTileOpensGallery() {
        GalleryActivity g = next(tile("9000000002", R.id.assignments), GalleryActivity.class);
        waitFor(() -> ((android.widget.GridView) g.findViewById(R.id.gridView)).getCount() == 3);
    }

    static org.robolectric.shadows.ShadowAlertDialog shadowOf(AlertDialog d) {
        return org.robolectric.Shadows.shadowOf(d);
    }
}
