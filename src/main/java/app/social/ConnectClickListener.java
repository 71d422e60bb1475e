/*
 * Toggles the video-find fragment's connected flag when its icon is tapped, saves the new state
 * under "connectType" and redraws the icon through updateToggleIcon. While "connectTime" is still
 * 0, the toggle runs only after the user accepts a ConfirmDialog, and confirming also stores 1
 * there, so later taps skip the dialog.
 */
package app.social;

import android.view.View;

import com.dalbetix.R;

import app.dialog.ConfirmDialog;
import util.PrefsUtil;

public class ConnectClickListener implements View.OnClickListener {
    public final VideoFindFragment fragment;

    public ConnectClickListener(VideoFindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Reading with a default of 0 means a missing key counts as the first use.
        if (((Integer) PrefsUtil.get(fragment.context, "connectTime", Integer.valueOf(0))).intValue() == 0) {
            // the first switch has to be confirmed; afterwards it toggles directly
            ConfirmDialog.show(fragment.context, new ConfirmDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    VideoFindFragment target = fragment;
                    boolean connected = target.connected ^= true;
                    PrefsUtil.put(target.context, "connectType", connected);
                    PrefsUtil.put(fragment.context, "connectTime", 1);
                    fragment.updateToggleIcon();
                }
            }, fragment.getString(R.string.ts_connect), fragment.getString(R.string.msg_connect));
            return;
        }
        fragment.connected = !fragment.connected;
        PrefsUtil.put(fragment.context, "connectType", fragment.connected);
        fragment.updateToggleIcon();
    }
}
