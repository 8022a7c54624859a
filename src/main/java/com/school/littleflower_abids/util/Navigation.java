/*
 * Opens app screens by explicit intent, one method per screen, through a shared instance. Each
 * method builds an Intent for a fixed activity class and starts it with the caller's context. No
 * extras or flags are added, so the target screen gets no data from the call.
 */
package com.school.littleflower_abids.util;

import android.content.Context;
import android.content.Intent;

import com.school.littleflower_abids.ContactActivity;
import com.school.littleflower_abids.ProfileActivity;
import com.school.littleflower_abids.TimeTableActivity;
import com.school.littleflower_abids.assignments.AssignmentsActivity;
import com.school.littleflower_abids.attendance.AttendanceActivity;
import com.school.littleflower_abids.examresults.ExamResultActivity;
import com.school.littleflower_abids.fee.FeeActivity;
import com.school.littleflower_abids.gallery.GalleryActivity;
import com.school.littleflower_abids.gps.GpsActivity;
import com.school.littleflower_abids.home.HomeActivity;
import com.school.littleflower_abids.homework.HomeWorkActivity;
import com.school.littleflower_abids.library.LibraryActivity;
import com.school.littleflower_abids.login.LoginActivity;
import com.school.littleflower_abids.login.VerificationActivity;
import com.school.littleflower_abids.login.WelcomeActivity;

public class Navigation {

    /**
     * Created eagerly and public, so callers may read it directly. Because it is not final it can
     * be reassigned, and a reset to null is the only case in which getInstance's null branch runs.
     */
    public static Navigation navigation = new Navigation();

    /*
     * Getting singleton instance
     * */
    public static Navigation getInstance() {
        if (navigation == null) {
            navigation = new Navigation();
            return navigation;
        }
        return navigation;
    }

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added here or in the other methods, so callers should pass an
     * Activity. Starting an activity from a non-Activity context without that flag can throw on
     * Android.
     */
    public void welcome(Context context){
        Intent intent = new Intent(context, WelcomeActivity.class);
        context.startActivity(intent);
    }

    public void login(Context mContext) {
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
    }

    public void verification(Context mContext){
        Intent intent = new Intent(mContext, VerificationActivity.class);
        mContext.startActivity(intent);
    }

    public void home(Context mContext) {
        Intent intent = new Intent(mContext, HomeActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Opens the same HomeActivity as home; the two methods differ only in name.
     */
    public void admin(Context mContext){
        Intent intent = new Intent(mContext, HomeActivity.class);
        mContext.startActivity(intent);
    }

    public void attendance(Context context){
        Intent intent = new Intent(context, AttendanceActivity.class);
        context.startActivity(intent);
    }

    public void gallery(Context context){
        Intent intent = new Intent(context, GalleryActivity.class);
        context.startActivity(intent);
    }

    public void fee(Context context){
        Intent intent = new Intent(context, FeeActivity.class);
        context.startActivity(intent);
    }

    public void exam(Context context){
        Intent intent = new Intent(context, ExamResultActivity.class);
        context.startActivity(intent);
    }

    public void timetable(Context context){
        Intent intent = new Intent(context, TimeTableActivity.class);
        context.startActivity(intent);
    }

    public void homework(Context context){
        Intent intent = new Intent(context, HomeWorkActivity.class);
        context.startActivity(intent);
    }

    public void profile(Context context){
        Intent intent = new Intent(context, ProfileActivity.class);
        context.startActivity(intent);
    }

    public void contact(Context context){
        Intent intent = new Intent(context, ContactActivity.class);
        context.startActivity(intent);
    }

    public void assignments(Context context){
        Intent intent = new Intent(context, AssignmentsActivity.class);
        context.startActivity(intent);
    }

    public void library(Context context){
        Intent intent = new Intent(context, LibraryActivity.class);
        context.startActivity(intent);
    }

    public void gps(Context context){
        Intent intent = new Intent(context, GpsActivity.class);
        context.startActivity(intent);
    }

}
