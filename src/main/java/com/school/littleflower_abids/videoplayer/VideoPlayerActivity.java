/*
 * Plays the video whose address arrives in the "video_path" intent extra in a VideoView with
 * standard playback controls, starting as soon as the views are set up; the base activity's
 * request callbacks do nothing here.
 */
package com.school.littleflower_abids.videoplayer;

import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import com.school.littleflower_abids.CommonBaseActivity;
import com.school.littleflower_abids.R;

import org.json.JSONObject;

public class VideoPlayerActivity extends CommonBaseActivity {
    VideoView videoView;

    @Override
    public int setView() {
        return R.layout.activity_video_player;
    }

    @Override
    public void handleIntent() {

    }

    @Override
    public void initViews() {
        videoView = findViewById(R.id.videoView);
        // The controller supplies play, pause and seek controls anchored to the video view.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video_path")));
        videoView.start();
    }

    @Override
    public void onViewClick(View view) {

    }

    @Override
    public void onServiceResponse(JSONObject response) {

    }

    @Override
    public void onRequestSuccess(JSONObject response, String tag) {

    }
}
