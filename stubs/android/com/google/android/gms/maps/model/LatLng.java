// Stand-in for Google Maps (needs Google Play services, a host program these machines lack): a plain coordinate pair; no real map.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
