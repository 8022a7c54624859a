/*
 * Supplies gallery tiles to a list or grid widget, each with the item's name and an image that
 * Glide loads from the item's path followed directly by its name. Items live in the adapter's own
 * list: addItems appends and notifies, while clearList empties the list without notifying. getView
 * reuses a recycled row when one is supplied, and a Holder stored as the row's tag keeps its view
 * references.
 */
package com.school.littleflower_abids.admin.gallery.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.admin.gallery.models.GalleryModel;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<GalleryModel> mArrayHomeList = new ArrayList<>();

    public GalleryAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mArrayHomeList.size();
    }

    /**
     * Items are appended after existing ones, so repeated calls without clearList show duplicates.
     */
    public void addItems(ArrayList<GalleryModel> mHomeList) {
        for (int i = 0; i < mHomeList.size(); i++) {
            mArrayHomeList.add(mHomeList.get(i));
        }
        this.notifyDataSetChanged();
    }

    public void clearList() {
        // The list is never null in this class, so this clear is the branch that runs; callers
        // must notify or add items afterwards for the widget to update.
        if (mArrayHomeList != null) {
            mArrayHomeList.clear();
        } else {
            mArrayHomeList = new ArrayList<>();
        }

    }

    @Override
    public GalleryModel getItem(int position) {
        return mArrayHomeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All items share id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Holder holder;
        View view;
        if (convertView == null) {
            holder = new Holder();
            // A null parent means the root size attributes of home_item are ignored.
            view = LayoutInflater.from(mContext).inflate(R.layout.home_item, null);
            holder.mItemName = view.findViewById(R.id.item_name);
            holder.mItemImg = view.findViewById(R.id.itemImg);
            view.setTag(holder);
        } else {
            // A recycled row always holds the Holder set in the branch above.
            holder = (Holder) convertView.getTag();
            view = convertView;
        }

        GalleryModel mDisplayModel = getItem(position);
        holder.mItemName.setText(mDisplayModel.getName());

        // Path and name are joined with no separator, so the path must end with its own slash: a
        // path of "photos/" and a name of "a.jpg" give "photos/a.jpg", while "photos" gives
        // "photosa.jpg".
        Glide.with(mContext)
                .load(mDisplayModel.getPath() + mDisplayModel.getName())
                .crossFade()
                .into(holder.mItemImg);



        return view;
    }


    private class Holder {

        TextView mItemName;
        ImageView mItemImg;
    }

}
