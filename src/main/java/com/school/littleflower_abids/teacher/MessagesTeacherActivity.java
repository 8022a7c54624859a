/*
 * Lets a teacher write a message, pick a message category and choose recipient students from one
 * of their class sections, then send it to the server. On start it loads the teacher's sections
 * and the message categories into two spinners. Picking a section clears any earlier choice and
 * loads that section's students for today's date. Tapping the "To" field opens a full-screen
 * selection dialog; when it closes, the static selected-student list is turned into a line of
 * names and a comma-joined user ID string. Submit checks the message and the selection before
 * posting, and the reply is handled in onRequestSuccess.
 */
package com.school.littleflower_abids.teacher;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.school.littleflower_abids.CommonBaseActivity;
import com.school.littleflower_abids.Constants;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.adapters.AttendanceStudentsAdapter;
import com.school.littleflower_abids.adapters.AttendanceTeacherClassesAdapter;
import com.school.littleflower_abids.models.AttendanceTeacherClassesModel;
import com.school.littleflower_abids.models.MsgCategoryApiRes;
import com.school.littleflower_abids.models.StudentListModel;
import com.school.littleflower_abids.util.ProgressBarUtil;
import com.school.littleflower_abids.util.ToastUtil;
import com.school.littleflower_abids.util.Utilities;
import com.school.littleflower_abids.util.Validations;
import com.school.littleflower_abids.util.VolleyCallback;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MessagesTeacherActivity extends CommonBaseActivity implements View.OnClickListener {

    /**
     * Static, so the dialog's "Select All"/"UnSelect All" label stays in step across openings; it
     * is reset on every section change and in onDestroy.
     */
    public static boolean isSelectAll=false;
    private Spinner spinnerTeacherClass;
    private ArrayList<StudentListModel.Data> studentList;
    private ArrayList<MsgCategoryApiRes.Data> msgCategorieList;
    private ArrayList<AttendanceTeacherClassesModel.Data> list;
    /**
     * Static list of chosen students, read when the selection dialog closes; cleared on section
     * change and on destroy so picks never carry into another section or a later opening of this
     * screen.
     */
    public static ArrayList<StudentListModel.Data> selectedStudentList = new ArrayList<>();
    /**
     * Section ID from the class spinner, sent with the student list request.
     */
    private String selectedSectionId;
    private String date;
    private TextView txtTo;
    private Spinner spinnerMsgSubjet;
    private Button btnSubmit;

    /**
     * Static fields outlive this instance, so they are reset here; otherwise the next opening of
     * this screen would start with the old selection and toggle state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isSelectAll=false;
        if (selectedStudentList!=null){
            selectedStudentList.clear();
        }
    }

    @Override
    public void handleIntent() {

    }

    @Override
    public int setView() {
        return R.layout.activity_messages_teacher;
    }

    private EditText composeMsg;
    private String strcomposeMsg;

    @Override
    public void initViews() {
        spinnerTeacherClass = findViewById(R.id.spinner_teacher_class);
        composeMsg=findViewById(R.id.composeMsg);
        btnSubmit=findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this::onViewClick);
        txtTo=findViewById(R.id.txtTo);
        spinnerMsgSubjet=findViewById(R.id.spinner_msg_subjet);
        // Formatted once, in year-month-day form, and sent as attendance_date when loading
        // students; it is not refreshed while the screen stays open.
        date =  new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        // Both requests start together; each shows the shared progress bar and closes it when its
        // own reply is handled.
        getTeacherClasses();
        getMsgSubjects();
        spinnerTeacherClass.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // list is null until the classes reply arrives, so earlier events are ignored; the
                // position indexes list directly because the spinner adapter is built from that
                // same list.
                if (list!=null) {
                    selectedSectionId = list.get(position).getSection_id();
                    // Dropping the students, the selection and userIdsbuilder together means
                    // Submit refuses to send until students of the new section are picked.
                    studentList=null;
                    isSelectAll=false;
                    selectedStudentList.clear();
                    userIdsbuilder=null;
                    getStudentList();
                    txtTo.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        txtTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // studentList stays null when the section has no students or the request did not
                // succeed, so the dialog is only offered when there is someone to choose.
                if (studentList!=null&&studentList.size() > 0) {
                    showMutlipleSelectionDialog(studentList);
                }else {
                    ToastUtil.getInstance().showToast(MessagesTeacherActivity.this,"No students are available..");
                }
            }
        });
        spinnerMsgSubjet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // If no category is ever selected, selectedMsgCategoryId stays null and is left
                // out of the send request.
                if (msgCategorieList!=null) {
                    selectedMsgCategoryId = msgCategorieList.get(position).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    private String userIdsList,userName;
    /**
     * Null means no students are picked; onViewClick relies on this to block sending, so every
     * path that clears the selection also nulls it.
     */
    private StringBuilder userIdsbuilder;
    /**
     * The category list is kept alongside the spinner so a selected position can be mapped back to
     * its ID; a reply without categories leaves the spinner empty.
     */
    private void getMsgSubjects() {
        ProgressBarUtil.getInstance().showProgress(MessagesTeacherActivity.this);
        Utilities.JsonRequestGET(MessagesTeacherActivity.this, "https://api.school-portal.example/school_app/ws_api_v2/get_templates_categories_data", new VolleyCallback() {
            @Override
            public void onSuccessResponse(String result)
            {
                ProgressBarUtil.getInstance().closeProgressBar();
                MsgCategoryApiRes msgCategoryApiRes=new Gson().fromJson(result,MsgCategoryApiRes.class);
                if (msgCategoryApiRes.getMessage_categories()!=null) {
                    msgCategorieList=msgCategoryApiRes.getMessage_categories();
                    spinnerMsgSubjet.setAdapter(new AttendanceTeacherClassesAdapter( "message",MessagesTeacherActivity.this,msgCategoryApiRes.getMessage_categories()));
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void getStudentList() {

        // Without both a section and a date no request is made and only a retry toast is shown.
        if (!TextUtils.isEmpty(selectedSectionId)  && !TextUtils.isEmpty(date))
        {
            JSONObject json = new JSONObject();
            try {
                json.put("section_id", selectedSectionId);
                json.put("attendance_date", date);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ProgressBarUtil.getInstance().showProgress(MessagesTeacherActivity.this);
            Utilities.JsonRequestPost(MessagesTeacherActivity.this, json, "https://api.school-portal.example/school_app/ws_api_v2/get_students_list", new VolleyCallback() {
                @Override
                public void onSuccessResponse(String result)
                {
                    StudentListModel studentListModel =new Gson().fromJson(result, StudentListModel.class);
                    if (studentListModel.getStatusCode().equalsIgnoreCase(Constants.SUCCESS)){
                        // Only a non-empty list is stored; an empty one leaves studentList as the
                        // null set on section change.
                        if (studentListModel.getData().size()>0) {
                            studentList=studentListModel.getData();
                        }
                    }else {
                        Toast.makeText(MessagesTeacherActivity.this,"No Data Found.", Toast.LENGTH_SHORT).show();
                    }
                    ProgressBarUtil.getInstance().closeProgressBar();
                }
            });

        }else {
            Toast.makeText(this, "Please Try Again ...", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Shows a full-screen dialog listing the students through AttendanceStudentsAdapter in
     * "message" mode, handing it the done button, the dialog and the select-all label; the dismiss
     * listener is where the selection becomes usable for sending.
     */
    private void  showMutlipleSelectionDialog(ArrayList<StudentListModel.Data> studentList) {
        final Dialog dialog = new Dialog(MessagesTeacherActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_students_selection);
        dialog.setCancelable(true);
        final RecyclerView recycleStudentsList = dialog.findViewById(R.id.recyclerview_students);
        Button btn_done = dialog.findViewById(R.id.submit);
        TextView txtAll = dialog.findViewById(R.id.txt_all);
        TextView cancelTxt = dialog.findViewById(R.id.cancel);
        // The label follows the static isSelectAll flag, so reopening the dialog shows the
        // matching toggle.
        if (isSelectAll){
            txtAll.setText("UnSelect All");
        }else {
            txtAll.setText("Select All");
        }

        recycleStudentsList.setLayoutManager(new LinearLayoutManager(MessagesTeacherActivity.this));
        AttendanceStudentsAdapter attendanceStudentsAdapter = new AttendanceStudentsAdapter(MessagesTeacherActivity.this, studentList, btn_done, date, "", "message",dialog, txtAll);
        recycleStudentsList.setAdapter(attendanceStudentsAdapter);

        cancelTxt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Runs on every close of the dialog, whether from the cancel text, the back key or any
        // other dismiss, so the "To" field always reflects the current static selection.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (selectedStudentList!=null && selectedStudentList.size()>0) {
                    StringBuilder builder = new StringBuilder();
                    userIdsbuilder =new StringBuilder();
                    // Example: picks named A, B, C with user IDs 7, 8, 9 give "To : A,B,C" and
                    // userIdsbuilder "7,8,9"; a comma is appended only between entries, never
                    // after the last.
                    for (int i = 0; i <selectedStudentList.size() ; i++) {
                        builder.append(selectedStudentList.get(i).getName());
                        userIdsbuilder.append(selectedStudentList.get(i).getUser_id());
                        if (i!=selectedStudentList.size()-1) {
                            builder.append(",");
                            userName= builder.substring(0, builder.lastIndexOf(","));
                            userIdsbuilder.append(",");
                            userIdsList=userIdsbuilder.substring(0, userIdsbuilder.lastIndexOf(","));
                        }

                    }

                    txtTo.setText("To : "+builder.toString());
                }else {
                    // An empty selection clears the field and nulls the builder, so Submit asks
                    // for students again.
                    txtTo.setText("");
                    userIdsbuilder=null;
                }
            }
        });

        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        w.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH , WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        // Stretches the dialog to the full screen width and height.
        w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        w.setAttributes(lp);
        // A dialog shown on a finishing activity has no valid window to attach to, so it is
        // skipped then.
        if(!isFinishing())
        {
            dialog.show();
        }

    }

    /**
     * Posts the logged-in teacher's ID; a successful reply with data fills the class spinner, and
     * a non-success status only closes the progress bar. Setting the adapter normally fires a
     * selection of the first entry, which in turn loads that section's students.
     */
    private void getTeacherClasses()
    {
        JSONObject json = new JSONObject();
        try {
            json.put("teacher_id", LoginUserPreference.getInstance(MessagesTeacherActivity.this).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ProgressBarUtil.getInstance().showProgress(MessagesTeacherActivity.this);
        Utilities.JsonRequestPost(MessagesTeacherActivity.this, json, "https://api.school-portal.example/school_app/ws_api_v2/get_teacher_classes", new VolleyCallback() {
            @Override
            public void onSuccessResponse(String result)
            {

                AttendanceTeacherClassesModel attendanceTeacherClassesModel = new Gson().fromJson(result, AttendanceTeacherClassesModel.class);
                if (attendanceTeacherClassesModel.getStatusCode().equalsIgnoreCase(Constants.SUCCESS)){
                    if (attendanceTeacherClassesModel.getData().size()>0) {
                        list=attendanceTeacherClassesModel.getData();
                        spinnerTeacherClass.setAdapter(new AttendanceTeacherClassesAdapter(MessagesTeacherActivity.this, list,"attendance"));
                    }else {
                        Toast.makeText(MessagesTeacherActivity.this,"Teacher Does not have class.", Toast.LENGTH_SHORT).show();
                    }
                }
                ProgressBarUtil.getInstance().closeProgressBar();
            }
        });
    }

    @Override
    public void onViewClick(View v)
    {
        // The message is checked before the recipients, so an empty message is reported first even
        // when no students are picked.
        if (v.getId()==R.id.btnSubmit){
            strcomposeMsg=composeMsg.getText().toString();
            if (Validations.getInstance().isStringEmpty(strcomposeMsg)){
                ToastUtil.getInstance().showToast(MessagesTeacherActivity.this,"Please Enter Home Work Message..");
            }else if (userIdsbuilder==null){
                ToastUtil.getInstance().showToast(MessagesTeacherActivity.this,"Please Select Students..");
            }else {
                   postMessage();
               }
               }
    }
    private String selectedMsgCategoryId;
    /**
     * Builds the send body from the stored user ID, the teacher type, the chosen category, the
     * message and the joined user IDs; org.json drops a key whose value is null, so an unset
     * category is omitted rather than sent empty.
     */
    private void postMessage() {
            JSONObject jsonData = new JSONObject();

            try {
                jsonData.put("session_user_id", LoginUserPreference.getInstance(MessagesTeacherActivity.this).getUserId());
                jsonData.put("session_users_type_id", Constants.TEACHER_USER_TYPE);
                jsonData.put("message_category_id", selectedMsgCategoryId);
                jsonData.put("message",strcomposeMsg);
                // Strips a single trailing comma if one is present; the builder from the dismiss
                // listener has none, so it is usually sent unchanged.
                if (userIdsbuilder.toString().endsWith(",")){
                    jsonData.put("userIds", userIdsbuilder.toString().substring(0,userIdsbuilder.toString().length()-1));
                }else{
                    jsonData.put("userIds", userIdsbuilder.toString());
                }

                showProgress();
                // The "SEND MESSAGE" tag travels with the request, but onRequestSuccess does not
                // check it.
                requestPost(jsonData, "https://api.school-portal.example/school_app/ws_api_v2/send_msg_toSelectedUsers", "SEND MESSAGE");

            }catch (Exception ex)
            {
                ex.printStackTrace();
                hideProgress();

            }
        }
    @Override
    public void onRequestSuccess(JSONObject result, String tag)
    {
        try{
            // The raw status code is shown as the toast; on success only the message box is
            // cleared, so the same recipients stay selected for a further message.
            ToastUtil.getInstance().showToast(MessagesTeacherActivity.this,result.getString("statusCode"));
            if (result.getString("statusCode").equalsIgnoreCase(Constants.SUCCESS)){
                composeMsg.setText("");
            }
            hideProgress();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            hideProgress();

        }
    }

    @Override
    public void onServiceResponse(JSONObject response) {

    }


}
