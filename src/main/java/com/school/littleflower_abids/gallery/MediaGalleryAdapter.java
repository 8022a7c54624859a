/*
 * Fills a grid with one media_gallery_item per album entry, casting each entry to a string map.
 * Entries with video_url show a play icon. Other entries load org_img through UrlImageViewHelper,
 * and each loaded bitmap goes to save. Save writes it as a JPEG into the app folder under
 * /sdcard/Skool/ unless a file of that name already exists, and that folder is what ImageAdapter
 * later pages through.
 */
package com.school.littleflower_abids.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.school.littleflower_abids.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * Grid cell per album item: thumbnail and name. Loaded photos are also kept in /sdcard/Skool/<app_name>/,
 * the folder FullScreenImageActivity pages through.
 */
public class MediaGalleryAdapter extends BaseAdapter {
    Context context;
    ArrayList<Object> galleryData;
    File folder;

    public MediaGalleryAdapter(Context context, ArrayList<Object> galleryData) {
        this.context = context;
        this.galleryData = galleryData;
        folder = new File("/sdcard/Skool/" + context.getString(R.string.app_name) + "/");
    }

    @Override
    public int getCount() {
        return galleryData.size();
    }

    @Override
    public Object getItem(int position) {
        return galleryData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when no recycled view is given; a recycled cell is refilled
        // completely below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.media_gallery_item, parent, false);
        }
        ImageView image = convertView.findViewById(R.id.mediaImage);
        TextView name = convertView.findViewById(R.id.mediaName);
        Map<String, String> map = (Map<String, String>) galleryData.get(position);
        // The presence of video_url alone decides the type, even if org_img is also set.
        boolean video = map.containsKey("video_url");
        String url = video ? map.get("video_url") : map.get("org_img");
        // The file name is the text after the last slash, so ".../album/pic1.jpg" gives
        // "pic1.jpg". A url with no slash gives the whole url, because lastIndexOf returns -1.
        // This name is also the label when the map has no "name".
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        name.setText(map.containsKey("name") ? map.get("name") : fileName);
        if (!video) {
            // The callback runs whenever a drawable is set, from cache or network, so every load
            // reaches save, which then skips names already on disk.
            UrlImageViewHelper.setUrlDrawable(image, url, (imageView, bitmap, u, cached) -> save(bitmap, fileName));
        } else {
            image.setImageResource(android.R.drawable.ic_media_play);
        }
        return convertView;
    }

    private void save(Bitmap bitmap, String fileName) {
        File file = new File(folder, fileName);
        // A null bitmap means nothing loaded. An existing file is kept, so the first saved copy of
        // a name wins.
        if (bitmap == null || file.exists()) return;
        // mkdirs creates the whole folder path when it is missing and does nothing when it exists.
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Always written as JPEG at quality 90, whatever the source format; try-with-resources
            // closes the stream even when writing fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
