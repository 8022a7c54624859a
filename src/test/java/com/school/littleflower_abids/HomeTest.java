/*
 * Checks the home screen for each role in the stub data: student, teacher, admin and parent. Each
 * role is reached through the base class's OTP login with a mobile number the stub maps to it.
 * Helpers read what the screen shows: the menu pager's tile labels, the drawer's visible items,
 * the list counts and the class of the next started activity. The remaining tests follow single
 * actions from home: switching children, logging out, marking a notification read, opening message
 * media, the store update prompt, and the profile and contact screens.
 */
package com.school.littleflower_abids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.school.littleflower_abids.gallery.ImagePreviewActivity;
import com.school.littleflower_abids.home.HomeActivity;
import com.school.littleflower_abids.home.MessageAdapter;
import com.school.littleflower_abids.login.LoginActivity;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;
import com.school.littleflower_abids.videoplayer.VideoPlayerActivity;
import com.school.littleflower_abids.videoplayer.YoutubePlayerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Jobs 4-7: the home screen per role, recent notifications, message items, profile and contact. */
public class HomeTest extends AppTestBase {

    private HomeActivity home(String mobile) {
        return login(mobile, HomeActivity.class);
    }

    /**
     * A list whose adapter was never set counts as empty, so a role without that list gives 0
     * instead of a NullPointerException.
     */
    private static int count(Activity a, int id) {
        RecyclerView.Adapter<?> ad = ((RecyclerView) a.findViewById(id)).getAdapter();
        return ad == null ? 0 : ad.getItemCount();
    }

    /** The tile labels of every menu page, page by page. */
    private List<String> tiles(HomeActivity home) {
        // Turning to page 1 keeps pages 0 and 2 attached under ViewPager's default offscreen limit
        // of one, so texts() then finds the tiles of up to three pages at once.
        ViewPager vp = home.findViewById(R.id.viewpager);
        vp.setCurrentItem(1, false);
        idle(100);
        return texts(vp);
    }

    private static List<String> drawer(HomeActivity home) {
        Menu m = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        List<String> out = new ArrayList<>();
        // Only visible items count, since roles hide the entries they don't offer.
        for (int i = 0; i < m.size(); i++) if (m.getItem(i).isVisible()) out.add(m.getItem(i).getTitle().toString());
        return out;
    }

