package com.school.littleflower_abids.util.map;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.school.littleflower_abids.loadmap.LoadMap;

/**
 * Map fragment of the live bus map. LoadMap adds it with itself as target fragment, and gets
 * the map through LoadMap.setMap once it is ready.
 */
public class MySupportMapFragment extends SupportMapFragment {

    public static MySupportMapFragment newInstatnce(Bundle args) {
        MySupportMapFragment fragment = new MySupportMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                ((LoadMap) getTargetFragment()).setMap(googleMap);
            }
        });
    }
}
