package app.listener;

import com.dalbetix.R;
import com.dalbetix.activity.VideoPlayActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.InfoBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import country.CountryHelper;

public class VideoPlayInfoCallback implements Callback<InfoBean> {
    
    public final VideoPlayActivity activity;

    public VideoPlayInfoCallback(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<InfoBean> call, Response<InfoBean> response) {
        if (response.body() == null) {
            return;
        }
        if (response.body().getCode() == 0) {
            InfoBean info = response.body();
            activity.nameText.setText(info.getData().getName());
            com.bumptech.glide.Glide.with(activity)
                    .load(info.getData().getAvatar())
                    .error(R.drawable.ic_user_defalt)
                    .placeholder(R.drawable.ic_user_defalt)
                    .into(activity.avatarView);
            activity.nicknameText.setText(CountryHelper.getCountryName(info.getData().getCountry()));
            activity.coverImage.setImageResource(CountryHelper.getCountryFlag(info.getData().getCountry()));
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(Call<InfoBean> call, Throwable t) {

    }
}
