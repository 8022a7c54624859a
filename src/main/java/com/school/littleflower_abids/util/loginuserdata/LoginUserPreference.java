/*
 * Keeps the logged-in user's profile, token, role flags and cached server responses as string or
 * boolean entries in one private SharedPreferences file, through the thin get/put helpers. Each
 * getInstance call builds a new wrapper, so instances share data only through that file. Writes
 * use apply(), which updates the in-memory map at once and saves to disk later. The role checks
 * combine the logged-in flag with the stored user type id.
 */
package com.school.littleflower_abids.util.loginuserdata;

import android.content.Context;
import android.content.SharedPreferences;

import com.school.littleflower_abids.Constants;

/**
 * The logged-in session, kept in SharedPreferences. A value read and written under different
 * method names (getSection/setUserSec ...) uses one key.
 */
public class LoginUserPreference {

    private static final String PREF_NAME = "login_user_pref";
    private final SharedPreferences prefs;

    private LoginUserPreference(Context context) {
        // The application context ties the store to the app rather than to the calling Activity;
        // name plus MODE_PRIVATE open the same file on every call.
        prefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static LoginUserPreference getInstance(Context context) {
        return new LoginUserPreference(context);
    }

    private String get(String key) {
        // Unset keys read as "" rather than null, so a getter such as getUserId returns "" before
        // login and after deleteUser.
        return prefs.getString(key, "");
    }

    private void put(String key, String value) {
        // Each setter opens and applies its own editor, so filling several fields is several
        // separate commits.
        prefs.edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** Ends the session (logout). */
    public void deleteUser() {
        // clear() removes every key, including user_logged_in and the cached API responses, so
        // isUserLoggedIn, isAdmin and isTeacher all read false afterwards.
        prefs.edit().clear().apply();
    }

    public String getUserId() { return get("user_id"); }
    public void setUserId(String v) { put("user_id", v); }

    public String getId() { return get("id"); }
    public void setId(String v) { put("id", v); }

    public String getUserPic() { return get("user_pic"); }
    public void setUserPic(String v) { put("user_pic", v); }

    public String getUserName() { return get("user_name"); }
    public void setUserName(String v) { put("user_name", v); }

    public String getUserClass() { return get("user_class"); }
    public void setUserClass(String v) { put("user_class", v); }

    public void setUserEmail(String v) { put("user_email", v); }

    public String getUserMobile() { return get("user_mobile"); }
    public void setUserMobile(String v) { put("user_mobile", v); }

    public String getSection() { return get("user_sec"); }
    public void setUserSec(String v) { put("user_sec", v); }

    public String getAdmNo() { return get("user_adm_no"); }
    public void setUserAdmNo(String v) { put("user_adm_no", v); }

    public String getFatherNo() { return get("user_father_no"); }
    public void setUserFatherNo(String v) { put("user_father_no", v); }

    public String getDob() { return get("user_dob"); }
    public void setUserDob(String v) { put("user_dob", v); }

    public String getAddress() { return get("user_address"); }
    public void setUserAddress(String v) { put("user_address", v); }

    public String getusers_type_id() { return get(Constants.USERS_TYPE_ID); }
    public void setusers_type_id(String v) { put(Constants.USERS_TYPE_ID, v); }

    /**
     * Both role checks need the logged-in flag first, so a users_type_id that outlives
     * setUserLoggedIn(false) grants no role.
     */
    public boolean isAdmin() { return isUserLoggedIn() && Constants.ADMIN_USER_TYPE.equals(getusers_type_id()); }
    public boolean isTeacher() { return isUserLoggedIn() && Constants.TEACHER_USER_TYPE.equals(getusers_type_id()); }

    public String getStudentSectionId() { return get("student_section_id"); }
    public void setStudentSectionId(String v) { put("student_section_id", v); }

    public String getAuthToken() { return get("auth_token"); }
    public void setAuthToken(String v) { put("auth_token", v); }

    public String getFcmId() { return get("fcm_id"); }
    public void setFcmId(String v) { put("fcm_id", v); }

    public String getLogo() { return get("logo"); }
    public void setLogo(String v) { put("logo", v); }

    public void setBuildImage(String v) { put("build_image", v); }

    public void setMerchantKey(String v) { put("merchant_key", v); }
    public void setSalt(String v) { put("salt", v); }
    public void setPayUEnable(boolean v) { putBoolean("payu_enable", v); }
    public void setGpsEnable(boolean v) { putBoolean("gps_enable", v); }

    public String getVerifyUserApiRes() { return get("verify_user_api_res"); }
    public void setVerifyUserApiRes(String v) { put("verify_user_api_res", v); }

    public String getAdminUserApiRes() { return get("admin_user_api_res"); }
    public void setAdminUserApiRes(String v) { put("admin_user_api_res", v); }

    /**
     * Reads false when the flag was never written, as on first launch or after deleteUser.
     */
    public boolean isUserLoggedIn() { return prefs.getBoolean("user_logged_in", false); }
    public void setUserLoggedIn(boolean v) { putBoolean("user_logged_in", v); }

    public boolean isAdminUserLogin() { return prefs.getBoolean("admin_user_login", false); }
    public void setAdminUserLogin(boolean v) { putBoolean("admin_user_login", v); }
}
