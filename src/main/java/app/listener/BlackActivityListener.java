/*
 * Serves BlackActivity as its OnRefreshListener and as an untyped Retrofit callback. Both onRefresh()
 * and a successful reply reset pageNumber to 1 and call loadBlackList, so the list starts again
 * from its first page. Every non-null reply first shows its message, and failures are ignored.
 */
package app.listener;

import com.dalbetix.activity.BlackActivity;
import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import common.ToastUtil;

public class BlackActivityListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener, Callback {
    private final BlackActivity activity;

    public BlackActivityListener(BlackActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        activity.pageNumber=1;
        activity.loadBlackList();
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.body() == null) return;
        // The raw Callback type means the body has to be cast to BaseBean here; any other body
        // type would throw ClassCastException.
        ToastUtil.show(activity, ((BaseBean) response.body()).getMsg());
        if (((BaseBean) response.body()).getCode() == 0) {
            activity.pageNumber=1;
            activity.loadBlackList();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {

    }
}
