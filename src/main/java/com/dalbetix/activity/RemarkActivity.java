/*
 * Lets the user leave a remark about an anchor identified by the id, nickname and head intent
 * extras: a result type, one chosen label and free text. onCreate builds two index-aligned arrays
 * of six label names and values, and shows the anchor's avatar and nickname. It then lays out the
 * label chips in a flexbox RecyclerView and wires the text, voice and keyboard mode switches to
 * listeners that receive this activity and the views they act on. submitRemark posts the type,
 * selectedLabel and remark text, and closes the screen when the server answers with code 0. An
 * EventBus message with code 1000002 also closes it.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.dalbetix.R;
import com.dalbetix.adapter.ChooseAdapter;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;
import com.dalbetix.bean.LabelBean;
import com.dalbetix.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import api.ApiService;
import api.RetrofitClient;

import app.listener.RemarkClickListener;
import app.listener.RemarkLabelClickListener;
import app.listener.RemarkVoiceModeClickListener;
import app.listener.RemarkModeClickListener;
import app.listener.RemarkTextWatcher;

import event.EventMessage;

import listener.ItemHolder;

import okhttp3.FormBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.StringUtils;
import app.common.ToastUtil;

public class RemarkActivity extends BaseActivity {
    public ChooseAdapter labelAdapter;
    public EditText remarkEdit;
    public List<LabelBean> labels = new ArrayList<>();
    /**
     * labelNames[i] is the display text paired with labelValues[i]. Both arrays hold six entries
     * in the same order, so a single index selects a matched pair.
     */
    public String [] labelNames;
    public String [] labelValues;

    public String anchorId;
    public String nickname;
    public String head;
    public double amount;

    /**
     * Sent as the "lable" field, and stays empty when no label has been chosen.
     */
    public String selectedLabel = "";
    public static final int DEFAULT_TYPE = 0x0000;
    /**
     * Sent as the "result" field; while it holds DEFAULT_TYPE the server receives "0".
     */
    public int type = DEFAULT_TYPE;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);

        labelNames = new String[]{
                getResources().getString(R.string.mark_label_date),
                getString(R.string.mark_label_think),
                getString(R.string.mark_label_bad),
                getString(R.string.mark_label_best),
                getString(R.string.mark_label_wait),
                getString(R.string.mark_label_ex)};

        labelValues = new String[]{
                getString(R.string.chose_label_date),
                getString(R.string.chose_label_think),
                getString(R.string.chose_label_bad),
                getString(R.string.chose_label_best),
                getString(R.string.chose_label_wait),
                getString(R.string.chose_label_ex)};

        anchorId = getIntent().getStringExtra("id");
        nickname = getIntent().getStringExtra("nickname");
        head = getIntent().getStringExtra("head");

        TextView titleText = findViewById(R.id.text_title);
        ImageView backImage = findViewById(R.id.back);
        RecyclerView labelRecyclerView = findViewById(R.id.remark_recycler_view);
        RelativeLayout chooseLayout = findViewById(R.id.rl_choose_label);
        CircleImageView avatarView = findViewById(R.id.remark_avatar);
        TextView nicknameText = findViewById(R.id.remark_nickname);
        LinearLayout textLayout = findViewById(R.id.ll_text_layout);
        LinearLayout voiceLayout = findViewById(R.id.ll_voice_layout);
        LinearLayout keyboardLayout = findViewById(R.id.keyboard_layout);
        TextView keyboardMode = findViewById(R.id.text_keyboard);
        RelativeLayout voiceEntryLayout = findViewById(R.id.voice_layout);
        remarkEdit = findViewById(R.id.edittext_content);
        TextView numText = findViewById(R.id.text_num);
        NestedScrollView contentView = findViewById(R.id.content_layout);

        // RemarkClickListener is shared by the label chooser, the title and the back button, which
        // are told apart by the tags 0, 1 and 2.
        chooseLayout.setOnClickListener(new RemarkClickListener(this,0));
        Glide.with(this).load(head)
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .into(avatarView);
        nicknameText.setText(nickname);

        remarkEdit.addTextChangedListener(new RemarkTextWatcher(this,numText));
        // Chips flow left to right from the start edge, wrap onto new lines when a row fills, and
        // are centred on the cross axis of each line.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setAlignItems(AlignItems.CENTER);

        labelRecyclerView.setLayoutManager(flexboxLayoutManager);

        // The adapter is built over labels, which is still empty at this point.
        labelAdapter = new ChooseAdapter(labels,this);
        labelRecyclerView.setAdapter(labelAdapter);
        labelAdapter.setOnItemClickListener(new ItemHolder(this,titleText,12));

        // Each mode switch is handed its sibling switches and the shared content views at
        // construction, instead of looking them up when clicked.
        textLayout.setOnClickListener(new RemarkLabelClickListener(this,voiceLayout,keyboardLayout,contentView,voiceEntryLayout));
        voiceLayout.setOnClickListener(new RemarkVoiceModeClickListener(this,textLayout,keyboardLayout,contentView,voiceEntryLayout));
        keyboardLayout.setOnClickListener(new RemarkModeClickListener(this,textLayout,voiceLayout,keyboardMode,titleText));
        titleText.setOnClickListener(new RemarkClickListener(this,1));
        backImage.setOnClickListener(new RemarkClickListener(this,2));

    }
    /**
     * Reads the field values at call time, so it depends on onCreate having set remarkEdit and the
     * intent-derived anchorId. Retrofit delivers the callback on the main thread, which lets it
     * toast and finish directly.
     */
    public final void submitRemark(){
        ApiService mClient = RetrofitClient.getInstance().create(ApiService.class);
        FormBody.Builder mBuilder = new FormBody.Builder();
        mBuilder.add("anchorId", anchorId);
        mBuilder.add("result", type+"");
        mBuilder.add("lable", selectedLabel);
        // Empty remark text is sent as an empty string rather than omitted, so the form always has
        // all four fields.
        mBuilder.add("remark", !StringUtils.isEmpty(remarkEdit.getText().toString()) ? remarkEdit.getText().toString() : "");

        mClient.postRemark(mBuilder.build()).enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                // A reply with no parsed body, as Retrofit returns for an unsuccessful HTTP
                // status, is ignored without any message.
                if (response.body() == null) return;
                // The server's message is shown for every parsed reply. Only code 0 closes the
                // screen, so the user can edit and resubmit after any other code.
                ToastUtil.show(RemarkActivity.this, response.body().getMsg());
                if (response.body().getCode() == 0){
                    finish();
                }

            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                // Transport failures show a generic network error and leave the screen open.
                ToastUtil.show(RemarkActivity.this, getString(R.string.network_failure));
            }
        });
    }
    /**
     * EventBus calls this on the main thread. Only code 1000002 finishes the activity, and all
     * other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(EventMessage event) {
        if (event.code == 1000002){
            finish();
        }
    }

}
