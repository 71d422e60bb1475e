/*
 * Confirm handler on SetActivity that deletes the app's internal and external cache directories,
 * then shows the recomputed cache size in versionView.
 */
package app.listener;

import android.os.Environment;

import com.dalbetix.activity.SetActivity;

import app.dialog.ConfirmDialog;
import app.common.ToastUtil;

public class CacheClearCallback implements ConfirmDialog.ConfirmListener {
    public final SetActivity activity;

    public CacheClearCallback(SetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        try {
            ToastUtil.deleteDir(activity.getCacheDir());
            // The external cache is touched only when external storage is mounted.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                ToastUtil.deleteDir(activity.getExternalCacheDir());
            }
            String size = ToastUtil.getCacheSize(activity);
            activity.versionView.setText(size);
        } catch (Exception e) {
            // Any exception during deletion or sizing is printed and swallowed, leaving the
            // previous size text in place.
            e.printStackTrace();
        }
    }
}
