/*
 * Renders each assignment map as a row showing subject, date added and a submission-date line. It
 * reads directly from the list the activity passes in and mutates, so getCount always tracks that
 * list's live size.
 */
package com.school.littleflower_abids.assignments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.school.littleflower_abids.R;

import java.util.ArrayList;
import java.util.Map;

public class AssignmentsAdapter extends BaseAdapter {
    Context context;
    ArrayList<Map<String, String>> assignmentsArr;
    Button previousPlayBtn;

    public AssignmentsAdapter(Context context, ArrayList<Map<String, String>> dataAssignments) {
        this.context = context;
        this.assignmentsArr = dataAssignments;
    }

    @Override
    public int getCount() {
        return assignmentsArr.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates a new row only when no recycled view is offered, caching the three TextViews in
        // a ViewHolder tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.assignlist_items, null);
            holder = new ViewHolder();

            holder.heading = convertView.findViewById(R.id.assText);
            holder.content = convertView.findViewById(R.id.dateAdd);
            holder.post = convertView.findViewById(R.id.assSubmit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows are filled only when the list is non-empty; because getCount is tied to the same
        // list, the ListView does not request rows when it is empty.
        if (assignmentsArr.size() > 0) {
            Map<String, String> assignmentsObj = assignmentsArr.get(position);

            holder.heading.setText(assignmentsObj.get("subject"));
            holder.content.setText(assignmentsObj.get("date_added"));
            // A missing key yields null from the map, and string concatenation turns it into the
            // text null, e.g. Submission Date:  null.
            holder.post.setText("Submission Date:  " + assignmentsObj.get("last_date"));
        }

        return convertView;
    }

    public static class ViewHolder {
        public TextView heading, content, post;
    }
}
