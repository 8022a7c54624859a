/*
 * A dialog that shows an animated GIF loader in a titleless, non-cancelable window using the
 * common_dialog style.
 */
package com.school.littleflower_abids.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.school.littleflower_abids.R;

public class ProgressBar extends Dialog {


    private Context context;
    public ProgressBar(Context context){
        super(context, R.style.common_dialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstance){
        // requestWindowFeature has to run before setContentView, because the window rejects
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_progress);
        ImageView imageView = findViewById(R.id.img_loader);
        // Glide decodes the loader drawable as a GIF; the stored context exists for this call.
        Glide.with(context).load(R.drawable.ic_loader).asGif().into(imageView);
        setCancelable(false);
    }
}
