/*
 * Applies the result of a like toggle on one moment. On code 0 it shows the server message, flips
 * the item's like flag between "1" and "0", moves its like count by one and refreshes the adapter.
 * Other codes are ignored, and a failed request only shows a network-error toast.
 */
package app.listener;

import com.dalbetix.R;
import com.dalbetix.activity.InformationActivity;
import com.dalbetix.bean.BaseBean;

import app.common.ToastUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MomentLikeCallback implements Callback<BaseBean> {

    private final InformationActivity activity;
    private final int position;

    public MomentLikeCallback(InformationActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {

        if (response.body() == null) {
            return;
        }

        if (response.body().getCode() == 0) {
            ToastUtil.show(activity, response.body().getMsg());

            // The flip is decided from the local flag, not from the reply; e.g. flag "1" with 5
            // likes becomes "0" with 4. The position must still be valid in momentList when the
            // reply arrives.
            if (activity.momentList.get(position).getMomentPrasie().equals("1")) {
                activity.momentList.get(position).setMomentPrasie("0");
                activity.momentList.get(position).setLikeCount(activity.momentList.get(position).getLikeCount()-1);
            } else {
                activity.momentList.get(position).setMomentPrasie("1");
                activity.momentList.get(position).setLikeCount(activity.momentList.get(position).getLikeCount()+1);
            }
            activity.momentAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {

        ToastUtil.show(activity, activity.getString(R.string.informat_net_error));
    }
}
