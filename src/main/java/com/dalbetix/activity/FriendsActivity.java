/*
 * Lists the user's friends in a one-column RecyclerView and loads them page by page. loadFriends
 * sends the page number and a size of 20. On success it appends the result to friends, the same
 * list the adapter was built with, and resets the adapter to it. FriendsRefreshListener on
 * refreshLayout and FriendsItemClickListener each get this activity, so paging and item taps reach
 * page, friends and loadFriends through it.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalbetix.MyApplication;
import com.dalbetix.adapter.FriendsAdapter;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.FriendsBean;
import com.dalbetix.dao.DaoSession;
import com.dalbetix.R;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import api.RetrofitClient;

import app.dialog.LoadingDialogManager;

import app.listener.FriendsRefreshListener;
import app.listener.FriendsItemClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.tasks.ClickDispatcher;

import okhttp3.FormBody;

public class FriendsActivity extends BaseActivity {
    public FriendsAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    /**
     * Owned by the activity and shared with FriendsAdapter; it only grows, except that a
     * successful page-1 load clears it first.
     */
    public List<FriendsBean.DataDTO> friends = new ArrayList<>();
    /**
     * Starts at 1; this class only reads it and sends it as "index".
     */
    public int page = 1;

    /**
     * Loads one page of friends (20 per page); page 1 replaces the list.
     */
    public final void loadFriends() {
        // The loading dialog is stored in the inherited dialog field, which both callback paths
        // cancel.
        dialog = LoadingDialogManager.getInstance().showLoading(this);
        ApiService service = RetrofitClient.getInstance().create(ApiService.class);
        // For page 3, the request carries index "3" and size "20".
        String index = "" + page;
        service.getFriends(new FormBody.Builder().add("index", index).add("size", "20").build()).enqueue(new Callback<FriendsBean>() {
            @Override
            public void onFailure(Call<FriendsBean> call, Throwable th) {
                FriendsActivity.this.dialog.cancel();
                FriendsActivity.this.refreshLayout.finishRefresh();
                FriendsActivity.this.refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(Call<FriendsBean> call, Response<FriendsBean> response) {
                // These resets run before the null-body check, so a response with no body still
                // dismisses the dialog.
                FriendsActivity.this.refreshLayout.finishRefresh();
                FriendsActivity.this.refreshLayout.finishLoadMore();
                FriendsActivity.this.dialog.cancel();
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode() == 0) {
                    FriendsActivity activity = FriendsActivity.this;
                    // Page 1 replaces the list and any later page appends, so loading the same
                    // later page twice adds its items twice.
                    if (activity.page == 1) {
                        activity.friends.clear();
                    }
                    FriendsActivity.this.friends.addAll(response.body().getData());
                    FriendsActivity friendsActivity = FriendsActivity.this;
                    // friends is the same list the adapter was built with, and setNewData is given
                    // it again after each change.
                    friendsActivity.adapter.setNewData(friendsActivity.friends);
                } else if (response.body().getCode() == 1020) {
                    BaseActivity.logout(FriendsActivity.this, response.body().getMsg());
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492907);
        DaoSession daoSession = MyApplication.friendsDaoSession;
        TextView textView = findViewById(R.id.title);
        ImageView imageView = findViewById(R.id.back);
        RecyclerView recyclerView = findViewById(2131296656);
        (this.refreshLayout = findViewById(2131297353)).setOnRefreshListener(new FriendsRefreshListener(this));
        textView.setText(getString(2131820836));
        imageView.setOnClickListener(new ClickDispatcher(this, 10));
        this.adapter = new FriendsAdapter(this.friends, this);
        // One span with orientation 1 (vertical) gives a single-column list.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, 1));
        recyclerView.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener(new FriendsItemClickListener(this));
        // The first page is requested only after the adapter is attached, because the response
        // callback writes to it.
        loadFriends();
    }
}
