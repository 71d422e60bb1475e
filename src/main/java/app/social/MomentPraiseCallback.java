/*
 * Applies the server's answer to a like or unlike request for the moment at a fixed position in
 * fragment.moments. Any returned message is shown. Only on code 0 does the flag flip between "1"
 * and "0" and the like count move by one in the same direction, followed by a full adapter
 * refresh.
 */
package app.social;

import app.common.ToastUtil;
import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//点赞接口回调
public class MomentPraiseCallback implements Callback<BaseBean> {
    public final MomentListFragment fragment;
    public final int position;

    public MomentPraiseCallback(MomentListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (response.body() == null) return;
        ToastUtil.show(fragment.activity, response.body().getMsg());
        if (response.body().getCode() == 0) {
            if (fragment.moments.get(position).getMomentPrasie().equals("1")) {
                fragment.moments.get(position).setMomentPrasie("0");
                fragment.moments.get(position).setLikeCount(fragment.moments.get(position).getLikeCount() - 1);
            } else {
                fragment.moments.get(position).setMomentPrasie("1");
                fragment.moments.get(position).setLikeCount(fragment.moments.get(position).getLikeCount() + 1);
            }
            fragment.momentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        // A network failure shows a fixed string resource and leaves the moment unchanged.
        ToastUtil.show(fragment.activity, fragment.getString(2131821058));
    }
}
