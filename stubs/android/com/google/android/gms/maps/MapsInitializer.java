// Stand-in for Google Maps (needs Google Play services, a host program these machines lack): always succeeds; no real map engine to start.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public static int initialize(Context context) {
        return 0;
    }
}
