/*
 * Holds one student's fee figures as plain strings behind getters and setters, with no parsing,
 * validation or computed totals. Every value, including amounts and the count, is stored and
 * returned exactly as set, and each starts as null until its setter is called.
 */
package com.school.littleflower_abids.admin.gallery.models;

public class AdminFeeModel {

    /**
     * All fields are Strings, so any arithmetic on due, paid, total or count values needs the
     * caller to parse them first and to handle null or non-numeric text.
     */
    private String studentName;
    private String studentDue;
    private String studentTodayPay;
    private String studentTotalPay;
    private String studentTotalAmount;
    private String studentDis;
    private String studentCount;


    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getStudentDue() {
        return studentDue;
    }

    public void setStudentDue(String studentDue) {
        this.studentDue = studentDue;
    }

    public String getStudentTodayPay() {
        return studentTodayPay;
    }

    public void setStudentTodayPay(String studentTodayPay) {
        this.studentTodayPay = studentTodayPay;
    }

    public String getStudentTotalPay() {
        return studentTotalPay;
    }

    public void setStudentTotalPay(String studentTotalPay) {
        this.studentTotalPay = studentTotalPay;
    }

    public String getStudentTotalAmount() {
        return studentTotalAmount;
    }

    public void setStudentTotalAmount(String studentTotalAmount) {
        this.studentTotalAmount = studentTotalAmount;
    }

    public String getStudentDis() {
        return studentDis;
    }

    public void setStudentDis(String studentDis) {
        this.studentDis = studentDis;
    }

    public String getStudentCount() {
        return studentCount;
    }

    public void setStudentCount(String studentCount) {
        this.studentCount = studentCount;
    }
}
