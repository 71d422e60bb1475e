/*
 * Handles the server reply to a delete-message request for one chat. A failed call shows a fixed
 * string resource. A body with code 0 removes that chat's stored messages through DaoHelper and
 * reloads the room's message list. Any other code only shows the server message.
 */
package app.listener;

import com.dalbetix.activity.RoomActivity;
import com.dalbetix.bean.BaseBean;
import com.dalbetix.dao.DaoHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.common.ToastUtil;

public class DeleteMessageCallback implements Callback<BaseBean> {
    public final RoomActivity activity;
    public final String chatId;
    public DeleteMessageCallback(RoomActivity activity,String chatId){
        this.activity = activity;
        this.chatId = chatId;
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        ToastUtil.show(activity,activity.getString(2131821058));
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        // A missing body ends here with no toast and no local delete.
        if (response.body() == null) return;
        if (response.body().getCode() == 0){
            ToastUtil.show(activity, response.body().getMsg());
            DaoHelper.getInstance(activity).deleteMessage(chatId);
            activity.messages.clear();
            RoomActivity.loadMessages(activity);
        }else {
            ToastUtil.show(activity, response.body().getMsg());
        }
    }
}
