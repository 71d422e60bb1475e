/*
 * Shows system messages in pages of twenty with pull-to-refresh. Opening the screen stores 0 under
 * the "notification" preference, queues the first page, and posts an EventMessage tagged
 * refresh-main. loadMessages reads the public page field: page 1 replaces the list and later pages
 * append. A non-zero code, a missing body or a failure leaves the list unchanged and shows
 * nothing.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalbetix.adapter.SysMsgAdapter;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.SysMsgBean;
import com.dalbetix.R;

import java.util.ArrayList;
import java.util.List;

import app.listener.NotificationCloseListener;
import app.listener.NotificationCountListener;
import app.listener.NotificationRefreshListener;

import api.ApiService;
import api.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.PrefsUtil;

import event.EventMessage;

import okhttp3.FormBody;

/**
 * 系统通知
 *
 */
public class NotificationActivity extends BaseActivity {

    public List<SysMsgBean.DataDTO> messages = new ArrayList<>();

    public int page = 1;

    public SmartRefreshLayout refreshLayout;

    public SysMsgAdapter messageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492919);
        // This reset happens on every open, before any message is requested and before the
        // refresh-main event is posted.
        PrefsUtil.put(this, "notification", 0);
        TextView titleView = findViewById(R.id.title);
        titleView.setText(getString(2131821120));
        refreshLayout = findViewById(2131297353);
        refreshLayout.setOnRefreshListener(new NotificationRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new NotificationCountListener(this));
        findViewById(R.id.back).setOnClickListener(new NotificationCloseListener(this));
        RecyclerView messageView = findViewById(2131297125);
        messageAdapter = new SysMsgAdapter(messages, this);
        messageView.setLayoutManager(new StaggeredGridLayoutManager(1, RecyclerView.VERTICAL));
        messageView.setAdapter(messageAdapter);

        loadMessages();

        // Posted right after loadMessages has only been queued, so the message list may still be
        // empty at this point.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessage(10001, "refresh-main"));
    }

    /** 获取消息 */
    public final void loadMessages() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("page", ""+page);
        // Twenty per page, twice the size used by the moment and comment lists.
        builder.add("size", "20");
        Call<SysMsgBean> client = apiService.getSysMessages(builder.build());
        client.enqueue(new Callback<SysMsgBean>() {
            @Override
            public void onResponse(Call<SysMsgBean> call, Response<SysMsgBean> response) {
                // These calls run ahead of the null check, so both refresh states end even when
                // the body is missing.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response.body() == null)
                {
                    return;
                }
                if (response.body().getCode() == 0){
                    // Page 1 discards old entries; page 2 and later add to the twenty or more
                    // already listed.
                    if (page == 1) messages.clear();
                    messages.addAll(response.body().getData());
                    messageAdapter.setNewData(messages);
                }
            }

            @Override
            public void onFailure(Call<SysMsgBean> call, Throwable t) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

}
