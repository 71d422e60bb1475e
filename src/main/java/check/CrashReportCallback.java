/*
 * Reply of the billing error log BillingManager sends through ApiService.sendForm. Nothing waits
 * on it, so the answer and a failure are only logged; the manager argument is not kept.
 */
package check;

import android.util.Log;

import com.dalbetix.bean.BaseBean;

import app.billing.BillingManager;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CrashReportCallback implements Callback<BaseBean> {
    public CrashReportCallback(BillingManager manager) {
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (response.body() != null) {
            Log.e("GooglePay", "sendForm code==" + response.body().getCode());
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        Log.e("GooglePay", "sendForm failed: " + t);
    }
}
