/*
 * Robolectric tests that log in as the admin, open each screen from the home pager tiles, drive it
 * through spinners, text fields and buttons, and then check both the UI and the rows the stub
 * server stored in its tables. Several tests follow data across users, such as an upload later
 * seen in a student's gallery, or a student id verified so the admin browses as that student. Each
 * screen's endpoints must stay out of server.plainRequests(), and stopping the server midway
 * exercises the error toast.
 */
package com.school.littleflower_abids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.school.littleflower_abids.admin.AddMediaAdminActivity;
import com.school.littleflower_abids.admin.SendMessageAdminActivity;
import com.school.littleflower_abids.admin.fee.AdminFee;
import com.school.littleflower_abids.admin.fee.FeestudentListActivity;
import com.school.littleflower_abids.examresults.ExamResultActivity;
import com.school.littleflower_abids.gallery.GalleryActivity;
import com.school.littleflower_abids.home.HomeActivity;
import com.school.littleflower_abids.login.VerificationActivity;
import com.school.littleflower_abids.teacher.AttendanceTeacherActivity;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Admin jobs 23-28, each started from the admin's home tiles, and the rules they rest on. */
public class AdminScreensTest extends AdminBase {

    /** The gallery row the newest upload made (seeded rows carry no "uploaded"). */
    private JsonObject lastUpload() {
        // last() takes the newest matching row, so earlier uploads in the same test do not affect
        // the check.
        return last(server.table("gallery").stream().filter(g -> g.has("uploaded")).toList());
    }

    @Test
    public void attendanceTileOpensSectionAttendance() {
        AttendanceTeacherActivity at = tile(0, R.id.attendance, AttendanceTeacherActivity.class);
        // Waiting on the first count confirms the default section loaded before the spinner
        // changes, so the later count of one comes from the new pick.
        waitFor(() -> "Total Students : 3".equals(text(at, R.id.txt_total_count)));
        choose(at.findViewById(R.id.spinner_teacher_class), "III Class Section B");
        waitFor(() -> "Total Students : 1".equals(text(at, R.id.txt_total_count)));
    }

    private SendMessageAdminActivity sendScreen() {
        return tile(0, R.id.homework, SendMessageAdminActivity.class);
    }

    @Test
    public void messageToGroupReachesItsMembers() {
        SendMessageAdminActivity sm = sendScreen();
        click(sm, R.id.group);
        assertEquals(View.VISIBLE, sm.findViewById(R.id.card_msg_group).getVisibility());
        assertEquals(View.GONE, sm.findViewById(R.id.student_slections).getVisibility());
        choose(sm.findViewById(R.id.spinner_message_group), "Transport Students");
        choose(sm.findViewById(R.id.spinner_message_category), "Holiday Message");
        type(sm, R.id.composeMsg, "School closed tomorrow");
        click(sm, R.id.btnSubmit);
        waitFor(() -> "Message sent to 3 user(s)".equals(toast()));
        JsonObject m = last(server.table("messages"));
        // Transport Students resolves to users 101, 102 and 104, sent as a JSON array of id
        // strings.
        assertEquals("[\"101\",\"102\",\"104\"]", m.get("to").toString());
        // Holiday Message is category 3 in the stub data.
        assertEquals("3", m.get("message_category_id").getAsString());
        assertEquals("School closed tomorrow", last(server.table("notifications")).get("message").getAsString());
        // disjoint() fails if any of the screen's three endpoints ever appears in plainRequests.
        assertTrue(Collections.disjoint(server.plainRequests(), List.of("get_students_staff_groups", "get_templates_categories_data", "send_msg_by_admin")));
    }

    @Test
    public void messageToStudentsFollowsTheClassCascade() {
        SendMessageAdminActivity sm = sendScreen();
        // Each choose waits until the spinner holds the entry, which covers the refill triggered
        // by the pick above it.
        choose(sm.findViewById(R.id.spinner_colleages), "Little Flower High School");
        choose(sm.findViewById(R.id.spinner_course), "State Board");
        choose(sm.findViewById(R.id.spinner_branch), "High School");
        choose(sm.findViewById(R.id.spinner_semister), "VII");
        choose(sm.findViewById(R.id.spinner_sectionsr), "A");
        type(sm, R.id.composeMsg, "Sports day on Friday");
        click(sm, R.id.btnSubmit);
        waitFor(() -> "Message sent to 3 user(s)".equals(toast()));
        // Section A of VII resolves to 101, 103 and 104, unlike the group's set, so the recipients
        // came from the cascade.
        assertEquals("[\"101\",\"103\",\"104\"]", last(server.table("messages")).get("to").toString());
        // Resetting the college to Select clears the whole cascade below it.
        choose(sm.findViewById(R.id.spinner_colleages), "Select");
        type(sm, R.id.composeMsg, "No class chosen");
        click(sm, R.id.btnSubmit);
        waitFor(() -> calls("send_msg_by_admin") == 2);
        List<String> sent = server.requests();
        // The last request must carry all five class ids empty rather than keep the earlier picks.
        assertTrue(sent.get(sent.size() - 1).contains("college_id=, course_id=, branch_id=, semister_id=, section_id=,"));
    }

