// Stand-in for Google Maps (needs Google Play services, a host program these machines lack): only the platform fragment type; no real map.
package com.google.android.gms.maps;

public class MapFragment extends android.app.Fragment {
}
