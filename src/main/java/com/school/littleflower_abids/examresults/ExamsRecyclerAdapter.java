/*
 * Binds one exam_row per subject map, and rows alternate white and examp_bg backgrounds. Two flags
 * read from examSettings choose the layout. With "is_mutiple", the second exam column shows the
 * exam1 and exam2 marks. Otherwise, when "grade" is set, only sub_marks is shown and the second
 * column is hidden. The grade name comes from a nested map stored under the row's "grade" key.
 */
package com.school.littleflower_abids.examresults;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.school.littleflower_abids.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * RecyclerView form of ExamsAdapter: one exam_row per subject map, same is_mutiple and grade rules.
 */
public class ExamsRecyclerAdapter extends RecyclerView.Adapter<ExamsRecyclerAdapter.ViewHolder> {
    Context context;
    ArrayList<Map<String, String>> examsData;
    Map<String, String> examSettings;

    public ExamsRecyclerAdapter(Context context, ArrayList<Map<String, String>> examList, Map<String, String> examSett) {
        this.context = context;
        this.examsData = examList;
        this.examSettings = examSett;
    }

    /**
     * Looks up the row's views once, so each later bind reuses them instead of searching the
     * layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView sub_name, exam1, exam2, grade;
        LinearLayout examView, exam2view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            sub_name = itemView.findViewById(R.id.subject_name);
            exam1 = itemView.findViewById(R.id.exam1);
            exam2 = itemView.findViewById(R.id.exam2);
            grade = itemView.findViewById(R.id.grade);
            examView = itemView.findViewById(R.id.examView);
            exam2view = itemView.findViewById(R.id.exam2View);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.exam_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Map<String, String> examMap = examsData.get(position);
        // Both branches set a colour, so a recycled row never keeps another row's shade; for
        // example, position 0 is white, 1 is examp_bg and 2 is white.
        if (position % 2 == 0) {
            holder.examView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
        } else {
            holder.examView.setBackgroundColor(context.getResources().getColor(R.color.examp_bg));
        }
        holder.sub_name.setText(examMap.get("subj_name"));

        // The "grade" value is itself a map, so it is read through a raw Map cast that gets past
        // the declared String value type; the cast is unchecked.
        Map<String, String> grade = (Map<String, String>) ((Map) examMap).get("grade");
        // Boolean.valueOf is true only for "true", ignoring case; a missing key or any other text
        // gives false.
        Boolean ismutiple = Boolean.valueOf(examSettings.get("is_mutiple"));
        Boolean sgrade = Boolean.valueOf(examSettings.get("grade"));
        // When both flags are false, neither branch runs, and only the subject name and background
        // are set for the row.
        if (ismutiple) {
            holder.exam2view.setVisibility(View.VISIBLE);
            holder.exam1.setText(examMap.get("exam1"));
            holder.exam2.setText(examMap.get("exam2"));
            if (sgrade) {
                holder.grade.setText(grade.get("name"));
            }
        } else if (sgrade) {
            holder.exam2view.setVisibility(View.GONE);
            holder.exam1.setText(String.valueOf(examMap.get("sub_marks")));
            holder.grade.setText(grade.get("name"));
        }
    }

    @Override
    public int getItemCount() {
        return examsData.size();
    }
}
