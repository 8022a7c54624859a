/*
 * Builds the second page of home-screen menu tiles, with four tiles whose labels, icons,
 * visibility and click targets depend on the signed-in user's type from LoginUserPreference.
 * Admins see all four tiles repurposed, teachers see only two, and every other user keeps the
 * layout's labels and icons. Each click listener re-reads the user type at tap time, starting an
 * admin or teacher activity directly or handing off to the Navigation singleton otherwise.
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
import com.school.littleflower_abids.examresults.ExamResultActivity;
import com.school.littleflower_abids.gallery.GalleryActivity;
import com.school.littleflower_abids.gps.GpsActivity;
import com.school.littleflower_abids.login.VerificationActivity;
import com.school.littleflower_abids.teacher.SentMessagesTeachers;
import com.school.littleflower_abids.util.Navigation;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;

public class MenuiconsSecond extends Fragment {
	LinearLayout examresults;
	LinearLayout timetable;
	LinearLayout library;
	LinearLayout assignments;
	/**
	 * Hosting activity, set in onCreateView and used as the Intent source in every listener.
	 */
	Context context;
	private TextView timetableTxt, libraryTxt, txtexam, txtAssignments;
	private ImageView timetableImg, libraryImg, imageViewExam, imageAssignments;

	@Override
	public View onCreateView(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();

		View rootView = inflater.inflate(R.layout.activity_menuicons_second, null);


		examresults = rootView.findViewById(R.id.examresults);
		timetable = rootView.findViewById(R.id.timetable);
		assignments = rootView.findViewById(R.id.assignments);
		library = rootView.findViewById(R.id.library);


		imageViewExam = rootView.findViewById(R.id.img_exam);
		txtexam = rootView.findViewById(R.id.txt_exam);

		imageAssignments = rootView.findViewById(R.id.imageAssignments);
		txtAssignments = rootView.findViewById(R.id.txtAssignments);

		timetableImg = rootView.findViewById(R.id.timetableImg);
		timetableTxt = rootView.findViewById(R.id.timetableTxt);

		libraryImg = rootView.findViewById(R.id.libraryImg);
		libraryTxt = rootView.findViewById(R.id.libraryTxt);

		// The admin branch relabels all four tiles but sets no visibility, so each tile keeps
		// whatever visibility the layout gives it.
		if (LoginUserPreference.getInstance(getActivity()).getusers_type_id().equalsIgnoreCase(Constants.ADMIN_USER_TYPE)) {
			imageViewExam.setImageResource(R.drawable.mail);
			txtexam.setText("Sent Messages");
			txtAssignments.setText("Student Info");
			imageAssignments.setImageResource(R.drawable.student_info);
			timetableTxt.setText("Exam Info");
			timetableImg.setImageResource(R.drawable.result_new);
			libraryTxt.setText("Gps");
			libraryImg.setImageResource(R.drawable.bus_new);
		} else if (LoginUserPreference.getInstance(getActivity()).getusers_type_id().equalsIgnoreCase(Constants.TEACHER_USER_TYPE)) {
			imageViewExam.setImageResource(R.drawable.mail);
			txtexam.setText("Sent Messages");
			txtAssignments.setText("Gallery");
			imageAssignments.setImageResource(R.drawable.gallery_new);
			assignments.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the space of the two hidden tiles, so the remaining
			// tiles do not shift position.
			timetable.setVisibility(View.INVISIBLE);
			library.setVisibility(View.INVISIBLE);
		} else {

			// Every other user, including unknown types, gets all three tiles explicitly visible.
			timetable.setVisibility(View.VISIBLE);
			library.setVisibility(View.VISIBLE);
			assignments.setVisibility(View.VISIBLE);
		}


		examresults.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (LoginUserPreference.getInstance(getActivity()).getusers_type_id().equalsIgnoreCase(Constants.TEACHER_USER_TYPE)) {
					// Teachers and admins both open the same sent-messages screen, which matches
					// the Sent Messages label both branches set.
					startActivity(new Intent(context, SentMessagesTeachers.class));
				} else if (LoginUserPreference.getInstance(getActivity()).getusers_type_id().equalsIgnoreCase(Constants.ADMIN_USER_TYPE)) {
					startActivity(new Intent(context, SentMessagesTeachers.class));
				} else {
					Navigation.getInstance().exam(context);
				}


			}
		});

		timetable.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only admins get a dedicated target here; teachers fall into the else branch, but
				// the tile is hidden for them above.
				if (LoginUserPreference.getInstance(getActivity()).getusers_type_id().equalsIgnoreCase(Constants.ADMIN_USER_TYPE)) {
					startActivity(new Intent(context, ExamResultActivity.class));
				} else {
					Navigation.getInstance().timetable(context);
				}
			}
		});

		assignments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (LoginUserPreference.getInstance(getActivity()).getusers_type_id().equalsIgnoreCase(Constants.TEACHER_USER_TYPE)) {
					startActivity(new Intent(context, GalleryActivity.class));
				} else if (LoginUserPreference.getInstance(getActivity()).getusers_type_id().equalsIgnoreCase(Constants.ADMIN_USER_TYPE)) {
					// The admin Student Info tile reuses VerificationActivity, passing the string
					// student_info under the message extra.
					Intent intent = new Intent(context, VerificationActivity.class);
					intent.putExtra("message", "student_info");
					startActivity(intent);
				} else {
					Navigation.getInstance().assignments(context);
				}
			}
		});

		library.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Admins see this tile as Gps and open GpsActivity with arg set to gps;
				// MenuiconsThird opens the same activity with gps_history.
				if (LoginUserPreference.getInstance(getActivity()).getusers_type_id().equalsIgnoreCase(Constants.ADMIN_USER_TYPE)) {

					Intent i = new Intent(context, GpsActivity.class);
					i.putExtra("arg", "gps");
					startActivity(i);
				} else {
					Navigation.getInstance().library(context);
				}

			}
		});
		return rootView;
	}

}
