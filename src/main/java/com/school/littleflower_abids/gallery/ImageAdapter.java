/*
 * Pages full-size views of the image files in the app's folder under /sdcard/Skool/, named after
 * app_name. The file list is read once in the constructor, so files saved later appear only in a
 * new adapter. Each page is an ImageView that Picasso loads from its File.
 */
package com.school.littleflower_abids.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.school.littleflower_abids.R;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Pages through the image files in /sdcard/Skool/<app_name>/, in the order FullScreenImageActivity lists them.
 */
public class ImageAdapter extends PagerAdapter {
    Context context;
    File[] files;

    public ImageAdapter(Context context) {
        this.context = context;
        files = new File("/sdcard/Skool/" + context.getString(R.string.app_name) + "/").listFiles();
    }

    @Override
    public int getCount() {
        // listFiles returns null when the folder is missing or cannot be read, and that case
        // counts as zero pages.
        return files == null ? 0 : files.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity check pairs
        // a page with its view.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        Picasso.get().load(files[position]).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the ImageView made in instantiateItem, so removing it detaches exactly
        // that page.
        container.removeView((View) object);
    }
}
