/*
 * Shows one of several fixed web pages inside a WebView, chosen by the "page" extra. Each key sets
 * its own title and address, and the data page also puts the session token into the address. The
 * page is loaded with the token in an X-Auth-Token header, and a loading dialog is shown before
 * the load. A JavaScript bridge named "postInfo" lets the page open InformationActivity for a user
 * id. The back key steps through web history before closing the activity.
 */
package com.dalbetix.activity;

import app.util.MessageFormatter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import app.dialog.LoadingDialogManager;
import app.listener.SystemInfoWebViewClient;
import app.tasks.ClickDispatcher;

import com.dalbetix.base.BaseActivity;
import com.dalbetix.R;

import java.util.HashMap;

public class SystemInfoWebActivity extends BaseActivity {

    public WebView webView;
    public String pageKey;
    public String pageUrl;
    public Dialog loadingDialog;

    @Override
    public void onBackPressed() {
        // Each back press goes back one page in the WebView's history, and only a WebView with no
        // history left closes the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_info_web_view);
        pageKey = getIntent().getStringExtra("page");

        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Caching is turned off, so every visit fetches the page again.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");

        loadingDialog = LoadingDialogManager.getInstance().showLoading(SystemInfoWebActivity.this);

        TextView pageTitle = findViewById(R.id.title);

        // A key not listed here leaves pageUrl null and the title as the layout set it.
        switch (pageKey == null ? "" : pageKey) {
            case "faq":
                pageUrl = "https://source.example/templates/faq.html";
                pageTitle.setText("FAQ");
                break;
            case "policy":
                pageTitle.setText(R.string.str_privacy);
                pageUrl = "https://source.example/templates/policy.html";
                break;
            case "terms":
                pageTitle.setText(R.string.str_user_agreement);
                pageUrl = "https://source.example/templates/terms.html";
                break;
            case "kol/data":
                // The data page carries the token as a query parameter, in addition to the header
                // sent below.
                pageUrl = MessageFormatter.newBuilderTwo("https://center.example/index.html#/", "?token=").append(token).toString();
                pageTitle.setText(R.string.str_check_data);
                break;
        }

        findViewById(R.id.back).setOnClickListener(new ClickDispatcher(this,22));

        if (pageKey != null) {
            HashMap<String, String> extraHeaders = new HashMap<>();
            // WebView sends extra headers only with this first request, not with later navigations
            // inside the page.
            extraHeaders.put("X-Auth-Token", token);
            webView.loadUrl(pageUrl, extraHeaders);
            // Page script reaches the bridge as postInfo.getUserId(id).
            webView.addJavascriptInterface(new UserIdBridge(), "postInfo");
            webView.setWebViewClient(new SystemInfoWebViewClient(this));
        }
    }

    public class UserIdBridge {

        @JavascriptInterface
        public void getUserId(String targetUserId) {
            // Opens InformationActivity with the id the page passed, under the extra "id".
            Intent intent = new Intent(SystemInfoWebActivity.this, InformationActivity.class);
            intent.putExtra("id", targetUserId);
            startActivity(intent);
        }
    }

}
