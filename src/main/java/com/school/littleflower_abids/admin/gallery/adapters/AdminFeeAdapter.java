/*
 * Shows AdminFeeModel records as RecyclerView rows, using the same feelist layout and the same six
 * text fields as the fee screen's adapter. The list passed to the public constructor is kept by
 * reference, so whoever changes it must call a notify method before the rows update. Holders look
 * up their views once at creation, and binding copies the six string fields of the item at that
 * position into them.
 */
package com.school.littleflower_abids.admin.gallery.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.school.littleflower_abids.R;
import com.school.littleflower_abids.admin.gallery.models.AdminFeeModel;

import java.util.ArrayList;

public class AdminFeeAdapter extends RecyclerView.Adapter<AdminFeeAdapter.ViewHolder> {

    private ArrayList<AdminFeeModel> feeModels;


    public AdminFeeAdapter(ArrayList<AdminFeeModel> feeModels){
        this.feeModels = feeModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // With attachToRoot false, RecyclerView adds the row itself, while parent still supplies
        // the layout parameters for the row's size attributes.
        View view = layoutInflater.inflate(R.layout.feelist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getItem does no bounds check; RecyclerView only passes positions below getItemCount.
        AdminFeeModel feeModel = getItem(position);

        holder.studentName.setText(feeModel.getStudentName());
        holder.totalAmount.setText(feeModel.getStudentTotalAmount());
        holder.todayReceivedAmount.setText(feeModel.getStudentTodayPay());
        holder.totalreceivedAmount.setText(feeModel.getStudentTotalPay());
        holder.totalDueAmount.setText(feeModel.getStudentDue());
        holder.totalDiscountAmount.setText(feeModel.getStudentDis());
    }

    @Override
    public int getItemCount() {
        // The size is read fresh on each call, so it follows the shared list once a change has
        // been notified.
        return feeModels.size();
    }

    private AdminFeeModel getItem(int position) {
        return feeModels.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each id must exist in feelist; a missing one leaves its field null, and binding a row
         * then throws a NullPointerException.
         */
        TextView studentName, totalAmount, todayReceivedAmount, totalreceivedAmount, totalDueAmount, totalDiscountAmount;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            studentName = itemView.findViewById(R.id.studentName);
            totalAmount = itemView.findViewById(R.id.totalAmount);
            todayReceivedAmount = itemView.findViewById(R.id.todayReceivedAmount);
            totalreceivedAmount = itemView.findViewById(R.id.totalreceivedAmount);
            totalDueAmount = itemView.findViewById(R.id.totalDueAmount);
            totalDiscountAmount = itemView.findViewById(R.id.totalDiscountAmount);
        }
    }
}
