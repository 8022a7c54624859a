// Stand-in for Google Maps (needs Google Play services, a host program these machines lack): the callback type; no real map.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
