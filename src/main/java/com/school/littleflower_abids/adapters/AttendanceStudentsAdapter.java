/*
 * Shows a class's students in a RecyclerView in one of two modes, chosen by the from string. With
 * "attendance", each row shows a P/A badge that a tap toggles. The submit button then opens a
 * summary dialog, and its confirm button posts the absent and present user ids as JSON. With any
 * other value, each row shows a checkbox and a shared label selects or clears every row. The
 * submit button then copies the checked rows into MessagesTeacherActivity.selectedStudentList and
 * closes the host dialog. The adapter edits the StudentListModel.Data objects in the caller's list
 * in place, and it attaches the submit and select-all listeners only while binding a row.
 */
package com.school.littleflower_abids.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.school.littleflower_abids.Constants;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.models.StudentListModel;
import com.school.littleflower_abids.teacher.MessagesTeacherActivity;
import com.school.littleflower_abids.util.ProgressBarUtil;
import com.school.littleflower_abids.util.ToastUtil;
import com.school.littleflower_abids.util.Utilities;
import com.school.littleflower_abids.util.VolleyCallback;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceStudentsAdapter extends RecyclerView.Adapter<AttendanceStudentsAdapter.ItemViewHolder> {
    private Activity context;
    private ArrayList<StudentListModel.Data> data;
    private Button btnSubmit;
    private TextView txtCheckAll;
    /**
     * When from equals "attendance", ignoring case, the adapter runs in attendance mode; date and
     * title are used only as text in the summary dialog.
     */
    private String date, title, from;
    /**
     * Host dialog that message-selection mode dismisses after collecting the checked rows; a null
     * value is tolerated.
     */
    private Dialog dialog;
    /**
     * Filled by submitAttendance just before the request body is built.
     */
    private String presentList, absentList;

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attendance_students, parent, false));
    }

    public AttendanceStudentsAdapter(Activity context, ArrayList<StudentListModel.Data> data, Button btnSubmit, String date, String title, String from, Dialog dialog, TextView txtCheckAll) {
        this.context = context;
        this.data = data;
        this.btnSubmit = btnSubmit;
        this.date = date;
        this.title = title;
        this.from = from;
        this.dialog = dialog;
        this.txtCheckAll = txtCheckAll;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.txtName.setText(data.get(position).getName());
        holder.txtRoolNo.setText(data.get(position).getRoll_number());
        holder.txtName.setText(data.get(position).getName());
        holder.txt_student_adNo.setText(data.get(position).getStudents_number());
        // A null or empty photo name loads the default user drawable, and a failed remote load
        // falls back to the same drawable.
        if (!TextUtils.isEmpty(data.get(position).getPhoto())) {
            Picasso.get().load("https://storage.example/photos/" + data.get(position).getPhoto())
                    .error(R.drawable.user)
                    .into(holder.imgStudent);
        } else {
            Picasso.get().load(R.drawable.user)
                    .error(R.drawable.user)
                    .into(holder.imgStudent);
        }
        // In attendance mode the checkbox is hidden and the status badge and admission number are
        // shown.
        if (from.equalsIgnoreCase("attendance")) {
            holder.checkbox.setVisibility(View.GONE);
            holder.txtAttendanceStatus.setVisibility(View.VISIBLE);
            holder.txt_student_adNo.setVisibility(View.VISIBLE);
            // Only "A", ignoring case, counts as absent; null, empty or any other code is shown as
            // present, so "a" gives A and "L" gives P.
            if (!TextUtils.isEmpty(data.get(position).getAttendance_status()) && data.get(position).getAttendance_status().equalsIgnoreCase("A")) {
                holder.txtAttendanceStatus.setText(" A ");
                holder.txtAttendanceStatus.setBackgroundColor(context.getResources().getColor(R.color.student_absent_bg_status));
                holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.student_absent_bg));
            } else {
                holder.txtAttendanceStatus.setText(" P ");
                holder.txtAttendanceStatus.setBackgroundColor(context.getResources().getColor(R.color.color_cane));
                holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            }
            // A tap flips the status stored in the model, and notifyDataSetChanged then rebinds
            // every row, so the badge and background are redrawn from the new status by the branch
            // above.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(data.get(position).getAttendance_status()) && data.get(position).getAttendance_status().equalsIgnoreCase("A")) {
                        data.get(position).setAttendance_status("P");
                        holder.txtAttendanceStatus.setText(" P ");
                        holder.txtAttendanceStatus.setBackgroundColor(context.getResources().getColor(R.color.color_cane));
                        holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.student_absent_bg));
                        notifyDataSetChanged();
                    } else {
                        data.get(position).setAttendance_status("A");
                        holder.txtAttendanceStatus.setText(" A ");
                        holder.txtAttendanceStatus.setBackgroundColor(context.getResources().getColor(R.color.student_absent_bg_status));
                        holder.linearLayout.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                        notifyDataSetChanged();
                    }
                }
            });
        } else {
            // The check state is restored from the model on every bind because a recycled row
            // still holds the previous student's check.
            holder.checkbox.setVisibility(View.VISIBLE);
            holder.txtAttendanceStatus.setVisibility(View.GONE);
            holder.checkbox.setChecked(data.get(position).isSelected());
            holder.checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click has already toggled the checkbox, so its current state is the new
                    // selection.
                    data.get(position).setSelected(holder.checkbox.isChecked());
                }
            });
            // This listener is re-attached on each bind and the last one set wins, but every copy
            // acts on the whole list, so the result is the same. The label's current text picks
            // the action; any other text changes nothing but still rebinds.
            txtCheckAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (txtCheckAll.getText().toString().equalsIgnoreCase("Select All")) {
                        MessagesTeacherActivity.isSelectAll = true;
                        txtCheckAll.setText("UnSelect All");
                        for (int j = 0; j < data.size(); j++) {
                            data.get(j).setSelected(true);
                        }
                    } else if (txtCheckAll.getText().toString().equalsIgnoreCase("UnSelect All")) {
                        MessagesTeacherActivity.isSelectAll = false;
                        txtCheckAll.setText("Select All");
                        for (int j = 0; j < data.size(); j++) {
                            data.get(j).setSelected(false);
                        }
                    }
                    notifyDataSetChanged();
                }
            });
        }
        // The submit listener is also set per bind, so an empty list, which binds no row, leaves
        // the button without a listener from this adapter.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (from.equalsIgnoreCase("attendance")) {
                    submitAttendanceDialog();
                } else {
                    // The shared static list is rebuilt from scratch on each press, in list order,
                    // so earlier picks do not linger.
                    MessagesTeacherActivity.selectedStudentList.clear();
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).isSelected()) {
                            MessagesTeacherActivity.selectedStudentList.add(data.get(i));
                        }
                    }
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Caches the row's views from item_attendance_students so binding does not repeat the lookups.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgStudent;
        private TextView txtName, txtRoolNo, txtAttendanceStatus, txt_student_adNo;
        private CheckBox checkbox;
        private LinearLayout linearLayout;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imgStudent = itemView.findViewById(R.id.img_student);
            txtName = itemView.findViewById(R.id.txt_student_name);
            txtRoolNo = itemView.findViewById(R.id.txt_student_rool_no);
            txt_student_adNo = itemView.findViewById(R.id.txt_student_adNo);
            txtAttendanceStatus = itemView.findViewById(R.id.txt_attendance_status);
            linearLayout = itemView.findViewById(R.id.root_layout);
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }

    /**
     * Splits the students by the same absent rule as the badge. For example, with ids 5 marked A
     * and 7 and 9 unmarked, absentList becomes "5" and presentList becomes "7,9".
     */
    private void submitAttendance() {
        StringBuilder stringBuilderPer = new StringBuilder();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < data.size(); i++) {
            if (!TextUtils.isEmpty(data.get(i).getAttendance_status()) && data.get(i).getAttendance_status().equalsIgnoreCase("A")) {
                stringBuilder.append(data.get(i).getUser_id());
                stringBuilder.append(",");
            } else {
                stringBuilderPer.append(data.get(i).getUser_id());
                stringBuilderPer.append(",");
            }
        }
        // comma-separated id lists without the trailing comma; null when a group is empty
        absentList = stringBuilder.length() > 0 ? stringBuilder.substring(0, stringBuilder.lastIndexOf(",")) : null;
        presentList = stringBuilderPer.length() > 0 ? stringBuilderPer.substring(0, stringBuilderPer.lastIndexOf(",")) : null;
        // The date sent is the device's current date as yyyy-MM-dd, not the date field shown in
        // the dialog.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        JSONObject paras = new JSONObject();
        try {
            paras.put("attendance_date", currentDate);
            // JSONObject.put with a null value removes the key, so a group with no students is
            // left out of the body.
            paras.put("userIdsAbsent", absentList);
            paras.put("userIdsPresent", presentList);
            paras.put("message_category_id", "4");
            paras.put("session_user_id", LoginUserPreference.getInstance(context).getUserId());
            paras.put("message", "");
            paras.put("session_users_type_id", Constants.TEACHER_USER_TYPE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("paras", paras.toString());
        // The progress indicator is shown before the POST and closed in the success callback.
        ProgressBarUtil.getInstance().showProgress(context);
        Utilities.JsonRequestPost(context, paras, "https://api.example/ws_api_v2/send_msg", new VolleyCallback() {
            @Override
            public void onSuccessResponse(String result) {
                System.out.println("result==>" + result);
                ToastUtil.getInstance().showToast(context, "Attendance Submitted Successfully..");
                ProgressBarUtil.getInstance().closeProgressBar();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Builds the confirmation dialog with class totals; the local dialog shadows the host-dialog
     * field, so that dialog is left alone.
     */
    private void submitAttendanceDialog() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_attendence_submit_layout);
        dialog.setCancelable(true);
        TextView txt_title = dialog.findViewById(R.id.txt_title);
        TextView txt_date = dialog.findViewById(R.id.txt_date);
        TextView txt_total_stu = dialog.findViewById(R.id.txt_total_stu);
        TextView txt_total_absent = dialog.findViewById(R.id.txt_total_absent);
        TextView txt_present = dialog.findViewById(R.id.txt_present);
        Button attedance_submit = dialog.findViewById(R.id.attendance_submit);
        ImageView img_close = dialog.findViewById(R.id.img_close);

        //set value
        txt_date.setText(date);

        // Uses the same absent rule as the badge and submit. For example, 30 students with 4
        // marked A show 30 total, 4 absent and 26 present.
        int stuAbsent = 0;
        for (int i = 0; i < data.size(); i++) {
            if (!TextUtils.isEmpty(data.get(i).getAttendance_status()) && data.get(i).getAttendance_status().equalsIgnoreCase("A")) {
                stuAbsent += 1;
            }
        }
        int stuPre = data.size() - stuAbsent;
        txt_title.setText(title);
        txt_total_stu.setText("" + data.size());
        txt_total_absent.setText("" + stuAbsent);
        txt_present.setText("" + stuPre);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        attedance_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs through a callback, so dismissing the dialog straight away does
                // not stop it.
                submitAttendance();
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp;
        wlp = window.getAttributes();
        // Lets the window receive touches outside its bounds and stretches it to full width with
        // height fitted to its content.
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setAttributes(wlp);
        // Skipping show on a finishing activity avoids attaching a dialog window to an activity
        // that is going away.
        if (!context.isFinishing()) {
            dialog.show();
        }
    }
}
