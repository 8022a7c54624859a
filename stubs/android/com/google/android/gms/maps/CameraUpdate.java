// Stand-in for Google Maps (needs Google Play services, a host program these machines lack): keeps the target camera position; no real camera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
