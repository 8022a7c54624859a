package com.school.littleflower_abids;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.school.littleflower_abids.home.HomeActivity;

import java.util.List;

import org.robolectric.shadows.ShadowPopupMenu;

/** Shared steps of the student screen tests (jobs 8-16): the home tiles and the rows a list shows. */
abstract class StudentBase extends AppTestBase {

    /** Logs in as the parent and picks the child `index` from the user-switch popup of the home header. */
    protected HomeActivity asChild(String mobile, int index) {
        HomeActivity home = login(mobile, HomeActivity.class);
        home.findViewById(R.id.userPic).performClick();
        ShadowPopupMenu popup = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
        popup.getOnMenuItemClickListener().onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(index));
        settle();
        return home;
    }

    /** Waits for the n-th call of the endpoint, then lets its reply be handled. */
    protected void replied(String endpoint, int n) {
        waitFor(() -> calls(endpoint) >= n);
        settle();
    }

    protected static List<String> row(RecyclerView rv, int pos) {
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(pos));
        a.bindViewHolder(h, pos);
        return texts(h.itemView);
    }

    protected static List<String> row(AdapterView<?> list, int pos) {
        return texts(list.getAdapter().getView(pos, null, list));
    }

    /** Clicks a list or grid item as a tap would. */
    protected static void tap(AdapterView<?> list, int pos) {
        Adapter a = list.getAdapter();
        list.performItemClick(a.getView(pos, null, list), pos, a.getItemId(pos));
    }
}
