/*
 * Checks the rules of the teacher screens against the test server, logged in as the shared teacher
 * number unless a test needs another staff member. Screens are opened from home tiles. Each test
 * waits until an endpoint has been called a set number of times, or an adapter is attached, before
 * it settles and reads views. Student rows are found by name after their dialog or window is laid
 * out. Results are read back from the server's messages table and from its attendance map, keyed
 * by user id and date.
 */
package com.school.littleflower_abids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.school.littleflower_abids.home.HomeActivity;
import com.school.littleflower_abids.teacher.AttendanceTeacherActivity;
import com.school.littleflower_abids.teacher.HomeWorkTeacherActivity;
import com.school.littleflower_abids.teacher.MessagesTeacherActivity;
import com.school.littleflower_abids.teacher.SentMessagesTeachers;
import com.school.littleflower_abids.util.ProgressBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Rules and branches of the teacher screens: sections per role, empty input, nobody picked or absent, picked dates, failures. */
public class TeacherRulesTest extends TeacherBase {
    /**
     * Students of section VII A in list order. Their user ids are 101, 103 and 104, and the
     * picked-date test maps index i to those ids.
     */
    static final String[] CLASS_VII_A = {"Ravi Kumar", "Arjun Rao", "Sneha Reddy"};

    /** Attendance offers the sections she is class teacher of; homework every section she teaches. */
    @Test
    public void homeworkToAnotherTaughtSection() {
        HomeActivity home = login(TEACHER, HomeActivity.class);
        AttendanceTeacherActivity at = open(home, R.id.attendance, AttendanceTeacherActivity.class);
        waitFor(() -> adapter(at, R.id.recyclerview_students) != null);
        assertEquals(1, ((Spinner) at.findViewById(R.id.spinner_teacher_class)).getCount());
        HomeWorkTeacherActivity hw = open(home, R.id.homework, HomeWorkTeacherActivity.class);
        Spinner classes = hw.findViewById(R.id.spinner_teacher_class);
        waitFor(() -> calls("get_teacher_sujects_list") == 1);
        settle();
        assertEquals(2, classes.getCount());
        classes.setSelection(1);
        settle();
        assertEquals("To : III Class Section B", text(hw, R.id.txtTo));
        type(hw, R.id.composeMsg, "Learn the poem.");
        click(hw, R.id.btnSubmit);
        waitFor(() -> "success".equals(toast()));
        // The stored message keeps its recipients as a JSON array of user id strings, and section
        // III B yields only 102.
        assertEquals("[\"102\"]", last(server.table("messages")).get("to").toString());
    }

