/*
 * Shows the logged-in student's homework messages in a vertical list. initViews connects the
 * RecyclerView to a HomeWorkAdapter that holds the same messageModels list, then setMessages posts
 * the user id and user type to the student-messages endpoint. The reply arrives in
 * onRequestSuccess. It keeps only entries named "Homework Message", refills the list in place and
 * notifies the adapter, or shows the homewrkTxt view when nothing is left. Failures show a retry
 * dialog and hide the progress indicator.
 */
package com.school.littleflower_abids.homework;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.school.littleflower_abids.CommonBaseActivity;
import com.school.littleflower_abids.Constants;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.home.MessageModel;
import com.school.littleflower_abids.util.Apis;
import com.school.littleflower_abids.util.Utilities;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeWorkActivity extends CommonBaseActivity {

    /**
     * HomeWorkActivity_ViewBinding fills both views from the layout returned by setView.
     */
    @BindView(R.id.homeworkList)
    RecyclerView homeworkList;

    @BindView(R.id.homewrkTxt)
    TextView homewrkTxt;
    /**
     * Set in initViews and passed to the adapter, which uses it to look up colours.
     */
    Context context;
    private HomeWorkAdapter homeWorkAdapter;


    /**
     * One per screen, so another user's rows never show. The adapter holds this same object,
     * so it must be changed in place (clear/add), never reassigned.
     */
    private ArrayList<MessageModel> messageModels = new ArrayList<>();

    @Override
    public void handleIntent() {
    }

    @Override
    public void initViews() {
        context = this;

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        homeworkList.setLayoutManager(linearLayoutManager);
        // The adapter keeps a reference to messageModels, so later clear and add calls show up
        // after notifyDataSetChanged without a new adapter.
        homeWorkAdapter = new HomeWorkAdapter(messageModels, context);
        homeworkList.setAdapter(homeWorkAdapter);

        // Runs after the adapter is attached, so the reply finds the list and adapter already in
        // place.
        setMessages();

    }

    private void setMessages() {

        try {
            JSONObject jsonObject = new JSONObject();
            // Both ids come from the stored login; the reply is matched back by the
            // GET_STUDENT_MESSAGES tag, not by the URL.
            jsonObject.put("user_id", LoginUserPreference.getInstance(this).getUserId());
            jsonObject.put("users_type_id", LoginUserPreference.getInstance(this).getusers_type_id());
            requestPost(jsonObject, "https://school-api.example/school_app/ws_api_v2/get_student_messages",
                    Apis.Tag.GET_STUDENT_MESSAGES);
            // Hidden again in the GET_STUDENT_MESSAGES branch of onRequestSuccess, which calls
            // hideProgress first on every path, or in the catch below if building the request
            // throws.
            showProgress();
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
        }
    }

    @Override
    public int setView() {
        return R.layout.activity_home_work;
    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void onRequestSuccess(JSONObject jsonObject, String tag) {
        // Replies for other tags are ignored here.
        if (tag.equalsIgnoreCase(Apis.Tag.GET_STUDENT_MESSAGES)) {
            hideProgress();
            try {
                if (jsonObject.getString("statusCode").equals(Constants.SUCCESS)) {

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // An empty data array shows the homewrkTxt view instead of the list and leaves
                    // messageModels untouched.
                    if (jsonArray.length() == 0) {

                        homeworkList.setVisibility(View.INVISIBLE);
                        homewrkTxt.setVisibility(View.VISIBLE);
                    } else {

                        homeworkList.setVisibility(View.VISIBLE);
                        homewrkTxt.setVisibility(View.INVISIBLE);
                        // Cleared in place rather than replaced, so the adapter, which holds this
                        // same list, sees the new rows.
                        if (messageModels.size() > 0)
                            messageModels.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject object = jsonArray.getJSONObject(i);
                            // An exact, case-sensitive match, so every other message type in the
                            // reply is dropped; a reply with three entries of which one is
                            // "Homework Message" yields a single row.
                            if (object.getString("name").equals("Homework Message")) {

                                MessageModel messageModel = new MessageModel();
                                messageModel.setMessageTpe(object.getString("name"));
                                messageModel.setMessageDate(object.getString("sent_date"));
                                messageModel.setMessageText(object.getString("message"));
                                messageModel.setSubject(object.getString("subject"));
                                messageModel.setSession_user_name(object.getString("session_user_name"));

                                messageModels.add(messageModel);
                                hideProgress();
                            }

                        }
                        if (homeWorkAdapter != null)
                            homeWorkAdapter.notifyDataSetChanged();
                        // Covers a non-empty reply with no homework entries: the list was cleared
                        // and nothing was added, so the empty-state text is shown again.
                        if (messageModels.isEmpty()) {
                            homeworkList.setVisibility(View.INVISIBLE);
                            homewrkTxt.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A non-success statusCode leaves whatever rows were already shown.
                    Utilities.showDialog(HomeWorkActivity.this, "", "Please try again...");
                    hideProgress();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Refreshes the adapter so that any rows added before the parse error appear, then
                // asks the user to retry.
                homeWorkAdapter.notifyDataSetChanged();
                Utilities.showDialog(HomeWorkActivity.this, "", "Please try again...");
                hideProgress();
            }

        }
    }

    @Override
    public void onServiceResponse(JSONObject jsonObject) {

    }

}
