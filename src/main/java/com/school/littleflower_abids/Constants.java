/*
 * Shared string constants: keys under which values are stored or sent, user type codes, and the
 * value that screens compare with a reply's statusCode to detect success. Fields of an interface
 * are implicitly public static final.
 */
package com.school.littleflower_abids;

public interface Constants {

    String USERS_TYPE_ID = "users_type_id";
    String STUDENT_USER_TYPE = "1";
    String TEACHER_USER_TYPE = "2";
    String ADMIN_USER_TYPE = "9";
    String ERROR = "Please Try Again ...";
    /**
     * Compared with statusCode using a case-sensitive equals in ContactActivity and
     * SplachActivity.
     */
    String SUCCESS = "success";
    String SESSION_USERS_TYPE_ID = "session_users_type_id";
    String SESSION_USER_ID = "session_user_id";
    String SEMISTER_ID = "semister_id";
    String BATCH_ID = "batch_id";
    String SUBJECTS = "subject";
    String SECTION = "section";
    String SECTION_ID = "section_id";
    String USER_ID = "user_id";
    String ACADEMIC_YEARS_ID = "academic_years_id";
    String TEACHER_ID = "teacher_id";
    String MESSAGE_ID = "message_id";
    String MESSAGE = "message";
    String MESSAGE_CATEGORY = "message_category_id";
    String USER_IDS_PRESENT = "userIdsPresent";
    String USER_IDS_ABSENT = "userIdsAbsent";
    String ATTENDANCE_DATE = "attendance_date";
    String ATTENDANCE = "attendance";
    String AdminSendMsg = "AdminSendMsg";


}
