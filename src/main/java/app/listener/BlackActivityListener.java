/*
 * Serves BlackActivity both as its m5.c_2 listener and as an untyped Retrofit callback. Both a()
 * and a successful reply reset pageNumber to 1 and call loadBlackList, so the list starts again
 * from its first page. Every non-null reply first shows its message, and failures are ignored.
 */
package app.listener;

import com.dalbetix.activity.BlackActivity;
import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.common.ToastUtil;

public class BlackActivityListener implements m5.c_2, Callback {
    private final BlackActivity activity;

    public BlackActivityListener(BlackActivity activity) {
        this.activity=activity;
    }

    @Override
    public void a(i5.i_2 refreshLayout) {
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
