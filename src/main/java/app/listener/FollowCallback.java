/*
 * Handles a follow request reply on the information screen and also acts as a refresh hook. Both
 * reply paths re-enable and hide shareButton and cancel the dialog first. Code 0 shows the message
 * and fetches the other user's profile again, 1020 logs out, and other codes show the message. As
 * OnRefreshListener it resets currentPage to 1 and reloads the user info.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.InformationActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ToastUtil;

public class FollowCallback implements Callback, OnRefreshListener {
    public final InformationActivity activity;
    public FollowCallback(InformationActivity activity){this.activity = activity;}
    @Override
    public void onRefresh(RefreshLayout item) {
        activity.currentPage = 1;
        activity.loadUserInfo();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.shareButton.setEnabled(true); activity.shareButton.setVisibility(View.GONE);
        activity.dialog.cancel();ToastUtil.show(activity, activity.getString(2131821058));
    }

    @Override
    public void onResponse(Call call, Response response) {
        activity.shareButton.setEnabled(true); activity.shareButton.setVisibility(View.GONE);
        // Button and dialog are reset before the null check, so a missing body still leaves the
        // screen usable.
        activity.dialog.cancel();if (response.body()==null) return;
        if (((BaseBean) response.body()).getCode() == 0){
            ToastUtil.show(activity, ((BaseBean) response.body()).getMsg());InformationActivity.fetchOtherProfile(activity);
        }else if (((BaseBean) response.body()).getCode() == 1020){
            BaseActivity.logout(activity, ((BaseBean) response.body()).getMsg());
        }else {ToastUtil.show(activity, ((BaseBean) response.body()).getMsg());}
    }
}
