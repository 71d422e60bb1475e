/*
 * Serves MomentListFragment in two roles. When its a method is called, it advances page by one and
 * loads that page. As a Retrofit callback after a moment deletion, it reloads from page 1 on
 * code 0 and toasts the server message for any non-empty reply. A failed call shows the
 * network-error toast.
 */
package app.social;

import com.dalbetix.R;
import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.common.ToastUtil;

public class MomentLoadMoreCallback implements Callback, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    public final MomentListFragment fragment;

    public MomentLoadMoreCallback(MomentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout confirmTask) {
        fragment.page++;
        fragment.loadMoments();
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        ToastUtil.show(fragment.context, fragment.getString(R.string.network_error));
    }


    @Override
    public void onResponse(Call call, Response response) {
        if (response.body() == null) {
            return;
        }
        if (((BaseBean) response.body()).getCode() == 0) {
            fragment.page = 1;
            fragment.loadMoments();
        }
        ToastUtil.show(fragment.context, ((BaseBean) response.body()).getMsg());
    }
}
