/*
 * Shows a paged list of WorldBean entries in a single-column vertical grid, with pull-to-refresh
 * and load-more. onCreateView builds the adapter over the shared dataList, reads the saved
 * filterType preference into gender and calls initData for page 1. The refresh and load-more
 * callbacks and the sticky event handler change page or gender and call initData again. On
 * success, initData replaces or extends dataList, drops entries with repeated ids and hands the
 * list back to the adapter.
 */
package app.social;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalbetix.R;
import com.dalbetix.adapter.WorldAdapter;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.WorldBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import api.ApiService;
import api.RetrofitClient;
import app.base.BaseFragment;
import util.PrefsUtil;
import app.common.ToastUtil;
import event.EventMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PeopleListFragment extends BaseFragment {

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public WorldAdapter adapter;
    /**
     * Sent as-is with every request; onCreateView fills it from the integer preference filterType
     * (default 0), so it holds digits such as "0".
     */
    public String gender = "";
    /**
     * 1-based page number; when it is 1, the next successful response clears dataList instead of
     * appending to it.
     */
    public int page = 1;
    public List<WorldBean.DataDTO> dataList = new ArrayList<>();

    public final void initData() {
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        okhttp3.FormBody.Builder body = new okhttp3.FormBody.Builder();
        body.add("page", page + "");
        body.add("size", "10");
        body.add("gender", gender);
        Call<WorldBean> call = apiService.getWorldList(body.build());
        call.enqueue(new Callback<WorldBean>() {
            @Override
            public void onResponse(Call<WorldBean> call, Response<WorldBean> response) {
                // Both refreshLayout calls run on every response before the body is checked, and
                // onFailure makes the same two calls, so they happen whatever the outcome.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response.body() == null) {
                    return;
                }
                int code = response.body().getCode();
                if (code == 0) {
                    if (page == 1) {
                        dataList.clear();
                    }
                    dataList.addAll(response.body().getData());
                    // Keeps the first entry for each id and removes later duplicates. j walks down
                    // from the end, so removing index j never shifts an index still to be checked.
                    // For example, ids [A,B,A,C] with i=0 remove index 2, giving [A,B,C]. Every
                    // compared entry needs a non-null id.
                    for (int i = 0; i < dataList.size() - 1; i++) {
                        for (int j = dataList.size() - 1; j > i; j--) {
                            if (dataList.get(j).getId().equals(dataList.get(i).getId())) {
                                dataList.remove(j);
                            }
                        }
                    }
                    System.out.println(dataList);
                    adapter.setNewData(dataList);
                } else if (code == 1020) {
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_world2, container, false);

        recyclerView = view.findViewById(2131297634);
        refreshLayout = view.findViewById(2131297635);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);//列数，排列方向
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        adapter = new WorldAdapter(dataList, activity);
        recyclerView.setAdapter(adapter);
        // Read before the first initData so that page 1 already uses the saved filter.
        gender = PrefsUtil.get(activity, "filterType", 0) + "";
        page = 1;
        initData();
        adapter.setOnItemClickListener(new FriendItemClickListener(this));
        adapter.setOnItemChildClickListener(new FriendChildClickListener(this));
        refreshLayout.setOnRefreshListener(new FriendRefreshCallback(this));
        refreshLayout.setOnLoadMoreListener(new FriendLoadMoreCallback(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        // Only code 100001 is handled: its value becomes the new gender and loading restarts from
        // page 1.
        switch (message.code) {
            case 100001:
                gender = message.value;
                page = 1;
                initData();
                break;

        }

    }
}
