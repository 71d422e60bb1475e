/*
 * Deletes an uploaded receipt file once the server returns a body, whatever code it carries.
 */
package app.billing;

import android.annotation.SuppressLint;

import com.dalbetix.bean.RechargeTelBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.account.AccountUtils;

public class OrderUploadCallback implements Callback<RechargeTelBean> {
    public final String orderFilePath;

    public OrderUploadCallback(PendingOrderManager pendingOrderManager, String fileOrder) {
        this.orderFilePath = fileOrder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Call<RechargeTelBean> call, Response<RechargeTelBean> response) {
        // A missing body, like a network failure in onFailure, leaves the file in place, so the
        // next scan uploads it again.
        if (response.body() == null) {
            return;
        }
        AccountUtils.deleteFile(orderFilePath);
        if (response.body().getCode() != 0) {
            response.body().getCode();
        }
    }

    @Override
    public void onFailure(Call<RechargeTelBean> call, Throwable t) {
    }
}
