/*
 * Serves the information screen in two roles. As OnLoadMoreListener it raises currentPage by one and loads
 * moments again. As a Retrofit callback it reloads moments after code 0.
 */
package app.listener;

import com.dalbetix.activity.InformationActivity;
import com.dalbetix.bean.BaseBean;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.ToastUtil;

public class InfoCallback implements Callback, OnLoadMoreListener {
    public final InformationActivity activity;
    public InfoCallback(InformationActivity activity){this.activity = activity;}
    @Override
    public void onLoadMore(RefreshLayout item) { activity.currentPage++;
        activity.loadMoments();

    }
    @Override
    public void onFailure(Call call, Throwable t) {
        ToastUtil.show(activity, activity.getString(2131821058));
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.body() == null) return;
        if (((BaseBean) response.body()).getCode() == 0){
            activity.loadMoments();
        }
        // Shown for every non-null body, whatever its code.
        ToastUtil.show(activity, ((BaseBean) response.body()).getMsg());
    }
}
