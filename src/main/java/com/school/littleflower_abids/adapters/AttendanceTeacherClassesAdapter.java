/*
 * Feeds spinners one text row per item from one of four lists, with the from string choosing which
 * list is counted and how each label is built. "attendance" uses class-and-section data, "message"
 * uses message categories, "subject" uses teacher subjects, and "AdminSendMsg" or "section" use a
 * SectionModel list, shown by name or by section. Each constructor fills only the list its mode
 * needs and leaves the others null, so the from value has to match the constructor used.
 */
package com.school.littleflower_abids.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.school.littleflower_abids.R;
import com.school.littleflower_abids.models.AttendanceTeacherClassesModel;
import com.school.littleflower_abids.models.MsgCategoryApiRes;
import com.school.littleflower_abids.models.SectionModel;
import com.school.littleflower_abids.models.TeacherSubjectsApiRes;

import java.util.ArrayList;

public class AttendanceTeacherClassesAdapter extends BaseAdapter {

    private Context context;
    /**
     * Mode key, compared ignoring case in both getCount and getView.
     */
    private String from;
    private ArrayList<AttendanceTeacherClassesModel.Data> dataList;
    private ArrayList<MsgCategoryApiRes.Data> dataMsgCategoriesList;
    private ArrayList<TeacherSubjectsApiRes.Data> dataSubList;
    private ArrayList<SectionModel> adminDataList;

    public AttendanceTeacherClassesAdapter(Context context, ArrayList<AttendanceTeacherClassesModel.Data> dataList, String from) {
        this.context = context;
        this.dataList = dataList;
        this.from = from;
    }

    public AttendanceTeacherClassesAdapter(Context context, String from, ArrayList<TeacherSubjectsApiRes.Data> dataSubList) {
        this.context = context;
        this.dataSubList = dataSubList;
        this.from = from;
    }

    public AttendanceTeacherClassesAdapter(String from, Context context, ArrayList<MsgCategoryApiRes.Data> dataMsgCategoriesList) {
        this.context = context;
        this.dataMsgCategoriesList = dataMsgCategoriesList;
        this.from = from;
    }

    /**
     * This constructor and the next differ only in parameter order; both store the section list.
     */
    public AttendanceTeacherClassesAdapter(ArrayList<SectionModel> adminDataList,String from, Context context) {
        this.context = context;
        this.adminDataList = adminDataList;
        this.from = from;
    }

    public AttendanceTeacherClassesAdapter(String from, ArrayList<SectionModel> adminDataList, Context context) {
        this.context = context;
        this.adminDataList = adminDataList;
        this.from = from;
    }

    @Override
    public int getCount() {

        // Any value not matched here, including "attendance", counts dataList.
        if (from.equalsIgnoreCase("subject")) {
            return dataSubList.size();
        } else if (from.equalsIgnoreCase("message")) {
            return dataMsgCategoriesList.size();
        } else if (from.equalsIgnoreCase("AdminSendMsg")) {
            return adminDataList.size();
        } else if (from.equalsIgnoreCase("section")) {
            return adminDataList.size();
        } else {
            return dataList.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View
            view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and the recycled view argument is not reused.
        View itemView = inflater.inflate(R.layout.item_fee_spinner, viewGroup, false);
        TextView txtFeeYear = itemView.findViewById(R.id.txt_fee_year);
        // Builds a label such as "5 Class Section B" from class name 5 and section B; a mode
        // matched by no branch keeps the layout's default text.
        if (from.equalsIgnoreCase("attendance")) {
            txtFeeYear.setText(dataList.get(i).getClass_name() + " Class Section " + dataList.get(i).getSection());
        } else if (from.equalsIgnoreCase("message")) {
            txtFeeYear.setText(dataMsgCategoriesList.get(i).getName());
        } else if (from.equalsIgnoreCase("subject")) {
            txtFeeYear.setText(dataSubList.get(i).getName());
        } else if (from.equalsIgnoreCase("AdminSendMsg")) {
            txtFeeYear.setText(adminDataList.get(i).getName());
        }else if (from.equalsIgnoreCase("section")) {
            txtFeeYear.setText(adminDataList.get(i).getSection());
        }
        return itemView;
    }

}