    @Test
    public void emptyHomeworkIsNotSent() {
        HomeWorkTeacherActivity hw = tile(TEACHER, R.id.homework, HomeWorkTeacherActivity.class);
        waitFor(() -> ((Spinner) hw.findViewById(R.id.spinner_subject)).getAdapter() != null);
        click(hw, R.id.btnSubmit);
        assertEquals("Please Enter Home Work Message..", toast());
        // The empty-text refusal appears twice, as a toast and as the message of an alert dialog.
        assertEquals("Please Enter Home Work Message..", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        settle();
        // settle lets any queued request go out, so zero send_msg calls is a true absence, not a
        // pending call.
        assertEquals(0, calls("send_msg"));
    }

    @Test
    public void messageNeedsTextAndAPickedStudent() {
        MessagesTeacherActivity ms = messagesScreen();
        click(ms, R.id.btnSubmit);
        // This first Send has no text. assertHelloNotSent then types text with no student picked,
        // which gives the second refusal.
        assertEquals("Please Enter Home Work Message..", toast());
        assertHelloNotSent(ms);
        assertEquals("Please Select Students..", toast());
        // The typed text stays in the box after a refused send.
        assertEquals("Hello", text(ms, R.id.composeMsg));
    }

    /** Ticking a student, then unticking everyone, leaves nobody to send to. */
    @Test
    public void unpickedStudentGetsNoMessage() {
        MessagesTeacherActivity ms = messagesScreen();
        tick(ms, "Arjun Rao");
        // Ticking the same name twice turns the checkbox back off, which leaves the To line empty.
        tick(ms, "Arjun Rao");
        assertEquals("", text(ms, R.id.txtTo));
        assertHelloNotSent(ms);
    }

    /** A student picked in one class is dropped when the teacher turns to another class. */
    @Test
    public void otherClassDropsThePickedStudent() {
        MessagesTeacherActivity ms = messagesScreen();
        tick(ms, "Arjun Rao");
        ((Spinner) ms.findViewById(R.id.spinner_teacher_class)).setSelection(1);
        // Choosing another class fetches its students again, which makes a second
        // get_students_list call.
        waitFor(() -> calls("get_students_list") >= 2);
        settle();
        assertHelloNotSent(ms);
    }

    /** Opens the Messages tile and waits for the first section's students. */
    private MessagesTeacherActivity messagesScreen() {
        // The Messages screen sits behind the home tile whose id is fee.
        MessagesTeacherActivity ms = tile(TEACHER, R.id.fee, MessagesTeacherActivity.class);
        waitFor(() -> calls("get_students_list") == 1);
        settle();
        return ms;
    }

    /** Types "Hello", presses Send and checks that no message went out. */
    private void assertHelloNotSent(MessagesTeacherActivity ms) {
        type(ms, R.id.composeMsg, "Hello");
        click(ms, R.id.btnSubmit);
        settle();
        assertEquals(0, calls("send_msg_toSelectedUsers"));
    }

    /** Opens the recipient dialog, ticks or unticks the student and presses Done. */
    private void tick(MessagesTeacherActivity ms, String name) {
        click(ms, R.id.txtTo);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog is laid out first so its rows are bound and can be searched by name.
        row(laidOut(d.getWindow().getDecorView(), R.id.recyclerview_students), name).findViewById(R.id.checkbox).performClick();
        d.findViewById(R.id.submit).performClick();
        // A short idle lets Done's effect on the To line run before the caller reads it or sends.
        idle(10);
    }

    @Test
    public void selectAllPicksTheWholeSection() {
        MessagesTeacherActivity ms = messagesScreen();
        click(ms, R.id.txtTo);
        Dialog d = ShadowDialog.getLatestDialog();
        laidOut(d.getWindow().getDecorView(), R.id.recyclerview_students);
        d.findViewById(R.id.txt_all).performClick();
        // Select All ticks every row and switches its own label to UnSelect All.
        assertEquals("UnSelect All", ((TextView) d.findViewById(R.id.txt_all)).getText().toString());
        d.findViewById(R.id.submit).performClick();
        idle(10);
        // The names are joined with commas and no spaces, in list order.
        assertEquals("To : Ravi Kumar,Arjun Rao,Sneha Reddy", text(ms, R.id.txtTo));
        type(ms, R.id.composeMsg, "Sports day on Monday.");
        click(ms, R.id.btnSubmit);
        waitFor(() -> "success".equals(toast()));
        // All three ids of VII A are stored in the sent message's to array.
        assertEquals("[\"101\",\"103\",\"104\"]", last(server.table("messages")).get("to").toString());
    }

    /** Marking a student absent and back, and everyone present: the attendance is saved and no Absent message goes out. */
    @Test
    public void allPresentSendsNoAbsentMessage() {
        AttendanceTeacherActivity at = tile(TEACHER, R.id.attendance, AttendanceTeacherActivity.class);
        waitFor(() -> adapter(at, R.id.recyclerview_students) != null);
        for (String name : CLASS_VII_A) {
            View r = row(laidOut(at.getWindow().getDecorView(), R.id.recyclerview_students), name);
            // Sneha Reddy is pressed here and again after the loop, so two presses bring her back
            // to her starting mark. Any other row showing A is pressed once, so it ends present.
            if (texts(r).contains("A") || name.equals("Sneha Reddy")) r.findViewById(R.id.root_layout).performClick();
        }
        row(laidOut(at.getWindow().getDecorView(), R.id.recyclerview_students), "Sneha Reddy").findViewById(R.id.root_layout).performClick();
        click(at, R.id.submit);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("0", ((TextView) d.findViewById(R.id.txt_total_absent)).getText().toString());
        d.findViewById(R.id.attendance_submit).performClick();
        // The save is treated as finished once send_msg has been called once; the table's row
        // count is then checked below.
        waitFor(() -> calls("send_msg") == 1);
        settle();
        // Attendance is keyed by user id, a bar and the ISO date, and each of the three students
        // is stored as P for today.
        for (String uid : new String[]{"101", "103", "104"}) assertEquals("P", server.attendance().get(uid + "|" + LocalDate.now()));
        assertEquals(6, server.table("messages").size());
    }

    @Test
    public void pickedDateShowsThatDaysMarks() {
        AttendanceTeacherActivity at = tile(TEACHER, R.id.attendance, AttendanceTeacherActivity.class);
        waitFor(() -> adapter(at, R.id.recyclerview_students) != null);
        click(at, R.id.txt_date);
        LocalDate day = LocalDate.now().minusMonths(1).withDayOfMonth(10);
        DatePickerDialog dp = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, hence getMonthValue() − 1; for example, March,
        // value 3, is passed as 2.
        dp.updateDate(day.getYear(), day.getMonthValue() - 1, 10);
        dp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> calls("get_students_list") == 2);
        settle();
        // The label prints the month without zero padding, so March shows as 3, followed by the
        // fixed day 10.
        assertEquals(day.getYear() + "-" + day.getMonthValue() + "-10", text(at, R.id.txt_date));
        for (int i = 0; i < 3; i++) {
            // Index 0 maps to id 101, and indexes 1 and 2 map to 103 and 104. A student must show
            // A only where the server holds A for that day, and P otherwise.
            String shown = "A".equals(server.attendance().get((i == 0 ? 101 : i + 102) + "|" + day)) ? "A" : "P";
            assertTrue(texts(row(laidOut(at.getWindow().getDecorView(), R.id.recyclerview_students), CLASS_VII_A[i])).contains(shown));
        }
    }

