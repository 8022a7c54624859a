// Stand-in for Google Maps (needs Google Play services, a host program these machines lack): only the marker icon type; no real map.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
