/*
 * Shows a paged two-column list of world items. onCreateView builds a staggered grid and an
 * adapter over the shared items list, loads page 1, and wires the rank button, the page-reset and
 * next-page callbacks, and item clicks. loadData requests the current page with size 10. In the
 * reply, page 1 replaces the list, later pages are appended, duplicate ids are removed, and the
 * list is given to the adapter again. The callbacks only change page and call loadData, so page
 * alone decides between replacing and appending.
 */
package app.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalbetix.R;
import com.dalbetix.adapter.RecomtAdapter;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.WorldBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.ApiService;
import api.RetrofitClient;
import app.base.BaseFragment;
import common.ToastUtil;
import event.EventMessage;

public class WorldFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public RecomtAdapter adapter;
    /**
     * 1-based page number sent with each request; PageResetCallback sets it to 1 and
     * NextPageCallback adds one before calling loadData.
     */
    public int page = 1;
    /**
     * Handed to the adapter at creation and passed again after each reply;
     * InformationItemClickListener reads it by position, so its order must match what is shown.
     */
    public List<WorldBean.DataDTO> items = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_world_page, container, false);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        refreshLayout = contentView.findViewById(R.id.refresh_layout);

        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new RecomtAdapter(items, activity);
        recyclerView.setAdapter(adapter);

        ImageView openRankButton = contentView.findViewById(R.id.btn_recomt);

        page = 1;
        loadData();

        openRankButton.setOnClickListener(new OpenRankListener(this));
        // The reset callback is the refresh listener, the next-page callback the load-more
        // listener; both lead back to loadData.
        refreshLayout.setOnRefreshListener(new PageResetCallback(this));
        refreshLayout.setOnLoadMoreListener(new NextPageCallback(this));
        adapter.setOnItemClickListener(new InformationItemClickListener(this));

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(EventMessage event) {
    }


    public final void loadData() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);

        // The page is sent as text; with page 3, the "page" key and the value "3" go through the
        // same encoder call.
        String pageString = "" + page;

        // form-encode each key and value
        // Each request asks for 10 items per page.
        Call<WorldBean> call = apiService.getWorldList(new okhttp3.FormBody.Builder().add("page", pageString).add("size", "10").build());
        call.enqueue(new Callback<WorldBean>() {
            @Override
            public void onResponse(Call<WorldBean> call, Response<WorldBean> response) {
                // j and h run before the body check on success, and again on failure, so they are
                // reached even when the body is null or the code is an error.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                if (response.body() == null) {
                    return;
                }

                if (response.body().getCode() == 0) {
                    // Page 1 clears the list first, so a reset replaces the content, while later
                    // pages keep the earlier items and add to them.
                    if (page == 1) {
                        items.clear();
                    }
                    items.addAll(response.body().getData());

                    // drop entries with duplicate ids
                    for (int i = 0; i < items.size() - 1; i++) {
                        // j walks down from the end, so removing index j never shifts an index
                        // still to be checked, and the first occurrence of each id is kept. For
                        // ids 1,2,1,3, the pass at i = 0 removes the third entry, leaving 1,2,3.
                        for (int j = items.size() - 1; j > i; j--) {
                            if (items.get(j).getId().equals(items.get(i).getId())) {
                                items.remove(j);
                            }
                        }
                    }
                    System.out.println(items);
                    adapter.setNewData(items);
                } else if (response.body().getCode() == 1020) {
                    BaseActivity.logout(activity, response.body().getMsg());
                } else {
                    ToastUtil.show(activity, response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<WorldBean> call, Throwable t) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

}
