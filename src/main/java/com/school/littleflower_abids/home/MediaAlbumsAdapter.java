/*
 * Backs an AdapterView with album entries, each a Map carrying a "name" and a "cover_img_url".
 * getView recycles rows through a ViewHolder stored as the row's tag, sets the album title and
 * loads the cover through UrlImageViewHelper.
 */
package com.school.littleflower_abids.home;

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

public class MediaAlbumsAdapter extends BaseAdapter {
    ArrayList<Object> gallery = new ArrayList<>();
    Context context;

    /**
     * context must be an Activity, because getView casts it to get a layout inflater.
     */
    public MediaAlbumsAdapter(Context context, ArrayList<Object> gallery) {
        this.context = context;
        this.gallery = gallery;
    }

    @Override
    public int getCount() {
        return gallery.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView imageTitle;
        ImageView image;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        ViewHolder holder;

        // A fresh row is inflated and its child views cached in the tag once; recycled rows reuse
        // that holder.
        if (rowView == null) {
            LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
            rowView = layoutInflater.inflate(R.layout.media_adapter, parent, false);
            holder = new ViewHolder();
            holder.imageTitle = rowView.findViewById(R.id.text);
            holder.image = rowView.findViewById(R.id.image);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }


        if (gallery.size() > 0) {
            // The unchecked cast assumes every element is a Map with String keys; a name that is
            // not a CharSequence or a URL that is not a String fails the casts below.
            Map<String, Object> album = (Map<String, Object>) gallery.get(position);
            holder.imageTitle.setText((CharSequence) album.get("name"));
            String imageUrl = (String) album.get("cover_img_url");
            // When the URL is null or empty, the image view is cleared (with any load still
            // pending for it), so a recycled row shows no other album's cover.
            if (imageUrl != null && imageUrl.length() > 0) {
                UrlImageViewHelper.setUrlDrawable(holder.image, imageUrl);
            } else {
                UrlImageViewHelper.setUrlDrawable(holder.image, null);
            }
        }
        return rowView;
    }

}
