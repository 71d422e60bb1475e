/*
 * Handles the server's verification of a top-up order identified by orderId. On code 0 it saves
 * orderId through AccountUtils and stores the returned tickCount in preferences, on the activity
 * and in its label. It then posts an EventMessage with the count and logs a purchase of
 * activity.amount in USD to Facebook and Firebase. A null body or code 1020 shows the generic
 * failure toast, other codes show the server message plus a verification error, and a network
 * failure shows only the error.
 */
package app.listener;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.account.AccountUtils;
import app.event.EventMessage;
import app.helper.BundleHelper;
import app.util.PrefsUtil;
import app.util.ToastUtil;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbetix.R;
import com.dalbetix.activity.RechargeTelActivity;
import com.dalbetix.bean.RechargeTelBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeTelCallback implements Callback<RechargeTelBean> {

	public final RechargeTelActivity activity;
	public final String orderId;

	public RechargeTelCallback(RechargeTelActivity activity, String orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public void onResponse(Call<RechargeTelBean> call, Response<RechargeTelBean> response) {
		// A null body is reported as a failed recharge rather than ignored.
		if (response.body() == null) {
			ToastUtil.showToast(activity, activity.getString(R.string.recharge_failed));
			return;
		}

		if (response.body().getCode() == 0) {
			ToastUtil.showToast(activity, activity.getString(R.string.recharge_success));

			// 支付成功
			AccountUtils.saveOrderId(orderId);

			// 保存余额
			PrefsUtil.put(activity, "tickCount", response.body().getData().getTickCount());
			// The same count is written to preferences, the activity field and the label, so all
			// three agree after a success.
			activity.tickCount = response.body().getData().getTickCount();

			// 显示余额信息
			activity.tickCountText.setText(response.body().getData().getTickCount() + "");

			// 发送 tickCount 更新事件
			org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessage(10003, response.body().getData().getTickCount() + ""));

			// facebook
			AppEventsLogger logger = AppEventsLogger.newLogger(activity);
			// The currency is always "USD"; the amount comes from activity.amount, not from the
			// server reply.
			Bundle parameters = BundleHelper.newBundleWith(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
			// The amount is sent twice: as a string under "_valueToSum" and as the numeric value
			// of the event.
			parameters.putString("_valueToSum", activity.amount + "");
			logger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, activity.amount, parameters);

			// firebase
			Bundle params = new Bundle();
			params.putDouble(FirebaseAnalytics.Param.VALUE, activity.amount); // 实际支付的金额
			params.putString(FirebaseAnalytics.Param.CURRENCY, "USD"); // 货币单位
			activity.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, params);


		} else if (response.body().getCode() == 1020) {
			ToastUtil.showToast(activity, activity.getString(R.string.recharge_failed));
		} else {
			ToastUtil.showToast(activity, response.body().getMsg());
			// Two messages appear in a row: the server's text, then the fixed verification error.
			ToastUtil.showError(activity.getApplicationContext(), "Order verification failed. Please try again or restart the app");
		}
	}

	@Override
	public void onFailure(Call<RechargeTelBean> call, Throwable t) {
		// On failure orderId is not saved and no balance is changed.
		ToastUtil.showError(activity.getApplicationContext(), "Order verification failed. Please try again or restart the app");
	}
}
