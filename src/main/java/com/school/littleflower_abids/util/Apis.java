/*
 * Holds the string constants for the school portal's web service: base URLs for images and photos,
 * endpoint URLs each built by appending a path segment to BASE_PATH, and a nested set of tag
 * strings. Each of these is a compile-time constant, so other classes inline its value, and
 * editing one here takes effect only where the using classes are recompiled too.
 */
package com.school.littleflower_abids.util;

public class Apis {

    /**
     * Same host and directory as BASE_PATH, one level above the API folder.
     */
    public static final String IMAGE_PATH = "https://portal.example/school_app/";
    /**
     * Unlike the other base URLs, this points at a storage bucket rather than the portal host.
     */
    public static final String PHOTO_PATH = "https://s3-us-west-2.amazonaws.com/example-bucket/school_app/";
    /**
     * The trailing slash is required, because endpoints are joined with no separator; for example,
     * the next constant becomes BASE_PATH immediately followed by get_tbls_data.
     */
    public static final String BASE_PATH = "https://portal.example/school_app/ws_api_v2/";
    /**
     * Name kept as declared; it resolves to the table-data endpoint under BASE_PATH.
     */
    public static final String ADI_GET_ACADEMIC_YEARS = BASE_PATH + "get_tbls_data";
    public static final String API_GET_OTP = BASE_PATH + "verify_mob_number";
    public static final String API_GET_STDENT_INFO = BASE_PATH + "student_data";
    public static final String API_GET_STUDENT_PROFILE = BASE_PATH + "student_profile";
    public static final String API_GET_ALL_BOOKS = BASE_PATH + "library_books_data";
    public static final String API_GET_MY_BOOKS = BASE_PATH + "my_library_books";
    public static final String API_GET_MESSAGES = BASE_PATH + "get_student_messages";
    public static final String API_GET_STAFF_SENT_MSGS = BASE_PATH + "get_staff_sent_messages";
    public static final String API_GET_STAFF_SENT_MSGS_DELETE = BASE_PATH + "del_staff_sent_messages";
    public static final String API_GET_CONTACT_INFO = BASE_PATH + "contact_info";
    public static final String API_GET_GPS_VALUES = BASE_PATH + "get_gps_values";
    public static final String API_GET_STUDENT_LIST = BASE_PATH + "get_students_list";
    public static final String API_GET_PAY_U_STATUS = BASE_PATH + "payment_gateway_status";
    public static final String API_GET_STUDENT_FEE_TOTAL = BASE_PATH + "get_student_fees_totals";
    public static final String API_GET_STUDENTS_STAFF_GROUPS = BASE_PATH + "get_students_staff_groups";
    public static final String API_GET_MSG_CATEGORIE_DATA = BASE_PATH + "get_templates_categories_data";
    public static final String API_GET_GALLERY = BASE_PATH + "media_gallery";
    public static final String API_SEND_MSG = BASE_PATH + "send_msg";
    public static final String API_GET_ATTENDANCE = BASE_PATH + "user_attendance";
    public static final String API_GET_TEACHER_SUBJECTS = BASE_PATH + "get_teacher_sujects_list";
    public static final String API_GET_TEACHER_CLASS = BASE_PATH + "get_teacher_classes";
    /**
     * Path segment uses mixed case, and it must match the server's path exactly.
     */
    public static final String API_SEND_MSG_TO_SELECTED_USERS = BASE_PATH + "send_msg_toSelectedUsers";
    public static final String API_SEND_MSG_BY_ADMIN = BASE_PATH + "send_msg_by_admin";
    public static final String API_GET_BUSES = BASE_PATH + "get_buses";
    public static final String API_GET_ASSIGNMENTS = BASE_PATH + "view_assignments";
    public static final String API_GET_ClASS_TEACHER_CLASS = BASE_PATH + "get_classteacher_class";
    public static final String API_RESERVE_BOOKS = BASE_PATH + "reserve_book";
    public static final String API_RECENT_NOTIFICATIONS = BASE_PATH + "notifications";
    public static final String API_RECENT_NOTIFICATIONS_READ_UPDATE = BASE_PATH + "recent_notification_read_update";
    public static final String API_NOTIFICATION_RESPONSE = BASE_PATH + "notifications_response";
    /**
     * The only endpoint with a fixed extra segment, /1, built into the constant itself.
     */
    public static final String API_SPLASH_SCREEN = BASE_PATH + "splash_screen/1";


    /**
     * Tag values are plain labels that equal their own field names, not URLs. Only some endpoints
     * have a matching tag. The inner class is non-static, but it may still declare these static
     * fields because they are constant strings, and they are read as Apis.Tag.NAME.
     */
    public class Tag{
        public static final String GET_YEARS = "GET_YEARS";
        public static final String RESERVE_BOOKS = "RESERVE_BOOKS";
        public static final String GET_OTP = "GET_OTP";
        public static final String GET_STDENT_INFO = "GET_STDENT_INFO";
        public static final String STUDENT_PROFILE = "STUDENT_PROFILE";
        public static final String CONTACT_INFO = "CONTACT_INFO";
        public static final String PAY_U_STATUS = "PAY_U_STATUS";
        public static final String ASSIGNMENTS = "ASSIGNMENTS";
        public static final String ALL_BOOKS = "ALL_BOOKS";
        public static final String MY_BOOKS = "MY_BOOKS";
        public static final String GET_STUDENT_MESSAGES = "GET_STUDENT_MESSAGES";
        public static final String ATTENDANCE = "ATTENDANCE";
        public static final String GET_GALLERY = "GET_GALLERY";
        public static final String RECENT_NOTIFICATIONS = "RECENT_NOTIFICATIONS";
        public static final String NOTIFICATIONS_READ_UPDATE = "NOTIFICATIONS_READ_UPDATE";
        public static final String SPLASH_SCREEN = "SPLASH_SCREEN";
    }
}
