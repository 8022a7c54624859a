/*
 * Feeds a list or grid widget with category tiles, each showing a name and an image that Glide
 * loads from the model's image value. Items live in the adapter's own list. addItems appends each
 * element and then notifies, but clearList empties the list without notifying, so the widget
 * updates only after a later addItems or notify call. getView reuses a recycled row when one is
 * given and keeps that row's view references in a Holder tag, so it avoids repeated lookups.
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
import com.school.littleflower_abids.admin.gallery.models.CategoryModel;

import java.util.ArrayList;

public class CGalleryAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CategoryModel> mArrayHomeList = new ArrayList<>();

    public CGalleryAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mArrayHomeList.size();
    }

    /**
     * New items go after existing ones, so calling this twice without clearList shows duplicates;
     * an empty argument still triggers a redraw.
     */
    public void addItems(ArrayList<CategoryModel> mHomeList) {
        for (int i = 0; i < mHomeList.size(); i++) {
            mArrayHomeList.add(mHomeList.get(i));
        }
        this.notifyDataSetChanged();
    }

    public void clearList() {
        // mArrayHomeList is set at declaration and is never assigned null in this class, so this
        // branch is the one that runs.
        if (mArrayHomeList != null) {
            mArrayHomeList.clear();
        } else {
            mArrayHomeList = new ArrayList<>();
        }

    }

    @Override
    public CategoryModel getItem(int position) {
        return mArrayHomeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Holder holder;
        View view;
        if (convertView == null) {
            holder = new Holder();
            // Inflating with a null parent means the size attributes on the layout's root are not
            // applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.home_item_cat, null);
            holder.mItemName = view.findViewById(R.id.item_name);
            holder.mItemImg = view.findViewById(R.id.mItemImg);
            view.setTag(holder);
        } else {
            // A row created here always carries the Holder that setTag stored above.
            holder = (Holder) convertView.getTag();
            view = convertView;
        }

        CategoryModel mDisplayModel = getItem(position);
        holder.mItemName.setText(mDisplayModel.getName());

        // A new load starts on every bind; Glide replaces any earlier request on the same
        // ImageView, so a recycled row does not keep the previous tile's image.
        Glide.with(mContext)
                .load(mDisplayModel.getImg_name())
                .crossFade()
                .into(holder.mItemImg);



        return view;
    }


    private class Holder {

        TextView mItemName;
        ImageView mItemImg;
    }

}
