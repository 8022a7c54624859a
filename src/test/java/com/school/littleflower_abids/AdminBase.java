package com.school.littleflower_abids;

import android.app.Activity;
import android.widget.Spinner;



/** Shared steps of the admin screen tests (jobs 23-30): the admin's home tiles and spinner picks. */
abstract class AdminBase extends AppTestBase {

    /** Logs in as the admin, turns the home pager to `page`, presses the tile `id` there; builds the screen it starts. */
    protected <T extends Activity> T tile(int page, int id, Class<T> cls) {
        return tile("9000000009", page, id, cls);
    }

    /** Picks the spinner entry showing `label` as a user would, once the list stops changing (cascades refill it). */
    protected void choose(Spinner s, String label) {
        int[] steady = {0};
        waitFor(() -> {
            int i = s.getAdapter() == null ? -1 : find(s, label);
            if (i >= 0 && s.getSelectedItemPosition() == i) return ++steady[0] > 5;
            steady[0] = 0;
            if (i >= 0) s.setSelection(i);
            return false;
        });
    }

    private static int find(Spinner s, String label) {
        for (int i = 0; i < s.getAdapter().getCount(); i++)
            if (texts(s.getAdapter().getView(i, null, s)).contains(label)) return i;
        return -1;
    }
}
