/*
 * Watches the code field on CodeInputActivity. Once the field holds exactly six characters, it
 * sends the phone number, the stored region code and the typed code to the server for checking.
 * The request it picks depends on the activity's codeType (1, 2 or 3) and, for type 2, on whether
 * phoneType is new or old. SmsCodeVerifyCallback handles the reply and also receives the typed
 * code, which it saves and passes on.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalbetix.activity.CodeInputActivity;
import com.dalbetix.bean.BaseBean;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.LoadingDialogManager;
import app.utils.PrefsUtil;
import retrofit2.Call;

public class SmsCodeWatcher implements TextWatcher {

    public final CodeInputActivity activity;
    public SmsCodeWatcher(CodeInputActivity codeInputActivity) {
        this.activity = codeInputActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Checks the field's total length rather than the size of the change, so typing the sixth
        // digit and pasting six digits at once both trigger the request. Deleting a character and
        // retyping back to six sends it again.
        if (this.activity.codeInput.getText().length() == 6) {
            String obj = this.activity.codeInput.getText().toString();
            // The dialog is stored on the activity so that SmsCodeVerifyCallback can cancel it
            // when the reply or a failure arrives.
            this.activity.dialog = LoadingDialogManager.getInstance().showLoading(this.activity);
            ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
            okhttp3.FormBody.Builder add = new okhttp3.FormBody.Builder();
            add.add("phone", this.activity.phoneNumber);
            add.add("regionCode", PrefsUtil.get(this.activity, "regionCode", "").toString());
            add.add("smsCode", obj);
            okhttp3.FormBody build = add.build();

            Call<BaseBean> call = null;
            int codeType = this.activity.codeType;
            // Type 1 checks a registration code, type 2 a phone-change code (old or new number)
            // and type 3 a password code.
            if (codeType == 1) {
                call = apiService.verifyRegisterCode(build);
            } else if (codeType == 2) {
                String str = this.activity.phoneType;
                if (!str.equals("new")) {
                    if (str.equals("old")) {
                        call = apiService.verifyOldPhoneCode(build);
                    }
                } else {
                    call = apiService.verifyNewPhoneCode(build);
                }
            } else if (codeType == 3) {
                call = apiService.verifyPasswordCode(build);
            }
            call.enqueue(new SmsCodeVerifyCallback(this.activity, obj));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
