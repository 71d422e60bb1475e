/*
 * Lists moments page by page from getMoments, ten per request, in a single-column RecyclerView
 * with pull-to-refresh. onCreate wires the adapter, the item child clicks and two refresh
 * callbacks that receive the activity, then loads the first page. loadMoments reads the public
 * page field at call time and never changes it. Page 1 replaces the list and any later page
 * appends to it.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalbetix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalbetix.adapter.MomentAdapter;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.MomentBean;

import java.util.ArrayList;
import java.util.List;

import app.listener.MyCommentItemChildClickListener;
import app.listener.MyCommentRefreshCallback;
import app.listener.MyCommentLoadMoreCallback;

import api.ApiService;
import api.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.tasks.ClickDispatcher;

import app.common.ToastUtil;

import okhttp3.FormBody;

/**
 * 评论和点赞
 *
 */
public class MyCommentAndLikeActivity extends BaseActivity {

    public static final int DEFAULT_STATE = 0;

    /**
     * 1 marks the first page: loadMoments clears moments before adding results only when page
     * equals 1.
     */
    public int page = 1;

    public List<MomentBean.DataDTO> moments = new ArrayList<>();

    public MomentAdapter momentAdapter;

    public RecyclerView momentList;

    public double ratio;

    /* 刷新布局 */
    public SmartRefreshLayout refreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492917);

        findViewById(R.id.back).setOnClickListener(new ClickDispatcher(this, 12));
        TextView titleView = findViewById(R.id.title);
        titleView.setText(2131820877);
        refreshLayout = findViewById(2131297353);
        momentList = findViewById(2131297212);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, RecyclerView.VERTICAL);
        momentList.setLayoutManager(manager);
        momentAdapter = new MomentAdapter(moments,this);
        momentList.setAdapter(momentAdapter);

        momentAdapter.setOnItemChildClickListener(new MyCommentItemChildClickListener(this));
        refreshLayout.setOnRefreshListener(new MyCommentRefreshCallback(this));
        refreshLayout.setOnLoadMoreListener(new MyCommentLoadMoreCallback(this));
        loadMoments();
    }

    /** 获取评论和点赞 */
    public final void loadMoments() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("page", ""+page);
        builder.add("size", "10");
        Call<MomentBean> client = apiService.getMoments(builder.build());
        client.enqueue(new Callback<MomentBean>() {
            @Override
            public void onResponse(Call<MomentBean> call, Response<MomentBean> response) {
                // Both calls run before the null check, so they happen on every response,
                // including one without a body.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response.body() == null)
                {
                    return;
                }
                if (response.body().getCode() == 0){
                    // With page 1, ten results replace whatever was listed. With page 2, ten more
                    // are appended, for twenty in all.
                    if (page == 1) moments.clear();
                    List<MomentBean.DataDTO> momentTemps  = new ArrayList<>(response.body().getData());
                    moments.addAll(momentTemps);
                    // The adapter is handed the same moments list on every response.
                    momentAdapter.setNewData(moments);
                } else if (response.body().getCode() == 1020) {
                    BaseActivity.logout(MyCommentAndLikeActivity.this, response.body().getMsg());
                } else
                {
                    ToastUtil.show(MyCommentAndLikeActivity.this, response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<MomentBean> call, Throwable t) {
                // On a network failure the same two refresh calls run, but the list and page stay
                // as they were.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

}
