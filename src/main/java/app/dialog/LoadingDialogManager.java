/*
 * Creates untitled loading dialogs whose content fills the window. The back key can cancel them,
 * but outside touches cannot. One shared manager instance is created lazily.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dalbetix.R;

public class LoadingDialogManager {
    public static LoadingDialogManager instance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static LoadingDialogManager getInstance() {
        if (instance == null) {
            instance = new LoadingDialogManager();
        }
        return instance;
    }

    /**
     * Shows a full-screen loading dialog; if showing fails, the dialog is cancelled.
     */
    public Dialog showLoading(Context context) {
        LinearLayout linearLayout = LayoutInflater.from(context).inflate(R.layout.layout_loading, null).findViewById(R.id.dialog_view);
        final Dialog loadingDialog = new Dialog(context);
        // 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView.
        loadingDialog.requestWindowFeature(1);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        // -1 by -1 means MATCH_PARENT in both directions.
        loadingDialog.setContentView(linearLayout, new LinearLayout.LayoutParams(-1,-1));

        try {
            loadingDialog.show();
        } catch (Exception e) {
            System.out.println("******************************loading error");
            // The cancelled dialog is still returned, so callers always get a non-null Dialog.
            loadingDialog.cancel();
        }
        return loadingDialog;
    }
}
