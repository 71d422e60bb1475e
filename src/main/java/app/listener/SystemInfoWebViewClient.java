/*
 * Keeps navigation inside the system info WebView and ties the screen's loading dialog to page
 * loading. A finished page closes the dialog and reveals the web view. A load error closes it,
 * shows a toast and finishes the activity.
 */
package app.listener;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalbetix.R;
import com.dalbetix.activity.SystemInfoWebActivity;

import util.StringUtils;

public class SystemInfoWebViewClient extends WebViewClient {
    private final SystemInfoWebActivity activity;

    public SystemInfoWebViewClient(SystemInfoWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every URL loads in this same WebView, and returning true tells WebView the app has
        // handled it.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Any exception here, such as a null loadingDialog, is caught and printed, so page
        // completion never crashes the screen.
        try {
            activity.loadingDialog.cancel();
            activity.webView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (!request.isForMainFrame()) {
            super.onReceivedError(view, request, error);
            return;
        }
        try {
            activity.loadingDialog.cancel();
            StringUtils.toast(activity.getBaseContext(), activity.getString(R.string.exception_error));
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The super call runs after the activity has been asked to finish.
        super.onReceivedError(view, request, error);
    }
}
