/*
 * On code 0 for friendId, builds a Links row for the current user and that friend. The row takes
 * the profile fields and the last message found by time, is saved with insertOrReplaceLinks, and
 * then a refresh EventMessage with code 10001 goes to c_2. Non-zero codes, a missing body and
 * failures change nothing.
 */
package app.listener;

import com.dalbetix.activity.MainActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.InfoBean;
import com.dalbetix.dao.DaoHelper;
import com.dalbetix.dao.Links;
import com.dalbetix.dao.Messages;

import event.EventMessage;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.StringUtils;

public class InfoSaveCallback implements Callback<InfoBean> {
    public final MainActivity activity;
    public final String friendId;
    /**
     * friendId is set from the coverUrl argument and is used as the friend id for both the lookup
     * and the row.
     */
    public InfoSaveCallback(MainActivity mainActivity, String coverUrl){ this.activity = mainActivity; this.friendId = coverUrl; }

    @Override
    public void onResponse(Call<InfoBean> call, Response<InfoBean> response) {

        if (response.body() == null) return;
        if (response.body().getCode() == 0){
            // This message supplies the row's last time, content and type.
            Messages result = DaoHelper.getInstance(activity).selectMessageByTime(friendId);
            InfoBean.DataDTO data = response.body().getData();
            Links link = new Links();link.setUserId(BaseActivity.userId);link.setFriendId(friendId);
            link.setName(StringUtils.isEmpty(data.getName()) ? "" : data.getName());
            // Each field falls back to "" or 0 when StringUtils.isEmpty reports it empty. Numeric
            // fields are boxed first so the same check applies to them.
            link.setAge(StringUtils.isEmpty(Integer.valueOf(data.getAge())) ? 0 : data.getAge());
            link.setAvatar(StringUtils.isEmpty(data.getAvatar()) ? "" : data.getAvatar());
            link.setGender(StringUtils.isEmpty(Integer.valueOf(data.getGender())) ? 0 : data.getGender());
            link.setRegionCode(StringUtils.isEmpty(Integer.valueOf(data.getRegionCode())) ? 0 : data.getRegionCode());
            // The stored time is text and is parsed to a long, so "123" becomes 123L; text that is
            // not a number makes Long.parseLong throw NumberFormatException.
            link.setLastTime(StringUtils.isEmpty(result.getTime()) ? 0 : Long.parseLong(result.getTime()));
            link.setLastContent(StringUtils.isEmpty(result.getContent()) ? "" : result.getContent());
            link.setLastType(StringUtils.isEmpty(result.getType()) ? "" : result.getType());
            DaoHelper.getInstance(activity).insertOrReplaceLinks(link);
            // The refresh event is sent only after the row has been written.
            EventBus.getDefault().postSticky(new EventMessage(10001, "refresh"));
        }

    }

    @Override
    public void onFailure(Call<InfoBean> call, Throwable t) {

    }
}
