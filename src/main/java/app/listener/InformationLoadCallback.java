/*
 * Sets the share button's visibility from a request's result on InformationActivity. Code 0 hides
 * it, code 1020 logs out, and any other code or a network failure shows it. An empty body leaves
 * it unchanged.
 */
package app.listener;

import android.util.Log;
import android.view.View;

import com.dalbetix.activity.InformationActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InformationLoadCallback implements Callback<BaseBean> {
    private final InformationActivity activity;

    public InformationLoadCallback(InformationActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        activity.shareButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if(response.body()==null){
            return;
        }
        if (response.body().getCode() == 0) {
            // Only a successful response is logged, under tag TAG.
            Log.e("TAG", response.toString());
            activity.shareButton.setVisibility(View.GONE);
            return;
        }
        // Returns early so the button is not shown again on logout.
        if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
            return;
        }
        activity.shareButton.setVisibility(View.VISIBLE);
    }
}
