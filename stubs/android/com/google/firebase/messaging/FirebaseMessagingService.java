// Stand-in for Firebase Cloud Messaging (needs Google Play services, a host program these machines lack): a plain Service whose onMessageReceived a test calls as the push host; no real push connection.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }
}
