// Stand-in for SVGAPlayer's SVGAParser (not served): decodeFromURL fetches the URL with OkHttp off the
// main thread and answers on the main looper: onComplete with the fetched animation, or onError when
// the request fails or answers with an error status.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(callback::onError);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        mainHandler.post(callback::onError);
                        return;
                    }
                    SVGAVideoEntity entity = new SVGAVideoEntity(r.body().bytes());
                    mainHandler.post(() -> callback.onComplete(entity));
                } catch (IOException e) {
                    mainHandler.post(callback::onError);
                }
            }
        });
    }
}
