/*
 * Opens a fixed web page in a WebView, keeps all link navigation inside that WebView and makes the
 * view visible once a page finishes loading. If the main frame fails to load, it shows a message
 * and closes the screen.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalbetix.base.BaseActivity;

import util.StringUtils;

public class BindActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492894);
        final WebView webView = findViewById(2131297617);
        webView.loadUrl("https://www.baidu.com");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView2, String str) {
                super.onPageFinished(webView2, str);
                try {
                    webView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceivedError(WebView webView2, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                try {
                    // Errors on sub-resources such as images or scripts are ignored; only a
                    // main-frame failure shows the message and finishes the activity.
                    if (webResourceRequest.isForMainFrame()) {
                        StringUtils.showMessage(BindActivity.this.getBaseContext(), BindActivity.this.getString(2131821058));
                        BindActivity.this.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onReceivedError(webView2, webResourceRequest, webResourceError);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView2, String str) {
                webView2.loadUrl(str);
                return true;
            }
        });

    }
}
