package app.listener;

import com.dalbetix.R;
import com.dalbetix.activity.RoomActivity;
import com.dalbetix.bean.BaseBean;

import app.util.ToastUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RoomRequestCallback implements com.scwang.smartrefresh.layout.listener.OnRefreshListener, Callback {

    private final RoomActivity activity;

    public RoomRequestCallback(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        ToastUtil.showToast(activity, activity.getString(R.string.network_warning));
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout layout) {
        activity.pageSize = activity.pageSize + 10;
        activity.loadState = activity.loadState + 1;
        activity.fetchMessages();
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.body() == null) {
            return;
        }
        BaseBean baseBean = (BaseBean) response.body();
        ToastUtil.showToast(activity, baseBean.getMsg());
    }
}
