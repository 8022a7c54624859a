/*
 * Lets an admin compose a message and send it to students filtered by college, course, branch,
 * semester and section, to staff, or to a messaging group, with a chosen message category. Two GET
 * requests started from init fill the college, group and category spinners; each pick in the
 * college-to-section chain filters the next level's list out of the downloaded model and rebuilds
 * the next spinner. Selected ids live in string fields, where "" means nothing is chosen, and
 * postMessage reads them together with the checked radio button to build the JSON body.
 */
package com.school.littleflower_abids.admin;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.gson.Gson;
import com.school.littleflower_abids.Constants;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.adapters.AttendanceTeacherClassesAdapter;
import com.school.littleflower_abids.models.AdminStudentsStaffApiModel;
import com.school.littleflower_abids.models.MsgCategoryApiRes;
import com.school.littleflower_abids.models.SectionModel;
import com.school.littleflower_abids.util.ToastUtil;
import com.school.littleflower_abids.util.Utilities;
import com.school.littleflower_abids.util.Validations;
import com.school.littleflower_abids.util.VolleyCallback;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageAdminActivity extends AppCompatActivity{

    private Spinner spinner_colleages,spinner_course,spinner_branch,spinner_semister,spinner_sectionsr,spinner_message_category,spinner_message_group;
    /**
     * Full response from the students/staff/groups request; it stays null until that request
     * succeeds, and the course, branch, semester and section lists are filtered out of it on each
     * selection.
     */
    private AdminStudentsStaffApiModel adminStudentsStaffApiModel;
    private EditText editTextMsg;
    private Button btnSunmnit;
    private RadioGroup selection;
    private LinearLayout student_slections;
    private CardView card_msg_group;
    /**
     * Each list holds a "Select" placeholder at index 0, so a spinner position maps straight to a
     * list index. emptyList holds only that placeholder and is shared by every spinner that has no
     * parent chosen.
     */
    private ArrayList<SectionModel> colleagesList,courseList,branchList,semisterList,sectionsList,messageGropList,emptyList;
    private ArrayList<MsgCategoryApiRes.Data> msgCategorieList;
    /**
     * Ids of the current picks, where "" means no real entry is chosen. postMessage sends them as
     * they are, so a blank level goes to the server as an empty string.
     */
    private String colleageId="",courseId="",branchId="",semisterId="",selectedMsgCategoryId="",strcomposeMsg="";
    private String sectionId="",messageGroupId="";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_sendmsg);

        // emptyList is built before init because the spinner listeners set up there fall back to
        // it.
        emptyList = new ArrayList<>();
        emptyList = addFirstIteam(emptyList);

        init();

    }

    private void init(){

        spinner_colleages= findViewById(R.id.spinner_colleages);
        spinner_course= findViewById(R.id.spinner_course);
        spinner_branch= findViewById(R.id.spinner_branch);
        spinner_semister= findViewById(R.id.spinner_semister);
        spinner_message_category= findViewById(R.id.spinner_message_category);
        spinner_sectionsr= findViewById(R.id.spinner_sectionsr);
        spinner_message_group= findViewById(R.id.spinner_message_group);
        btnSunmnit=findViewById(R.id.btnSubmit);
        editTextMsg= findViewById(R.id.composeMsg);
        selection=findViewById(R.id.selection);
        student_slections=findViewById(R.id.student_slections);
        card_msg_group=findViewById(R.id.card_msg_group);

        // Both requests run asynchronously, so the spinners may be touched before data arrives.
        // The listeners guard against this by checking their lists for null.
        getStudentsStaffGroups();

        getMsgSubjects();

        spinner_colleages.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(colleagesList!=null){
                    // Position 0 is the placeholder. Any other position reads the id at that same
                    // index, because addFirstIteam shifted the real entries down by one.
                    if(position!=0){
                        colleageId=colleagesList.get(position).getId();
                        // Rebuilds the course list from scratch on each pick. For example,
                        // choosing a college with id "3" keeps only the courses whose college id
                        // equals "3", and then puts the placeholder in front.
                        courseList=getList(colleageId,adminStudentsStaffApiModel.getCourses(),"colleageId");
                        courseList=addFirstIteam(courseList);
                        spinner_course.setAdapter(new AttendanceTeacherClassesAdapter(courseList,Constants.AdminSendMsg,SendMessageAdminActivity.this));

                    }else {
                        // Clears the college id and gives the course spinner only the placeholder.
                        // The course id is cleared by the course listener itself, when it reports
                        // position 0.
                        colleageId="";
                        spinner_course.setAdapter(new AttendanceTeacherClassesAdapter(emptyList,Constants.AdminSendMsg,SendMessageAdminActivity.this));
                    }
                }else {
                    spinner_course.setAdapter(new AttendanceTeacherClassesAdapter(emptyList,Constants.AdminSendMsg,SendMessageAdminActivity.this));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_course.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Works the same way as the college step, one level down, filtering branches by
                // course id.
                if(courseList!=null){
                    if(position!=0){
                        courseId=courseList.get(position).getId();
                        branchList=getList(courseId,adminStudentsStaffApiModel.getBranches(),"courseId");
                        branchList=addFirstIteam(branchList);
                        spinner_branch.setAdapter(new AttendanceTeacherClassesAdapter(branchList,Constants.AdminSendMsg,SendMessageAdminActivity.this));
                    }else{
                        courseId="";
                        spinner_branch.setAdapter(new AttendanceTeacherClassesAdapter(emptyList,Constants.AdminSendMsg,SendMessageAdminActivity.this));
                    }
                }else{
                    spinner_branch.setAdapter(new AttendanceTeacherClassesAdapter(emptyList,Constants.AdminSendMsg,SendMessageAdminActivity.this));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_branch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Works the same way again, filtering semesters by branch id.
                if(branchList!=null){
                    if(position!=0){
                        branchId=branchList.get(position).getId();
                        semisterList=getList(branchId,adminStudentsStaffApiModel.getSemisters(),"branchId");
                        semisterList=addFirstIteam(semisterList);
                        spinner_semister.setAdapter(new AttendanceTeacherClassesAdapter(semisterList,Constants.AdminSendMsg,SendMessageAdminActivity.this));

                    }else{
                        branchId="";
                        spinner_semister.setAdapter(new AttendanceTeacherClassesAdapter(emptyList,Constants.AdminSendMsg,SendMessageAdminActivity.this));
                    }
                }else{
                    spinner_semister.setAdapter(new AttendanceTeacherClassesAdapter(emptyList,Constants.AdminSendMsg,SendMessageAdminActivity.this));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_semister.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Filters sections by semester id. The section adapter uses the constructor that
                // takes a "section" label first, not the Constants.AdminSendMsg form used by the
                // other levels.
                if(semisterList!=null){
                    if(position!=0){
                        semisterId=semisterList.get(position).getId();
                        sectionsList=getList(semisterId,adminStudentsStaffApiModel.getSections(),"semisterId");
                        sectionsList=addFirstIteam(sectionsList);
                        spinner_sectionsr.setAdapter(new AttendanceTeacherClassesAdapter("section",sectionsList,SendMessageAdminActivity.this));
                    }else{
                        semisterId="";
                        spinner_sectionsr.setAdapter(new AttendanceTeacherClassesAdapter("section",emptyList,SendMessageAdminActivity.this));
                    }
                }else{
                    spinner_sectionsr.setAdapter(new AttendanceTeacherClassesAdapter("section",emptyList,SendMessageAdminActivity.this));
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        spinner_sectionsr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Sections are the last level, so this listener only records or clears sectionId
                // and fills no further spinner.
                if(sectionsList!=null){
                    if(position!=0){
                        sectionId=sectionsList.get(position).getId();
                    }else{
                        sectionId="";
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_message_category.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // This list has no placeholder, so the position indexes the categories
                    // directly. The first category becomes the selected one as soon as the adapter
                    // is set.
                    if(msgCategorieList!=null){
                        selectedMsgCategoryId=msgCategorieList.get(position).getId();
                    }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_message_group.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Group ids use the same placeholder rule as the cascade, where position 0 leaves
                // messageGroupId empty.
                if(messageGropList!=null){
                    if(position!=0){
                        messageGroupId=messageGropList.get(position).getId();
                    }else{
                        messageGroupId="";
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Shows only the inputs that match the chosen recipient type: the student cascade for
        // students, the group card for groups, and neither for staff. Hidden spinners keep their
        // ids, but postMessage reads only the ids for the checked button.
        selection.setOnCheckedChangeListener((group, checkedId) -> {
           switch (checkedId){
               case R.id.students:
                   student_slections.setVisibility(View.VISIBLE);
                   card_msg_group.setVisibility(View.GONE);
                   break;
               case R.id.staff:
                   card_msg_group.setVisibility(View.GONE);
                   student_slections.setVisibility(View.GONE);
                   break;
               case R.id.group:
                   student_slections.setVisibility(View.GONE);
                   card_msg_group.setVisibility(View.VISIBLE);
                   break;
           }

        });
        btnSunmnit.setOnClickListener(view -> {
            // The text is stored in strcomposeMsg before postMessage runs, because postMessage
            // reads that field rather than the EditText.
            strcomposeMsg=editTextMsg.getText().toString();
            // An empty message stops here with a toast, so no request is sent.
            if(Validations.getInstance().isStringEmpty(strcomposeMsg))
                ToastUtil.getInstance().showToast(SendMessageAdminActivity.this,"Please Enter Home Work Message..");
            else
                postMessage();
        });
    }

    /**
     * Builds the send request. Every request carries the admin session id and type, the category
     * and the message text, plus the target fields for whichever radio button is checked; if none
     * is checked, no target fields are added.
     */
    private void postMessage(){
        JSONObject jObject=new JSONObject();
        try {
            jObject.put("session_user_id", LoginUserPreference.getInstance(SendMessageAdminActivity.this).getUserId());
            jObject.put("session_users_type_id",Constants.ADMIN_USER_TYPE);
            // The student target sends all five cascade ids, even those still empty.
            if(selection.getCheckedRadioButtonId()==R.id.students){
                jObject.put("college_id",colleageId);
                jObject.put("course_id",courseId);
                jObject.put("branch_id",branchId);
                jObject.put("semister_id",semisterId);
                jObject.put("section_id",sectionId);
            }else if(selection.getCheckedRadioButtonId()==R.id.staff){
                // Staff messages target a fixed comma-separated list of user type ids instead of
                // any selection on screen.
                jObject.put("users_type_id","2,3,4,5,6,7,8,10,11,12,13");
            }else if(selection.getCheckedRadioButtonId()==R.id.group){
                jObject.put("messaging_groups_id",messageGroupId);
            }

            jObject.put("message_category_id",selectedMsgCategoryId);
            jObject.put("message",strcomposeMsg);

            // The server's statusMsg is shown whatever the outcome, and the compose box is cleared
            // only when statusCode matches Constants.SUCCESS (ignoring case), so a failed send
            // keeps the text for a retry.
            Utilities.JsonRequestPost(SendMessageAdminActivity.this, jObject, "https://api.school.example/sample_school/ws_api_v2/send_msg_by_admin", response -> {
                try {
                    JSONObject respObj=new JSONObject(response);
                    String statusMsg=respObj.getString("statusMsg");
                    Toast.makeText(SendMessageAdminActivity.this,statusMsg, Toast.LENGTH_SHORT).show();
                    if(respObj.getString("statusCode").equalsIgnoreCase(Constants.SUCCESS))
                        editTextMsg.setText("");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            });
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Parses the reply with Gson into the shared model. Only a success status fills the college
     * and group spinners; any other status shows a retry dialog and leaves colleagesList null,
     * which keeps the whole cascade on empty lists.
     */
    private void getStudentsStaffGroups(){
        Utilities.JsonRequestGET(SendMessageAdminActivity.this, "https://api.school.example/sample_school/ws_api_v2/get_students_staff_groups", new VolleyCallback() {
            @Override
            public void onSuccessResponse(String result) {
                adminStudentsStaffApiModel = new Gson().fromJson(result,AdminStudentsStaffApiModel.class);
                if(adminStudentsStaffApiModel.getStatusCode().equalsIgnoreCase(Constants.SUCCESS)){
                    // addFirstIteam inserts into the list it is given and returns that same list,
                    // so the placeholder goes into the list the getter returned.
                    colleagesList= addFirstIteam(adminStudentsStaffApiModel.getColleges());
                    messageGropList= addFirstIteam(adminStudentsStaffApiModel.getMessaging_groups());
                    // Setting the college adapter makes the college listener run for position 0,
                    // which in turn resets the course spinner to the placeholder.
                    spinner_colleages.setAdapter(new AttendanceTeacherClassesAdapter(colleagesList,Constants.AdminSendMsg,SendMessageAdminActivity.this));
                    spinner_message_group.setAdapter(new AttendanceTeacherClassesAdapter(messageGropList,Constants.AdminSendMsg,SendMessageAdminActivity.this));
                }
                else {
                    Utilities.showDialog(SendMessageAdminActivity.this, "", "Please Try Again ...");
                }

            }
        });

    }

    /**
     * Loads the message categories. If the reply carries no category list, the spinner stays
     * without an adapter and selectedMsgCategoryId stays "".
     */
    private void getMsgSubjects() {
        Utilities.JsonRequestGET(SendMessageAdminActivity.this, "https://api.school.example/sample_school/ws_api_v2/get_templates_categories_data", new VolleyCallback() {
            @Override
            public void onSuccessResponse(String result) {
                // The categories use their own response type and a separate adapter constructor,
                // because they are not SectionModel entries.
                MsgCategoryApiRes msgCategoryApiRes = new Gson().fromJson(result,MsgCategoryApiRes.class);
                if (msgCategoryApiRes.getMessage_categories()!=null){
                    msgCategorieList = msgCategoryApiRes.getMessage_categories();
                    spinner_message_category.setAdapter(new AttendanceTeacherClassesAdapter("message",
                            SendMessageAdminActivity.this,msgCategoryApiRes.getMessage_categories()));
                }
            }
        });
    }

    // Puts a "Select" placeholder entry at the top of the list
    private ArrayList<SectionModel> addFirstIteam(ArrayList<SectionModel> sectionModelList){
        // Changes the list passed in and returns it, so callers may use either reference. The
        // placeholder's id is "0", but it is never read, because the listeners treat position 0 as
        // "no selection" before looking up an id.
        sectionModelList.add(0,new SectionModel("0","Select","","","","","Select"));
        return sectionModelList;
    }

    // Returns the entries whose parent id of the given type matches id
    private ArrayList<SectionModel> getList(String id,ArrayList<SectionModel> sectionModelList,String type){
        // Returns a new list, so the model's full lists are never changed. The type string picks
        // which parent-id field is compared, ignoring case, and a type that matches none of the
        // four returns an empty list.
        ArrayList<SectionModel> sectionModels = new ArrayList<>();
        if(type.equalsIgnoreCase("colleageId")){
            for(int i=0;i<sectionModelList.size();i++){
                // Keeps the entries in their original order. For example, with id "5", entries
                // whose college id is "5" or "05" count as different, because only case is
                // ignored.
                if(sectionModelList.get(i).getCollege_id().equalsIgnoreCase(id))
                    sectionModels.add(sectionModelList.get(i));
            }
        }
        if(type.equalsIgnoreCase("courseId")){
            for(int i=0;i<sectionModelList.size();i++){
                if(sectionModelList.get(i).getCourse_id().equalsIgnoreCase(id))
                    sectionModels.add(sectionModelList.get(i));
            }
        }
        if(type.equalsIgnoreCase("branchId")){
            for(int i=0;i<sectionModelList.size();i++){
                if(sectionModelList.get(i).getBranch_id().equalsIgnoreCase(id))
                    sectionModels.add(sectionModelList.get(i));
            }
        }
        // Only one of these checks can match a given type string, so each call filters once.
        if(type.equalsIgnoreCase("semisterId")){
            for(int i=0;i<sectionModelList.size();i++){
                if(sectionModelList.get(i).getSemister_id().equalsIgnoreCase(id))
                    sectionModels.add(sectionModelList.get(i));
            }
        }
        // An id that matches nothing gives an empty list, so the caller's spinner then shows only
        // the placeholder.
        return sectionModels;
    }
}
