/*
 * Handles the reply to a save request from the room screen. Failure and any response both
 * re-enable the activity's call button. Only a response, whatever its code or body, stores a false
 * flag for this friend and user pair.
 */
package app.listener;

import util.PrefsUtil;
import com.dalbetix.activity.RoomActivity;
import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoomSaveCallback implements Callback<BaseBean> {
    public final RoomActivity activity;

    public RoomSaveCallback(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        activity.callButton.setEnabled(true);
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        // The key joins friendId and userId with a dash; for example friend 12 and user 34 give
        // "12-34".
        PrefsUtil.put(activity, activity.friendId + "-" + activity.userId, Boolean.FALSE);
        activity.callButton.setEnabled(true);
    }
}
