/*
 * Handles a translation reply for the one room message named by msgId. On code 0 the translated
 * text goes into the stored message and into every matching in-memory message, then the list is
 * refreshed and scrolled to the bottom. On code 1221 the server message is shown and a translation
 * recharge dialog opens. A null body or a network failure shows save_failed.
 */
package app.listener;

import androidx.annotation.NonNull;

import app.dialog.RechargeTransDialog;
import util.PrefsUtil;
import app.common.ToastUtil;
import com.dalbetix.R;
import com.dalbetix.activity.RoomActivity;
import com.dalbetix.bean.BaseBean;
import com.dalbetix.dao.DaoHelper;
import com.dalbetix.dao.Messages;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoomMessageTransCallback implements Callback<BaseBean> {
    private final RoomActivity activity;
    private final String msgId;

    public RoomMessageTransCallback(RoomActivity activity, String msgId) {
        this.activity = activity;
        this.msgId = msgId;
    }

    @Override
    public void onResponse(Call<BaseBean> call, @NonNull Response<BaseBean> response) {
        if (response.body() == null) {
            ToastUtil.show(activity, activity.getString(R.string.save_failed));
            return;
        }
        if (response.body().getCode() == 0) {
            // The stored row is read, updated and written back with insertOrReplace, so the
            // translation is kept when messages are reloaded from the DAO.
            Messages messages = DaoHelper.getInstance(activity).getMessageByMsgId(msgId);
            messages.setTrans(response.body().getData().toString());
            DaoHelper.getInstance(activity).insertOrReplaceMessages(messages);
            // Entries with a null msgId are skipped. Every entry that shares the id receives the
            // text.
            for (int i = 0; i < activity.messages.size(); i++) {
                if (activity.messages.get(i).getMsgId() != null && activity.messages.get(i).getMsgId().equals(msgId)) {
                    activity.messages.get(i).setTrans(response.body().getData().toString());
                }
            }
            activity.messageAdapter.setNewData(activity.messages);
            activity.scrollToLastItem(activity.messageList);
        } else if (response.body().getCode() == 1221) {
            ToastUtil.show(activity, response.body().getMsg());
            RechargeTransDialog.create2(activity, new RechargeTransDialog.TransSelectListener() {
                @Override
                public void onTransSelected(String plan, double price) {
                    // The chosen plan code is passed to translateText, and the plan price is kept
                    // in transAmount.
                    activity.transMode = "trans";
                    RoomActivity.translateText(activity, plan);
                    activity.transAmount = price;
                }
            }, (Integer) PrefsUtil.get(activity, "transCount", 0));
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, @NonNull Throwable t) {
        ToastUtil.show(activity, activity.getString(R.string.save_failed));
    }
}
