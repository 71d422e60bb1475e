/*
 * Shows two paged lists, one of CommentBean items and one of LikeBean items, with a tab row
 * deciding which is visible. onCreate clears the stored "notification" value, binds the views and
 * adapters over the comments and likes lists, and hooks up the refresh layout. It then starts both
 * loads at once, selects the comment tab and posts a "refresh-main" event. loadComments and
 * loadLikes each send a form body with their own page counter, of size 10 and 20. On success they
 * replace the list on page 1 or append to it on later pages. selectTab resets both tabs before
 * revealing the chosen one.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalbetix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalbetix.adapter.HudongCommentAdapter;
import com.dalbetix.adapter.HudongLikeAdapter;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.CommentBean;
import com.dalbetix.bean.LikeBean;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import api.RetrofitClient;

import event.EventMessage;

import app.listener.HudongActivityCallback;
import app.listener.HudongClickListener;
import app.listener.HudongCommentClickListener;
import app.listener.HudongItemChildClickListener;
import app.listener.HudongOpenCommentsClickListener;
import app.listener.HudongStateListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.PrefsUtil;

import okhttp3.FormBody;

public class HudongActivity extends BaseActivity {

    public View emptyView;

    public TextView commentTab;
    public TextView likeTab;

    public SmartRefreshLayout refreshLayout;
    public double ratio;

    public View commentContainer;
    public View likeContainer;

    public RecyclerView commentList;
    public RecyclerView likeList;

    public HudongCommentAdapter commentAdapter;
    public HudongLikeAdapter likeAdapter;

    public List<CommentBean.DataDTO> comments = new ArrayList<>();
    public List<LikeBean.DataDTO> likes = new ArrayList<>();
    /**
     * Page counters start at 1; a response for page 1 clears the list first, and any higher page
     * appends to it.
     */
    public int commentPage = 1;
    public int likePage = 1;
    public final static int defaultTab = 0;
    /**
     * 0 shows the comment list and 1 the like list; selectTab keeps this in step with what is
     * visible.
     */
    public int currentTab = defaultTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492910);
        // The reset happens on every creation, before any data is fetched, so it does not depend
        // on the loads succeeding.
        PrefsUtil.putInt(this, "notification", 0);
        findViewById(R.id.back).setOnClickListener(new HudongClickListener(this, 0));
        TextView title = findViewById(R.id.title);
        title.setText(2131820865);
        LinearLayout addUser = findViewById(2131296712);
        LinearLayout commentTabContainer = findViewById(2131296703);
        LinearLayout likeTabContainer = findViewById(2131296707);

        commentTab = findViewById(2131296705);
        likeTab = findViewById(2131296710);

        refreshLayout = findViewById(2131297353);
        commentContainer = findViewById(2131296706);
        likeContainer = findViewById(2131296711);
        emptyView = findViewById(2131296708);
        commentList = findViewById(2131296704);
        likeList = findViewById(2131296709);

        addUser.setOnClickListener(new HudongOpenCommentsClickListener(this));
        // Both tab containers get a listener here and again further down; a view keeps only its
        // last click listener, so the ones with indices 3 and 4 set later are the ones that
        // respond.
        commentTabContainer.setOnClickListener(new HudongClickListener(this, 1));
        likeTabContainer.setOnClickListener(new HudongClickListener(this, 2));

        StaggeredGridLayoutManager commentLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        commentList.setLayoutManager(commentLayoutManager);
        StaggeredGridLayoutManager likeLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        likeList.setLayoutManager(likeLayoutManager);
        commentAdapter = new HudongCommentAdapter(comments, this);
        commentList.setAdapter(commentAdapter);
        likeAdapter = new HudongLikeAdapter(likes, this);
        likeList.setAdapter(likeAdapter);

        commentTabContainer.setOnClickListener(new HudongClickListener(this, 3));
        likeTabContainer.setOnClickListener(new HudongClickListener(this, 4));
        commentAdapter.setOnItemChildClickListener(new HudongItemChildClickListener(this));
        likeAdapter.setOnItemChildClickListener(new HudongCommentClickListener(this));
        // Both the state listener and the callback receive this activity, so they can reach its
        // public page counters and load methods.
        refreshLayout.setOnRefreshListener(new HudongStateListener(this));
        refreshLayout.setOnLoadMoreListener(new HudongActivityCallback(this));

        // Both loads are asynchronous and independent, so their responses may arrive in either
        // order, and the event below is posted before either response is handled.
        loadComments();
        loadLikes();
        selectTab(0);
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessage(10001, "refresh-main"));
    }



    public final void loadComments() {
        ApiService service = RetrofitClient.getRetrofit().create(ApiService.class);

        // The page number is sent as text; with commentPage at 3, the body carries page=3 and
        // size=10.
        String page = commentPage + "";
        // keys and values are form-encoded
        FormBody body = new FormBody.Builder().add("page", page).add("size", "10").build();
        Call<CommentBean> call = service.getCommentList(body);
        call.enqueue(new Callback<CommentBean>() {
            @Override
            public void onResponse(Call<CommentBean> call, Response<CommentBean> response) {
                // These two calls run before any check, in both callbacks, so the refresh layout
                // is reset on every outcome, including a null body or a non-zero code.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                if (response.body() == null) {
                    return;
                }
                // Only code 0 touches the list; any other code leaves the shown comments as they
                // were.
                if (response.body().getCode() == 0) {
                    // Example: page 1 returns 10 items and the list holds 10; page 2 then returns
                    // 10 more, and the list grows to 20 with the first 10 kept.
                    if (commentPage == 1) {
                        comments.clear();
                    }
                    comments.addAll(response.body().getData());
                    // This passes back the same instance the adapter was built with.
                    commentAdapter.setNewData(comments);
                }
            }

            @Override
            public void onFailure(Call<CommentBean> call, Throwable t) {
                // A network failure changes neither the list nor commentPage.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    public final void loadLikes() {
        ApiService service = RetrofitClient.getRetrofit().create(ApiService.class);

        // Likes are fetched 20 per page against 10 for comments; the flow otherwise matches
        // loadComments.
        String page = likePage + "";
        // keys and values are form-encoded
        FormBody body = new FormBody.Builder().add("page", page).add("size", "20").build();
        Call<LikeBean> call = service.getLikeList(body);
        call.enqueue(new Callback<LikeBean>() {
            @Override
            public void onResponse(Call<LikeBean> call, Response<LikeBean> response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode() == 0) {
                    // Same replace-on-first-page rule as for comments, keyed on likePage.
                    if (likePage == 1) {
                        likes.clear();
                    }
                    likes.addAll(response.body().getData());
                    likeAdapter.setNewData(likes);
                }
            }

            @Override
            public void onFailure(Call<LikeBean> call, Throwable t) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    public final void selectTab(int index) {
        // Both tabs are first set to the same colour and everything is hidden, so the switch only
        // has to reveal one. An index other than 0 or 1 leaves both lists hidden while still being
        // stored in currentTab.
        commentTab.setTextColor(getResources().getColor(2131100331));
        likeTab.setTextColor(getResources().getColor(2131100331));
        commentContainer.setVisibility(View.GONE);
        likeContainer.setVisibility(View.GONE);
        commentList.setVisibility(View.GONE);
        likeList.setVisibility(View.GONE);

        currentTab = index;
        switch (currentTab) {
            case 0: {
                commentTab.setTextColor(getResources().getColor(2131100330));
                commentContainer.setVisibility(View.VISIBLE);
                commentList.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                likeTab.setTextColor(getResources().getColor(2131100330));
                likeContainer.setVisibility(View.VISIBLE);
                likeList.setVisibility(View.VISIBLE);
                break;
            }
        }
    }
}
