// Stand-in for Google Maps (needs Google Play services, a host program these machines lack): hands out a marker icon for a bitmap; no real map.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor();
    }
}
