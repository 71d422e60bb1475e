/*
 * Serves MyCommentAndLikeActivity in two roles. As the OnLoadMoreListener it advances the page and loads
 * the next batch of moments. As a Retrofit callback it reloads moments when a request returns code
 * 0 and shows the server message.
 */
package app.listener;

import com.dalbetix.R;
import com.dalbetix.activity.MyCommentAndLikeActivity;
import com.dalbetix.bean.BaseBean;

import app.common.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCommentLoadMoreCallback implements Callback, OnLoadMoreListener {
    private final MyCommentAndLikeActivity activity;

    public MyCommentLoadMoreCallback(MyCommentAndLikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is incremented before loadMoments, so the load reads the next page number.
        activity.page++;
        activity.loadMoments();
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        ToastUtil.showToast(activity, activity.getString(R.string.network_error));
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A missing body ends quietly, with no toast.
        if(response.body()==null){
            return;
        }
        if (((BaseBean) response.body()).getCode() == 0) {
            activity.loadMoments();
        }
        // The message is shown whether or not the code was 0.
        ToastUtil.showToast(activity, ((BaseBean) response.body()).getMsg());
    }
}
