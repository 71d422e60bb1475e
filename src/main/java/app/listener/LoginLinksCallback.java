/*
 * Stores the contact list returned at login in the local database through DaoHelper. Every entry
 * except the one whose id equals activity.serviceId becomes a Links row owned by
 * BaseActivity.userId and is passed to insertOrReplaceLinks. Non-zero codes, null bodies and
 * network failures write nothing.
 */
package app.listener;

import com.dalbetix.activity.LoginActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.LinksBean;
import com.dalbetix.dao.DaoHelper;
import com.dalbetix.dao.Links;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginLinksCallback implements Callback<LinksBean> {

    public final LoginActivity activity;

    public LoginLinksCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<LinksBean> call, Response<LinksBean> response) {
        if (response.body() == null) {
            return;
        }

        if (response.body().getCode() == 0) {
            // Copied into a new list before iterating, so the loop works on its own list rather
            // than the response's.
            ArrayList<LinksBean.DataDTO> servicesArrayList = new ArrayList<>(response.body().getData());
            if (servicesArrayList.size() > 0) {
                for (int i = 0; i < servicesArrayList.size(); i++) {
                    // The entry matching the activity's serviceId is never written.
                    if (!servicesArrayList.get(i).getId().equals(activity.serviceId)) {
                        Links links = new Links();
                        links.setFriendId(servicesArrayList.get(i).getId());
                        links.setUserId(BaseActivity.userId);
                        links.setName(servicesArrayList.get(i).getName());
                        links.setAge(servicesArrayList.get(i).getAge());
                        links.setAvatar(servicesArrayList.get(i).getAvatar());
                        links.setGender(servicesArrayList.get(i).getGender());
                        links.setLastContent(servicesArrayList.get(i).getLastContent());
                        links.setLastTime(servicesArrayList.get(i).getLastTime());
                        // The region code arrives as a string and is parsed here. A non-numeric or
                        // empty value is stored as 0, as the contact sync stores an empty one.
                        try {
                            links.setRegionCode(Integer.parseInt(servicesArrayList.get(i).getRegionCode()));
                        } catch (NumberFormatException e) {
                            links.setRegionCode(0);
                        }
                        // Each row is written as soon as it is built, one call per entry.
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
