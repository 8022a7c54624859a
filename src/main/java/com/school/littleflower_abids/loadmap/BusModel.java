/*
 * Holds one bus's busName, gpsDeviceLocalId and a checked flag with its own getter and setter. The
 * id can be set but has no getter in this class.
 */
package com.school.littleflower_abids.loadmap;

/** One bus of the GPS screens; checked when shown on the map. */
public class BusModel {

    private int id;
    private String busName;
    private String gpsDeviceLocalId;
    private boolean checked;

    public void setId(int id) { this.id = id; }
    public String getBusName() { return busName; }
    public void setBusName(String busName) { this.busName = busName; }
    public String getGpsDeviceLocalId() { return gpsDeviceLocalId; }
    public void setGpsDeviceLocalId(String gpsDeviceLocalId) { this.gpsDeviceLocalId = gpsDeviceLocalId; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
