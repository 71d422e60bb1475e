/*
 * Shows one image full screen from the "photo" intent extra, loading it with Glide into a zoomable
 * PhotoView; a tap on the image closes the screen.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.PhotoView;
import com.dalbetix.base.BaseActivity;

import util.StringUtils;

public class PhotoActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492922);

        // Hides the status bar while keeping the layout stable, so the content does not jump.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_FULLSCREEN;
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);

        String photo = getIntent().getStringExtra("photo");
        PhotoView photoView = findViewById(2131296732);
        String url = photo;
        // When StringUtils reports the extra as empty, the URL becomes "" before the replacement
        // below runs on it.
        if(StringUtils.isEmpty(photo)){
            url = "";
        }
        // A trailing "-X" plus one character and word characters is rewritten to "-O" with the
        // same tail, e.g. "pic-X.jpg" becomes "pic-O.jpg"; URLs without that ending pass through
        // unchanged.
        url = url.replaceAll("-X(.\\w+)$", "-O$1");

        Glide.with(this)
                .load(url)
                .placeholder(2131231308)
                .into(photoView);

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
