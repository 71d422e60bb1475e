/*
 * Sets up the membership purchase screen: two one-span lists fed by the same product request, a
 * four-page banner with page indicators, and buttons for closing, switching tab, opening a dialog
 * and paying. The adapters are built over the activity's own lists, so the listeners and
 * VipProductCallback can fill vipItems and svipItems through this activity. The banner is filled
 * locally with placeholder pages, not from the server.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import api.ApiService;
import api.RetrofitClient;

import app.listener.VipCardClickListener;
import app.listener.VipClickListener;
import listener.VipBuyClickListener;
import app.listener.VipDialogClickListener;
import app.listener.VipItemClickListener;
import app.listener.VipPageChangeListener;
import app.listener.VipProductCallback;

import com.dalbetix.R;
import com.dalbetix.adapter.SVipAdapter;
import com.dalbetix.adapter.VipAdapter;
import com.dalbetix.adapter.VipBenefitBannerAdapter;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.SVipBean;
import com.dalbetix.bean.VipBannerBean;
import com.dalbetix.bean.VipBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class VipActivity extends BaseActivity {
    public static final int DEFAULT_TAB = 0;

    public ViewPager2 bannerPager;
    public VipAdapter vipAdapter;
    public RecyclerView vipList;
    public VipBenefitBannerAdapter bannerAdapter;
    public SVipAdapter svipAdapter;
    /**
     * Shared with vipAdapter from construction, so later additions to this list are what the
     * adapter displays.
     */
    public List<VipBean> vipItems = new ArrayList<>();
    public List<SVipBean> svipItems = new ArrayList<>();
    public String selectedCode = "";
    public RecyclerView svipList;
    public List<VipBannerBean> bannerItems = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        this.bannerPager = (ViewPager2) findViewById(R.id.vp_banner);
        ImageView closeButton = (ImageView) findViewById(R.id.iv_close);
        ImageView dialogButton = (ImageView) findViewById(R.id.iv_dialog);
        TextView vipTabButton = (TextView) findViewById(R.id.tv_vip);
        vipList = (RecyclerView) findViewById(R.id.vip_listview);
        svipList = (RecyclerView) findViewById(R.id.svip_listview);
        TextView payButton = (TextView) findViewById(R.id.tv_pay);
        View indicator1 = findViewById(R.id.indicator1);
        View indicator2 = findViewById(R.id.indicator2);
        View indicator3 = findViewById(R.id.indicator3);
        View indicator4 = findViewById(R.id.indicator4);
        // Adapters are built before the request is enqueued so the callback always finds them
        // non-null.
        vipAdapter = new VipAdapter(vipItems, this);
        svipAdapter = new SVipAdapter(svipItems, this);
        StaggeredGridLayoutManager vipLayoutManager = new StaggeredGridLayoutManager(1, 0);
        vipList.setLayoutManager(vipLayoutManager);
        vipList.setAdapter(vipAdapter);
        StaggeredGridLayoutManager svipLayoutManager = new StaggeredGridLayoutManager(1, 0);
        svipList.setLayoutManager(svipLayoutManager);
        svipList.setAdapter(svipAdapter);
        bannerAdapter = new VipBenefitBannerAdapter(bannerItems, this);
        bannerPager.setAdapter(bannerAdapter);
        vipAdapter.setOnItemClickListener(new VipItemClickListener(this));
        svipAdapter.setOnItemClickListener(new VipCardClickListener(this));
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        // The product list is requested with an empty form. VipProductCallback fills the lists
        // asynchronously, so they are empty when the screen first appears.
        apiService.getVipList(new FormBody(names, values)).enqueue(new VipProductCallback(this));
        bannerItems.clear();
        // Builds four placeholder pages that share one image and have empty text. Their types run
        // 1 to 4 (for example, i = 0 gives type 1).
        for (int i = 0; i < 4; i++) {
            VipBannerBean vipBannerBean = new VipBannerBean();
            vipBannerBean.setBitmap(R.mipmap.banner);
            vipBannerBean.setContent("");
            vipBannerBean.setTitle("");
            vipBannerBean.setType(i + 1);
            bannerItems.add(vipBannerBean);
        }
        bannerAdapter.setNewData(bannerItems);
        // The page-change listener receives all four indicator views, matching the four banner
        // pages built above.
        bannerPager.registerOnPageChangeCallback(new VipPageChangeListener(this, indicator1, indicator2, indicator3, indicator4));
        // VipClickListener is shared; 0 selects the close action and 1 the VIP tab action.
        closeButton.setOnClickListener(new VipClickListener(this, 0));
        vipTabButton.setOnClickListener(new VipClickListener(this, 1));
        dialogButton.setOnClickListener(new VipDialogClickListener(this));
        payButton.setOnClickListener(new VipBuyClickListener(this));
    }
}
