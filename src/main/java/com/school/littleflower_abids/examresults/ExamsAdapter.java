/*
 * List adapter that shows one row per subject of an exam, with one or two marks columns and an
 * optional grade, chosen by the exam's settings map. Rows reuse their inflated views through a
 * ViewHolder stored as the view's tag. Rows alternate between two background colours by position.
 */
package com.school.littleflower_abids.examresults;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.school.littleflower_abids.R;

import java.util.ArrayList;
import java.util.Map;

public class ExamsAdapter extends BaseAdapter {

    /**
     * Caches a row's child views so that findViewById runs only when the row is first inflated.
     */
    public static class ViewHolder {
        public TextView sub_name;
        public LinearLayout examView;
        public LinearLayout exam2view;
        public TextView exam1;
        public TextView exam2;
        public TextView grade;


    }

    Context context;
    ArrayList<Map<String, String>> examsData;
    Map<String, String> examSettings;

    /**
     * Stores the given list and map references; their contents are read on every getView call.
     */
    public ExamsAdapter(Context context, ArrayList<Map<String, String>> examList, Map<String, String> examSett) {
        this.context = context;
        this.examsData = examList;
        this.examSettings = examSett;
    }

    @Override
    public int getCount() {
        return examsData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // reuse views
        ViewHolder rowViewHolder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.exam_row, null);

            rowViewHolder = new ViewHolder();

            rowViewHolder.sub_name = convertView.findViewById(R.id.subject_name);
            rowViewHolder.exam1 = convertView.findViewById(R.id.exam1);
            rowViewHolder.exam2 = convertView.findViewById(R.id.exam2);
            rowViewHolder.grade = convertView.findViewById(R.id.grade);
            rowViewHolder.examView = convertView.findViewById(R.id.examView);
            rowViewHolder.exam2view = convertView.findViewById(R.id.exam2View);

            convertView.setTag(rowViewHolder);
        } else {
            rowViewHolder = (ViewHolder) convertView.getTag();
        }

        if (examsData.size() > 0) {
            Map<String, String> examMap = examsData.get(position);
            // Even positions get colorWhite and odd ones examp_bg, giving striped rows.
            if (position % 2 == 0) {
                rowViewHolder.examView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            } else {
                rowViewHolder.examView.setBackgroundColor(context.getResources().getColor(R.color.examp_bg));
            }
            rowViewHolder.sub_name.setText(examMap.get("subj_name"));

            // the grade entry holds a nested map in the parsed data
            Map<String, String> grade = (Map<String, String>) ((Map) examMap).get("grade");
            // Boolean.valueOf gives true only for "true" in any letter case; an absent key or any
            // other text gives false. When is_mutiple is true, the second column is shown with
            // exam1 and exam2; otherwise exam1 shows sub_marks.
            Boolean ismutiple = Boolean.valueOf(examSettings.get("is_mutiple"));
            Boolean sgrade = Boolean.valueOf(examSettings.get("grade"));
            if (ismutiple) {
                rowViewHolder.exam2view.setVisibility(View.VISIBLE);
                rowViewHolder.exam1.setText(examMap.get("exam1"));
                rowViewHolder.exam2.setText(examMap.get("exam2"));

                if (sgrade) {
                    // The grade text is the "name" entry of the row's nested grade map.
                    rowViewHolder.grade.setText(grade.get("name"));
                }
            } else {
                if (sgrade) {
                    rowViewHolder.exam2view.setVisibility(View.GONE);
                    // String.valueOf turns a numeric sub_marks from the parsed data into text, for
                    // example 45.0.
                    rowViewHolder.exam1.setText(String.valueOf(examMap.get("sub_marks")));
                    rowViewHolder.grade.setText(grade.get("name"));
                }

            }


        }
        return convertView;
    }


}
