/*
 * Feeds data-only push messages straight into the messaging service, then inspects what the system
 * notification manager received. The push helper creates a fresh service for each message, calls
 * its receive handler directly and returns the shadow of the app's notification manager. Receipts
 * reach the server's receipts table later, so tests poll for them. Image messages post their
 * notification only once the picture is handled, so those tests wait for the notification as well.
 */
package com.school.littleflower_abids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.school.littleflower_abids.firebase.FireBaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Map;

/** Job 31: a push message shows a notification and reports back through notifications_response. */
public class PushMessageTest extends AppTestBase {

    /**
     * Builds the service through Robolectric so it has a context. The call to onMessageReceived
     * runs on the test thread before the shadow manager is returned.
     */
    private ShadowNotificationManager push(Map<String, String> data) {
        Robolectric.buildService(FireBaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void textMessageNotifiesAndIsRecorded() {
        ShadowNotificationManager nm = push(Map.of("message_category", "General", "title", "School", "message", "Holiday tomorrow"));
        Notification n = nm.getAllNotifications().get(0);
        assertEquals("School", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Holiday tomorrow", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The receipt is recorded after the notification, so the test polls until exactly one
        // entry exists before reading its data.
        waitFor(() -> server.table("receipts").size() == 1);
        assertEquals("Holiday tomorrow", server.table("receipts").get(0).getAsJsonObject("data").get("message").getAsString());
        assertTrue(server.plainRequests().isEmpty());
    }

    @Test
    public void messageWithoutCategoryNotifiesAsText() {
        ShadowNotificationManager nm = push(Map.of("title", "School", "message", "Fees due"));
        assertEquals("Fees due", nm.getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A message without a category still produces a receipt, just as a General one does.
        waitFor(() -> server.table("receipts").size() == 1);
    }

    @Test
    public void imageMessageShowsThePicture() {
        ShadowNotificationManager nm = push(Map.of("message_category", "image", "title", "Annual Day", "message", "Photos",
                "img_url", "http://school-portal.example/portal/uploads/gallery/annual_cover.png"));
        // The picture has to be fetched before the notification appears, so the test waits for the
        // notification and the receipt together.
        waitFor(() -> nm.size() == 1 && server.table("receipts").size() == 1);
        Notification n = nm.getNotification(0);
        assertEquals("Annual Day", n.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(n.extras.containsKey(Notification.EXTRA_PICTURE));
        assertEquals("image", server.table("receipts").get(0).getAsJsonObject("data").get("message_category").getAsString());
    }

    @Test
    public void imageThatCannotBeLoadedShowsNothing() {
        ShadowNotificationManager nm = push(Map.of("message_category", "image", "title", "Annual Day", "message", "Photos",
                "img_url", "http://school-portal.example/portal/uploads/gallery/missing"));
        // A receipt is still recorded for an image that cannot be loaded. settle then lets pending
        // work finish, so a zero count means no notification, not merely a late one.
        waitFor(() -> server.table("receipts").size() == 1);
        settle();
        assertEquals(0, nm.size());
    }
}
