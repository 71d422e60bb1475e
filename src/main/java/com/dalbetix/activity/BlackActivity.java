/*
 * Lists blocked entries in a single-column list with pull-to-refresh and load-more. loadBlackList
 * requests the page held in pageNumber, 20 entries at a time, clears the list only when that page
 * is 1, then appends the results and rebinds the adapter. Both refresh indicators are stopped on
 * every reply, success or failure. The refresh, load-more, back and item-child actions are handled
 * by separate listener classes, each given this activity.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.listener.BlackActivityListener;
import app.listener.BlackListItemClickListener;
import app.listener.BlackListListener;
import app.tasks.ClickDispatcher;

import com.dalbetix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalbetix.adapter.BlackAdapter;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BlackBean;

import api.ApiService;
import api.RetrofitClient;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BlackActivity extends BaseActivity {
    public static final int INITIAL_CODE = 0;

    public BlackAdapter blackAdapter;
    /**
     * BlackAdapter is built on this same list, so later changes here are what it shows. pageNumber
     * is never changed in this class; it is only read when each request is built.
     */
    public List<BlackBean.DataDTO> blackList = new ArrayList<>();
    public SmartRefreshLayout refreshLayout;
    public int pageNumber = 1;

    public final void loadBlackList() {
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        // The page number is sent as a string, so page 1 gives page=1 and size=20.
        String str = this.pageNumber + "";
        FormBody formBody = new FormBody.Builder().add("page", str).add("size", "20").build();
        apiService.getBlackList(formBody).enqueue(new Callback<BlackBean>() {
            @Override
            public void onFailure(Call<BlackBean> call, Throwable th) {
                // Both finish calls run whether the request came from a refresh or from a
                // load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(Call<BlackBean> call, Response<BlackBean> response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode() == 0) {
                    // Page 1 replaces the list and later pages append to it, so after pages 1 and
                    // 2 it holds up to 40 entries.
                    if (pageNumber == 1) {
                        blackList.clear();
                    }
                    // A null data list leaves both the list and the adapter as they were.
                    if (response.body().getData() != null) {
                        blackList.addAll(response.body().getData());
                        blackAdapter.setNewData(blackList);
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492895);
        findViewById(R.id.back).setOnClickListener(new ClickDispatcher(this, 7));
        TextView textView = findViewById(R.id.title);
        this.refreshLayout = findViewById(2131297353);
        textView.setText(2131820555);
        RecyclerView recyclerView = findViewById(2131297212);
        this.blackAdapter = new BlackAdapter(this.blackList, this);
        this.refreshLayout.setOnRefreshListener(new BlackActivityListener(this));
        this.refreshLayout.setOnLoadMoreListener(new BlackListListener(this));
        // A span count of 1 with vertical orientation gives a plain single-column list.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, 1));
        recyclerView.setAdapter(this.blackAdapter);
        this.blackAdapter.setOnItemChildClickListener(new BlackListItemClickListener(this));
        loadBlackList();
    }
}
