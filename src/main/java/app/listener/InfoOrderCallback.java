/*
 * Handles the reply to an order request from InformationActivity. After cancelling the loading
 * dialog, a code 0 reply is logged under tag RECHARGE, and its order number seeds a BillingManager
 * that connects to Google Play billing for the prefs user id. GooglePayCallback2 receives the
 * connection result and the product key. Code 1020 logs the user out; other outcomes stop after
 * the dialog.
 */
package app.listener;

import android.util.Log;

import com.dalbetix.activity.InformationActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.OrderBean;

import app.billing.BillingManager;
import app.util.SpecialEffectsHelper;
import util.PrefsUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InfoOrderCallback implements Callback<OrderBean> {
    public final InformationActivity activity;
    public final String key;
    public InfoOrderCallback(InformationActivity informationActivity, String str) {
        this.activity = informationActivity;
        this.key = str;
    }
    @Override
    public void onFailure(Call<OrderBean> call, Throwable th) {
        this.activity.dialog.cancel();
    }

    @Override
    public void onResponse(Call<OrderBean> call, Response<OrderBean> response) {
        this.activity.dialog.cancel();
        if (response.body() == null) {
            return;
        }
        if (response.body().getCode() == 0) {
            StringBuilder builder = SpecialEffectsHelper.newBuilderFrom("获取到的订单信息===>>>");
            builder.append(response.body().toString());
            Log.e("RECHARGE", builder.toString());
            InformationActivity informationActivity = this.activity;
            String orderNo = response.body().getData().getNo();
            BillingManager billingManager = new BillingManager(orderNo);
            // PrefsUtil.get defaults to an empty string, so connect still receives a string when
            // no id is stored.
            billingManager.init(informationActivity, PrefsUtil.get(informationActivity, "id", "").toString(),
                    new GooglePayCallback2(informationActivity, billingManager, this.key));
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(this.activity, response.body().getMsg());
        }
    }
}
