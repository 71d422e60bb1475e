/*
 * Shows the history list in two views, a horizontal strip and a pager, and fills it from one
 * server request when the screen is created. onCreate binds the views and attaches
 * HistoryClickListener instances that differ only by an index from 0 to 3. It wires item and
 * page-change listeners before calling loadData. loadData shows a loading dialog, builds a form
 * body asking for index 1 with size 20, and enqueues it with a HistoryCallback. That callback
 * receives this activity and so can reach its public list, adapters and dialog.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import com.dalbetix.adapter.HistoryPageAdapter;
import com.dalbetix.adapter.HistoryHeadAdapter;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.HistoryBean;
import com.dalbetix.R;

import api.ApiService;
import api.RetrofitClient;

import app.dialog.LoadingDialogManager;

import app.listener.HistoryCallback;
import app.listener.HistoryClickListener;
import app.listener.HistoryItemClickListener;
import app.listener.HistoryHeadItemClickListener;
import app.listener.HistoryPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import okhttp3.FormBody;

public class HistoryActivity extends BaseActivity {

    public TextView titleView;
    public TextView actionView;
    public ImageView backImage;
    public ImageView shareImage;
    public RecyclerView listView;
    public ViewPager2 viewPager;
    public LinearLayout filterLayout;
    public LinearLayout sortLayout;

    public static final int defaultTab = 0;
    public String category;
    public String sortOrder;
    public String searchKeyword;
    /**
     * Both adapters are given this same instance, so whatever fills it is seen by the strip and
     * the pager alike.
     */
    public List<HistoryBean.DataDTO> historyItems = new ArrayList<>(); //历史列表信息
    public HistoryPageAdapter historyAdapter;
    public HistoryHeadAdapter headAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492909);
        //初始化页面组件
        titleView = findViewById(R.id.title);
        actionView = findViewById(2131296693);
        backImage = findViewById(2131296692);
        shareImage = findViewById(2131296695);
        listView = findViewById(2131296694);
        viewPager = findViewById(2131297585);
        filterLayout = findViewById(2131296691);
        sortLayout = findViewById(2131296696);

        titleView.setText(getString(2131820862));
        // The index argument is the only thing telling these four listeners apart, so it has to
        // stay matched to the view it is set on.
        findViewById(R.id.back).setOnClickListener(new HistoryClickListener(this, 0));
        backImage.setOnClickListener(new HistoryClickListener(this, 1));
        shareImage.setOnClickListener(new HistoryClickListener(this, 2));
        actionView.setOnClickListener(new HistoryClickListener(this, 3));

        // One span laid out horizontally makes the list a single scrolling row.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        listView.setLayoutManager(layoutManager);
        historyAdapter = new HistoryPageAdapter(historyItems, this);
        headAdapter = new HistoryHeadAdapter(historyItems, this);
        listView.setAdapter(headAdapter);
        viewPager.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new HistoryItemClickListener(this));
        headAdapter.setOnItemClickListener(new HistoryHeadItemClickListener(this));
        viewPager.registerOnPageChangeCallback(new HistoryPageChangeListener(this));

        //加载相关的列表信息
        loadData();

    }

    public final void loadData() {
        // The dialog is kept in the inherited dialog field rather than a local, so it outlives
        // this method.
        dialog = LoadingDialogManager.getInstance().showLoading(this);
        ApiService service = RetrofitClient.getRetrofit().create(ApiService.class);

        // 键和值按表单编码
        FormBody body = new FormBody.Builder().add("index", "1").add("size", "20").build(); //包装成body传输格式

        Call<HistoryBean> call = service.getHistoryList(body);
        // The request runs asynchronously; this method returns at once with the dialog still
        // showing.
        call.enqueue(new HistoryCallback(this));

    }

}
