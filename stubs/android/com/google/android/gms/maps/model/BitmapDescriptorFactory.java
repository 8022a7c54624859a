// Stand-in for Google Maps (needs Google Play services, a host program these machines lack): wraps a bitmap as a marker icon; no real map.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
