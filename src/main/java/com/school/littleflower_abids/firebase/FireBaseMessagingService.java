/*
 * Turns each incoming push data payload into a system notification and reports the payload back to
 * the server. onMessageReceived reads the data map. When message_category is "image" (any case),
 * it hands title, message and img_url to DownloadeImageAsync, which fetches the picture off the
 * main thread through getBitmapFromURL and calls sendImageNotification only on a non-null bitmap.
 * Any other category goes straight to sendNotification. Both builders share one channel id,
 * created once on Android O and later, and differ in tap target, style and notification id. After
 * the branch, the whole map is posted as JSON whether or not a notification is eventually shown.
 */
package com.school.littleflower_abids.firebase;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.gallery.ImagePreviewActivity;
import com.school.littleflower_abids.home.HomeActivity;
import com.school.littleflower_abids.util.ProgressBarUtil;
import com.school.littleflower_abids.util.Utilities;
import com.school.littleflower_abids.util.VolleyCallback;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class FireBaseMessagingService extends FirebaseMessagingService {

    Activity activity;
    /**
     * Firebase calls this for each data message. On the image path it returns before the picture
     * arrives, because the download runs asynchronously.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> map = remoteMessage.getData();
        System.out.println("map==>"+map);

        Log.d("push", "onMessageReceived: "+map.toString());
        // A missing key gives null, and "image".equalsIgnoreCase(null) is false, so messages
        // without a category take the plain text path.
        String msgCat = map.get("message_category");
        if("image".equalsIgnoreCase(msgCat)) {
            new DownloadeImageAsync(map.get("title"), map.get("message"), map.get("img_url")).execute();
        } else
            sendNotification(map.get("title"),  map.get("message"));

        // The data map is wrapped as it is, so every key the server sent is echoed back in the
        // POST body.
        JSONObject jsonObject = new JSONObject(map);
        String url = "https://school-portal.example/portal/ws_api_v2/notifications_response";
        // The callback only closes the shared progress bar and prints the response; no failure
        // handler is given here.
        Utilities.JsonRequestPost(this, jsonObject,url,new VolleyCallback(){

            @Override
            public void onSuccessResponse(String result) {
                ProgressBarUtil.getInstance().closeProgressBar();
                System.out.println("result==>"+result);
            }
        });
    }





    /**
     * Builds a text notification whose tap opens HomeActivity; BigTextStyle lets a long message
     * expand past one line.
     */
    private void sendNotification(String title,String message) {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 1 and FLAG_UPDATE_CURRENT, the same pending intent is reused for every
        // text notification, with its extras replaced rather than a new one created.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 1, intent,PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE) ;
        Bitmap bitmapLrgImg = BitmapFactory.decodeResource(getResources(), R.drawable.lfs_logo_abids);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder;
        // Channels exist only from Android O; on older versions the builder is created without a
        // channel id.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            String channelName = "my_package_channel2";
            String channelDesc = "my_package_first_channel2";
            String channelId = "my_package_channel_2";

            // The channel is looked up first so it is created only once, and the settings below
            // apply only on that first creation.
            NotificationChannel notificationChannel = mNotificationManager.getNotificationChannel(channelId);
            if(notificationChannel == null) {
                notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setDescription(channelDesc);
                notificationChannel.enableVibration(true);
                // Values are alternating off and on durations in milliseconds, starting with an
                // off period: wait 100, vibrate 200, wait 300, vibrate 400, and so on.
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                mNotificationManager.createNotificationChannel(notificationChannel);
            }

            mBuilder = new NotificationCompat.Builder(this, channelId);
        }
        else
            mBuilder = new NotificationCompat.Builder(this);

        // Random ID so that each notification is shown separately
        int notifyID = getRequestCode();

        mBuilder.setSmallIcon(R.drawable.lfs_logo_abids);
        mBuilder.setLargeIcon(bitmapLrgImg);
        mBuilder.setContentText(message);
        mBuilder.setAutoCancel(true);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        mBuilder.setSound(soundUri);
        mBuilder.setContentIntent(contentIntent);
        mBuilder.setContentTitle(title);
        mNotificationManager.notify(notifyID, mBuilder.build());
    }

    /**
     * nextInt(900000) gives 0 to 899999, so with 100 added the id falls in 100 to 900099.
     */
    private static int getRequestCode() {
        Random rnd = new Random();
        return 100 + rnd.nextInt(900000);
    }

    /**
     * Downloads the image on a background thread, then posts the notification from onPostExecute
     * on the main thread. One instance serves one image message.
     */
    private class DownloadeImageAsync extends AsyncTask<Void,Void,Bitmap> {

        /**
         * Captured from the push data when the task is built; each may be null if the payload
         * lacks that key.
         */
        private String title,msg,imageUrl;

        private int position;

        public DownloadeImageAsync(String title,String msg,String imageUrl){
            this.title=title;
            this.msg=msg;
            this.imageUrl=imageUrl;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            return getBitmapFromURL(imageUrl);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A failed or undecodable download yields null, and then no notification of any kind
            // is shown for that message.
            if(bitmap!=null){
                sendImageNotification(title,msg,bitmap,imageUrl);
            }
        }

    }

    /**
     * Builds a picture notification whose tap opens ImagePreviewActivity with from="notification"
     * and the original imageUrl, so the preview can load the image from its source.
     */
    private void sendImageNotification(String title,String message, Bitmap image,String imageUrl) {
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putExtra("from","notification");
        intent.putExtra("imageUrl",imageUrl);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 1, intent,PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE) ;
        Bitmap bitmapLrgImg = BitmapFactory.decodeResource(getResources(), R.drawable.lfs_logo_abids);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder;
        // Uses the same channel id as sendNotification, so both kinds of notification share one
        // user-visible channel and its settings.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            String channelName = "my_package_channel2";
            String channelDesc = "my_package_first_channel2";
            String channelId = "my_package_channel_2";

            NotificationChannel notificationChannel = mNotificationManager.getNotificationChannel(channelId);
            if(notificationChannel == null) {
                notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setDescription(channelDesc);
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                mNotificationManager.createNotificationChannel(notificationChannel);
            }

            mBuilder = new NotificationCompat.Builder(this, channelId);
        }
        else
            mBuilder = new NotificationCompat.Builder(this);

        // Fixed ID, so a new image notification replaces the previous one
        int notifyID = 0;
        mBuilder.setSmallIcon(R.drawable.lfs_logo_abids);
        mBuilder.setLargeIcon(bitmapLrgImg);
        mBuilder.setContentText(message);
        mBuilder.setAutoCancel(true);
        // BigPictureStyle shows the downloaded bitmap when expanded, while the large icon stays
        // the school logo.
        mBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image));
        mBuilder.setSound(soundUri);
        mBuilder.setContentIntent(contentIntent);
        mBuilder.setContentTitle(title);
        mNotificationManager.notify(notifyID, mBuilder.build());
    }

    /**
     * Opens a connection to src, decodes the response stream into a Bitmap, and returns null on
     * any IOException, including a malformed or null URL. decodeStream also returns null when the
     * bytes are not an image.
     */
    private Bitmap getBitmapFromURL(String src) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            return myBitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and on failure alike. The connection stays null only if URL parsing
            // or openConnection failed first.
            if (connection != null) connection.disconnect();
        }
    }
}
