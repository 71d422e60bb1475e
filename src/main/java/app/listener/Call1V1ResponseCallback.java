/*
 * Fills the 1-to-1 call screen with the peer's profile when the info request returns: name, the
 * avatar loaded into two views with different placeholder resources and an extra transform on the
 * second, a VIP-only icon, and the country name and flag. Code 1020 logs the user out with the
 * server's message. Both a reply and a network failure close the loading dialog.
 */
package app.listener;

import android.app.Dialog;
import android.view.View;

import com.dalbetix.activity.Call1V1Activity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.InfoBean;

import helper.CountryHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Call1V1ResponseCallback implements Callback<InfoBean> {
    public final Call1V1Activity activity;

    public Call1V1ResponseCallback(Call1V1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<InfoBean> call, Response<InfoBean> response) {
        // Stops at once after the activity is destroyed, so views of a dead screen are never
        // touched; in that case the loading dialog is also left as it is.
        if (this.activity.isDestroyed()) {
            return;
        }
        Dialog dialog = this.activity.loadingDialog;
        if (dialog != null) {
            dialog.cancel();
        }
        if (response.body() == null) {
            return;
        }
        // Only codes 0 and 1020 are handled; any other code leaves the screen unchanged, with the
        // dialog already closed.
        if (response.body().getCode() == 0) {
            InfoBean infoBean = response.body();
            this.activity.nameView.setText(infoBean.getData().getName());
            com.bumptech.glide.Glide.with(this.activity).load(infoBean.getData().getAvatar()).error(2131230919).placeholder(2131230919).into(this.activity.avatarView);
            com.bumptech.glide.Glide.with(this.activity).load(infoBean.getData().getAvatar()).placeholder(2131231308).error(2131231308).apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(10))).into(this.activity.hangupIcon);
            // A vip value of 1 shows ringIcon, and any other value hides it.
            if (response.body().getData().getVip() == 1) {
                this.activity.ringIcon.setVisibility(View.VISIBLE);
            } else {
                this.activity.ringIcon.setVisibility(View.GONE);
            }
            this.activity.statusView.setText(CountryHelper.getName(infoBean.getData().getCountry()));
            this.activity.voiceIcon.setImageResource(CountryHelper.getFlagResId(infoBean.getData().getCountry()));
        } else if (response.body().getCode() == 1020) {
            Dialog dialog2 = this.activity.loadingDialog;
            if (dialog2 != null) {
                dialog2.cancel();
            }
            BaseActivity.logout(this.activity, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(Call<InfoBean> call, Throwable th) {
        Dialog dialog = this.activity.loadingDialog;
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
