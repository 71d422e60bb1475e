/*
 * Sends a friend request for the profile being viewed. It disables the share button, shows a
 * loading dialog and posts friendId, applyMode "2" and the encoded user id as magicId. The reply
 * is handled by FollowCallback.
 */
package app.listener;

import android.view.View;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.LoadingDialogManager;
import app.util.StringUtils;
import com.dalbetix.activity.InformationActivity;
import com.dalbetix.base.BaseActivity;

public class InformationApplyListener implements View.OnClickListener {

    public final InformationActivity activity;

    public InformationApplyListener(InformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Disabled before the request so repeated taps cannot send it again; nothing in this class
        // re-enables it.
        activity.shareButton.setEnabled(false);
        activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
        formBuilder.add("friendId", activity.friendId);
        formBuilder.add("applyMode", "2");
        // The user id goes through StringUtils.encode before being sent; friendId is sent as is.
        formBuilder.add("magicId", StringUtils.encode(BaseActivity.userId));
        apiService.applyFriend(formBuilder.build()).enqueue(new FollowCallback(activity));
    }
}