    /**
     * Runs the item's action as a tap would, through the view's selection listener, without
     * opening the drawer.
     */
    private static void drawerItem(HomeActivity home, int id) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
    }

    /** The showing dialog that offers the update, if any. */
    private static AlertDialog updateDialog() {
        // getShownDialogs also keeps dialogs that were later dismissed, so a match also requires
        // isShowing and the exact message text. Returns null when none matches.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView m = d.findViewById(android.R.id.message);
            if (d.isShowing() && m != null && m.getText().toString().equals("New Update is available")) return (AlertDialog) d;
        }
        return null;
    }

    private static String started(Activity a) {
        // Consumes the next started intent and returns its class name relative to the package, as
        // in ".gps.GpsActivity". Throws if nothing was started.
        return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName();
    }

    /**
     * Checks the header texts, the page count and both menus in one call; tiles() leaves the pager
     * on page 1.
     */
    private void checkHome(HomeActivity home, String name, String cls, int pages, List<String> tiles, List<String> drawer) {
        assertEquals(name, text(home, R.id.studentName));
        assertEquals(cls, text(home, R.id.studentClass));
        assertEquals(pages, ((ViewPager) home.findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(tiles, tiles(home));
        assertEquals(drawer, drawer(home));
    }

    @Test
    public void studentHome() {
        HomeActivity home = home("9000000003");
        // Three pages holding nine tiles; the drawer lists its items in a different order from the
        // tiles.
        checkHome(home, "Arjun Rao", "VII Class", 3,
                Arrays.asList("Attendance", "Homework", "Fee", "Busses", "Exam Results", "Time Table", "Assignments", "Library", "Gallery"),
                Arrays.asList("Home", "Attendance", "Homework", "Fee", "Bus GPS", "Exam Results", "Assignments", "Time Table", "Library", "Gallery", "Contact Us", "Logout"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.recentMess).getVisibility());
        assertEquals(4, count(home, R.id.messageList));
        assertTrue(Collections.disjoint(server.plainRequests(), Arrays.asList("notifications", "get_student_messages")));
        // The same view ids serve every role, so what a tile starts depends on who is logged in.
        // Here buss opens GPS for a student, while below fee opens messages for a teacher and the
        // fee screen for an admin.
        home.findViewById(R.id.buss).performClick();
        assertEquals(".gps.GpsActivity", started(home));
        drawerItem(home, R.id.nav_attendance);
        assertEquals(".attendance.AttendanceActivity", started(home));
    }

    @Test
    public void teacherHome() {
        HomeActivity home = home("9000000005");
        checkHome(home, "Suresh Babu", "Teacher", 2,
                Arrays.asList("Attendance", "Homework", "Messages", "Marks", "Sent Messages", "Gallery"),
                Arrays.asList("Home", "Attendance", "Homework", "Send Message", "Post Marks", "Contact Us", "Logout"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.recentMess).getVisibility());
        RecyclerView msgs = home.findViewById(R.id.messageList);
        assertEquals(1, msgs.getAdapter().getItemCount());
        assertTrue(texts(laidOutRow(msgs, 0)).contains("School remains closed on Friday for the festival."));
        home.findViewById(R.id.fee).performClick();
        assertEquals(".teacher.MessagesTeacherActivity", started(home));
        drawerItem(home, R.id.nav_attendance);
        assertEquals(".teacher.AttendanceTeacherActivity", started(home));
        // Tapping the teacher's drawer header opens nothing.
        home.findViewById(R.id.profileView).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void adminHome() {
        HomeActivity home = home("9000000009");
        checkHome(home, "Mary Joseph", "Admin", 3,
                Arrays.asList("Attendance", "Messages", "Fee", "Gallery", "Sent Messages", "Exam Info", "Student Info", "Gps", "Gps History"),
                Arrays.asList("Home", "Attendance", "Fee", "Send Message", "Contact Us", "Logout"));
        // The admin sees one recent notification, and the no-messages view is shown.
        assertEquals(1, count(home, R.id.recentList));
        assertEquals(View.VISIBLE, home.findViewById(R.id.noMessa).getVisibility());
        home.findViewById(R.id.fee).performClick();
        assertEquals(".admin.fee.AdminFee", started(home));
        drawerItem(home, R.id.nav_attendance);
        assertEquals(".teacher.AttendanceTeacherActivity", started(home));
        drawerItem(home, R.id.nav_send_message);
        assertEquals(".admin.SendMessageAdminActivity", started(home));
        drawerItem(home, R.id.nav_fee);
        assertEquals(".admin.fee.AdminFee", started(home));
        // For the admin, the view with the gallery id opens a screen whose "arg" extra is
        // gps_history.
        home.findViewById(R.id.gallery).performClick();
        Intent i = shadowOf(home).getNextStartedActivity();
        assertEquals("gps_history", i.getStringExtra("arg"));
    }

    @Test
    public void parentSwitchesChildFromPopup() {
        HomeActivity home = home("9000000001");
        assertEquals("Ravi Kumar", text(home, R.id.studentName));
        assertEquals(2, count(home, R.id.recentList));
        assertEquals(5, count(home, R.id.messageList));
        // Tapping the photo opens a popup with one item per child; the item with id 1 is the
        // second child.
        home.findViewById(R.id.userPic).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(2, popup.getMenu().size());
        assertEquals("Priya Kumar", popup.getMenu().getItem(1).getTitle().toString());
        popup.getMenu().performIdentifierAction(1, 0);
        // Selecting another child reloads the name, class, stored user id and both lists from the
        // server, so the test lets the replies arrive with settle() before checking.
        settle();
        assertEquals("Priya Kumar", text(home, R.id.studentName));
        assertEquals("III Class", text(home, R.id.studentClass));
        assertEquals("102", LoginUserPreference.getInstance(home).getUserId());
        assertEquals(1, count(home, R.id.recentList));
        // laidOutRow binds row 0 so its texts can be read.
        assertTrue(texts(laidOutRow(home.findViewById(R.id.recentList), 0)).contains("Parent teacher meeting on Saturday."));
        assertEquals(3, count(home, R.id.messageList));
    }

    @Test
    public void logoutClearsSessionAndOpensLogin() {
        HomeActivity home = home("9000000002");
        drawerItem(home, R.id.nav_logout);
        // next() also asserts that LoginActivity was started; the stored session is then cleared,
        // leaving an empty user id.
        next(home, LoginActivity.class);
        assertTrue(home.isFinishing());
        assertFalse(LoginUserPreference.getInstance(home).isUserLoggedIn());
        assertEquals("", LoginUserPreference.getInstance(home).getUserId());
    }

    @Test
    public void tappingUnreadNotificationMarksItReadOnServer() {
        HomeActivity home = home("9000000001");
        RecyclerView recent = home.findViewById(R.id.recentList);
        assertTrue(texts(laidOutRow(recent, 0)).contains("Term 2 fee is due by the end of this month."));
        // The first tap on unread notification 1 sends one update request and sets that
        // notification's is_read to "1" in the stub's table.
        laidOutRow(recent, 0).findViewById(R.id.cardView).performClick();
        waitFor(() -> "Message read..!".equals(toast()));
        assertEquals("1", server.table("notifications").stream().filter(n -> n.get("id").getAsInt() == 1).findFirst().get().get("is_read").getAsString());
        // A second tap on the now-read item only shows a toast, and the count of update requests
        // staying at 1 shows that no new call was made.
        laidOutRow(recent, 0).findViewById(R.id.cardView).performClick();
        settle();
        assertEquals("You Already read...!", toast());
        assertEquals(1, server.requests().stream().filter(r -> r.startsWith("recent_notification_read_update")).count());
    }

    @Test
    public void messageItemsOpenImageVideoAndYoutube() {
        HomeActivity home = home("9000000004");
        RecyclerView msgs = home.findViewById(R.id.messageList);
        MessageAdapter ad = (MessageAdapter) msgs.getAdapter();
        // Picks one row index per kind by item type. YouTube and file videos share a type and are
        // told apart by getIs_youtube_url; a kind absent from this login's messages stays at -1.
        int img = -1, yt = -1, vid = -1, txt = -1;
        for (int i = 0; i < ad.getItemCount(); i++) {
            String t = String.valueOf(ad.getItem(i).getType());
            if (t.equals("album_images")) img = i;
            else if (t.equals("album_videos") && ad.getItem(i).getIs_youtube_url()) yt = i;
            else if (t.equals("album_videos")) vid = i;
            else txt = i;
        }
        ImageView cover = laidOutRow(msgs, img).findViewById(R.id.albumPic);
        // Waits until the image loader has set a bitmap on the cover before pressing the row's
        // button.
        waitFor(() -> cover.getDrawable() instanceof BitmapDrawable);
        laidOutRow(msgs, img).findViewById(R.id.viewImage).performClick();
        // Each media button passes its item's data on as an extra: the cover URL, the YouTube
        // video id or the file path.
        assertEquals(ad.getItem(img).getCover_img_url(), next(home, ImagePreviewActivity.class).getIntent().getStringExtra("imageUrl"));
        laidOutRow(msgs, yt).findViewById(R.id.viewVideo).performClick();
        assertEquals("aqz-KE-bpKQ", next(home, YoutubePlayerActivity.class).getIntent().getStringExtra("video_id"));
        laidOutRow(msgs, vid).findViewById(R.id.viewVideo).performClick();
        assertEquals("http://school-portal.example/portal/uploads/gallery/science_fair.mp4",
                next(home, VideoPlayerActivity.class).getIntent().getStringExtra("video_path"));
        // A long press on a plain text message must open no dialog.
        laidOutRow(msgs, txt).findViewById(R.id.viewMessage).performLongClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The store's page lists 1.0, the manifest's versionName: no dialog; an older installed version is offered the update. */
    @Test
    public void updateDialogOnlyWhenTheStoreListsAnotherVersion() {
        HomeActivity home = home("9000000003");
        // Home fetches the store page once; because the installed versionName matches the listing,
        // no dialog is showing after settle().
        waitFor(() -> calls("store") == 1);
        settle();
        assertNull(updateDialog());
        // Lowering the installed versionName and launching a fresh Home, still logged in, makes
        // the same check offer the update.
        shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).versionName = "0.9";
        HomeActivity older = launch(HomeActivity.class);
        waitFor(() -> updateDialog() != null);
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        // Skips other started intents, such as Home's own permission request, to reach the
        // ACTION_VIEW intent sent by the positive button; its data is the market details URI for
        // the app's package.
        Intent store = shadowOf(older).getNextStartedActivity();
        while (store != null && !Intent.ACTION_VIEW.equals(store.getAction())) store = shadowOf(older).getNextStartedActivity();
        assertEquals("market://details?id=com.school.littleflower_abids", store.getDataString());
    }

    @Test
    public void profileFromDrawerHeader() {
        HomeActivity home = home("9000000001");
        home.findViewById(R.id.profileView).performClick();
        ProfileActivity p = next(home, ProfileActivity.class);
        // This login's record gives the same number for both the mobile and the alternate mobile
        // fields.
        assertEquals(Arrays.asList("Ravi Kumar", "Class: VII", "Section: A", "LF1001", "9000000001", "9000000001", "2012-04-10", "12 Abids Road, Hyderabad"),
                Arrays.asList(text(p, R.id.studentName), text(p, R.id.studentClass), text(p, R.id.studentSec), text(p, R.id.admNo),
                        text(p, R.id.mobileNo), text(p, R.id.alMbno), text(p, R.id.studentDob), text(p, R.id.studentAdd)));
    }

    @Test
    public void contactFromDrawer() {
        HomeActivity home = home("9000000004");
        drawerItem(home, R.id.nav_contact);
        ContactActivity c = next(home, ContactActivity.class);
        // The contact fields fill only after the contact request is answered, so the test waits
        // for the school name first.
        waitFor(() -> !text(c, R.id.schoolName).isEmpty());
        assertEquals(Arrays.asList("Little Flower High School", "Abids, Hyderabad 500001", "office@school.example", "http://portal.example", "040-23456789", "9000000000"),
                Arrays.asList(text(c, R.id.schoolName), text(c, R.id.schoolAddress), text(c, R.id.schoolEmail), text(c, R.id.schoolWebsite),
                        text(c, R.id.schoolPhone1), text(c, R.id.schoolPhone2)));
        assertFalse(server.plainRequests().contains("contact_info"));
    }
}
