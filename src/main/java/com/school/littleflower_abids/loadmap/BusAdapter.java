/*
 * Feeds BusModel rows into an AdapterView, drawing each row as a name label and a check box that
 * mirrors the model's checked flag. The list starts empty until addItems supplies one. A tap on a
 * row reports only its position through the IBusClick callback given at construction. The adapter
 * never changes a checked flag itself, so the caller must update the models and call addItems
 * again to redraw.
 */
package com.school.littleflower_abids.loadmap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.school.littleflower_abids.R;

import java.util.ArrayList;

public class BusAdapter extends BaseAdapter {
    IBusClick mClick;
    private Context mContext;
    private ArrayList<BusModel> mArrayBus = new ArrayList<>();

    public BusAdapter(Context mContext, IBusClick mClick) {
        this.mContext = mContext;
        setCallback(mClick);
    }

    private void setCallback(IBusClick mClick) {
        this.mClick = mClick;
    }


    @Override
    public int getCount() {
        return mArrayBus.size();
    }

    @Override
    public BusModel getItem(int position) {
        return mArrayBus.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Always 0, so ids can't tell rows apart; rows are identified by the position passed to
        // onbusClicked instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;

        View view = convertView;

        // Inflates bus_row only when no recycled view is offered; otherwise it reuses the Holder
        // kept in the tag, so findViewById runs once per row view.
        if (convertView == null) {
            holder = new Holder();
            view = LayoutInflater.from(mContext).inflate(R.layout.bus_row, null);

            holder.mtxtBusName = view.findViewById(R.id.txtBusName);
            holder.mCheckBus = view.findViewById(R.id.checkBus);
            view.setTag(holder);

        } else {
            holder = (Holder) view.getTag();
        }

        BusModel model = getItem(position);

        if (model != null) {
            holder.mtxtBusName.setText(model.getBusName());
            // Both branches are needed because a recycled CheckBox still shows the state of the
            // row it last displayed.
            if (model.isChecked()) {
                holder.mCheckBus.setChecked(true);
            } else {
                holder.mCheckBus.setChecked(false);
            }
        }

        // A fresh listener is attached on every bind so that a recycled view reports its current
        // position, not the one it was first built for.
        view.setOnClickListener(new onBusClick(position));

        return view;
    }

    public void addItems(ArrayList<BusModel> mArrayBus)
    {
        // Keeps the caller's list reference itself, not a copy; the list must not be null, since
        // getCount calls size on it.
        this.mArrayBus = mArrayBus;
        notifyDataSetChanged();
    }

    class Holder {
        private TextView mtxtBusName;
        private CheckBox mCheckBus;
    }

    class onBusClick implements View.OnClickListener {
        int pos;

        public onBusClick(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            if (mClick != null) {
                mClick.onbusClicked(pos);
            }
        }
    }

    public interface IBusClick {
        void onbusClicked(int pos);
    }
}
