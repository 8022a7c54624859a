/*
 * Shows one image full screen, loaded by Picasso from the "imageUrl" extra of the launching
 * intent. No requests are made, so the network and click callbacks do nothing.
 */
package com.school.littleflower_abids.gallery;

import android.view.View;
import android.widget.ImageView;

import com.school.littleflower_abids.CommonBaseActivity;
import com.school.littleflower_abids.R;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class ImagePreviewActivity extends CommonBaseActivity {
    ImageView previewImage;

    @Override
    public int setView() {
        return R.layout.activity_image_preview;
    }

    @Override
    public void handleIntent() {

    }

    @Override
    public void initViews() {
        previewImage = findViewById(R.id.previewImage);
        // Picasso loads off the main thread and sets the bitmap on the view once it is ready.
        Picasso.get().load(getIntent().getStringExtra("imageUrl")).into(previewImage);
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
