/*
 * Shows a vertical list of moments under a horizontal row of label filters, fetched ten at a time.
 * page and label are shared state: MomentRefreshCallback resets page to 1 and
 * MomentLoadMoreCallback increments it before each calls loadMoments. loadMoments replaces the
 * list on page 1 and appends otherwise, removes repeated ids and hands the list to MomentAdapter.
 * Label taps go to FilterItemClickListener and taps on child views in a row go to
 * MomentItemChildClickListener.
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
import com.dalbetix.adapter.LabelAdapter;
import com.dalbetix.adapter.MomentAdapter;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.LabelBean;
import com.dalbetix.bean.MomentBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.listener.CameraConfigUtils;
import api.ApiService;
import api.RetrofitClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.base.BaseFragment;
import app.event.EventMessage;
import app.util.ToastUtil;

public class MomentListFragment extends BaseFragment {
    public int page = 1;
    public RecyclerView momentRecyclerView;
    /**
     * The adapter is created over this same list and receives it again through setNewData, so
     * loadMoments changes the list in place rather than replacing it.
     */
    public List<MomentBean.DataDTO> moments = new ArrayList<>();
    public SmartRefreshLayout refreshLayout;
    public double ratio;
    public RecyclerView labelRecyclerView;
    public MomentAdapter momentAdapter;
    public LabelAdapter labelAdapter;
    public List<LabelBean> labels = new ArrayList<>();
    public String[] labelNames;
    public String[] labelTypes;
    /**
     * Type string of the selected label, sent with every request; it starts as "all", taken from
     * the first label.
     */
    public String label;

    public static final int DEFAULT_ZERO = 0;

    public final void loadMoments() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
        // appendToRequest receives page, the key "page" and the builder, and "size" is then fixed
        // at 10 per page.
        CameraConfigUtils.appendToRequest(new StringBuilder(), page, "", builder, "page");
        builder.add("size", "10");
        builder.add("label", label);
        apiService.getMoments(builder.build()).enqueue(new Callback<MomentBean>() {
            @Override
            public void onFailure(Call<MomentBean> call, Throwable th) {
                // The same two layout calls run on failure and on success, the latter before any
                // body check.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(Call<MomentBean> call, Response<MomentBean> response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode() == 0) {
                    // Page 1 starts over, so a refresh drops the old rows, while later pages
                    // append.
                    if (page == 1) {
                        moments.clear();
                    }
                    moments.addAll(response.body().getData());
                    // drop later entries whose id already occurs earlier in the list
                    List<MomentBean.DataDTO> momentList = moments;
                    // For each index i, j walks down from the end and removes later entries that
                    // repeat item i's id. Walking backwards keeps the indexes below j valid after
                    // a removal. Example: ids A,B,A,C,B become A,B,C. The cost grows with the
                    // square of the list size.
                    for (int i = 0; i < momentList.size() - 1; i++) {
                        int j = momentList.size();
                        while (--j > i) {
                            if (momentList.get(j).getId().equals(momentList.get(i).getId())) {
                                momentList.remove(j);
                            }
                        }
                    }
                    System.out.println(momentList);
                    momentAdapter.setNewData(moments);
                } else if (response.body().getCode() == 1020) {
                    BaseActivity.logout(context, response.body().getMsg());
                } else {
                    ToastUtil.show(context, response.body().getMsg());
                }
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_moment_list, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        momentRecyclerView = view.findViewById(R.id.recyclerView_moments);
        labelRecyclerView = view.findViewById(R.id.recyclerView_labels);
        StaggeredGridLayoutManager momentLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        momentRecyclerView.setLayoutManager(momentLayoutManager);
        StaggeredGridLayoutManager labelLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        labelRecyclerView.setLayoutManager(labelLayoutManager);
        labelAdapter = new LabelAdapter(labels, context);
        momentAdapter = new MomentAdapter(moments, context);
        labelRecyclerView.setAdapter(labelAdapter);
        momentRecyclerView.setAdapter(momentAdapter);
        // labelNames and labelTypes are parallel arrays, with display text i paired with type i,
        // so both must keep the same length and order.
        labelNames = new String[]{getString(R.string.eval_all), getString(R.string.lbl_life), getString(R.string.lbl_food), getString(R.string.lbl_sport), getString(R.string.lbl_travel), getString(R.string.lbl_beauty)};
        labelTypes = new String[]{"all", "life", "food", "sport", "travel", "beauty"};
        labels.clear();
        for (int i2 = DEFAULT_ZERO; i2 < labelNames.length; i2++) {
            LabelBean labeInfo = new LabelBean();
            labeInfo.setName(labelNames[i2]);
            labeInfo.setType(labelTypes[i2]);
            labeInfo.setChecked(false);
            labels.add(labeInfo);
        }
        // The first label starts checked and becomes label, so the first request carries "all".
        labels.get(DEFAULT_ZERO).setChecked(true);
        label = labels.get(DEFAULT_ZERO).getType();
        labelAdapter.setNewData(labels);
        labelAdapter.setOnItemClickListener(new FilterItemClickListener(this));
        momentAdapter.setOnItemChildClickListener(new MomentItemChildClickListener(this));
        SmartRefreshLayout smartRefreshLayout = refreshLayout;
        // Both handlers are given to the layout here, and each resets or advances page before
        // calling loadMoments.
        smartRefreshLayout.setOnRefreshListener(new MomentRefreshCallback(this));
        smartRefreshLayout.setOnLoadMoreListener(new MomentLoadMoreCallback(this));
        return view;
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        // Code 100002 scrolls the list back to its first row; other codes are ignored.
        if (message.code == 100002) {
            momentRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads with the current page and label every time the fragment resumes, which also does
        // the first load because onCreateView fetches nothing.
        loadMoments();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
