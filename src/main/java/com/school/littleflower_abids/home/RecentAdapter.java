/*
 * Shows recent notifications as cards whose background tells unread from read, using a read flag
 * stored as the string "0" for unread. Tapping an unread card posts the notification id and the
 * stored user id to a read-update endpoint. A success reply sets the flag to "1" locally and
 * redraws the list, so the card changes color without reloading. Tapping a card already read only
 * shows a toast.
 */
package com.school.littleflower_abids.home;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.school.littleflower_abids.Constants;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.listner.HomeItemClickListner;
import com.school.littleflower_abids.util.ProgressBarUtil;
import com.school.littleflower_abids.util.TimeHelper;
import com.school.littleflower_abids.util.ToastUtil;
import com.school.littleflower_abids.util.Utilities;
import com.school.littleflower_abids.util.VolleyCallback;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;

import java.util.ArrayList;

import org.json.JSONObject;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.ViewHolder> {
    private ArrayList<RecentModel> recentModels;
    private Context context;
    private HomeItemClickListner homeItemClickListner;

    /**
     * The list is held by reference, so the read flag changed on a tap is written into the
     * caller's models.
     */
    RecentAdapter(Context context, ArrayList<RecentModel> recentModels) {
        this.context = context;
        this.recentModels = recentModels;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView notificationType, notificationDate, notificationText;
        CardView cardView;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            notificationType = itemView.findViewById(R.id.notificationType);
            notificationDate = itemView.findViewById(R.id.notificationDate);
            notificationText = itemView.findViewById(R.id.notificationText);
            cardView = itemView.findViewById(R.id.cardView);
        }
    }

    @NonNull
    @Override
    public RecentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_adapter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecentAdapter.ViewHolder holder, int position) {
        RecentModel recentModel = getItem(position);
        holder.notificationType.setText(recentModel.getRecentMtype());
        holder.notificationDate.setText(TimeHelper.getInstance().getMessagesDate(recentModel.getRecentMdate()));
        holder.notificationText.setText(recentModel.getRecentMessage());
        // Any read value other than "0" counts as read.
        if(recentModel.getRecentMread().equalsIgnoreCase("0")){
            holder.cardView.setCardBackgroundColor(Color.parseColor("#FFE4AB"));
        }else{
            holder.cardView.setCardBackgroundColor(Color.parseColor("#E4F4FF"));
        }
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is checked again at tap time, since it may have become "1" after this
                // row was bound.
                if(recentModel.getRecentMread().equalsIgnoreCase("0")){
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id",recentModel.getRecentMid());
                        jsonObject.put("user_id", LoginUserPreference.getInstance(context).getUserId());
                        // The progress bar is shown before the request and closed in each branch
                        // of the reply handler.
                        ProgressBarUtil.getInstance().showProgress(context);
                        Utilities.JsonRequestPost(context, jsonObject, "https://api.example/school_app/ws_api_v2/recent_notification_read_update", new VolleyCallback() {
                            @Override
                            public void onSuccessResponse(String res) {
                                try {
                                    JSONObject resObj = new JSONObject(res.toString());
                                    // Success means a "statusCode" string equal to
                                    // Constants.SUCCESS; any other value shows an error toast and
                                    // leaves the card unread.
                                    if(resObj.getString("statusCode").equals(Constants.SUCCESS)){
                                        ToastUtil.getInstance().showToast(context,"Message read..!");
                                        ProgressBarUtil.getInstance().closeProgressBar();
                                        // Setting the local flag to "1" before redrawing makes the
                                        // rebind pick the read color and sends later taps to the
                                        // already-read branch.
                                        recentModel.setRecentMread("1");
                                        RecentAdapter.this.notifyDataSetChanged();
                                    }else {
                                        ToastUtil.getInstance().showToast(context,"Something Error..!");
                                        ProgressBarUtil.getInstance().closeProgressBar();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                    ProgressBarUtil.getInstance().closeProgressBar();
                                }
                            }
                        });
                    }catch (Exception e){
                        // Failures while building the body or sending it are only logged.
                        e.printStackTrace();
                    }
                }else {
                    ToastUtil.getInstance().showToast(context,"You Already read...!");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return recentModels.size();
    }

    /**
     * A position outside the list throws.
     */
    private RecentModel getItem(int position) {
        return recentModels.get(position);
    }
}
