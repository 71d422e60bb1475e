/*
 * Lets the user give a VIP product to a friend whose id and nickname come from the intent.
 * onCreate shows the friend's name and id and sets up a single-column list backed by vipBeans. It
 * then starts loading the products with an empty form, and VipProductCallback2 receives this
 * activity to handle the reply. Item clicks and the send button go to listeners that are also
 * given this activity.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dalbetix.R;
import com.dalbetix.adapter.SendVIPAdapter;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.VipBean;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import api.RetrofitClient;

import app.listener.CloseClickListener;
import app.listener.SendVipClickListener;
import app.listener.SendVipItemClickListener;
import app.listener.VipProductCallback2;

import okhttp3.FormBody;

/**
 * @describe：赠送VIP
 */

public class SendVipActivity extends BaseActivity {

    /**
     * Defaults to empty but is overwritten in onCreate by the intent extra, which getStringExtra
     * returns as null when the caller did not supply it.
     */
    public String friendId = "";
    public String nickname = "";
    public RecyclerView vipList;
    public SendVIPAdapter vipAdapter;
    /**
     * Passed to the adapter as its data list when the adapter is created.
     */
    public List<VipBean> vipBeans = new ArrayList<>();
    public String remark = "";

    public static final int DEFAULT_TYPE = 0x0000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_vip);

        friendId = getIntent().getStringExtra("friendId");
        nickname = getIntent().getStringExtra("nickname");

        TextView nicknameText = findViewById(R.id.send_vip_nickname);
        TextView userId = findViewById(R.id.text_userId);
        TextView title = findViewById(R.id.title);
        TextView sendButton = findViewById(R.id.text_send);
        vipList = findViewById(R.id.send_vip_recycler_view);

        findViewById(R.id.back).setOnClickListener(new CloseClickListener(this));
        sendButton.setOnClickListener(new SendVipClickListener(this));

        nicknameText.setText(nickname);
        // The id is shown in parentheses; for example, a friendId of 10086 shows as "(10086)".
        userId.setText("("+friendId+")");
        title.setText(getString(R.string.vip_title));

        vipAdapter = new SendVIPAdapter(vipBeans,this);
        // A staggered grid with one vertical span lays items out as a plain vertical list.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        vipList.setLayoutManager(staggeredGridLayoutManager);
        vipList.setAdapter(vipAdapter);

        vipAdapter.setOnItemClickListener(new SendVipItemClickListener(this));

        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        ArrayList<String> nameBuilder = new ArrayList<>();
        ArrayList<String> valueBuilder = new ArrayList<>();
        // Both lists are empty, so the request carries a form with no fields.
        apiService.fetchVipProducts(new FormBody(nameBuilder, valueBuilder)).enqueue(new VipProductCallback2(this));

    }
}
