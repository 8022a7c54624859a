/*
 * Builds the third page of home-screen menu tiles, which holds a single tile. For admins the tile
 * is relabeled and opens GpsActivity in its history mode; every other user keeps the layout's
 * gallery label and icon and is sent through the Navigation singleton. The user type is read from
 * LoginUserPreference once when the view is created and again on each tap.
 */
package com.school.littleflower_abids.home.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.school.littleflower_abids.Constants;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.gps.GpsActivity;
import com.school.littleflower_abids.util.Navigation;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;

public class MenuiconsThird extends Fragment {
    private Context context;
    private LinearLayout gallery;

    private ImageView galleryImg;
    private TextView galleryTxt;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        context = getActivity();

        View rootView = inflater.inflate(R.layout.activity_menuicons_third, null);

        gallery = rootView.findViewById(R.id.gallery);


        galleryImg = rootView.findViewById(R.id.galleryImg);
        galleryTxt = rootView.findViewById(R.id.galleryTxt);


        // Only admins are relabeled; there is no teacher branch, so teachers share the default
        // tile with other users.
        if (LoginUserPreference.getInstance(getActivity()).getusers_type_id().equalsIgnoreCase(Constants.ADMIN_USER_TYPE)) {
            galleryImg.setImageResource(R.drawable.bus_new);
            galleryTxt.setText("Gps History");
        }


        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUserPreference.getInstance(getActivity()).getusers_type_id().equalsIgnoreCase(Constants.ADMIN_USER_TYPE)) {
                    Intent i = new Intent(context, GpsActivity.class);
                    // The gps_history value under arg is what separates this launch from the gps
                    // launch in MenuiconsSecond.
                    i.putExtra("arg", "gps_history");
                    startActivity(i);
                } else {
                    Navigation.getInstance().gallery(context);
                }
            }
        });
        return rootView;
    }


}