    @Test
    public void teacherWithoutSentMessagesSeesNoRecords() {
        // Logs in as another staff number whose sent list is empty. The list gets no adapter at
        // all, and the empty text shows instead.
        SentMessagesTeachers sm = tile("9000000005", R.id.examresults, SentMessagesTeachers.class);
        waitFor(() -> calls("get_staff_sent_messages") == 1);
        settle();
        assertEquals(View.VISIBLE, sm.findViewById(R.id.homewrkTxt).getVisibility());
        assertNull(adapter(sm, R.id.homeworkList));
    }

    /** A delete the server refuses (the message is already gone) leaves the list as it is and closes the loader. */
    @Test
    public void failedDeleteKeepsTheMessage() {
        HomeActivity home = login(TEACHER, HomeActivity.class);
        SentMessagesTeachers first = open(home, R.id.examresults, SentMessagesTeachers.class);
        // The same sent-messages screen is opened twice, so both lists start with the same
        // messages.
        SentMessagesTeachers second = open(home, R.id.examresults, SentMessagesTeachers.class);
        waitFor(() -> adapter(first, R.id.homeworkList) != null && adapter(second, R.id.homeworkList) != null);
        deleteFirst(second);
        waitFor(() -> adapter(second, R.id.homeworkList).getItemCount() == 1);
        // The first screen still lists the message the second screen already deleted, so its
        // delete reaches the server for a message that no longer exists.
        deleteFirst(first);
        waitFor(() -> calls("del_staff_sent_messages") == 2);
        settle();
        assertEquals(2, adapter(first, R.id.homeworkList).getItemCount());
        assertEquals(5, server.table("messages").size());
        // ProgressBar here is the app's own dialog class from util, and it is matched by type
        // among all dialogs shown.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressBar && d.isShowing()));
    }
}
