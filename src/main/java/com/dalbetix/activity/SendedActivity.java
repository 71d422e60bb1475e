/*
 * Shows a paged list of link contacts fetched with reply set to 0, twenty per page. loadLinks
 * requests the current page and turns each returned entry, except the one whose id matches
 * serviceId, into a Links record before handing the list to the adapter. Page 1 replaces earlier
 * rows, while later pages are appended. Refresh and load-more callbacks receive this activity, and
 * onCreate performs the first load.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalbetix.R;
import com.dalbetix.adapter.LinksAdapter;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.LinksBean;
import com.dalbetix.dao.Links;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import api.RetrofitClient;

import app.listener.SendedLoadMoreCallback;
import app.listener.SendedRefreshCallback;

import app.tasks.ClickDispatcher;

import listener.ActionListener;

import okhttp3.FormBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendedActivity extends BaseActivity {

    /**
     * Backing list handed to linksAdapter; it is cleared only when a reply for page 1 succeeds.
     */
    public List<Links> links = new ArrayList<>();
    public LinksAdapter linksAdapter;
    public static final int DEFAULT_FLAG = 0x0000;
    /**
     * One-based page number sent to the server. A successful reply while it is 1 replaces the list
     * instead of appending to it.
     */
    public int page = 1;

    public SmartRefreshLayout refreshLayout;

    public final void loadLinks(){
        ApiService service = RetrofitClient.getInstance().create(ApiService.class);
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("reply", "0");
        builder.add( "page", page+"");
        builder.add("size", "20");
        // Retrofit delivers both callbacks on the main thread, so the list and adapter are updated
        // directly here.
        service.fetchLinks(builder.build()).enqueue(new Callback<LinksBean>() {
            @Override
            public void onResponse(Call<LinksBean> call, Response<LinksBean> response) {

                // finishRefresh() and finishLoadMore() run on refreshLayout before the body is checked, on success and
                // failure alike, so they run even when no data arrives.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response.body() == null) return;
                if (response.body().getCode()==0){
                    // For example, page 1 with 20 entries clears links and refills it, and page 2
                    // then adds up to 20 more rows after them.
                    if (page == 1){
                        links.clear();
                    }
                    ArrayList<LinksBean.DataDTO> dtoArrayList = new ArrayList<>(response.body().getData());
                    if (dtoArrayList.size()>0){
                        for (int i = 0; i < dtoArrayList.size(); i++) {
                            // Entries whose id equals serviceId are skipped, so a 20-entry page
                            // can add fewer than 20 rows.
                            if (!dtoArrayList.get(i).getId().equals(serviceId)){
                                Links linksBean = new Links();
                                linksBean.setFriendId(dtoArrayList.get(i).getId());
                                linksBean.setUserId(userId);
                                linksBean.setName(dtoArrayList.get(i).getName());
                                linksBean.setAge(dtoArrayList.get(i).getAge());
                                linksBean.setAvatar(dtoArrayList.get(i).getAvatar());
                                linksBean.setGender(dtoArrayList.get(i).getGender());
                                linksBean.setLastContent(dtoArrayList.get(i).getLastContent());
                                linksBean.setLastTime(dtoArrayList.get(i).getLastTime());
                                linksBean.setLastType(dtoArrayList.get(i).getLastType());
                                // A null, empty or non-numeric region code is kept as 0.
                                try {
                                    linksBean.setRegionCode(Integer.parseInt(dtoArrayList.get(i).getRegionCode()));
                                } catch (NumberFormatException e) {
                                    linksBean.setRegionCode(0);
                                }
                                links.add(linksBean);
                            }
                        }
                        // The adapter receives the whole accumulated list, and only when the reply
                        // contained at least one entry or replaced page 1.
                        linksAdapter.setNewData(links);
                    } else if (page == 1){
                        linksAdapter.setNewData(links);
                    }
                }
            }
            @Override
            public void onFailure(Call<LinksBean> call, Throwable t) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sended);

        findViewById(R.id.back).setOnClickListener(
                new ClickDispatcher(this,20));

        TextView title = findViewById(R.id.title);
        title.setText(getString(R.string.send_link));

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // Keeps up to 20 off-screen item views ready for reuse without rebinding, with a separate
        // pool holding up to 10 recycled views of view type 0.
        recyclerView.setItemViewCacheSize(20);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recycledViewPool.setMaxRecycledViews(0,10);
        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh and load-more are handled by callbacks that receive this activity.
        refreshLayout.setOnRefreshListener(new SendedRefreshCallback(this));
        refreshLayout.setOnLoadMoreListener(new SendedLoadMoreCallback(this));

        linksAdapter = new LinksAdapter(links,this);
        recyclerView.setAdapter(linksAdapter);

        // ActionListener receives this activity and tag 5 for item clicks.
        linksAdapter.setOnItemClickListener(new ActionListener(this,5));


        // Loads the first page as soon as the views and adapter are ready.
        loadLinks();

    }
}
