/*
 * Applies the chat partner's profile reply to the room screen and refreshes that partner's
 * conversation summary. On code 0 it copies the newest stored message's type, time and content
 * into the partner's Links record, keeping each old value where the message has none. It then sets
 * the translation codes, name and avatar on the activity. Failures, missing bodies and non-zero
 * codes change nothing.
 */
package app.listener;

import com.dalbetix.activity.RoomActivity;
import com.dalbetix.bean.InfoBean;
import com.dalbetix.dao.DaoHelper;
import com.dalbetix.dao.Links;
import com.dalbetix.dao.Messages;

import util.PrefsUtil;
import util.StringUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoomInfoCallback implements Callback<InfoBean> {

    private final RoomActivity activity;

    public RoomInfoCallback(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<InfoBean> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<InfoBean> call, Response<InfoBean> response) {
        if (response.body() == null) {
            return;
        }
        if (response.body().getCode() == 0) {
            InfoBean.DataDTO data = response.body().getData();
            // Any database error, such as no stored message or link for friendId, is swallowed so
            // the profile fields below are still set.
            try {
                Messages message = DaoHelper.getInstance(activity).selectMessageByTime(activity.friendId);
                Links links = DaoHelper.getInstance(activity).getLinkById(activity.friendId);
                links.setLastType(StringUtils.isEmpty(message.getType()) ? links.getLastType() : message.getType());
                // The old time is kept only when the message type is empty; otherwise
                // message.getTime() must parse as a long, or the whole link update is skipped.
                links.setLastTime(StringUtils.isEmpty(message.getType()) ? links.getLastTime() : Long.parseLong(message.getTime()));
                links.setLastContent(StringUtils.isEmpty(message.getContent()) ? links.getLastContent() : message.getContent());
                DaoHelper.getInstance(activity).updateLinks(links);
            } catch (Exception e) {
            }
            activity.defaultTransCode = data.getTransCode();
            // A transCode saved in preferences overrides the server default; an empty saved value
            // falls back to data.getTransCode().
            activity.transCode = StringUtils.isEmpty(PrefsUtil.getValue(activity, "transCode", "").toString()) ? activity.defaultTransCode : PrefsUtil.getValue(activity, "transCode", "").toString();
            activity.friendName = data.getName();
            activity.friendAvatar = data.getAvatar();
        }
    }
}
