// Stand-in for Firebase Cloud Messaging (needs Google Play services, a host program these machines lack): keeps the data map of one push; no real message transport.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
