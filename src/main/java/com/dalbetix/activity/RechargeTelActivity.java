/*
 * Lists phone-charge products in a three-column grid and shows the count saved under "tickCount".
 * Products are requested from getTelProducts with an empty form body while a loading dialog is
 * shown, and RechargeTelCallback4 receives this activity to handle the reply. Item taps go to
 * RechargeProductClickListener. The class also declares an EventBus handler for EventMessage.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.gson.JsonObject;
import com.dalbetix.adapter.RechargeAdapter;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.ProductBean;
import com.dalbetix.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.dialog.LoadingDialogManager;
import app.listener.RechargeProductClickListener;
import app.listener.RechargeTelCallback4;
import app.tasks.ClickDispatcher;

import retrofit2.Call;

import api.ApiService;
import api.RetrofitClient;

import event.EventMessage;

import util.PrefsUtil;

import okhttp3.FormBody;

public class RechargeTelActivity extends BaseActivity {
    public Double amount;
    public static final int DEFAULT_COLUMNS = 0;
    public TextView tickCountText;
    public RecyclerView recyclerView;
    /**
     * Starts empty; the adapter is built on this same list object.
     */
    public List<ProductBean.DataDTO.TickDTO> tickList = new ArrayList<>();
    public RechargeAdapter adapter;
    public JsonObject payload;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492928);

        tickCountText = findViewById(2131297196);
        recyclerView = findViewById(2131297197);

        TextView title = findViewById(R.id.title);
        title.setText(getString(2131821123));


        // Shows the saved "tickCount", or 0 when nothing was saved.
        tickCountText.setText(PrefsUtil.get(RechargeTelActivity.this, "tickCount", 0) + "");

        //返回按钮
        findViewById(R.id.back).setOnClickListener(new ClickDispatcher(this, 17));

        // Unlike the gold screen, this adapter also gets the activity.
        adapter = new RechargeAdapter(tickList, this);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new RechargeProductClickListener(this));

        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // A builder with nothing added makes a form body with no parameters.
        FormBody formBody = new FormBody.Builder().build();
        Call<ProductBean> call = apiService.getTelProducts(formBody);
        // The dialog is shown and stored before enqueue, so the callback can reach it through the
        // activity.
        dialog = LoadingDialogManager.getInstance().showLoading(this);
        call.enqueue(new RechargeTelCallback4(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Marked for EventBus delivery on the main thread and sticky, so the latest matching event
     * posted before registration would also arrive; the body ignores msg.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(EventMessage msg) {
    }
}
