package com.school.littleflower_abids.models;

import java.util.ArrayList;

/** Gson model of the message list responses (get_student_messages, get_staff_sent_messages). */
public class StudentMsgApiResModel {

    private String statusCode;
    private ArrayList<MessageApiModel> data;

    public ArrayList<MessageApiModel> getData() {
        return data;
    }
}
