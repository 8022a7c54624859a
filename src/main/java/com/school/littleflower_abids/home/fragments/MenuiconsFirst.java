/*
 * Builds the first page of home-screen menu tiles and adapts it to the signed-in user's type, read
 * from LoginUserPreference. onCreateView inflates four clickable tiles, relabels and re-icons them
 * for admins, teachers or everyone else, then attaches one click listener per tile. Each listener
 * reads the user type again at tap time and either starts a specific admin or teacher activity
 * directly or hands off to the Navigation singleton for all other users. The labels set in
 * onCreateView and the targets chosen on click follow the same three-way split, so changing one
 * branch means changing the matching branch in the listener.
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
import com.school.littleflower_abids.admin.AddMediaAdminActivity;
import com.school.littleflower_abids.admin.SendMessageAdminActivity;
import com.school.littleflower_abids.admin.fee.AdminFee;
import com.school.littleflower_abids.teacher.AttendanceTeacherActivity;
import com.school.littleflower_abids.teacher.HomeWorkTeacherActivity;
import com.school.littleflower_abids.teacher.MessagesTeacherActivity;
import com.school.littleflower_abids.util.Navigation;
import com.school.littleflower_abids.util.Utilities;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;

public class MenuiconsFirst extends Fragment {
    /**
     * Hosting activity captured in onCreateView; every listener below uses it as the source for
     * the Intents it starts.
     */
    private Context context;
    /**
     * Tile containers keep their layout names, but what they open depends on user type; for
     * example, the fee tile opens messages for teachers.
     */
    private LinearLayout buss, attendance, homework, fee;

    private ImageView imageBus, imageFee, imageHomework;
    private TextView txtBus, txtFee, txtHomework;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        context = getActivity();

        // Inflated without a parent, so the view is not attached here; the fragment host attaches
        // the returned view itself.
        View rootView = inflater.inflate(R.layout.activity_menuicons_first, null);

        attendance = rootView.findViewById(R.id.attendance);
        fee = rootView.findViewById(R.id.fee);
        homework = rootView.findViewById(R.id.homework);
        buss = rootView.findViewById(R.id.buss);


        txtFee = rootView.findViewById(R.id.txtFee);
        imageFee = rootView.findViewById(R.id.imageFee);
        txtBus = rootView.findViewById(R.id.txtBus);
        imageBus = rootView.findViewById(R.id.imageBus);
        txtHomework = rootView.findViewById(R.id.txtHomework);
        imageHomework = rootView.findViewById(R.id.imageHomework);


        // Admins get Messages, Gallery and Fee on the homework, bus and fee tiles; the attendance
        // tile keeps its layout label for every user type.
        if (LoginUserPreference.getInstance(getActivity()).getusers_type_id().equalsIgnoreCase(Constants.ADMIN_USER_TYPE)) {
            txtHomework.setText("Messages");
            imageHomework.setBackgroundResource(R.drawable.mail);
            txtBus.setText("Gallery");
            imageBus.setBackgroundResource(R.drawable.gallery_new);
            txtFee.setText("Fee");
            imageFee.setBackgroundResource(R.drawable.fee_new);
        } else if (LoginUserPreference.getInstance(getActivity()).getusers_type_id().equalsIgnoreCase(Constants.TEACHER_USER_TYPE)) {
            // Teachers get Messages on the fee tile and Marks on the bus tile; the homework tile
            // only changes its icon, so its text stays as laid out.
            txtFee.setText("Messages");
            imageFee.setBackgroundResource(R.drawable.mail);
            txtBus.setText("Marks");
            imageBus.setBackgroundResource(R.drawable.result_new);
            imageHomework.setBackgroundResource(R.drawable.homework_new);
        } else {

            // Any type that is neither admin nor teacher, including an unexpected value, lands
            // here and gets the default labels.
            txtFee.setText("Fee");
            imageFee.setBackgroundResource(R.drawable.fee_new);
            txtBus.setText("Busses");
            imageBus.setBackgroundResource(R.drawable.bus_new);
            imageHomework.setBackgroundResource(R.drawable.homework_new);
        }


        // Attendance opens the same teacher screen for teachers and admins alike; only other users
        // go through Navigation.
        attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ids "2" and "9" open AttendanceTeacherActivity, and any other
                // id goes through the shared navigation helper.
                if (LoginUserPreference.getInstance(getActivity()).getusers_type_id().equalsIgnoreCase(Constants.TEACHER_USER_TYPE)) {
                    context.startActivity(new Intent(context, AttendanceTeacherActivity.class));
                } else if (LoginUserPreference.getInstance(getActivity()).getusers_type_id().equalsIgnoreCase(Constants.ADMIN_USER_TYPE)) {
                    context.startActivity(new Intent(context, AttendanceTeacherActivity.class));
                } else {
                    Navigation.getInstance().attendance(context);
                }


            }
        });

        homework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUserPreference.getInstance(getActivity()).getusers_type_id().equalsIgnoreCase(Constants.TEACHER_USER_TYPE)) {
                    context.startActivity(new Intent(context, HomeWorkTeacherActivity.class));
                } else if (LoginUserPreference.getInstance(getActivity()).getusers_type_id().equalsIgnoreCase(Constants.ADMIN_USER_TYPE)) {
                    // For admins this tile is labeled Messages, so it opens the admin send-message
                    // screen instead of homework.
                    context.startActivity(new Intent(context, SendMessageAdminActivity.class));
                } else {
                    Navigation.getInstance().homework(context);
                }


            }
        });

        fee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUserPreference.getInstance(getActivity()).getusers_type_id().equalsIgnoreCase(Constants.TEACHER_USER_TYPE)) {
                    // For teachers the fee tile reads Messages, so it opens the teacher messages
                    // screen.
                    context.startActivity(new Intent(context, MessagesTeacherActivity.class));
                } else if (LoginUserPreference.getInstance(getActivity()).getusers_type_id().equalsIgnoreCase(Constants.ADMIN_USER_TYPE)) {
                    context.startActivity(new Intent(context, AdminFee.class));
                } else {
                    Navigation.getInstance().fee(context);
                }

            }
        });

        buss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginUserPreference.getInstance(getActivity()).getusers_type_id().equalsIgnoreCase(Constants.TEACHER_USER_TYPE)) {
                    // The teacher Marks tile has no screen yet; it shows a dialog with an empty
                    // title and does not navigate.
                    Utilities.showDialog(getActivity(), "", "Coming Soon..");
                } else if (LoginUserPreference.getInstance(getActivity()).getusers_type_id().equalsIgnoreCase(Constants.ADMIN_USER_TYPE)) {
                    // Admins see this tile as Gallery and get the media upload screen.
                    context.startActivity(new Intent(context, AddMediaAdminActivity.class));
                } else {
                    // Other users go through Navigation's gps entry.
                    Navigation.getInstance().gps(context);
                }
            }
        });


        return rootView;
    }


}
