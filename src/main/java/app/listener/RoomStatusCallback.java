/*
 * Sets the room's agree button from a request's result. Code 0 hides it, code 1020 leaves it
 * untouched, any other code shows it unless chatType is 3, and a network failure always shows it.
 */
package app.listener;

import android.util.Log;
import android.view.View;

import com.dalbetix.activity.RoomActivity;
import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoomStatusCallback implements Callback<BaseBean> {
    private final RoomActivity activity;

    public RoomStatusCallback(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        // The failure path ignores chatType, so the button shows even when chatType is 3.
        activity.agreeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if(response.body()==null){
            return;
        }
        if (response.body().getCode() == 0) {
            Log.e("TAG", response.toString());
            activity.agreeButton.setVisibility(View.GONE);
        } else {
            // Returns with no change and no logout for 1020.
            if (response.body().getCode() == 1020) {
                return;
            }
            // With chatType 3 the button keeps its current state; for example, code 5 with
            // chatType 3 changes nothing.
            if (activity.chatType != 3) {
                activity.agreeButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
