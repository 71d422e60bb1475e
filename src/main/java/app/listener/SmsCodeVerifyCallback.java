/*
 * Handles the server's verdict on a code typed into CodeInputActivity, cancelling the loading
 * dialog first in every case. On success it reports an event, saves the code under prefs key
 * smsCode and continues by codeType. Types 1 and 3 open SetPasswordActivity. Type 2 with phoneType
 * old opens PhoneInputActivity for the new number, and type 2 with phoneType new stores that
 * number as the phone. The activity then finishes; code 1020 logs out and other codes show the
 * server message.
 */
package app.listener;

import android.app.Activity;
import android.content.Intent;

import com.dalbetix.R;
import com.dalbetix.activity.CodeInputActivity;
import com.dalbetix.activity.PhoneInputActivity;
import com.dalbetix.activity.SetPasswordActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import util.PrefsUtil;
import app.common.ToastUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SmsCodeVerifyCallback implements Callback<BaseBean> {
    public final CodeInputActivity activity;
    public final String smsCode;

    public SmsCodeVerifyCallback(CodeInputActivity codeInputActivity, String str) {
        this.activity = codeInputActivity;
        this.smsCode = str;
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable th) {
        this.activity.dialog.cancel();
        Activity activity = this.activity;
        // A transport failure shows the request-failed text, unlike a null body, which shows
        // nothing.
        ToastUtil.show(activity, activity.getString(R.string.text_request_filed));
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        this.activity.dialog.cancel();
        if (response.body() == null) {
            return;
        }
        if (response.body().getCode() == 0) {
            this.activity.reportEvent("inputVerificationCodeCorrect", "");
            CodeInputActivity codeInputActivity = this.activity;
            PrefsUtil.put(codeInputActivity, "smsCode", this.smsCode);
            int codeType = this.activity.codeType;
            if (codeType == 1) {
                Intent intent = new Intent(this.activity, SetPasswordActivity.class);
                intent.putExtra("type", this.activity.codeType);
                this.activity.startActivity(intent);
            } else if (codeType == 2) {
                String str = this.activity.phoneType;
                if (!str.equals("new")) {
                    if (str.equals("old")) {
                        Intent intent2 = new Intent(this.activity, PhoneInputActivity.class);
                        intent2.putExtra("type", this.activity.codeType);
                        intent2.putExtra("phoneType", "new");
                        // The old-number code is passed along with phoneType new, so the next
                        // screen starts the new-number stage.
                        intent2.putExtra("smsCode", this.smsCode);
                        this.activity.startActivity(intent2);
                    }
                } else {
                    CodeInputActivity codeActl = this.activity;
                    // Only here, after the new number is verified, is the stored phone replaced
                    // with the activity's phoneNumber.
                    PrefsUtil.put(codeActl, "phone", codeActl.phoneNumber);
                    ToastUtil.show(this.activity, response.body().getMsg());
                }
            } else if (codeType == 3) {
                Intent intent3 = new Intent(this.activity, SetPasswordActivity.class);
                // Passes the literal 3, which equals codeType in this branch.
                intent3.putExtra("type", 3);
                this.activity.startActivity(intent3);
            }
            // finish runs for every code 0 reply, including a codeType or phoneType that matched
            // no branch and opened no screen.
            this.activity.finish();
            return;
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(this.activity, response.body().getMsg());
            return;
        } else {
            ToastUtil.show(this.activity, response.body().getMsg());
            return;
        }
    }
}
