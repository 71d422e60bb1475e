/*
 * Stores the contact list returned on the password login screen in the local database. On a code-0
 * reply, every entry whose id differs from activity.serviceId becomes a Links row for
 * BaseActivity.userId, written with insertOrReplaceLinks. Null bodies, other codes and failures
 * change nothing.
 */
package app.listener;

import com.dalbetix.activity.LoginPwdActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.LinksBean;
import com.dalbetix.dao.DaoHelper;
import com.dalbetix.dao.Links;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.StringUtils;

public class LoginPwdLinksSyncCallback implements Callback<LinksBean> {
    private final LoginPwdActivity activity;

    public LoginPwdLinksSyncCallback(LoginPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<LinksBean> call, Response<LinksBean> response) {
        if (response.body() == null) {
            return;
        }

        if (response.body().getCode() == 0) {
            // The copy needs a non-null getData(), since the ArrayList copy constructor throws on
            // null.
            java.util.ArrayList<LinksBean.DataDTO> data = new java.util.ArrayList<>(response.body().getData());
            if (data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    // getId() is called on each entry, so ids must be non-null, and the entry
                    // matching serviceId is skipped.
                    if (!data.get(i).getId().equals(activity.serviceId)) {
                        Links links = new Links();
                        links.setFriendId(data.get(i).getId());
                        links.setUserId(BaseActivity.userId);
                        links.setName(data.get(i).getName());
                        links.setAge(data.get(i).getAge());
                        links.setAvatar(data.get(i).getAvatar());
                        links.setGender(data.get(i).getGender());
                        links.setLastContent(data.get(i).getLastContent());
                        links.setLastTime(data.get(i).getLastTime());
                        links.setLastType(data.get(i).getLastType());
                        String regionCode = data.get(i).getRegionCode();
                        // An empty region code is stored as 0; "86" becomes 86, and a non-numeric
                        // code throws NumberFormatException.
                        links.setRegionCode(Integer.parseInt(StringUtils.isEmpty(regionCode) ? "0" : regionCode));
                        // Each entry is written as soon as it is built, so rows saved before a
                        // thrown exception remain.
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
