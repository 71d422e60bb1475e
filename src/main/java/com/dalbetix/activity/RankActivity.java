/*
 * Shows a ranking with a podium for the top three and a list for everyone else, filtered by a day,
 * week or month tab. loadRankData posts dateScope, page and a fixed size of 20 to the rank API. On
 * page 1 the first three entries fill the podium views and fields and the rest replace rankList;
 * later pages are appended. Tabs, refresh, load-more, podium taps and list child taps go to
 * listener classes that receive this activity. dateScope and page are the only changing request
 * inputs, so a new tab or page takes effect once they are set before loadRankData runs.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.dalbetix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalbetix.adapter.RankAdapter;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.RankBean;
import com.dalbetix.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.listener.RankItemClickListener;
import app.listener.RankRefreshListener;
import app.listener.RankRoomClickListener;
import app.listener.RankRoomLinkClickListener;
import app.listener.RankRoomOpenClickListener;
import app.listener.RankTabClickListener;
import app.listener.RankTabOneClickListener;
import app.listener.RankTabZeroClickListener;
import app.listener.VisitorFirstPageListener;
import app.tasks.ClickDispatcher;

import api.ApiService;
import api.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.FormBody;

public class RankActivity extends BaseActivity {
    public SmartRefreshLayout refreshLayout;

    public TextView tabDay,  tabWeek, tabMonth;
    public CircleImageView secondAvatarView, firstAvatarView, thirdAvatarView;
    public TextView secondNameView, firstNameView, thirdNameView;
    public TextView secondScoreView, firstScoreView, thirdScoreView;

    /**
     * Podium data kept after page 1 loads. Index 0 fills first, index 1 second and index 2 third,
     * and the fields stay null until a successful page-1 response has at least three entries.
     */
    public String secondAnchorId, firstAnchorId, thirdAnchorId;
    public String secondAvatar, firstAvatar, thirdAvatar;
    public String secondNickName, firstNickName, thirdNickName;

    /**
     * Holds only the entries from the fourth onward. The adapter is built on this same list
     * object.
     */
    public List<RankBean.DataDTO> rankList = new ArrayList<>();
    public RankAdapter adapter;
    /**
     * One-based page number. Only 1 rebuilds the podium and clears the list; any other value
     * appends.
     */
    public int page = 1;
    // 默认值
    public static final int DEFAULT_TAB = 0;
    /**
     * Sent as the dateScope parameter. selectTab treats 0 as the day tab, 1 as week and 2 as
     * month.
     */
    public int dateScope = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492926);

        // 设置返回按钮点击事件
        findViewById(R.id.back).setOnClickListener(new ClickDispatcher(this, 15));

        refreshLayout = findViewById(2131297353);

        tabDay = findViewById(2131297193);
        tabWeek = findViewById(2131297194);
        tabMonth = findViewById(2131297191);

        secondAvatarView = findViewById(2131297180);
        firstAvatarView = findViewById(2131297184);
        thirdAvatarView = findViewById(2131297188);

        secondNameView = findViewById(2131297181);
        firstNameView = findViewById(2131297185);
        thirdNameView = findViewById(2131297189);

        secondScoreView = findViewById(2131297182);
        firstScoreView = findViewById(2131297186);
        thirdScoreView = findViewById(2131297190);

        secondAvatarView.setOnClickListener(new RankRoomClickListener(this));
        firstAvatarView.setOnClickListener(new RankRoomOpenClickListener(this));
        thirdAvatarView.setOnClickListener(new RankRoomLinkClickListener(this));

        refreshLayout.setOnRefreshListener(new RankRefreshListener(this));
        refreshLayout.setOnLoadMoreListener(new VisitorFirstPageListener(this));

        tabDay.setOnClickListener(new RankTabZeroClickListener(this));
        tabWeek.setOnClickListener(new RankTabOneClickListener(this));
        tabMonth.setOnClickListener(new RankTabClickListener(this));

        //设置 瀑布流布局
        RecyclerView recyclerView = findViewById(2131297192);
        //第一个参数是列数，第二个是方向
        StaggeredGridLayoutManager manager2 = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager2);
        adapter = new RankAdapter(rankList,this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new RankItemClickListener(this));

        // The first load uses page 1 and dateScope 0.
        loadRankData();
    }

    /**
     * Resets all three tabs to the same text colour with no background, then highlights only the
     * tab for i (0 day, 1 week, 2 month), each with its own drawable. Any other i leaves all three
     * plain. Being static, it takes the activity explicitly.
     */
    public static void selectTab(RankActivity activity, int i){
        activity.tabDay.setTextColor(activity.getColor(2131100330));
        activity.tabWeek.setTextColor(activity.getColor(2131100330));
        activity.tabMonth.setTextColor(activity.getColor(2131100330));

        activity.tabDay.setBackground(null);
        activity.tabWeek.setBackground(null);
        activity.tabMonth.setBackground(null);
        switch (i) {
            case 2: {
                activity.tabMonth.setTextColor(activity.getColor(2131100364));
                activity.tabMonth.setBackground(activity.getDrawable(2131231575));
                break;
            }
            case 1: {
                activity.tabWeek.setTextColor(activity.getColor(2131100364));
                activity.tabWeek.setBackground(activity.getDrawable(2131231574));
                break;
            }
            case 0: {
                activity.tabDay.setTextColor(activity.getColor(2131100364));
                activity.tabDay.setBackground(activity.getDrawable(2131231573));
                break;
            }
        }
    }


    public final void loadRankData() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);

        // All values go into the form body as strings, e.g. dateScope 1 and page 2 send "1", "2"
        // and "20".
        FormBody.Builder paramsBuilder = new FormBody.Builder();
        paramsBuilder.add("dateScope", dateScope + "");
        paramsBuilder.add("page", page + "");
        paramsBuilder.add("size", 20 + "");
        Call<RankBean> call = apiService.getRankList(paramsBuilder.build());

        call.enqueue(new Callback<RankBean>() {
            @Override
            public void onResponse(Call<RankBean> call, Response<RankBean> response) {
                // j and h are called first on every response, and also in onFailure, so the
                // refresh layout gets the same calls whatever the outcome.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response.body() == null) {
                    return;
                }

                // Only code 0 changes anything; any other code leaves rankList and the podium as
                // they were.
                if (response.body().getCode() == 0) {
                    if (page == 1) {
                        // Clearing on page 1 lets a refresh or tab change replace the old rows
                        // instead of adding to them. A page-1 response with fewer than three
                        // entries empties the podium and the list.
                        rankList.clear();
                        if (response.body().getData().size() >= 3) {

                            secondAnchorId = response.body().getData().get(1).getAnchorId();
                            firstAnchorId = response.body().getData().get(0).getAnchorId();
                            thirdAnchorId = response.body().getData().get(2).getAnchorId();

                            secondAvatar = response.body().getData().get(1).getAvatar();
                            firstAvatar = response.body().getData().get(0).getAvatar();
                            thirdAvatar = response.body().getData().get(2).getAvatar();

                            secondNickName = response.body().getData().get(1).getNickName();
                            firstNickName = response.body().getData().get(0).getNickName();
                            thirdNickName = response.body().getData().get(2).getNickName();

                            secondNameView.setText(response.body().getData().get(1).getNickName());
                            firstNameView.setText(response.body().getData().get(0).getNickName());
                            thirdNameView.setText(response.body().getData().get(2).getNickName());

                            // Each score is a string resource followed directly by scoreSum.
                            secondScoreView.setText(getString(2131821064) + response.body().getData().get(1).getScoreSum());
                            firstScoreView.setText(getString(2131821064) + response.body().getData().get(0).getScoreSum());
                            thirdScoreView.setText(getString(2131821064) + response.body().getData().get(2).getScoreSum());

                            Glide.with(RankActivity.this)
                                    .load(response.body().getData().get(1).getAvatar())
                                    .placeholder(2131230919)
                                    .error(2131230919)
                                    .into(secondAvatarView);

                            Glide.with(RankActivity.this)
                                    .load(response.body().getData().get(0).getAvatar())
                                    .placeholder(2131230919)
                                    .error(2131230919)
                                    .into(firstAvatarView);

                            Glide.with(RankActivity.this)
                                    .load(response.body().getData().get(2).getAvatar())
                                    .placeholder(2131230919)
                                    .error(2131230919)
                                    .into(thirdAvatarView);

                            // Starting at index 3 skips the podium entries, so a first page of 20
                            // gives 17 list rows.
                            for (int i = 3; i < response.body().getData().size(); i++) {
                                rankList.add(response.body().getData().get(i));
                            }
                        } else {
                            secondAnchorId = firstAnchorId = thirdAnchorId = null;
                            secondAvatar = firstAvatar = thirdAvatar = null;
                            secondNickName = firstNickName = thirdNickName = null;
                            secondNameView.setText("");
                            firstNameView.setText("");
                            thirdNameView.setText("");
                            secondScoreView.setText("");
                            firstScoreView.setText("");
                            thirdScoreView.setText("");
                            Glide.with(RankActivity.this).load(2131230919).into(secondAvatarView);
                            Glide.with(RankActivity.this).load(2131230919).into(firstAvatarView);
                            Glide.with(RankActivity.this).load(2131230919).into(thirdAvatarView);
                        }
                    } else {
                        // Later pages are appended whole, so a second page of 20 follows those 17
                        // rows, making 37.
                        rankList.addAll(response.body().getData());
                    }
                    // The adapter gets back the same list object it was built with, now updated.
                    adapter.setNewData(rankList);
                }
            }

            @Override
            public void onFailure(Call<RankBean> call, Throwable t) {
                // On failure only the refresh layout is touched; the list and podium keep their
                // last values.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

}
