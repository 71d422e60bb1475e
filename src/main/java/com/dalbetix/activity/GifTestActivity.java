/*
 * Plays one SVGA animation loaded from the URL in the "fileUrl" intent extra, and closes the
 * screen when playback ends or loading fails. onCreate binds the view and registers playback
 * callbacks. It then hands the URL to an SVGAParser, whose success callback wraps the parsed item
 * in an SVGADrawable and starts the view. Last, it installs an HTTP response cache. Back presses
 * are swallowed, so the screen only closes through finish() in these callbacks or error paths.
 */
package com.dalbetix.activity;

import android.net.http.HttpResponseCache;
import android.os.Bundle;
import android.util.Log;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.dalbetix.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class GifTestActivity extends BaseActivity {

    public SVGAImageView svgaImage;
    public String fileUrl;
    public SVGAParser svgaParser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492908);

        svgaImage = findViewById(2131297394);
        fileUrl = getIntent().getStringExtra("fileUrl");
        svgaParser = new SVGAParser(this);

        svgaImage.setCallback(new SVGACallback() {
            @Override
            public void onRepeat() {
                Log.e("SVGA", "onRepeat");
            }

            @Override
            public void onFinished() {
                Log.e("SVGA", "onFinished");
                finish();
            }

            @Override
            public void onStep(int i, double v) {
                Log.e("SVGA", "onStep: i=" + i + " v=" + v);
            }
        });
        try {
            svgaParser.decodeFromURL(new URL(fileUrl), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADynamicEntity svgaOptions = new SVGADynamicEntity();
                    SVGADrawable svgaDrawable = new SVGADrawable(videoItem, svgaOptions);
                    svgaImage.setImageDrawable(svgaDrawable);
                    svgaImage.startAnimation();
                }

                @Override
                public void onError() {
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
        svgaImage.stopAnimation(svgaImage.getClearsAfterStop());
        svgaParser = null;
    }

    @Override
    public void onBackPressed() {
        // Back navigation is ignored on this screen
    }

}
