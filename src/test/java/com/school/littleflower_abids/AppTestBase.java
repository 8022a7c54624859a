package com.school.littleflower_abids;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;

import com.school.littleflower_abids.home.HomeActivity;
import com.school.littleflower_abids.login.LoginActivity;
import com.school.littleflower_abids.login.VerificationActivity;
import com.school.littleflower_abids.util.AppController;
import com.school.littleflower_abids.util.ProgressBarUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import schoolstub.SchoolApiServer;

/** Runs each test against the stub school API, started in-process, and drives the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected SchoolApiServer server;

    @Before
    public void startServer() throws Exception {
        server = SchoolApiServer.start();
        // creates the manifest's content providers (Picasso's among them), as the platform does at app start
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers)
            Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
    }

    @After
    public void stopServer() {
        // What the test's screens left running ends with the test, while their windows still stand: the one
        // progress dialog the app keeps for its whole run, and the requests in flight, which would otherwise
        // answer an old screen during the next test.
        ProgressBarUtil.getInstance().destroyProgressBar();
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        queue.cancelAll(request -> true);
        queue.stop();
        server.stop();
    }

    /** Runs the main looper, advancing its clock, until the condition holds; fails after 15 s of real time. */
    protected void waitFor(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting");
            idle(50);
        }
    }

    /** Lets the main looper run for ms of its clock and a little real time (network replies arrive on it). */
    protected void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the looper for a while (for replies whose absence is checked). */
    protected void settle() {
        for (int i = 0; i < 40; i++) idle(50);
    }

    /** Leaves the screen while the refresh due 15 s on is in flight, then lets 15 s more pass. */
    protected void leaveDuringRefresh(Activity a) {
        idle(15000);
        a.onBackPressed();
        settle();
        idle(15000);
        settle();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Builds the activity that `from` started last, as the platform would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError("no activity started by " + from.getClass().getSimpleName());
        if (!intent.getComponent().getClassName().equals(expected.getName()))
            throw new AssertionError("started " + intent.getComponent().getClassName());
        return launch(expected, intent);
    }

    /** Two-step OTP login through LoginActivity and VerificationActivity, the code read from the stub's SMS outbox. */
    protected VerificationActivity otpScreen(String mobile) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.mobileNum, mobile);
        click(login, R.id.btnSubmit);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login, VerificationActivity.class);
    }

    protected <T extends Activity> T login(String mobile, Class<T> home) {
        VerificationActivity otp = otpScreen(mobile);
        type(otp, R.id.verifyNum, server.lastOtp(mobile));
        click(otp, R.id.btnVerify);
        waitFor(() -> shadowOf(otp).peekNextStartedActivity() != null);
        T screen = next(otp, home);
        settle();
        // what Home started on its own (its permission request) is not the test's concern
        while (shadowOf(screen).getNextStartedActivity() != null) ;
        return screen;
    }

    /** Logs in, turns the home menu pager to `page` and presses the tile `id` there; builds the screen it starts. */
    protected <T extends Activity> T tile(String mobile, int page, int id, Class<T> cls) {
        HomeActivity home = login(mobile, HomeActivity.class);
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(page, false);
        idle(600);
        for (Fragment f : home.getSupportFragmentManager().getFragments())
            if (f.getView() != null && f.getView().findViewById(id) != null) f.getView().findViewById(id).performClick();
        return next(home, cls);
    }

    protected static JsonObject last(List<JsonObject> l) {
        return l.get(l.size() - 1);
    }

    /** How many calls the stub server got for the endpoint. */
    protected long calls(String endpoint) {
        return server.requests().stream().filter(r -> r.startsWith(endpoint + " ")).count();
    }

    protected void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks as a user would: CommonBaseActivity drops clicks less than 500 ms apart (of uptime). */
    protected void click(Activity a, int id) {
        idle(600);
        a.findViewById(id).performClick();
        idle(10);
    }

    protected String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lays the list out tall enough that every row is bound, and returns row pos. */
    protected static View laidOutRow(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The texts of every visible TextView under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) return out;
        if (root instanceof TextView) {
            String t = ((TextView) root).getText().toString().trim();
            if (!t.isEmpty()) out.add(t);
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(texts(g.getChildAt(i)));
        }
        return out;
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
