/*
 * Builds a month calendar grid for a list adapter. refreshDays fills the static day_string with
 * one "yyyy-MM-dd" string per cell, starting firstDay - 1 days before the 1st so the 1st lands in
 * its weekday column. getView turns each string into a day number and dims cells from the
 * neighbouring months. It then overlays present, absent and holiday markers by matching the cell's
 * date against the static date lists of HomeCollection, AbsentCollection and HolidaysCollection.
 * The three marker helpers read the gridvalue field that getView sets for the same position, so
 * they only give correct results when called from getView after that assignment.
 */
package com.school.littleflower_abids.attendance;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.school.littleflower_abids.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

class HwAdapter extends BaseAdapter {
    private Activity context;
    private ArrayList<String> items;
    private GregorianCalendar pmonth;
    private GregorianCalendar pmonthmaxset;
    private GregorianCalendar selectedDate;
    private int firstDay;
    private int maxWeeknumber;
    private int maxP;
    private int calMaxP;
    private int mnthlength;
    private String itemvalue;
    private String curentDateString;
    private DateFormat df;
    private String gridvalue;

    private Calendar month;

    /**
     * Static, so every instance shares one list; each constructor replaces it and refreshDays
     * clears and refills it.
     */
    public static List<String> day_string;
    public ArrayList<HomeCollection> date_collection_arr;
    public ArrayList<AbsentCollection> absentCollections;
    public ArrayList<HolidaysCollection> holidaysCollections;
    private ListView listTeachers;

