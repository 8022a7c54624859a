/*
 * Shows the messages the logged-in staff member has sent, newest first. On create it posts the
 * user ID with a teacher or admin type chosen from the stored user type. An empty data array shows
 * the no-records text; otherwise the reply is parsed into message models, sorted with byDate and
 * bound to the list. A non-success status or any exception while handling the reply shows a retry
 * dialog, and the progress bar is closed after the reply is handled either way.
 */
package com.school.littleflower_abids.teacher;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.school.littleflower_abids.Constants;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.home.MessageAdapter;
import com.school.littleflower_abids.models.MessageApiModel;
import com.school.littleflower_abids.models.StudentMsgApiResModel;
import com.school.littleflower_abids.util.ProgressBarUtil;
import com.school.littleflower_abids.util.Utilities;
import com.school.littleflower_abids.util.VolleyCallback;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONObject;

public class SentMessagesTeachers extends AppCompatActivity {

    private ArrayList<MessageApiModel> messageModels;
    private RecyclerView recyclerView;
    private TextView txtNoRecords;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Reuses the homework layout; its list and empty-text views serve for sent messages.
        setContentView(R.layout.activity_home_work);
        init();
    }
    private void init() {
        getSupportActionBar().setTitle("Sent Messages");
        recyclerView=findViewById(R.id.homeworkList);
        txtNoRecords=findViewById(R.id.homewrkTxt);
        getSentMessages();
    }
    private void getSentMessages() {
        JSONObject jsonData = null;
        try{
            ProgressBarUtil.getInstance().showProgress(SentMessagesTeachers.this);
            jsonData = new JSONObject();
            // Any stored user type other than the teacher type is sent as the admin type.
            if (LoginUserPreference.getInstance(SentMessagesTeachers.this).getusers_type_id().equalsIgnoreCase(Constants.TEACHER_USER_TYPE)) {

                jsonData.put("session_user_id", LoginUserPreference.getInstance(SentMessagesTeachers.this).getUserId());
                jsonData.put("session_users_type_id",Constants.TEACHER_USER_TYPE);

            }else {
                jsonData.put("session_user_id", LoginUserPreference.getInstance(SentMessagesTeachers.this).getUserId());
                jsonData.put("session_users_type_id",Constants.ADMIN_USER_TYPE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // The request is sent even if building the body threw, with whatever fields were already
        // put.
        Utilities.JsonRequestPost(SentMessagesTeachers.this, jsonData, "https://api.school-portal.example/school_app/ws_api_v2/get_staff_sent_messages", new VolleyCallback() {
            @Override
            public void onSuccessResponse(String result)
            {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("statusCode").equals(Constants.SUCCESS)){
                        // The raw array length is checked before Gson parsing, so an empty reply
                        // never reaches the sort or the adapter.
                        if (jsonObject.getJSONArray("data").length() == 0) {
                            recyclerView.setVisibility(View.INVISIBLE);
                            txtNoRecords.setVisibility(View.VISIBLE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            txtNoRecords.setVisibility(View.INVISIBLE);
                            StudentMsgApiResModel studentMsgApiRes = new Gson().fromJson(jsonObject.toString(), StudentMsgApiResModel.class);
                            if (studentMsgApiRes.getData()!=null) {
                                messageModels = studentMsgApiRes.getData();
                            }
                            // Sorting happens before the adapter is built, so the list appears
                            // already in newest-first order.
                            Collections.sort(messageModels,byDate);
                            MessageAdapter messageAdapter=new MessageAdapter(messageModels,SentMessagesTeachers.this, "sent_messages");

                            recyclerView.setLayoutManager(new LinearLayoutManager(SentMessagesTeachers.this));
                            recyclerView.setAdapter(messageAdapter);
                            messageAdapter.notifyDataSetChanged();
                        }
                    }else {
                        Utilities.showDialog(SentMessagesTeachers.this, "", "Please Try Again ...");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utilities.showDialog(SentMessagesTeachers.this, "", "Please Try Again ...");
                }
                ProgressBarUtil.getInstance().closeProgressBar();
            }
        });
    }
    /**
     * Parses each date_added with one shared formatter and compares the second message's time
     * against the first, giving descending order; for two messages on the same day at 09:00:00 and
     * 10:00:00, the 10:00:00 one comes first.
     */
    static final Comparator<MessageApiModel> byDate = new Comparator<MessageApiModel>() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        @Override
        public int compare(MessageApiModel std1, MessageApiModel std2) {
            Date date = null;
            Date date1 = null;
            try {
                date = sdf.parse(std1.getDate_added());

                date1 = sdf.parse(std2.getDate_added());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return Long.compare(date1.getTime(), date.getTime());
        }
    };
}
