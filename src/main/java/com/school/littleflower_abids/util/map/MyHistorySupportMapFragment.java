package com.school.littleflower_abids.util.map;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.school.littleflower_abids.admin.GpsHistoryActivity;

/**
 * Map fragment of the GPS history screen. GpsHistoryActivity adds it with itself as target
 * fragment, and gets the map through GpsHistoryActivity.setMap once it is ready.
 */
public class MyHistorySupportMapFragment extends SupportMapFragment {

    public static MyHistorySupportMapFragment newInstatnce(Bundle args) {
        MyHistorySupportMapFragment fragment = new MyHistorySupportMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                ((GpsHistoryActivity) getTargetFragment()).setMap(googleMap);
            }
        });
    }
}
