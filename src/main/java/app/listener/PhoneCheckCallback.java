/*
 * Handles the reply to the phone-number check on the phone input screen, and routes by code: -1
 * opens code input with type 1 and the phone, and 0 opens password login. Whenever a body exists
 * the typed phone is saved and the server message is toasted.
 */
package app.listener;

import android.content.Intent;
import android.util.Log;

import com.dalbetix.activity.CodeInputActivity;
import com.dalbetix.activity.LoginPwdActivity;
import com.dalbetix.activity.PhoneInputActivity;
import com.dalbetix.bean.BeanBean;

import util.PrefsUtil;
import app.common.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneCheckCallback implements Callback<BeanBean> {
    private final PhoneInputActivity activity;

    public PhoneCheckCallback(PhoneInputActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BeanBean> call, Response<BeanBean> response) {
        // Closed before the body check, so the dialog goes away even when no body arrives.
        activity.loadingDialog.cancel();
        if (response.body() == null) {
            return;
        }

        // Saved before branching, so the phone is stored whatever code comes back.
        PrefsUtil.put(activity, "phone", activity.phoneEdit.getText().toString().trim());

        if (response.body().getCode() == -1) {
            Intent intent = new Intent(activity, CodeInputActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("phone", activity.phoneEdit.getText().toString().trim());
            activity.startActivity(intent);
        } else if (response.body().getCode() == 0) {
            Intent intent = new Intent(activity, LoginPwdActivity.class);
            activity.startActivity(intent);
        }
        // Runs for every code, including those that open no screen.
        ToastUtil.showMessage(activity, response.body().getMsg());
    }

    @Override
    public void onFailure(Call<BeanBean> call, Throwable t) {
        // On a transport failure the user sees no message; the error is only logged and the dialog
        // closed.
        Log.e("exist", t.toString());
        activity.loadingDialog.cancel();
    }
}
