/*
 * Serves as a plain Retrofit callback that shows the message from a BaseBean reply. It also serves
 * as an ActionListener that, on refresh, puts MyCommentAndLikeActivity back on page 1 and reloads
 * its moments. Failures and null bodies are silent.
 */
package app.listener;

import com.dalbetix.activity.MyCommentAndLikeActivity;
import com.dalbetix.bean.BaseBean;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.utils.ToastUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCommentRefreshCallback implements Callback, OnRefreshListener {
    public final MyCommentAndLikeActivity activity;
    public MyCommentRefreshCallback(MyCommentAndLikeActivity myCommentAndLikeActivity) {
        this.activity = myCommentAndLikeActivity;
    }
    @Override
    public void onFailure(Call call, Throwable th) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.body() == null) {
            return;
        }
        // The body is cast to BaseBean, so any call this is attached to must return that type or a
        // subtype, or a ClassCastException results.
        ToastUtil.show(this.activity, ((BaseBean) response.body()).getMsg());
    }

    @Override
    public void onRefresh(RefreshLayout notificationItem) {
        MyCommentAndLikeActivity myCommentAndLikeActivity = this.activity;
        // Page is reset before the call so that loadMoments starts again from page 1.
        myCommentAndLikeActivity.page = 1;
        myCommentAndLikeActivity.loadMoments();
    }
}
