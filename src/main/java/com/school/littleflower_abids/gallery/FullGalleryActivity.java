/*
 * Shows the photos or videos of one album in a grid and opens a viewer for the tapped item. The
 * list arrives as the "gallery" serializable extra, one map per entry. initViews shows progress,
 * binds the list to MediaGalleryAdapter, then attaches the click listener. A tapped entry with
 * "video_url" goes to the YouTube or plain video player depending on "is_youtube_url"; any other
 * entry opens FullScreenImageActivity with its "org_img" URL and position.
 */
package com.school.littleflower_abids.gallery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;

import com.school.littleflower_abids.CommonBaseActivity;
import com.school.littleflower_abids.R;
import com.school.littleflower_abids.util.Utilities;
import com.school.littleflower_abids.videoplayer.VideoPlayerActivity;
import com.school.littleflower_abids.videoplayer.YoutubePlayerActivity;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class FullGalleryActivity extends CommonBaseActivity implements AdapterView.OnItemClickListener{
    @BindView(R.id.fullGallery)
    GridView fullGallery;
    ArrayList<Object> galleryData=new ArrayList<>();
    @Override
    public void initViews() {
        showProgress();
        getImages();
        fullGallery.setOnItemClickListener(this);
    }

    private void getImages() {
        // Replaces the empty default list with the one from the intent. This must run before any
        // click, because onItemClick indexes galleryData.
        galleryData=(ArrayList<Object>) getIntent().getSerializableExtra("gallery");
        MediaGalleryAdapter mediaGalleryAdapter=new MediaGalleryAdapter(this,galleryData);
        fullGallery.setAdapter(mediaGalleryAdapter);
        hideProgress();
    }


    @Override
    public void handleIntent() {

    }

    @Override
    public int setView() {
        return R.layout.activity_full_gallery;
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, String> map = (Map<String,String>) galleryData.get(position);
        if(map.containsKey("video_url")){
            // String.valueOf accepts the flag whether Gson parsed it as text or as a boolean. A
            // missing flag, or any text other than "true" in any case, plays the video directly.
            boolean isYoutube=Boolean.valueOf(String.valueOf(map.get("is_youtube_url")));
            if(isYoutube)
                playYoutubeVideo(map.get("video_url"));
            else
            playVideo(map.get("video_url"));
        }
        else {
            Intent intent = new Intent(FullGalleryActivity.this, FullScreenImageActivity.class);
            intent.putExtra("photo_url", map.get("org_img"));
            intent.putExtra("position",position);
            startActivity(intent);
        }
    }

    private void playVideo(String videoPath) {
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("video_path", videoPath);
        startActivity(intent);
    }


    private void playYoutubeVideo(String url){
        // The player takes a bare video id, so the full URL is reduced through
        // Utilities.extractYoutubeId first.
        String videoId = Utilities.extractYoutubeId(url);
        Intent intent = new Intent(this, YoutubePlayerActivity.class);
        intent.putExtra("video_id",videoId);
        startActivity(intent);
    }


}
