/*
 * Serves MomentListFragment in two roles. When its a method is called, it resets page to 1 and
 * reloads. As a Retrofit callback, for example after a block request, it toasts the server message
 * of any non-empty reply and ignores failures.
 */
package app.social;

import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.ToastUtil;

public class MomentRefreshCallback implements Callback, com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    public final MomentListFragment fragment;

    public MomentRefreshCallback(MomentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout confirmTask) {
        fragment.page = 1;
        fragment.loadMoments();
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.body() == null) {
            return;
        }
        ToastUtil.show(fragment.context, ((BaseBean) response.body()).getMsg());
    }

    @Override
    public void onFailure(Call call, Throwable th) {
    }
}
