/*
 * Holds one student's fee figures as plain strings, set through the setters and read by FeeAdapter
 * when it binds a row. Values are kept exactly as given, with no parsing or arithmetic, so any sum
 * or comparison must convert them first.
 */
package com.school.littleflower_abids.admin.fee;

public class FeeModel {

    private String studentName;
    private String studentDue;
    /**
     * Filled from the total_paid_amount key and shown in the todayReceivedAmount view.
     */
    private String studentTodayPay;
    /**
     * Filled from the total_received_amount key and shown in the totalreceivedAmount view.
     */
    private String studentTotalPay;
    private String studentTotalAmount;
    private String studentDis;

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

}
