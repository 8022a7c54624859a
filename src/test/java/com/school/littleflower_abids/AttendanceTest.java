/*
 * Checks the attendance calendar against the stub server's records. Tests log in and open the
 * screen from its home tile or directly, then page through months and compare the title, totals,
 * pie chart and cell marks with values worked out from server.attendance(). days() turns the
 * stub's records into expected dates, name() renders the expected title, and cell() reads the
 * resource a calendar cell's background came from. Expectations therefore depend on both the stub
 * data and the current month.
 */
package com.school.littleflower_abids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.school.littleflower_abids.attendance.AttendanceActivity;
import com.school.littleflower_abids.home.HomeActivity;

import java.time.DayOfWeek;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

/** Job 8: the student's attendance calendar. */
public class AttendanceTest extends StudentBase {

    private List<String> days(String uid, YearMonth m, String status) {
        List<String> l = new ArrayList<>();
        // Keys have the form uid|date, so the prefix uid|yyyy-MM (YearMonth.toString) selects one
        // user's month. The part after the first '|' is the ISO date that the grid items are
        // compared with.
        server.attendance().forEach((k, v) -> {
            if (k.startsWith(uid + "|" + m) && v.equals(status)) l.add(k.substring(k.indexOf('|') + 1));
        });
        return l;
    }

    /**
     * Locale.US keeps the month name in English whatever the host locale, so the result is the
     * full month name followed by the four-digit year.
     */
    private static String name(YearMonth m) {
        return m.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US));
    }

    /** The background resource of the calendar cell of that date. */
    private static int cell(AttendanceActivity a, String date) {
        GridView g = a.findViewById(R.id.calendarGv);
        // Each matching cell is built afresh with a null convertView, and the shadow reports which
        // drawable resource its background came from. A date missing from the adapter fails the
        // test.
        for (int i = 0; i < g.getAdapter().getCount(); i++)
            if (g.getAdapter().getItem(i).equals(date)) {
                TextView day = g.getAdapter().getView(i, null, g).findViewById(R.id.date);
                return shadowOf(day.getBackground()).getCreatedFromResId();
            }
        throw new AssertionError(date + " not on the calendar");
    }

    @Test
    public void tileShowsMonthThenPreviousMonthTotalsPieAndMarkedDays() {
        AttendanceActivity a = tile("9000000001", 0, R.id.attendance, AttendanceActivity.class);
        // The attendance tile sits on menu page 0, and this login's records are read below under
        // uid 101.
        replied("user_attendance", 1);
        YearMonth now = YearMonth.now(), prev = now.minusMonths(1);
        assertEquals(name(now), text(a, R.id.monthName));

        click(a, R.id.preBtn);
        replied("user_attendance", 2);
        List<String> present = days("101", prev, "P"), absent = days("101", prev, "A");
        // Counts Sundays from day 1 up to, but not including, day 1 of the next month; the
        // total-days field is expected to equal that count.
        long sundays = prev.atDay(1).datesUntil(prev.plusMonths(1).atDay(1)).filter(d -> d.getDayOfWeek() == DayOfWeek.SUNDAY).count();
        assertEquals(name(prev), text(a, R.id.monthName));
        assertEquals("" + present.size(), text(a, R.id.totalPresent));
        assertEquals("" + absent.size(), text(a, R.id.totalAbsent));
        assertEquals("" + sundays, text(a, R.id.totalDays));
        List<? extends Entry> pie = ((PieChart) a.findViewById(R.id.pie_chart)).getData().getDataSets().get(0).getValues();
        // Entry 0 holds the present days and entry 1 the absent days; a delta of 0 requires an
        // exact float match.
        assertEquals(present.size(), pie.get(0).getY(), 0);
        assertEquals(absent.size(), pie.get(1).getY(), 0);
        assertEquals(R.drawable.present, cell(a, present.get(0)));
        if (!absent.isEmpty()) assertEquals(R.drawable.absent, cell(a, absent.get(0))); // none when the 3rd and 17th are Sundays
        // nextOrSame from day 1 yields the month's first Sunday, which must carry the holiday
        // mark.
        assertEquals(R.drawable.holiday, cell(a, prev.atDay(1).with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY)).toString()));
        // a present day's cell view, reused for an unmarked day of the month before or after, shows no mark
        GridView g = a.findViewById(R.id.calendarGv);
        // If the grid's first item already falls in the shown month, there are no leading days
        // from the month before, so the last item, a day of the following month, is used;
        // otherwise item 0 is used.
        int p = 0, out = g.getAdapter().getItem(0).toString().startsWith(prev.toString()) ? g.getAdapter().getCount() - 1 : 0;
        while (!g.getAdapter().getItem(p).equals(present.get(0))) p++;
        // Passing the present day's view as convertView makes the adapter rebind it, and the
        // rebound cell's background must be cleared.
        assertNull(((TextView) g.getAdapter().getView(out, g.getAdapter().getView(p, null, g), g).findViewById(R.id.date)).getBackground());
        assertFalse(server.plainRequests().contains("user_attendance"));
    }

    @Test
    public void monthWithoutRecordsToastsAndClearsChart() {
        login("9000000003", HomeActivity.class);
        AttendanceActivity a = launch(AttendanceActivity.class);
        replied("user_attendance", 1);
        // The month after the current one is expected to have no records for this student, so the
        // screen toasts, empties the chart data and resets the totals.
        click(a, R.id.nextBtn);
        replied("user_attendance", 2);
        assertEquals(name(YearMonth.now().plusMonths(1)), text(a, R.id.monthName));
        assertEquals("No Records Found..", toast());
        assertNull(((PieChart) a.findViewById(R.id.pie_chart)).getData());
        assertEquals("0", text(a, R.id.totalPresent));
    }
}
