// Stand-in for Google Maps (needs Google Play services, a host program these machines lack): keeps the flags it is given; no real map controls.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean myLocationButton, compass, zoomControls;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButton;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public boolean isCompassEnabled() {
        return compass;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControls;
    }
}
