/*
 * Shows fee records as rows of a RecyclerView, one row per FeeModel, each inflated from the
 * feelist layout. The adapter keeps a reference to the list it is given, not its own copy, so rows
 * added to that list appear only after the owner calls a notify method. Each ViewHolder looks up
 * its six text views once, when the row is created. onBindViewHolder then copies the six string
 * fields of the model at that position into those views.
 */
package com.school.littleflower_abids.admin.fee;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.school.littleflower_abids.R;

import java.util.ArrayList;

public class FeeAdapter extends RecyclerView.Adapter<FeeAdapter.ViewHolder> {

    private ArrayList<FeeModel> feeModels;


    FeeAdapter(ArrayList<FeeModel> feeModels){
        this.feeModels = feeModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Passing false keeps the row out of parent because RecyclerView attaches it itself, while
        // passing parent still lets the row's size attributes from the layout apply.
        View view = layoutInflater.inflate(R.layout.feelist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getItem does no bounds check; RecyclerView only asks for positions below getItemCount.
        FeeModel feeModel = getItem(position);

        holder.studentName.setText(feeModel.getStudentName());
        holder.totalAmount.setText(feeModel.getStudentTotalAmount());
        holder.todayReceivedAmount.setText(feeModel.getStudentTodayPay());
        holder.totalreceivedAmount.setText(feeModel.getStudentTotalPay());
        holder.totalDueAmount.setText(feeModel.getStudentDue());
        holder.totalDiscountAmount.setText(feeModel.getStudentDis());
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list on each call, so an empty list shows no rows and
        // later additions count once notified.
        return feeModels.size();
    }

    private FeeModel getItem(int position) {
        return feeModels.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * These are found once per holder, so binding a recycled row needs no further lookups; an
         * id missing from feelist leaves its field null and binding then throws.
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
