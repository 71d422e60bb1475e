/*
 * Lists transfer products in a two-column grid and shows the count saved under "transCount".
 * Products are requested from getTransProducts with an empty form body while a loading dialog is
 * shown. RechargeTransCallback receives this activity to handle the reply, and item taps go to
 * RechargeItemClick.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalbetix.adapter.RechargeTransAdapter;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.ProductBean;
import com.dalbetix.R;

import java.util.ArrayList;
import java.util.List;

import app.dialog.LoadingDialogManager;
import app.listener.RechargeItemClick;
import app.listener.RechargeTransCallback;
import app.tasks.ClickDispatcher;

import retrofit2.Call;

import api.ApiService;
import api.RetrofitClient;

import util.PrefsUtil;

import okhttp3.FormBody;

public class RechargeTransActivity extends BaseActivity {
    public Double amount;
    public static final int DEFAULT_COLUMNS = 0;
    public TextView transCountText;
    public RecyclerView recyclerView;
    /**
     * Starts empty; the adapter is built on this same list object.
     */
    public List<ProductBean.DataDTO.TickDTO> tickList = new ArrayList<>();
    public RechargeTransAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492929);

        transCountText = findViewById(2131297196);
        recyclerView = findViewById(2131297197);

        TextView title = findViewById(R.id.title);
        title.setText(getString(2131821136));

        // Shows the saved "transCount", or 0 when nothing was saved, turned into text by
        // concatenation.
        transCountText.setText(PrefsUtil.get(RechargeTransActivity.this, "transCount", 0) + "");

        //返回按钮
        findViewById(R.id.back).setOnClickListener(new ClickDispatcher(this, 18));

        adapter = new RechargeTransAdapter(tickList, this);
        // Two columns here, where the gold and phone-charge screens use three.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RechargeItemClick(this));

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // An empty builder makes a form body with no parameters.
        FormBody formBody = new FormBody.Builder().build();
        Call<ProductBean> call = apiService.getTransProducts(formBody);
        // The dialog is stored in the inherited field before enqueue, so it is set by the time the
        // callback runs.
        dialog = LoadingDialogManager.getInstance().showLoading(this);
        call.enqueue(new RechargeTransCallback(this));
    }
}