    @Test
    public void messageNeedsTextAndRecipients() {
        SendMessageAdminActivity sm = sendScreen();
        click(sm, R.id.group);
        choose(sm.findViewById(R.id.spinner_message_group), "Transport Students");
        // Picking a group and returning to Select leaves group mode on with no group chosen.
        choose(sm.findViewById(R.id.spinner_message_group), "Select");
        click(sm, R.id.btnSubmit);
        // With no text the screen stops before any request is sent.
        assertEquals("Please Enter Home Work Message..", toast());
        settle();
        assertFalse(server.requests().toString().contains("send_msg_by_admin"));
        type(sm, R.id.composeMsg, "Nobody chosen");
        click(sm, R.id.btnSubmit);
        // With text but no group the toast reports no recipients, and no message row with that
        // text is stored.
        waitFor(() -> "No recipients found".equals(toast()));
        assertEquals(0, server.table("messages").stream().filter(m -> m.get("message").getAsString().equals("Nobody chosen")).count());
    }

    @Test
    public void feeListsEveryStudent() {
        AdminFee fee = tile(0, R.id.fee, AdminFee.class);
        // AdminFee loads the rows into DataManager.feeList and then starts the list screen, so a
        // started intent means the load finished.
        waitFor(() -> shadowOf(fee).peekNextStartedActivity() != null);
        FeestudentListActivity list = next(fee, FeestudentListActivity.class);
        RecyclerView rv = list.findViewById(R.id.feeList);
        assertEquals(4, rv.getAdapter().getItemCount());
        RecyclerView.ViewHolder h = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(h, 0);
        // Binding row 0 and flattening its text checks labels and values together, in layout
        // order.
        assertEquals("[Ravi Kumar, Fee Amount, 25000, Today Received, 5000, Total Received, 15000, Due, 9200, Discount, 1000]", texts(h.itemView).toString());
    }

    @Test
    public void imageUploadShowsInTheStudentsGallery() throws Exception {
        AddMediaAdminActivity media = tile(0, R.id.buss, AddMediaAdminActivity.class);
        choose(media.findViewById(R.id.spinnerSelectSchool), "Little Flower High School");
        choose(media.findViewById(R.id.spinnerSelectSyllabus), "State Board");
        choose(media.findViewById(R.id.spinnerSelectBranch), "High School");
        choose(media.findViewById(R.id.spinnerSelectClass), "VII");
        choose(media.findViewById(R.id.spinnerSelectCategory), "Science Fair");
        choose(media.findViewById(R.id.spinnerSelectType), "Image");
        click(media, R.id.galleryLayout);
        // The tap starts a content picker; its intent is kept so it can be answered below.
        Intent pick = shadowOf(media).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File f = new File(Files.createTempDirectory("upload").toFile(), "volcano.png");
        // Seven bytes starting with the PNG signature's first bytes; the upload row later stores
        // size 7.
        Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // The file URI comes back as the picker result, and its file name shows on screen.
        shadowOf(media).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        assertEquals("volcano.png", text(media, R.id.txtSelectedPhoto));
        click(media, R.id.btnSubmit);
        // The screen closes only once the upload has been answered.
        waitFor(media::isFinishing);
        assertTrue(Collections.disjoint(server.plainRequests(), List.of("get_school", "get_syllubus", "get_branches", "get_semisters", "gallery_category", "savefiles")));
        JsonObject up = lastUpload();
        // Science Fair is category 3, Image is ctype 2, VII is semister 7, High School is branch
        // 2, and size is the seven bytes written.
        assertEquals("[3, 2, 7, 2, 7]", List.of(up.get("category_id").getAsInt(), up.get("ctype").getAsInt(), up.get("semister_id").getAsInt(),
                up.get("branch_id").getAsInt(), up.get("size").getAsInt()).toString());
        GalleryActivity g = tile("9000000001", 2, R.id.gallery, GalleryActivity.class);
        AdapterView<?> grid = g.findViewById(R.id.gridView);
        // Logged in as a student, the gallery lists three items, with the new upload third and
        // captioned with its category.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        assertEquals("[Science Fair]", texts(grid.getAdapter().getView(2, null, grid)).toString());
    }

