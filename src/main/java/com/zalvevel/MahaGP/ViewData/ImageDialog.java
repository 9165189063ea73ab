/*
 * Shows one image full screen. onCreate reads the "ImagePath" extra and has Picasso load it into
 * the zoom view without looking in its memory cache. A tap on the image closes the activity.
 */
package com.zalvevel.MahaGP.ViewData;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalvevel.MahaGP.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class ImageDialog extends AppCompatActivity {
    private ImageView zoomImage, btn_cancel;
    String imagePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splday_img_zoom);


        // Both the extras read and the image load sit in try blocks that drop any exception. So a
        // missing Bundle or path still reaches the listener below, and the screen can still be
        // closed by a tap.
        try {
            Bundle bun = getIntent().getExtras();
            imagePath = bun.getString("ImagePath");
        } catch (Exception e) {
        }

        zoomImage=(ImageView)findViewById(R.id.id_zoomimg);


        zoomImage.setClickable(true);
        try {
            Picasso.with(getApplicationContext())
                    .load(imagePath)
                    .memoryPolicy(MemoryPolicy.NO_CACHE )
                    .into(zoomImage);
        } catch (Exception e) {
        }


        zoomImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
