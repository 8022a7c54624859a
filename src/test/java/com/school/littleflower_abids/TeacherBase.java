package com.school.littleflower_abids;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.school.littleflower_abids.home.HomeActivity;

import org.robolectric.shadows.ShadowAlertDialog;

/** Shared steps of the teacher screen tests (jobs 17-22). */
abstract class TeacherBase extends AppTestBase {
    static final String TEACHER = "9000000002";

    /** Logs in and presses a tile of the home menu pager; builds the screen it starts. */
    protected <T extends Activity> T tile(String mobile, int id, Class<T> cls) {
        return open(login(mobile, HomeActivity.class), id, cls);
    }

    protected <T extends Activity> T open(HomeActivity home, int id, Class<T> cls) {
        click(home, id);
        return next(home, cls);
    }

    /** Lays the view out so RecyclerView rows get bound; returns the view `id` under it. */
    static ViewGroup laidOut(View root, int id) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return root.findViewById(id);
    }

    static View row(ViewGroup list, String name) {
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        throw new AssertionError("no row " + name + " in " + texts(list));
    }

    /** Long-presses the first sent message and confirms the delete dialog. */
    static AlertDialog deleteFirst(Activity sent) {
        laidOut(sent.getWindow().getDecorView(), R.id.homeworkList).getChildAt(0).findViewById(R.id.viewMessage).performLongClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return d;
    }

    static RecyclerView.Adapter<?> adapter(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter();
    }
}