    @Test
    public void severalImagesAllAnswerBeforeTheScreenCloses() throws Exception {
        AddMediaAdminActivity media = tile(0, R.id.buss, AddMediaAdminActivity.class);
        choose(media.findViewById(R.id.spinnerSelectClass), "All");
        choose(media.findViewById(R.id.spinnerSelectCategory), "Sports Day");
        choose(media.findViewById(R.id.spinnerSelectType), "Image");
        click(media, R.id.galleryLayout);
        Uri photo = Uri.fromFile(Files.createTempFile("photo", ".png").toFile());
        // Two clip items pointing at one file make the screen upload twice.
        ClipData two = ClipData.newRawUri("", photo);
        two.addItem(new ClipData.Item(photo));
        Intent picked = new Intent();
        picked.setClipData(two);
        shadowOf(media).receiveResult(shadowOf(media).getNextStartedActivity(), Activity.RESULT_OK, picked);
        List<Runnable> uploads = new ArrayList<>();
        // Uploads queue in this list instead of running, so each runs at a chosen moment.
        ShadowPausedAsyncTask.overrideExecutor(uploads::add);
        click(media, R.id.btnSubmit);
        uploads.get(0).run();
        settle();
        // One upload is still pending, so the screen must stay open.
        assertFalse(media.isFinishing());
        server.stop();
        uploads.get(1).run();
        waitFor(media::isFinishing);
        assertEquals("Something Error..!", toast());
        // The second upload fails against the stopped server, the screen still closes with the
        // error toast, and only the first savefiles call was logged.
        assertEquals(1, calls("savefiles"));
    }

    @Test
    public void youtubeLinkIsSaved() {
        AddMediaAdminActivity media = tile(0, R.id.buss, AddMediaAdminActivity.class);
        choose(media.findViewById(R.id.spinnerSelectClass), "All");
        choose(media.findViewById(R.id.spinnerSelectCategory), "Sports Day");
        choose(media.findViewById(R.id.spinnerSelectType), "YouTube Video URL");
        type(media, R.id.editYoutubeUrl, "https://www.youtube.com/watch?v=abc123");
        click(media, R.id.btnSubmit);
        waitFor(() -> "File Uploaded Sucessfully".equals(toast()));
        JsonObject up = lastUpload();
        assertEquals("2", up.get("category_id").getAsString());
        // A YouTube link is saved as ctype 3 under Sports Day, category 2, with the URL kept as
        // typed and no savefiles call.
        assertEquals("3", up.get("ctype").getAsString());
        assertEquals("https://www.youtube.com/watch?v=abc123", up.get("youtube_url").getAsString());
        assertFalse(server.plainRequests().contains("savefiles"));
        type(media, R.id.editYoutubeUrl, "");
        click(media, R.id.btnSubmit);
        waitFor(() -> "No file or YouTube link given".equals(toast()));
        server.stop();
        click(media, R.id.btnSubmit);
        // The empty-link check is answered by the server: with it stopped, the same submit ends in
        // the generic error toast instead.
        waitFor(() -> "Something Error..!".equals(toast()));
    }

    @Test
    public void studentInfoBrowsesAsTheStudent() {
        VerificationActivity v = tile(1, R.id.assignments, VerificationActivity.class);
        // LF1004 is the admission number of student 104, Sneha Reddy.
        type(v, R.id.verifyNum, "LF1004");
        click(v, R.id.btnVerify);
        waitFor(() -> shadowOf(v).peekNextStartedActivity() != null);
        HomeActivity home = next(v, HomeActivity.class);
        settle();
        assertEquals("Sneha Reddy", text(home, R.id.studentName));
        assertEquals("VII Class", text(home, R.id.studentClass));
        assertTrue(texts(home.getWindow().getDecorView()).contains("Busses"));
        // Messages are then fetched as user 104 of type 1, showing the session switched to the
        // student.
        assertTrue(server.requests().contains("get_student_messages {user_id=104, users_type_id=1}"));
    }

    @Test
    public void unknownStudentIdKeepsTheAdmin() {
        VerificationActivity v = tile(1, R.id.assignments, VerificationActivity.class);
        // The admin's token is read before the failed verify so it can be shown to survive
        // unchanged.
        String token = LoginUserPreference.getInstance(v).getAuthToken();
        type(v, R.id.verifyNum, "LF9999");
        click(v, R.id.btnVerify);
        waitFor(() -> shadowOf(v).peekNextStartedActivity() != null);
        HomeActivity home = next(v, HomeActivity.class);
        settle();
        assertEquals(token, LoginUserPreference.getInstance(home).getAuthToken());
        assertEquals("Mary Joseph", text(home, R.id.studentName));
        assertEquals("Admin", text(home, R.id.studentClass));
        // The home screen still shows the admin's Student Info tile rather than the student's
        // tiles.
        assertTrue(texts(home.getWindow().getDecorView()).contains("Student Info"));
    }

    @Test
    public void examInfoTileOpensExamResults() {
        ExamResultActivity ex = tile(1, R.id.timetable, ExamResultActivity.class);
        waitFor(() -> "No Exmas are Added...".equals(toast()));
        // The profile is requested for user 301; with no exams the screen toasts that none were
        // added and shows its empty-results text.
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("student_profile") && r.contains("user_id=301")));
        assertTrue(texts(ex.getWindow().getDecorView()).contains("No Results Found"));
    }
}
