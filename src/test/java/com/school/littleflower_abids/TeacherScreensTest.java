/*
 * Tests the teacher home-screen tiles end to end against the fake server each test reaches through
 * `server`: attendance, homework, picked-student messages, deleting a sent message, the marks tile
 * and the gallery. Each test opens its screen from a home tile, waits on `waitFor` until async
 * loads show up in the views, and drives the UI by clicks and typing. It then checks both the
 * screen text and what the server stored or logged.
 */
package com.school.littleflower_abids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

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
import java.util.Collections;
import java.util.List;

/** Teacher jobs 17-22, each started from Lakshmi Devi's home screen tiles. */
public class TeacherScreensTest extends TeacherBase {

    @Test
    public void attendanceMarksAbsentAndSendsAbsentMessage() {
        AttendanceTeacherActivity at = tile(TEACHER, R.id.attendance, AttendanceTeacherActivity.class);
        waitFor(() -> adapter(at, R.id.recyclerview_students) != null);
        assertEquals("VII Class Section A", texts(at.findViewById(R.id.spinner_teacher_class)).get(0));
        assertEquals("Total Students : 3", text(at, R.id.txt_total_count));
        // Tapping the row's root layout toggles that student to absent; the row is looked up again
        // because the list rebinds after the tap.
        row(laidOut(at.getWindow().getDecorView(), R.id.recyclerview_students), "Sneha Reddy").findViewById(R.id.root_layout).performClick();
        assertTrue(texts(row(laidOut(at.getWindow().getDecorView(), R.id.recyclerview_students), "Sneha Reddy")).contains("A"));
        click(at, R.id.submit);
        String today = LocalDate.now().toString();
        // The dialog counts every absent student for today, so the expected total adds the one
        // just tapped to any stored "A" for ids 101 or 103; e.g. with "101|<today>"="A" already
        // stored and none for 103, absent is 1+1=2.
        long absent = 1 + server.attendance().entrySet().stream().filter(e -> e.getKey().matches("10[13]\\|" + today) && e.getValue().equals("A")).count();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("" + absent, ((TextView) d.findViewById(R.id.txt_total_absent)).getText().toString());
        d.findViewById(R.id.attendance_submit).performClick();
        waitFor(() -> "Attendance Submitted Successfully..".equals(toast()));
        // The tapped student is id 104, so its stored mark is checked under that id and today's
        // date.
        assertEquals("A", server.attendance().get("104|" + today));
        JsonObject m = last(server.table("messages"));
        assertEquals("4", m.get("message_category_id").getAsString());
        // toString keeps JSON quoting, so this checks that 104 was sent as a string id.
        assertTrue(m.get("to").toString().contains("\"104\""));
    }

    @Test
    public void homeworkGoesToTheSectionStudents() {
        HomeWorkTeacherActivity hw = tile(TEACHER, R.id.homework, HomeWorkTeacherActivity.class);
        waitFor(() -> ((Spinner) hw.findViewById(R.id.spinner_subject)).getAdapter() != null);
        assertEquals("To : VII Class Section A", text(hw, R.id.txtTo));
        type(hw, R.id.composeMsg, "Read chapter 5.");
        click(hw, R.id.txtDate);
        click(hw, R.id.btnSubmit);
        waitFor(() -> "success".equals(toast()));
        // An empty composer after the success toast shows the form was reset.
        assertEquals("", text(hw, R.id.composeMsg));
        JsonObject m = last(server.table("messages"));
        assertEquals("Read chapter 5.", m.get("message").getAsString());
        assertEquals("English", m.get("subject").getAsString());
        // Compared as serialized JSON, so the ids, their order and their string quoting all have
        // to match.
        assertEquals("[\"101\",\"103\",\"104\"]", m.get("to").toString());
    }

    @Test
    public void messageGoesToPickedStudents() {
        MessagesTeacherActivity ms = tile(TEACHER, R.id.fee, MessagesTeacherActivity.class);
        Spinner cats = ms.findViewById(R.id.spinner_msg_subjet);
        // Waiting for exactly one student-list call makes sure the recipient picker has its data
        // before it is opened.
        waitFor(() -> cats.getAdapter() != null && calls("get_students_list") == 1);
        settle();
        // Position 4 in the category spinner is expected to store category id "5".
        cats.setSelection(4);
        click(ms, R.id.txtTo);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog's own decor view is searched, since the student list lives in the picker
        // dialog, not the activity.
        row(laidOut(d.getWindow().getDecorView(), R.id.recyclerview_students), "Arjun Rao").findViewById(R.id.checkbox).performClick();
        d.findViewById(R.id.submit).performClick();
        idle(10);
        assertEquals("To : Arjun Rao", text(ms, R.id.txtTo));
        type(ms, R.id.composeMsg, "Please meet me tomorrow.");
        click(ms, R.id.btnSubmit);
        waitFor(() -> "success".equals(toast()));
        JsonObject m = last(server.table("messages"));
        assertEquals("5", m.get("message_category_id").getAsString());
        assertEquals("[\"103\"]", m.get("to").toString());
        // None of the four actions this flow used may show up in the server's plain request log.
        assertTrue(Collections.disjoint(server.plainRequests(), List.of("get_templates_categories_data", "get_students_list", "get_teacher_classes", "send_msg_toSelectedUsers")));
    }

    @Test
    public void sentMessageDeletedOnServer() {
        SentMessagesTeachers sm = tile(TEACHER, R.id.examresults, SentMessagesTeachers.class);
        waitFor(() -> adapter(sm, R.id.homeworkList) != null);
        // The fake server holds two sent messages for this teacher.
        assertEquals(2, adapter(sm, R.id.homeworkList).getItemCount());
        AlertDialog d = deleteFirst(sm);
        assertEquals("You want to delete the message.", shadowOf(d).getMessage().toString());
        waitFor(() -> adapter(sm, R.id.homeworkList).getItemCount() == 1);
        // The deleted row is the message with id 2, so the server table must no longer contain it.
        assertTrue(server.table("messages").stream().noneMatch(m -> m.get("id").getAsInt() == 2));
        // The list dropped to one row while no get_staff_sent_messages call shows up in the plain
        // request log.
        assertFalse(server.plainRequests().contains("get_staff_sent_messages"));
    }

    @Test
    public void marksTileSaysComingSoon() {
        click(login(TEACHER, HomeActivity.class), R.id.buss);
        assertEquals("Coming Soon..", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void galleryTileOpensGallery() {
        GalleryActivity g = tile(TEACHER, R.id.assignments, GalleryActivity.class);
        // The grid reaching two items shows the gallery loaded both items from the server.
        waitFor(() -> ((GridView) g.findViewById(R.id.gridView)).getCount() == 2);
    }
}
