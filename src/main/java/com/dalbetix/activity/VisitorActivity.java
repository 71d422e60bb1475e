/*
 * Shows two paged user lists, one for "visitors" and one for "visit me", with tab switching and
 * pull-to-refresh or load-more on each. Each list keeps its own page counter and backing list.
 * loadVisitors and loadVisitMe request 20 items for the current page and either replace the list
 * (page 1) or append to it. The refresh listeners set the page counters and call these loaders,
 * and updateTabs decides which panel and tab look is shown.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import api.ApiService;
import api.RetrofitClient;

import app.listener.VisitorClickListener;
import app.listener.VisitorCloseClickListener;
import app.listener.VisitorItemClickListener;
import app.listener.VisitorVisiterRoomClickListener;
import app.listener.VisitorLoadCallback;
import app.listener.VisitorNextPageListener;
import app.listener.VisitorRefreshCallback;
import app.listener.VisitMeTabClickListener;
import app.listener.VisitorListRefreshListener;
import app.listener.VisitMeRefreshListener;
import app.listener.VisitorUserClickListener;
import app.listener.VisitorVipClickListener;
import app.listener.VisitorVisiterClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalbetix.R;
import com.dalbetix.adapter.VisitMeAdapter;
import com.dalbetix.adapter.VisitorAdapter;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.VisitorListBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


import okhttp3.FormBody;

public class VisitorActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;

    public TextView actionText;
    public VisitMeAdapter visitMeAdapter;
    public RecyclerView visitMeList;
    public RecyclerView visitorList;
    public VisitorAdapter visitorAdapter;
    public LinearLayout emptyLayout;
    public TextView messageText;
    /**
     * Page counters start at 1; page 1 is the value that makes a loader replace rather than
     * append.
     */
    public int visitorPage = 1;
    public int visitMePage = 1;
    public List<VisitorListBean.DataDTO> visitMeItems = new ArrayList();
    public List<VisitorListBean.DataDTO> visitorItems = new ArrayList();
    public TextView headerText;
    public SmartRefreshLayout visitMeRefresh;
    public LinearLayout visitorIndicator;
    public SmartRefreshLayout visitorRefresh;
    public TextView visitMeTab;
    public TextView visitorTab;

    /**
     * Requests page visitorPage with size 20. On success the data is appended, after clearing
     * first if the page is 1; for example, page 1 then page 2 leaves up to 40 items. The adapter
     * gets the same list back and is notified.
     */
    public final void loadVisitors() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // url-encoded form fields
        String page = visitorPage + "";
        apiService.getVisitorList(new FormBody.Builder().add("page", page).add("size", "20").build())
                .enqueue(new Callback<VisitorListBean>() {
                    @Override
                    public void onResponse(Call<VisitorListBean> call, Response<VisitorListBean> response) {
                        // finishRefresh() and finishLoadMore() run on the refresh layout first, whether the body is
                        // null, the code is nonzero, or the call fails, so the refresh/load-more
                        // indicator never stays active.
                        visitorRefresh.finishRefresh();
                        visitorRefresh.finishLoadMore();
                        if (response.body() == null) {
                            return;
                        }
                        // A nonzero code leaves the current list untouched and does not roll back
                        // visitorPage.
                        if (response.body().getCode() != 0) {
                            return;
                        }
                        if (visitorPage == 1) {
                            visitorItems.clear();
                        }
                        // A null data list would throw from addAll here.
                        visitorItems.addAll(response.body().getData());
                        visitorAdapter.setNewData(visitorItems);
                        visitorAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<VisitorListBean> call, Throwable th) {
                        visitorRefresh.finishRefresh();
                        visitorRefresh.finishLoadMore();
                    }
                });
    }

    /**
     * Same flow as loadVisitors, but for the visit-me list, its page counter and its refresh
     * layout.
     */
    public final void loadVisitMe() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // url-encoded form fields
        String page = visitMePage + "";
        apiService.getVisitMeList(new FormBody.Builder().add("page", page).add("size", "20").build())
                .enqueue(new Callback<VisitorListBean>() {
                    @Override
                    public void onResponse(Call<VisitorListBean> call, Response<VisitorListBean> response) {
                        visitMeRefresh.finishRefresh();
                        visitMeRefresh.finishLoadMore();
                        if (response.body() == null) {
                            return;
                        }
                        if (response.body().getCode() != 0) {
                            return;
                        }
                        if (visitMePage == 1) {
                            visitMeItems.clear();
                        }
                        visitMeItems.addAll(response.body().getData());
                        visitMeAdapter.setNewData(visitMeItems);
                        visitMeAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailure(Call<VisitorListBean> call, Throwable th) {
                        visitMeRefresh.finishRefresh();
                        visitMeRefresh.finishLoadMore();
                    }
                });
    }

    /**
     * Resets both tabs to the unselected colour and background and hides visitorIndicator and
     * visitorRefresh. It then highlights one tab: 0 highlights visitorTab and shows
     * visitorIndicator, 1 highlights visitMeTab and shows visitorRefresh, and any other value
     * leaves everything in the reset state.
     */
    public final void updateTabs(int tab) {
        visitMeTab.setTextColor(getResources().getColor(R.color.color_0d0a1b));
        visitMeTab.setBackground(getResources().getDrawable(R.drawable.shape_visitor));
        visitorIndicator.setVisibility(View.GONE);
        visitorTab.setTextColor(getResources().getColor(R.color.color_0d0a1b));
        visitorTab.setBackground(getResources().getDrawable(R.drawable.shape_visitor));
        visitorRefresh.setVisibility(View.GONE);
        if (tab != DEFAULT_MODE) {
            if (tab == 1) {
                visitMeTab.setTextColor(getResources().getColor(R.color.color_e9e9ea));
                visitMeTab.setBackground(getResources().getDrawable(R.drawable.shape_visitor2));
                visitorRefresh.setVisibility(View.VISIBLE);
                return;
            }
            return;
        }
        visitorTab.setTextColor(getResources().getColor(R.color.color_e9e9ea));
        visitorTab.setBackground(getResources().getDrawable(R.drawable.shape_visitor2));
        visitorIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor);

        findViewById(R.id.back).setOnClickListener(new VisitorCloseClickListener(this));
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.vistor_message));
        visitMeTab = findViewById(R.id.tv_visit_me);
        visitorTab = findViewById(R.id.tv_visitor);
        headerText = findViewById(R.id.tv_tips);
        messageText = findViewById(R.id.message);
        visitMeRefresh = findViewById(R.id.rsl_visitme);
        visitorRefresh = findViewById(R.id.rsl_visitor);
        visitMeList = findViewById(R.id.visitme_list);
        visitorList = findViewById(R.id.visitor_list);
        emptyLayout = findViewById(R.id.layout_empty);
        actionText = findViewById(R.id.tv_go);
        visitorIndicator = findViewById(R.id.layout_visitor_indicator);
        // Both lists use a single-span StaggeredGridLayoutManager with orientation 1, while
        // VipActivity uses 0.
        StaggeredGridLayoutManager visitMeLayoutManager = new StaggeredGridLayoutManager(1, 1);
        visitMeList.setLayoutManager(visitMeLayoutManager);
        visitMeAdapter = new VisitMeAdapter(visitMeItems, this);
        visitMeList.setAdapter(visitMeAdapter);
        StaggeredGridLayoutManager visitorLayoutManager = new StaggeredGridLayoutManager(1, 1);
        visitorList.setLayoutManager(visitorLayoutManager);
        visitorAdapter = new VisitorAdapter(visitorItems, this);
        visitorList.setAdapter(visitorAdapter);
        // Each adapter gets separate listeners for whole-item clicks and child-view clicks.
        visitorAdapter.setOnItemClickListener(new VisitorItemClickListener(this));
        visitMeAdapter.setOnItemClickListener(new VisitorVisiterClickListener(this));
        visitMeAdapter.setOnItemChildClickListener(new VisitorVisiterRoomClickListener(this));
        visitorAdapter.setOnItemChildClickListener(new VisitorUserClickListener(this));
        // mMode is always DEFAULT_MODE here, so only the else branch runs: emptyLayout is shown
        // and visitMeRefresh is hidden.
        int mMode = DEFAULT_MODE;
        if (mMode == 1) {
            emptyLayout.setVisibility(View.GONE);
            visitMeRefresh.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            visitMeRefresh.setVisibility(View.GONE);
        }
        actionText.setOnClickListener(new VisitorVipClickListener(this));
        visitorTab.setOnClickListener(new VisitorClickListener(this));
        visitMeTab.setOnClickListener(new VisitMeTabClickListener(this));
        // Each refresh layout gets a refresh listener and a load-more listener. Both
        // lists get their own pair, so their page counters stay independent.
        visitorRefresh.setOnRefreshListener(new VisitorListRefreshListener(this));
        visitorRefresh.setOnLoadMoreListener(new VisitorNextPageListener(this));
        visitMeRefresh.setOnRefreshListener(new VisitMeRefreshListener(this));
        visitMeRefresh.setOnLoadMoreListener(new VisitorRefreshCallback(this));
        // The initial tab is 0, the same value as mMode above.
        updateTabs(DEFAULT_MODE);
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        // The header info request is sent with an empty form. Both lists are then loaded right
        // away at page 1, whichever tab is visible.
        apiService.getVisitorInfo(new FormBody(names, values)).enqueue(new VisitorLoadCallback(this));
        loadVisitMe();
        loadVisitors();
    }
}
