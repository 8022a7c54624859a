/*
 * Feeds album entries into a grid. Each list item is a map whose "name" becomes the title and
 * whose optional "cover_img_url" is loaded into the image view. Views are recycled through a
 * ViewHolder kept in the view's tag. The list object belongs to the caller, which fills it and
 * calls notifyDataSetChanged.
 */
package com.school.littleflower_abids.gallery;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.school.littleflower_abids.R;

import java.util.ArrayList;
import java.util.Map;

public class AlbumsAdapter extends BaseAdapter {

    Context context;

    /**
     * After construction this is the caller's list, not a copy; getView casts its entries to
     * Map<String,String>.
     */
    ArrayList<Object> gallery = new ArrayList<>();


    public AlbumsAdapter(Context context, ArrayList<Object> gallery) {
        this.context = context;
        this.gallery=gallery;

    }

    @Override
    public int getCount() {
        return gallery.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        View v = convertView;

        if (v == null) {
            // The context must be an Activity, since the inflater is taken from it.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            v = inflater.inflate(R.layout.album_adapter, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.imageTitle = v.findViewById(R.id.text);
            viewHolder.image = v.findViewById(R.id.image);
            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }

        if(gallery.size()>0){
            Map<String,String> values=(Map<String,String>)gallery.get(position);
            viewHolder.imageTitle.setText(values.get("name"));

            String coverImgUrl=values.get("cover_img_url");
            // A null or empty URL leaves the image view as it is.
            if(coverImgUrl!=null&&coverImgUrl.length()>0)
                UrlImageViewHelper.setUrlDrawable(viewHolder.image,coverImgUrl);
        }

        return v;

    }

    static class ViewHolder {
        TextView imageTitle;
        ImageView image;
    }


}
