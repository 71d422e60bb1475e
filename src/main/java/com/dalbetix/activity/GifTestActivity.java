/*
 * Plays one SVGA animation loaded from the URL in the "fileUrl" intent extra, and closes the
 * screen when playback ends or loading fails. onCreate binds the view and registers playback
 * callbacks. It then hands the URL to an h_2 parser, whose success callback wraps the parsed item
 * in a d_2 drawable and starts the view. Last, it installs an HTTP response cache. Back presses
 * are swallowed, so the screen only closes through finish() in these callbacks or error paths.
 */
package com.dalbetix.activity;

import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.util.Log;

import com.opensource.svgaplayer.SVGAImageView;
import com.dalbetix.base.BaseActivity;

import e5.b_2;
import e5.d_2;
import e5.e_2;
import e5.h_2;
import e5.k_2;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class GifTestActivity extends BaseActivity {

    public SVGAImageView svgaImage;
    public String fileUrl;
    public h_2 svgaParser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492908);

        svgaImage = (SVGAImageView) findViewById(2131297394);
        fileUrl = getIntent().getStringExtra("fileUrl");
        svgaParser = new h_2(this);

        svgaImage.setCallback(new b_2() {
            @Override
            public void c() {
                Log.e("SVGA", "onRepeat");
            }

            @Override
            public void a() {
                Log.e("SVGA", "onFinished");
                finish();
            }

            @Override
            public void b(int i, double v) {
                Log.e("SVGA", "onStep: i=" + i + " v=" + v);
            }
        });
        try {
            svgaParser.h(new URL(fileUrl), new h_2.c_2() {
                @Override
                public void b(k_2 videoItem) {
                    e_2 svgaOptions = new e_2();
                    d_2 svgaDrawable = new d_2(videoItem, svgaOptions);
                    svgaImage.setImageDrawable(svgaDrawable);
                    svgaImage.b();
                }

                @Override
                public void a() {
                    finish();
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
            finish();
        }
        try {
            // The cache lives in an "svga" folder under the app cache dir, capped at 128 * 1024 *
            // 1024 = 134,217,728 bytes; if it cannot be opened, the screen closes too.
            HttpResponseCache.install(new File(getCacheDir(), "svga"), 128 * 1024 * 1024); //128MB
        } catch (IOException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        svgaImage.c(svgaImage.c);
        svgaParser = null;
    }

    @Override
    public void onBackPressed() {
        // Back navigation is ignored on this screen
    }

}
