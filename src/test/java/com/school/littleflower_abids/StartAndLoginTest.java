/*
 * Covers the path from app start to a stored login. The splash screen checks connectivity and any
 * stored session, then opens either login or home. The login screen checks the mobile number with
 * the server, which sends an OTP by SMS, and the verification screen checks that code and stores
 * the session. Tests wait until a next activity is queued or a dialog appears, then inspect the
 * login_user_pref preferences and the test server's request log, SMS outbox and tables.
 */
package com.school.littleflower_abids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.school.littleflower_abids.home.HomeActivity;
import com.school.littleflower_abids.login.LoginActivity;
import com.school.littleflower_abids.login.VerificationActivity;
import com.school.littleflower_abids.util.loginuserdata.LoginUserPreference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1-3: the splash screen, the mobile number step and the OTP step. */
public class StartAndLoginTest extends AppTestBase {

    /**
     * Opens the same private preferences file the session is kept in, so tests can read raw keys
     * such as the payment and GPS flags.
     */
    private SharedPreferences session() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("login_user_pref", Context.MODE_PRIVATE);
    }

    /**
     * Reads the body text of a platform dialog through the framework's standard message view id.
     */
    private static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void splashLoadsLogoThenOpensLogin() {
        SplachActivity splash = launch(SplachActivity.class);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        next(splash, LoginActivity.class);
        assertTrue(splash.isFinishing());
        // The logo path comes from the server's reply and is stored in the session preferences
        // even before anyone logs in.
        assertEquals("uploads/logo.png", LoginUserPreference.getInstance(splash).getLogo());
        assertTrue(server.plainRequests().isEmpty());
    }

    /** Left (destroyed) before its 2 s ran out, the splash opens no screen. */
    @Test
    public void splashLeftEarlyOpensNothing() {
        // setup runs create, start and resume. Pausing, stopping and destroying straight away,
        // then idling half a second past settle, checks that no delayed start survives the
        // destroy.
        ActivityController<SplachActivity> c = Robolectric.buildActivity(SplachActivity.class).setup();
        c.pause().stop().destroy();
        settle();
        idle(500);
        assertNull(shadowOf(c.get()).peekNextStartedActivity());
    }

    @Test
    public void splashWithStoredSessionOpensHome() {
        // login leaves a stored session behind, so a fresh splash takes the home branch.
        login("9000000009", HomeActivity.class);
        SplachActivity splash = launch(SplachActivity.class);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        next(splash, HomeActivity.class);
    }

    /** The number was found but the OTP never entered: no session, so a new start asks to log in. */
    @Test
    public void restartWithoutOtpOpensLogin() {
        // otpScreen stops after the number step, before any code is entered, so no session exists
        // yet.
        otpScreen("9000000009");
        SplachActivity splash = launch(SplachActivity.class);
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        next(splash, LoginActivity.class);
    }

    @Test
    public void splashOfflineShowsNoInternetDialog() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplachActivity splash = launch(SplachActivity.class);
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("You are offline please check your internet connection", message(d));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void emptyMobileNumberToastsAndSendsNothing() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.btnSubmit);
        settle();
        assertEquals("Please Enter Your mobile No", toast());
        assertTrue(server.smsOutbox().isEmpty());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void unknownMobileNumberShowsNotFoundDialog() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.mobileNum, "9123456789");
        click(login, R.id.btnSubmit);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Mobile number not found. Please contact your school to register your number",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void notRegisteredLinkShowsDialog() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.notRegister);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("Please contact your school to register your number", message(d));
    }

    @Test
    public void otpLoginStoresSessionAndPaymentFlags() {
        VerificationActivity otp = otpScreen("9000000001");
        assertEquals("9000000001", text(otp, R.id.enterNum));
        // The SMS text ends with the OTP the server generated for this number, and the test types
        // that same code back.
        assertEquals("Your school app login OTP is " + server.lastOtp("9000000001"), server.smsOutbox().get(0).text());
        type(otp, R.id.verifyNum, server.lastOtp("9000000001"));
        click(otp, R.id.btnVerify);
        waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);
        next(otp, HomeActivity.class);
        LoginUserPreference s = LoginUserPreference.getInstance(otp);
        assertTrue(s.isUserLoggedIn());
        assertEquals("101", s.getUserId());
        assertEquals("1", s.getusers_type_id());
        assertEquals("1", s.getStudentSectionId());
        // Verifying also registers the device, which leaves one row in the server's devices table.
        assertEquals(1, server.table("devices").size());
        assertEquals("stubMerchantKey", session().getString("merchant_key", ""));
        assertEquals("stubSalt", session().getString("salt", ""));
        // Each getBoolean default is the opposite of the expected value, so the assertion fails if
        // the key was never written.
        assertFalse(session().getBoolean("payu_enable", true));
        assertTrue(session().getBoolean("gps_enable", false));
        assertFalse(server.plainRequests().contains("verify_mob_number") || server.plainRequests().contains("payment_gateway_status"));
    }

    @Test
    public void emptyOrWrongOtpStaysOnOtpScreen() {
        VerificationActivity otp = otpScreen("9000000002");
        click(otp, R.id.btnVerify);
        settle();
        assertEquals("Please Enter Your otp", toast());
        // The wrong code is still sent: the request log must hold a verify_mob_number call
        // carrying it. Even so, no screen opens and no session is stored.
        type(otp, R.id.verifyNum, "0000");
        click(otp, R.id.btnVerify);
        settle();
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("verify_mob_number") && r.contains("0000")));
        assertNull(shadowOf(otp).peekNextStartedActivity());
        assertFalse(otp.isFinishing());
        assertFalse(LoginUserPreference.getInstance(otp).isUserLoggedIn());
    }
}
