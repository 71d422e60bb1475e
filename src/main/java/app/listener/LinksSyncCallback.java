/*
 * Stores a contact list fetched from the server in the local database. On code 0, every entry
 * except the one whose id equals the activity's serviceId becomes a Links row owned by the current
 * user. Each row is passed to insertOrReplaceLinks.
 */
package app.listener;

import com.dalbetix.activity.EmailPwdAcvitivy;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.LinksBean;
import com.dalbetix.dao.DaoHelper;
import com.dalbetix.dao.Links;
import util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LinksSyncCallback implements Callback<LinksBean> {
    public final EmailPwdAcvitivy activity;

    public LinksSyncCallback(EmailPwdAcvitivy activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<LinksBean> call, Response<LinksBean> response) {
        LinksBean result = response.body();
        if (result == null) return;
        if (result.getCode() == 0) {
            List<LinksBean.DataDTO> list = new ArrayList<>(result.getData());
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // The entry that matches serviceId is skipped, so it never gets a contact row.
                    if (!list.get(i).getId().equals(activity.serviceId)) {
                        Links links = new Links();
                        links.setFriendId(list.get(i).getId());
                        links.setUserId(BaseActivity.userId);
                        links.setName(list.get(i).getName());
                        links.setAge(list.get(i).getAge());
                        links.setAvatar(list.get(i).getAvatar());
                        links.setGender(list.get(i).getGender());
                        links.setLastContent(list.get(i).getLastContent());
                        links.setLastTime(list.get(i).getLastTime());
                        links.setLastType(list.get(i).getLastType());
                        String regionCode = list.get(i).getRegionCode();
                        // An empty region code is stored as 0; any other value is parsed as an
                        // integer, so "86" becomes 86.
                        links.setRegionCode(Integer.parseInt(StringUtils.isEmpty(regionCode) ? "0" : regionCode.toString()));
                        DaoHelper.getInstance(activity).insertOrReplaceLinks(links);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Call<LinksBean> call, Throwable t) {
    }
}
