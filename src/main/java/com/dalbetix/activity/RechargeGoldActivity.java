/*
 * Lists gold products to buy in a three-column grid and shows the current gold count from the
 * "goldCount" preference. Products are requested with an empty form body while a loading dialog is
 * shown. GoldProductCallback receives this activity to handle the reply, and item taps go to
 * ActionListener with code 3.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalbetix.adapter.RechargeGoldAdapter;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.ProductBean;
import com.dalbetix.R;

import java.util.ArrayList;
import java.util.List;

import listener.ActionListener;

import app.dialog.LoadingDialogManager;
import app.listener.GoldProductCallback;
import app.tasks.ClickDispatcher;

import retrofit2.Call;

import api.ApiService;
import api.RetrofitClient;

import util.PrefsUtil;

import okhttp3.FormBody;

public class RechargeGoldActivity extends BaseActivity {
    public Double amount;
    public static final int DEFAULT_COLUMNS = 0;
    public TextView goldCountText;
    public RecyclerView recyclerView;
    /**
     * Starts empty; the adapter is built on this same list object, so changes to it show in the
     * grid once the adapter is notified.
     */
    public List<ProductBean.DataDTO.TickDTO> tickList = new ArrayList<>();
    public RechargeGoldAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492927);

        goldCountText = findViewById(2131297196);
        recyclerView = findViewById(2131297197);

        TextView title = findViewById(R.id.title);
        title.setText(2131820848);

        // Uses the saved gold count, or 0 when nothing was saved, turned into text by
        // concatenation.
        goldCountText.setText(PrefsUtil.get(RechargeGoldActivity.this, "goldCount", 0) + "");

        //返回按钮
        findViewById(R.id.back).setOnClickListener(new ClickDispatcher(this, 16));

        adapter = new RechargeGoldAdapter(tickList);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ActionListener(this, 3));

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // Two empty lists make a form body with no parameters.
        FormBody formBody = new FormBody(new ArrayList<>(), new ArrayList<>());
        Call<ProductBean> call = apiService.getGoldProducts(formBody);
        // The dialog is stored in the inherited field before enqueue, so it is already set when
        // the callback runs.
        loadingDialog = LoadingDialogManager.getInstance().showLoading(this);
        call.enqueue(new GoldProductCallback(this));
    }

}
