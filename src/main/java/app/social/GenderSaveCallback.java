/*
 * Handles the reply to VideoFindFragment.saveGender. Code 0 opens VideoFindActivity, code 1020
 * calls BaseActivity.logout with the server message, and an empty body or any other code shows the
 * generic system-error toast. A failed call shows nothing.
 */
package app.social;

import android.content.Intent;

import com.dalbetix.R;
import com.dalbetix.activity.VideoFindActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.common.ToastUtil;

public class GenderSaveCallback implements Callback<BaseBean> {
    public final VideoFindFragment fragment;

    public GenderSaveCallback(VideoFindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        // This check comes first because every later branch reads getCode() from the body.
        if (response.body() == null) {
            ToastUtil.show(fragment.context, fragment.getString(R.string.error_system));
        } else if (response.body().getCode() == 0) {
            fragment.startActivity(new Intent(fragment.context, VideoFindActivity.class));
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(fragment.context, response.body().getMsg());
        } else {
            ToastUtil.show(fragment.context, fragment.getString(R.string.error_system));
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable th) {
    }
}
