/*
 * Opens a full-screen pager on the tapped photo. The file name is the text after the last "/" in
 * the photo_url extra. It is matched, ignoring case, against the files in /sdcard/Skool/<app
 * name>/, and the index of the first match becomes the start page, or 0 if none matches.
 * ImageAdapter supplies the pages.
 */
package com.school.littleflower_abids.gallery;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.school.littleflower_abids.CommonBaseActivity;
import com.school.littleflower_abids.R;

import java.io.File;

import org.json.JSONObject;

public class FullScreenImageActivity extends CommonBaseActivity {
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @Override
    public void initViews() {
        String photo_url=getIntent().getStringExtra("photo_url");
        // For example, ".../albums/12/pic.jpg" splits so that the last element is "pic.jpg".
        String[] urlST = photo_url.split("/");
        String imageName = urlST[urlST.length - 1];
        String appName=getResources().getString(R.string.app_name);
        File storage = new File("/sdcard/Skool/"+appName+"/");
        File[] files = storage.listFiles();
        int position=0;
        // listFiles() returns null when the folder does not exist yet
        for (int i = 0; files != null && i < files.length; i++) {
            File file = files[i];
            System.out.println(file.getName());


            if(file.getName().equalsIgnoreCase(imageName)){
                position=i;
                break;
            }

        }
        ImageAdapter galleryAdapter=new ImageAdapter(this);
        view_pager.setAdapter(galleryAdapter);
        // Passing false jumps straight to the found page without a scroll animation.
        view_pager.setCurrentItem(position,false);

    }

    @Override
    public void handleIntent() {

    }

    @Override
    public int setView() {
        return R.layout.activity_full_screen_image;
    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onServiceResponse(JSONObject resp) {

    }

    @Override
    public void onRequestSuccess(JSONObject resp, String method) {

    }
}