    public HwAdapter(Activity activity, GregorianCalendar monthCalendar, ArrayList<HomeCollection> date_arr, ArrayList<AbsentCollection> absentList, ArrayList<HolidaysCollection> holidaysList) {
        date_collection_arr = date_arr;

        absentCollections = absentList;
        holidaysCollections = holidaysList;
        day_string = new ArrayList<String>();

        // Changes the default locale for the whole process, not just for this adapter.
        Locale.setDefault(Locale.US);
        month = monthCalendar;
        // Cloned before the next lines move month to the 1st, so selectedDate keeps the day passed
        // in and curentDateString is that day, for example "2024-03-15".
        selectedDate = (GregorianCalendar) monthCalendar.clone();
        context = activity;
        // month is the caller's calendar object itself, so the caller's calendar is also moved to
        // day 1.
        month.set(GregorianCalendar.DAY_OF_MONTH, 1);
        items = new ArrayList<String>();
        df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        curentDateString = df.format(selectedDate.getTime());
        refreshDays();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.date_adapter, null);

        }
        TextView dayView = v.findViewById(R.id.date);
        String[] separatedTime = day_string.get(position).split("-");
        // The leading zeros are stripped so that parseInt and the displayed text both read 2, not
        // 02.
        gridvalue = separatedTime[2].replaceFirst("^0*", "");// taking last part of date. ie; 2 from 2012-12-02.
        // Cells before position firstDay that show a day above 1 come from the previous month.
        // With firstDay 6 (the 1st is a Friday), positions 0 to 4 hold the previous month's last
        // days and position 5 holds day 1, which the "> 1" test keeps in the current month.
        if ((Integer.parseInt(gridvalue) > 1) && (position < firstDay)) {
            dayView.setTextColor(Color.parseColor("#A9A9A9"));
            dayView.setClickable(false);
            dayView.setFocusable(false);
        } else if ((Integer.parseInt(gridvalue) < 7) && (position > 28)) {
            dayView.setTextColor(Color.parseColor("#A9A9A9"));
            dayView.setClickable(false);
            dayView.setFocusable(false);
        } else {
            // setting current month's days in dark gray color.
            dayView.setTextColor(Color.parseColor("#696969"));
        }

        if (day_string.get(position).equals(curentDateString)) {
            v.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            v.setBackgroundColor(Color.parseColor("#ffffff"));
        }


        dayView.setText(gridvalue);

        String date = day_string.get(position);

        if (date.length() == 1) {
            date = "0" + date;
        }
        String monthStr = "" + (month.get(Calendar.MONTH) + 1);
        if (monthStr.length() == 1) {
            monthStr = "0" + monthStr;
        }

        // Clears any marker drawable left on a recycled view before the three helpers decide
        // whether to set one again.
        dayView.setBackgroundResource(0);
        // Order matters: each helper overwrites the background set by the one before, so a date in
        // several lists shows as holiday over absent over present.
        setPresentView(v, position, dayView);
        setAbsentView(v, position, dayView);
        setHolidayView(v, position, dayView);

        return v;
    }

    /**
     * Compares the cell's date with every holiday date. On a match, it sets the holiday background
     * and white text, but only for current-month cells, using the same neighbour-month test as
     * getView on the gridvalue set there.
     */
    private void setHolidayView(View v, int position, TextView dayView) {
        int SIZE_Holidays = HolidaysCollection.holidays_date_collection_arr.size();
        String current_date_holidays;
        for (int i_holidays = 0; i_holidays < SIZE_Holidays; i_holidays++) {
            current_date_holidays = HolidaysCollection.holidays_date_collection_arr.get(i_holidays).date;
            if (day_string.size() > position && day_string.get(position).equals(current_date_holidays)) {
                // skip days that belong to the previous or next month
                if (!((Integer.parseInt(gridvalue) > 1 && position < firstDay) || (Integer.parseInt(gridvalue) < 7 && position > 28))) {
                    dayView.setBackgroundResource(R.drawable.holiday);
                    dayView.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        }

    }

    /**
     * Same matching as setHolidayView, against AbsentCollection's static date list with the absent
     * drawable.
     */
    private void setAbsentView(View v, int position, TextView dayView) {
        int SIZE_ABSENT = AbsentCollection.absent_date_collection_arr.size();
        String absent_date;
        for (int i_absent = 0; i_absent < SIZE_ABSENT; i_absent++) {
            absent_date = AbsentCollection.absent_date_collection_arr.get(i_absent).date;
            if (day_string.size() > position && day_string.get(position).equals(absent_date)) {
                // skip days that belong to the previous or next month
                if (!((Integer.parseInt(gridvalue) > 1 && position < firstDay) || (Integer.parseInt(gridvalue) < 7 && position > 28))) {
                    dayView.setBackgroundResource(R.drawable.absent);
                    dayView.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }
        }

    }

    /**
     * Rebuilds day_string for the month held in month, which must already be on its 1st, as the
     * constructor ensures; getCount and getView see the new grid only after this runs.
     */
    public void refreshDays() {
        items.clear();
        day_string.clear();
        Locale.setDefault(Locale.US);
        // pmonth is cloned here because getMaxP moves it to the previous month and the grid's
        // start date is built from it.
        pmonth = (GregorianCalendar) month.clone();
        // month start day. ie; sun, mon, etc
        firstDay = month.get(GregorianCalendar.DAY_OF_WEEK);
        // finding number of weeks in current month.
        maxWeeknumber = month.getActualMaximum(GregorianCalendar.WEEK_OF_MONTH);
        // allocating maximum row number for the gridview.
        mnthlength = maxWeeknumber * 7;
        maxP = getMaxP(); // previous month maximum day 31,30….
        // For March 2024 the 1st is a Friday, so firstDay is 6; February gives maxP 29, calMaxP is
        // 29 - 5 = 24, and the grid starts on 25 February.
        calMaxP = maxP - (firstDay - 1);// calendar offday starting 24,25 …
        // Calendar instance
        pmonthmaxset = (GregorianCalendar) pmonth.clone();
        // first day shown in the grid, taken from the previous month
        pmonthmaxset.set(GregorianCalendar.DAY_OF_MONTH, calMaxP + 1);

        // Each cell is the day after the previous one; for March 2024 with six week rows that
        // gives 42 dates from 25 February to 6 April.
        for (int n = 0; n < mnthlength; n++) {

            itemvalue = df.format(pmonthmaxset.getTime());
            pmonthmaxset.add(GregorianCalendar.DATE, 1);
            day_string.add(itemvalue);


        }
    }

    /**
     * Moves pmonth to the previous month and returns that month's length. For January it sets
     * December of the prior year instead of decrementing the month; otherwise the day stays 1, so
     * the month change cannot overflow.
     */
    private int getMaxP() {
        int maxP;
        if (month.get(GregorianCalendar.MONTH) == month
                .getActualMinimum(GregorianCalendar.MONTH)) {

            pmonth.set((month.get(GregorianCalendar.YEAR) - 1),
                    month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {

            pmonth.set(GregorianCalendar.MONTH,
                    month.get(GregorianCalendar.MONTH) - 1);
        }
        maxP = pmonth.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);

        return maxP;
    }

    /**
     * Same matching as setHolidayView, against HomeCollection's static date list with the present
     * drawable.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void setPresentView(View v, int position, TextView dayView) {
        int SIZE = HomeCollection.date_collection_arr.size();
        String current_date;
        for (int i = 0; i < SIZE; i++) {
            current_date = HomeCollection.date_collection_arr.get(i).date;


            if (day_string.size() > position && day_string.get(position).equals(current_date)) {
                // skip days that belong to the previous or next month
                if (!((Integer.parseInt(gridvalue) > 1 && position < firstDay) || (Integer.parseInt(gridvalue) < 7 && position > 28))) {
                    dayView.setBackgroundResource(R.drawable.present);
                    dayView.setTextColor(Color.parseColor("#FFFFFF"));
                }
            }

        }
    }

    @Override
    public int getCount() {
        // The cell count is refreshDays' grid length, always a whole number of weeks times 7.
        return day_string.size();
    }

    @Override
    public Object getItem(int position) {
        return day_string.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
