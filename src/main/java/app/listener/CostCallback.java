/*
 * Handles the reply to a cost request in a chat room. Code 0 saves the gold from the result under
 * goldCount. Code 1222 shows the server message as an alert and opens the gold dialog.
 */
package app.listener;

import com.dalbetix.activity.RoomActivity;
import com.dalbetix.bean.CostBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.PrefsUtil;
import app.common.ToastUtil;

public class CostCallback implements Callback<CostBean> {
    public final RoomActivity activity;
    public CostCallback(RoomActivity roomActivity){
        this.activity = roomActivity;
    }

    @Override
    public void onResponse(Call<CostBean> call, Response<CostBean> response) {

        if (response.body() == null) return;
        if (response.body().getCode() == 0){PrefsUtil.put(activity,"goldCount", response.body().getData().getResult().getGold());
        }else if (response.body().getCode() == 1222){
            // Other codes, a missing body and failed calls change nothing.
            ToastUtil.showAlert(activity,response.body().getMsg());RoomActivity.showGoldDialog(activity);
        }
    }

    @Override
    public void onFailure(Call<CostBean> call, Throwable t) {

    }
}
