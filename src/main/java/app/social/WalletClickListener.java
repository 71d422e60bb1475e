/*
 * Handles clicks for VideoFindFragment using a fixed index: 0 and 1 call saveGender, 2 opens
 * RechargeTelActivity, 3 shows a FiltrateDialog, 5 opens HistoryActivity, and any index not listed
 * opens VipActivity.
 */
package app.social;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dalbetix.R;
import com.dalbetix.activity.HistoryActivity;
import com.dalbetix.activity.RechargeTelActivity;
import com.dalbetix.activity.VipActivity;

import app.dialog.FiltrateDialog;

public final class WalletClickListener implements View.OnClickListener{



    public final int index;
    public final VideoFindFragment fragment;

    public WalletClickListener(VideoFindFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                fragment.saveGender();
                break;
            }
            case 1: {
                fragment.saveGender();
                break;
            }
            case 2: {
                fragment.startActivity(new Intent(fragment.activity, RechargeTelActivity.class));
                break;
            }
            case 3: {
                Activity activity = fragment.activity;
                // Each click builds a new dialog and a new VideoFindCallback holding the fragment.
                // The callback is set as the dialog's listener before the dialog is shown.
                VideoFindCallback callback = new VideoFindCallback(fragment);
                FiltrateDialog dialog = new FiltrateDialog(activity, R.style.dialog);
                dialog.listener = callback;
                if (!dialog.isShowing()) {
                    dialog.show();
                    // After show(), the window is set to match the parent in both width and height
                    // and is centred.
                    WindowManager.LayoutParams params = dialog.getWindow()
                            .getAttributes();
                    params.height = WindowManager.LayoutParams.MATCH_PARENT;
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    dialog.getWindow().setAttributes(params);
                    dialog.getWindow()
                            .setGravity(Gravity.CENTER);
                }
                break;
            }
            case 4: {
                break;
            }
            case 5: {
                fragment.startActivity(new Intent(fragment.activity, HistoryActivity.class));
                break;
            }
            default: {
                fragment.startActivity(new Intent(fragment.activity, VipActivity.class));
                break;
            }
        }
    }

}
