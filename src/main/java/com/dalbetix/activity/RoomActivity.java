/*
 * Runs a one-to-one chat screen for the conversation named by the friendId extra. onCreate reads
 * intent extras and stored preferences, wires each view to a listener object that receives this
 * activity, then calls fetchMessages. fetchMessages stores a server page through DaoHelper, and
 * loadMessages reads rows back into the shared messages list that MessageAdapter displays. Socket
 * traffic arrives as EventBus events in onEventMainThread, which edits that same list, while
 * outgoing frames are serialized SendBean JSON posted under event code 7. Picked images pass
 * through onActivityResult, a background upload in uploadImage, mHandler and finally initSocket.
 */
package com.dalbetix.activity;

import app.util.MessageFormatter;
import app.util.SpecialEffectsHelper;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalbetix.R;
import com.dalbetix.adapter.MessageAdapter;
import com.dalbetix.bean.BaseBean;
import com.dalbetix.bean.GetGiftBean;
import com.dalbetix.bean.MessageBean;
import com.dalbetix.bean.SendBean;
import com.dalbetix.bean.SocketBean;
import com.dalbetix.dao.DaoHelper;
import com.dalbetix.dao.Links;
import com.dalbetix.dao.Messages;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.listener.RoomTipHideListener;
import app.listener.EmojiSpanListener;
import app.listener.RoomRequestCallback;
import app.listener.RoomInfoCallback;
import app.listener.RoomLongClickListener;
import app.listener.MessageTimeComparator;
import app.listener.RoomItemChildClick;
import app.listener.RoomFriendClick;
import app.listener.RoomClickListener;
import app.listener.RoomApplyClick;
import app.listener.RoomGiftClickListener;
import app.listener.RoomStartClickListener;
import listener.RoomPanelClickListener;
import app.listener.RoomSendVipClickListener;
import app.listener.CostCallback;
import app.listener.RoomGoldListener;
import app.listener.ActivityTouchListener;
import app.listener.RoomStatusCallback;
import app.listener.RoomOrderCallback;
import app.listener.RoomActionClickListener;
import app.listener.RoomFocusListener;
import app.listener.RoomEditorActionListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.dialog.RechargeGoldDialog;
import app.dialog.RechargeTransDialog;
import app.dialog.BuyDialog;
import app.dialog.LoadingDialogManager;
import app.dialog.RoomOptionDialog;

import config.AppConfig;

import util.PrefsUtil;
import util.StatusBarUtil;
import util.StringUtils;
import app.common.ToastUtil;
import util.DateUtils;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import api.ApiService;
import api.RetrofitClient;

import lifecycle.ActivityInitializer;
import event.EventMessage;

/**
 * Most fields are public because the listener and callback classes are built with this activity
 * and work on its views and state directly. Changing a field's name or meaning therefore reaches
 * beyond this class.
 */
public class RoomActivity extends AppCompatActivity {

    public ImageView agreeButton;
    public ImageView backButton;
    public ImageView callButton;
    public TextView headerText;
    /**
     * Taken from the "friendId" intent extra. It keys every server request, every DAO query, the
     * filter for incoming socket messages and the preference key that controls the apply panel.
     */
    public String friendId;
    public String friendName;
    public String friendAvatar;
    /**
     * Read from the stored "id" preference in onCreate. It is compared with the from and to fields
     * of incoming messages to tell sent messages from received ones.
     */
    public String userId = "";
    /**
     * Comes from the "type" intent extra and defaults to 0. A value of 1 triggers the room-info
     * request in onCreate, and 3 hides the gift, agree and video buttons.
     */
    public int chatType =0;
    public MessageAdapter messageAdapter;
    /**
     * This single list instance is handed to MessageAdapter, so in-place edits followed by
     * notifyDataSetChanged or setNewData show on screen. Index 0 serves as the paging boundary and
     * the last index as the newest message for read receipts.
     */
    public List<Messages> messages = new ArrayList<>();
    /**
     * Passed unchanged to selectMessageByTime_20 together with the time boundary that loadMessages
     * computes.
     */
    public int pageSize = 0;
    public LinearLayout panelM;
    public LinearLayout panelF;
    public ImageView imageViewZ;
    public TextView titleText;
    public EditText inputEdit;
    /**
     * Reloaded from preferences in every onResume, so counts changed on another screen are seen
     * when the user returns.
     */
    public int tickCount = 0;
    /**
     * Reloaded in onResume and passed to RechargeTransDialog.create2 in event 15.
     */
    public int transCount = 0;
    /**
     * Sent as the transCode of each outgoing frame. The sentinel "noTrans", which event 15 can
     * persist, makes initSocket send an empty code instead.
     */
    public String transCode = "";
    public String defaultTransCode = "";
    /**
     * Sent as "firstId" by fetchMessages. It starts empty and is then moved to the msgId at index
     * 0 after each server page and each local load, so pull-to-refresh asks for older history.
     */
    public String lastMsgId = "";
    /**
     * loadMessages scrolls to the bottom only while this equals 1. fetchMessages sets it to 1 when
     * the server returns an empty page.
     */
    public int loadState = 1;
    public RecyclerView messageList;
    public SmartRefreshLayout refreshLayout;
    public ScrollView scrollView;
    public GridLayout emojiGrid;
    public String[] emojiNames;
    public FirebaseAnalytics analytics;
    /**
     * Built with the no-argument constructor during activity construction, so it is bound to the
     * main looper. A message with what 0 scrolls the list to its last item.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what){
                case 0:
                    scrollToLastItem(messageList);
                    break;
            }
        }
    };
    /**
     * Receives results from the upload thread in uploadImage. Because it runs on the main looper,
     * the toasts and initSocket call happen on the UI thread rather than on the worker.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1001:
                    // obj holds the msg field of a successful upload response, and it is sent as
                    // the content of an "img" message.
                    String result = msg.obj.toString();
                    initSocket("img", result);
                    break;
                case 1002:
                    ToastUtil.show(RoomActivity.this, getString(R.string.text_wa));
                    break;
                case 1003:
                    ToastUtil.show(RoomActivity.this, getString(R.string.text_img_error));
                    break;
            }
        }
    };
    /**
     * Holds the count chosen in RechargeTransDialog in events 15 and 16.
     */
    public double transAmount;
    /**
     * The OkHttp client used by uploadImage for its synchronous multipart request.
     */
    public final OkHttpClient submitCallback = new OkHttpClient();
    /**
     * Assigned by translateText and onActivityResult. initSocket and the upload error paths cancel
     * it if it is still showing.
     */
    public Dialog loadingDialog;
    /**
     * Every picked image is uploaded with this type and the fixed file name "testImage.png",
     * whatever its real format.
     */
    public static final MediaType PNG_MEDIA_TYPE = MediaType.parse("image/png");
    public String transMode;
    public ImageView imageButtonA;
    public ImageView imageButtonB;
    public ImageView imageButtonC;
    public ImageView imageButtonD;
    public ImageView imageButtonE;
    public ImageView imageViewV;
    public LinearLayout applyPanel;

    public LinearLayout panelK;
    public LinearLayout panelL;
    public ImageView giftButton;
    public ImageView imageViewT;
    /**
     * IMAGE_PICKER and REQUEST_IMAGE are the request codes that onActivityResult checks. Both lead
     * to the same upload flow.
     */
    private static final int IMAGE_PICKER = 909;
    private static final int REQUEST_IMAGE = 188;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window draws behind a transparent status bar, and StatusBarUtil picks the icon style
        // for it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        analytics = FirebaseAnalytics.getInstance(this);
        EventBus.getDefault().register(this);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        StatusBarUtil.setLightStatusBar( this,false);
        Object token = PrefsUtil.get(this, "token", "");
        token.toString();
        // Paired with ActivityInitializer.release in onDestroy. Keep both calls if the lifecycle
        // code changes.
        ActivityInitializer.init(this);
        friendId = getIntent().getStringExtra("friendId");
        friendName = getIntent().getStringExtra("name");
        friendAvatar = getIntent().getStringExtra("avatar");
        userId = PrefsUtil.get(this,"id","").toString();
        String serviceId = PrefsUtil.get(this,"serviceId","").toString();
        chatType = getIntent().getIntExtra("type",0);
        // Uses the stored "transCode" preference when it is not empty and falls back to
        // defaultTransCode otherwise. The stored value may be the "noTrans" sentinel.
        transCode = StringUtils.isEmpty(PrefsUtil.get(this,"transCode","").toString())
                ? defaultTransCode
                : PrefsUtil.get(this,"transCode","").toString();

        // Room-type chats ask the server for room info by id. RoomInfoCallback handles the
        // response asynchronously.
        if(chatType == 1){
            ApiService post = RetrofitClient.getInstance().create(ApiService.class);
            FormBody formBody = new FormBody.Builder().add("id", friendId).build();
            Call request = post.fetchRoomInfo(formBody);
            request.enqueue(new RoomInfoCallback(this));
        }

        applyPanel = findViewById(R.id.panel_l);

        agreeButton = findViewById(R.id.iv_member);
        backButton = findViewById(R.id.iv_back);//返回按钮
        callButton = findViewById(R.id.rightIcon);
        headerText = findViewById(R.id.tv_room);

        imageViewT = findViewById(R.id.iv_voicePhone);//语音
        imageViewV = findViewById(R.id.iv_videoPhone);//视频
        giftButton = findViewById(R.id.iv_audio);

        imageViewZ = findViewById(R.id.iv_add);
        imageButtonA = findViewById(R.id.pick_local_image_button);//相册
        imageButtonB = findViewById(R.id.pick_camera_image_button);//相机
        imageButtonE = findViewById(R.id.ic_emoj_input);//表情按钮
        panelM = findViewById(R.id.panel_bottom_func);


        panelF = findViewById(R.id.panel_l_scrol);
        panelK = findViewById(R.id.panel_k);
        panelL = findViewById(R.id.message_edit);
        imageButtonC = findViewById(R.id.face);
        imageButtonD = findViewById(R.id.ic_food_input);//gift按钮


        titleText = findViewById(R.id.editText);
        inputEdit = findViewById(R.id.enter_message_edit);//input 编辑框
        messageList = findViewById(R.id.list_message);//消息列表
        refreshLayout = findViewById(R.id.refreshLayout);
        scrollView = findViewById(R.id.scrollView);
        emojiGrid = findViewById(R.id.emojiGrid);//emoj gridlayout添加的表情占位
        headerText.setText(friendName+getString(R.string.text_mem));


        // The apply panel's visibility comes from a boolean preference keyed by the friend and
        // user ids joined with a dash. For friend "42" and user "7" the key is "42-7", and it
        // defaults to false, which hides the panel.
        boolean unfolding = (Boolean) PrefsUtil.get(this, friendId+"-"+userId, false);
        if(unfolding){
            applyPanel.setVisibility(View.VISIBLE);
        }else{
            applyPanel.setVisibility(View.GONE);
        }


        // The header buttons get dedicated listener classes that receive this activity.
        agreeButton.setOnClickListener(new RoomFriendClick(this));
        callButton.setOnClickListener(new RoomApplyClick(this));
        backButton.setOnClickListener(new RoomTipHideListener(this));

        // 设置刷新监听
        refreshLayout.setOnRefreshListener(new RoomRequestCallback (this));

        // The adapter receives the messages field itself, not a copy, so all later edits to that
        // list go through it.
        messageAdapter= new MessageAdapter(messages, this, friendAvatar, friendName);
        // A one-span vertical staggered grid acts as a single column. scrollToLastItem casts to
        // StaggeredGridLayoutManager, so changing the manager type breaks that method.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, RecyclerView.VERTICAL);
        messageList.setLayoutManager(layoutManager);
        messageList.setAdapter(messageAdapter);

        messageAdapter.setOnItemLongClickListener(new RoomLongClickListener(this)); // 设置消息长按监听器
        messageAdapter.setOnItemChildClickListener(new RoomItemChildClick(this)); // 设置消息点击事件监听器



        titleText.setText(friendName);

        // RoomActionClickListener is shared by several buttons; the integer (0 to 7 across these calls)
        // tells it which view was tapped.
        imageViewT.setOnClickListener(new RoomActionClickListener(this,0));
        imageViewV.setOnClickListener(new RoomActionClickListener(this,1));
        giftButton.setOnClickListener(new RoomActionClickListener(this,2));

        imageViewZ.setOnClickListener(new RoomActionClickListener(this,3));

        // The keyboard action and the various taps and focus changes on the input box are handled
        // by separate listener classes.
        inputEdit.setOnEditorActionListener(new RoomEditorActionListener(this));

        imageButtonA.setOnClickListener(new RoomActionClickListener(this,4));
        imageButtonB.setOnClickListener(new RoomActionClickListener(this,5));
        panelF.setOnClickListener(new RoomActionClickListener(this,6));
        imageButtonC.setOnClickListener(new RoomActionClickListener(this,7));
        imageButtonE.setOnClickListener(new RoomClickListener(this));
        imageButtonD.setOnClickListener(new RoomGiftClickListener(this));
        // Touches on the message list go to ActivityTouchListener in mode 1.
        messageList.setOnTouchListener(new ActivityTouchListener(this,1));
        inputEdit.setOnClickListener(new RoomStartClickListener(this));
        inputEdit.setOnFocusChangeListener(new RoomFocusListener(this));
        panelK.setOnClickListener(new RoomPanelClickListener(this));
        panelL.setOnClickListener(new RoomSendVipClickListener(this));



        // Asks the server for the chat status with this friend under the "otherId" field.
        // RoomStatusCallback handles the reply.
        ApiService post = RetrofitClient.getInstance().create(ApiService.class);
        FormBody formBody = new FormBody.Builder().add("otherId", friendId).build();
        Call request = post.fetchChatStatus(formBody);
        request.enqueue(new RoomStatusCallback(this));




        // The emoji panel is built from a string array of drawable names. Each name is resolved at
        // runtime with getIdentifier in this package's "drawable" type.
        emojiNames = getResources().getStringArray(R.array.emoji_descriptions);
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth(); // 屏幕宽度
        // 每个表情的大小
        int imageSize = getResources().getDimensionPixelSize(R.dimen.imageSize);
        // 循环遍历每个emoj添加到面板
        GridLayout.LayoutParams params = null;
        ImageView imageView = null;
        // The loop starts at 1, so array entry 0 never gets a button. With five names, four
        // buttons are added, tagged 1 to 4.
        for (int i = 1; i < emojiNames.length; i++){
            imageView = new ImageView(getBaseContext());
            params = new GridLayout.LayoutParams();
            params.width = imageSize;
            params.height = imageSize;
            params.setMargins(
                    getResources().getDimensionPixelSize(R.dimen.imgPt8),
                    getResources().getDimensionPixelSize(R.dimen.imgPt8),
                    getResources().getDimensionPixelSize(R.dimen.imgPt8),
                    getResources().getDimensionPixelSize(R.dimen.imgPt8)
            );
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP); // 设置缩放模式
            imageView.setLayoutParams(params); // 设置布局参数
            imageView.setImageResource(getResources().getIdentifier(emojiNames[i], "drawable", getPackageName())); //加载表情
            // The tag carries the array index i, so EmojiSpanListener can tell which emoji was
            // tapped from the view it receives.
            imageView.setTag(i); // 设置表情代码
            imageView.setOnClickListener(new EmojiSpanListener(this, imageView)); // 设置点击事件监听器
            emojiGrid.addView(imageView);
        }


        // fetchMessages is asynchronous, so the list is still being loaded when the next lines
        // run. loadMessages scrolls again once data arrives.
        fetchMessages();
        // Clears the stored tips for this friend, then posts a "refresh" event so other
        // subscribers can update their views.
        DaoHelper.getInstance(this).clearTipsByFriendId(friendId);
        EventBus.getDefault().post(new EventMessage(10001, "refresh"));
        // 置滚动到底部
        scrollToLastItem(messageList);
        // Type 3 conversations lose the gift and agree buttons, and the video button becomes
        // invisible but keeps its layout space.
        if(chatType == 3){
            giftButton.setVisibility(View.GONE);
            agreeButton.setVisibility(View.GONE);
            imageViewV.setVisibility(View.INVISIBLE);
        }else{
            giftButton.setVisibility(View.VISIBLE);
        }

        EventBus.getDefault().post(new EventMessage(10001, "refresh-main"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
        ActivityInitializer.release(this);
    }

    /**
     * Dispatches on the event code and always runs on the main thread, because it edits the
     * message list and views. This activity also receives the events it posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("NotifyDataSetChanged")
    public void onEventMainThread(EventMessage event) {
        switch (event.code){
            case 18://删除一条信息
                SocketBean gsonBean = JSON.parseObject(event.payload, SocketBean.class);
                Messages messages = new Messages();
                messages.setUserId(userId);
                messages.setMsgId(gsonBean.getData().getMsgId()==null?"":gsonBean.getData().getMsgId());
                messages.setTo(gsonBean.getData().getTo()==null?"":gsonBean.getData().getTo());
                messages.setFrom(gsonBean.getData().getFrom()==null?"":gsonBean.getData().getFrom());
                messages.setMagicId(gsonBean.getData().getMagicId()==null?"":gsonBean.getData().getMagicId());
                messages.setContent(gsonBean.getData().getContent()==null?"":gsonBean.getData().getContent());
                messages.setTrans(gsonBean.getData().getTrans()==null?"":gsonBean.getData().getTrans());
                messages.setTime(gsonBean.getData().getTime()==null?"":gsonBean.getData().getTime()+"");
                messages.setType(gsonBean.getData().getType()==null?"":gsonBean.getData().getType());
                messages.setIsRead(false);
                // Removes entries whose msgId matches the deleted one. The database row is then
                // deleted by magicId, not msgId.
                for(int i = 0; i < this.messages.size(); i++){
                    if(this.messages.get(i).getMsgId().equals(gsonBean.getData().getMsgId())){
                        this.messages.remove(i);
                        i--;
                    }
                }
                Log.e("REMOVE","MsgId===>>>"+gsonBean.getData().getMagicId());
                DaoHelper.getInstance(this).deleteMessage(gsonBean.getData().getMagicId());
                messageAdapter.notifyDataSetChanged();
                // Rebuilds the conversation summary in Links from the newest remaining message,
                // keeping the old type, time or content where the new value is empty. An empty
                // list resets the summary to an empty type, time 0 and empty content.
                Links linkById = DaoHelper.getInstance(this).getLinkById(friendId);
                if(this.messages.size()>0){
                    linkById.setLastType(StringUtils.isEmpty(this.messages.get(this.messages.size() -1).getType())?linkById.getLastType():this.messages.get(this.messages.size() -1).getType());
                    // The time string is parsed with Long.parseLong, so a non-numeric time throws.
                    // The emptiness check here looks at the type, not the time.
                    linkById.setLastTime(StringUtils.isEmpty(this.messages.get(this.messages.size() -1).getType())?linkById.getLastTime():Long.parseLong(this.messages.get(this.messages.size() -1).getTime()));
                    linkById.setLastContent(StringUtils.isEmpty(this.messages.get(this.messages.size() -1).getContent())?linkById.getLastContent():this.messages.get(this.messages.size() -1).getContent());
                }else{
                    linkById.setLastType("");
                    linkById.setLastTime(0L);
                    linkById.setLastContent("");
                }
                DaoHelper.getInstance(this).updateLinks(linkById);
                EventBus.getDefault().post(new EventMessage(10001, "refresh"));
                break;
            case 12://收到新消息
                SocketBean historyBean = JSON.parseObject(event.payload, SocketBean.class);
                // Messages that involve a different conversation are ignored entirely here.
                if(historyBean.getData().getFrom().equals(friendId) || historyBean.getData().getTo().equals(friendId)){
                    Messages historyMsg = new Messages();
                    historyMsg.setUserId(userId);
                    historyMsg.setMsgId(historyBean.getData().getMsgId()==null?"":historyBean.getData().getMsgId());
                    historyMsg.setTo(historyBean.getData().getTo()==null?"":historyBean.getData().getTo());
                    historyMsg.setFrom(historyBean.getData().getFrom()==null?"":historyBean.getData().getFrom());
                    historyMsg.setMagicId(historyBean.getData().getMagicId()==null?"":historyBean.getData().getMagicId());
                    historyMsg.setContent(historyBean.getData().getContent()==null?"":historyBean.getData().getContent());
                    historyMsg.setTrans(historyBean.getData().getTrans()==null?"":historyBean.getData().getTrans());
                    historyMsg.setTime(historyBean.getData().getTime()==null?"":historyBean.getData().getTime()+"");
                    historyMsg.setType(historyBean.getData().getType()==null?"":historyBean.getData().getType());
                    historyMsg.setIsRead(false);
                    // Copies showTime from the stored record with the same msgId. Any exception
                    // during that lookup falls back to false.
                    try{
                        historyMsg.setShowTime(DaoHelper.getInstance(this).getMessageByMsgId(historyBean.getData().getMsgId()).getShowTime());
                    }catch (Exception e){
                        historyMsg.setShowTime(false);
                    }
                    // The friend id is always the other party: the recipient when this user sent
                    // the message, otherwise the sender.
                    if(historyBean.getData().getFrom().equals(userId)){
                        historyMsg.setFriendId(historyBean.getData().getTo());
                    }else{
                        historyMsg.setFriendId(historyBean.getData().getFrom());
                    }
                    // Only the listed types are added to the list, and types not listed are
                    // dropped from the screen. Every branch appends and then scrolls to the
                    // bottom.
                    switch (historyBean.getData().getType()){
                        case "apply"://申请
                            this.messages.add(historyMsg);
                            messageAdapter.setNewData(this.messages);
                            scrollToLastItem(messageList);
                            // The apply panel opens only for requests from the other side, not for
                            // the user's own apply messages.
                            if(!historyBean.getData().getFrom().equals((userId))){
                                applyPanel.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "agree"://同意
                            this.messages.add(historyMsg);
                            messageAdapter.setNewData(this.messages);
                            scrollToLastItem(messageList);
                            // Stores false under a preference keyed by the sender id, and the
                            // agree button disappears.
                            PrefsUtil.put(this,historyBean.getData().getFrom(),false);
                            agreeButton.setVisibility(View.GONE);
                            break;
                        case "line-refuse"://拒绝
                        case "line-cancel"://取消
                        case "line-tick":
                        case "txt":
                        case "img":
                        case "vip_get":
                        case "gift_will":
                            this.messages.add(historyMsg);
                            messageAdapter.setNewData(this.messages);
                            scrollToLastItem(messageList);
                            break;
                        // Gift content is JSON for GetGiftBean. When its type is "0" the gift's
                        // fileUrl opens in GifTestActivity. Parse failures are ignored, and the
                        // message stays in the list.
                        case "gift_im"://礼物
                            this.messages.add(historyMsg);
                            messageAdapter.setNewData(this.messages);
                            scrollToLastItem(messageList);
                            try{
                                GetGiftBean getGiftBean = JSON.parseObject(historyBean.getData().getContent(), GetGiftBean.class);
                                if(getGiftBean.getType().equals("0")){
                                    String fileUrl = getGiftBean.getFileUrl();
                                    Intent intent = new Intent(this, GifTestActivity.class);
                                    intent.putExtra("fileUrl", fileUrl);
                                    startActivity(intent);
                                }

                            }catch (Exception e){
                            }
                            break;
                    }
                    DaoHelper.getInstance(this).clearTipsByFriendId(friendId);
                    // A read receipt goes out only for messages the friend sent. It is a "read"
                    // command listing this one message by magicId and msgId, posted under code 7.
                    if(historyBean.getData().getFrom().equals(friendId)){
                        SendBean sendBean = new SendBean();
                        sendBean.setReq("1");
                        sendBean.setSdk("ws");
                        sendBean.setCmd("read");
                        SendBean.DataDTO dataDTO = new SendBean.DataDTO();
                        dataDTO.setFriendId(friendId);
                        SendBean.DataDTO.ListDTO listDTO = new SendBean.DataDTO.ListDTO();
                        ArrayList<SendBean.DataDTO.ListDTO> dtoList = new ArrayList<>();
                        listDTO.setMagicId(historyBean.getData().getMagicId());
                        listDTO.setMsgId(historyBean.getData().getMsgId());
                        listDTO.setFrom(friendId);
                        listDTO.setTo(userId);
                        dtoList.add(listDTO);
                        dataDTO.setList(dtoList);
                        sendBean.setData(dataDTO);
                        String mGson = new Gson().toJson(sendBean);
                        EventBus.getDefault().post(new EventMessage(7, mGson));
                    }
                }
                break;
            case 10002://删掉一条信息
                // Removes entries whose magicId matches from the in-memory list only. The database
                // is left unchanged in this case.
                SocketBean removeBean = JSON.parseObject(event.payload, SocketBean.class);
                for(int i = 0 ; i < this.messages.size(); i++ ){
                    if(this.messages.get(i).getMagicId().equals(removeBean.getData().getMagicId())){
                        this.messages.remove(i);
                        i--;
                    }
                }
                messageAdapter.notifyDataSetChanged();
                break;
            case 10001://全部已读
                // "read-all" marks every loaded message as read. Any other payload, including the
                // "refresh" strings this class posts, is treated as a magicId to mark.
                if(event.payload.equals("read-all")){
                    for(int i = 0 ; i < this.messages.size(); i++ ){
                        this.messages.get(i).setIsRead(true);
                    }
                }else{
                    for(int i = 0 ; i < this.messages.size(); i++ ){
                        if(this.messages.get(i).getMagicId().equals(event.payload)){
                            this.messages.get(i).setIsRead(true);
                        }
                    }
                }
                messageAdapter.notifyDataSetChanged();
                break;
            case 14://更新翻译
                // Copies the new translation onto every loaded message with the same magicId, then
                // rebinds and scrolls.
                SocketBean transBBean = JSON.parseObject(event.payload, SocketBean.class);
                Log.e("TRANS",transBBean.toString());
                for(int i = 0; i < this.messages.size(); i++){
                    if(this.messages.get(i).getMagicId().equals(transBBean.getData().getMagicId())){
                        this.messages.get(i).setTrans(transBBean.getData().getTrans());
                    }
                }
                messageAdapter.setNewData(this.messages);
                scrollToLastItem(messageList);
                break;
            case 15://显示翻译dialog
                // "no" persists the noTrans sentinel, so every later message is sent without a
                // translation code. "buy" opens the recharge dialog, and a selection there sets
                // transMode and transAmount and starts translateText.
                BuyDialog.BuyListener buyListener = new BuyDialog.BuyListener() {
                    @Override
                    public void onSelect(String select) {
                        if(select.equals("no")){
                            transCode = "noTrans";
                            PrefsUtil.put(RoomActivity.this,"transCode","noTrans");
                        }else if(select.equals("buy")){
                            RechargeTransDialog.create2(RoomActivity.this,new RechargeTransDialog.TransSelectListener() {
                                @Override
                                public void onTransSelected(String transText, double count) {
                                    transMode = "trans";
                                    transAmount = count;
                                    translateText(RoomActivity.this, transText);
                                }
                            },transCount);
                        }
                    }
                };
                BuyDialog buyDialog = new BuyDialog( this,R.style.MyDialog);
                buyDialog.listener = buyListener;
                if(!buyDialog.isShowing()){
                    buyDialog.show();
                    WindowManager.LayoutParams buyLp = buyDialog.getWindow().getAttributes();
                    buyLp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    buyLp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    buyDialog.getWindow().setAttributes(buyLp);
                    buyDialog.getWindow().setGravity(Gravity.CENTER);
                }
                break;
            case 16://我收到是否购买vip翻译
                // Position 0 opens VipActivity. Position 1 opens the recharge dialog, which sets
                // transMode as event 15 does.
                RoomOptionDialog.OnOptionListener listener = new RoomOptionDialog.OnOptionListener() {
                    @Override
                    public void onOptionSelected(int position) {
                        switch (position){
                            case 0:
                                startActivity(new Intent(RoomActivity.this, VipActivity.class));
                                break;
                            case 1:
                                // Reads a fresh count from preferences into a local that shadows
                                // the field, so the dialog gets the stored value even if onResume
                                // has not run since a change.
                                int transCount = (int) PrefsUtil.get(RoomActivity.this, "transCount", 0);
                                RechargeTransDialog.create2(RoomActivity.this, new RechargeTransDialog.TransSelectListener() {
                                    @Override
                                    public void onTransSelected(String transText, double count) {
                                        transMode = "trans";
                                        translateText(RoomActivity.this, transText);
                                        transAmount = count;
                                    }
                                }, transCount);
                                break;
                        }
                    }
                };
                RoomOptionDialog optionDialog = new RoomOptionDialog( this,R.style.MyDialog);
                optionDialog.listener = listener;
                if(!optionDialog.isShowing()){
                    optionDialog.show();
                    WindowManager.LayoutParams optionLp = optionDialog.getWindow().getAttributes();
                    optionLp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    optionLp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    optionDialog.getWindow().setAttributes(optionLp);
                    optionDialog.getWindow().setGravity(Gravity.BOTTOM);
                }
                break;
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        tickCount = (int) PrefsUtil.get(this, "tickCount", 0);
        transCount = (int) PrefsUtil.get(this, "transCount", 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // activeCount counts started instances. onStart and onStop must stay paired or the counter
        // drifts.
        ActivityInitializer.activeCount++;
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInitializer.activeCount--;
    }

    /**
     * Hides the emoji scroll area and the bottom function panel. toggleInputPanel calls it before
     * showing the chosen panel.
     */
    public final void hideViews() {
        scrollView.setVisibility(View.GONE);
        panelM.setVisibility(View.GONE);
    }


    /**
     * Two passes: first the last item is put at the top, then, after layout, it is shifted so its
     * bottom meets the list's bottom. With a 1200 px list and a 300 px last item the offset is
     * 900. An empty adapter gives position -1, where findViewByPosition finds no view and the
     * second pass is skipped.
     */
    public final void scrollToLastItem(RecyclerView recyclerView) {
        // 获取 RecyclerView 的 LayoutManager
        StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
        // 获取最后一个 item 的位置
        int lastItemPosition = recyclerView.getAdapter().getItemCount() - 1;
        // 滚动到该位置，并保证其底部完全展示
        layoutManager.scrollToPositionWithOffset(lastItemPosition, 0);
        // The post defers the measurement until the first scroll has been laid out. Before that
        // the last view may not exist or may have no measured height.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                View lastView = layoutManager.findViewByPosition(lastItemPosition);
                if (lastView != null) {
                    int offset = recyclerView.getMeasuredHeight() - lastView.getMeasuredHeight();
                    layoutManager.scrollToPositionWithOffset(lastItemPosition, offset);
                }
            }
        });
    }
    /**
     * Requests one page of history older than lastMsgId, which is empty on the first call. Rows
     * are written to the local database, and the screen is always filled from that database by
     * loadMessages, never from the response directly.
     */
    public final void fetchMessages(){
        ApiService post = RetrofitClient.getInstance().create(ApiService.class);
        FormBody formBody = new FormBody.Builder().add("friendId", friendId).add("firstId", lastMsgId).build();
        Call<MessageBean> request = post.fetchMessageList(formBody);
        request.enqueue(new Callback<MessageBean>() {
            @Override
            public void onResponse(Call<MessageBean> call, Response<MessageBean> response) {
                // 结束刷新布局的动画
                refreshLayout.finishRefresh();
                // A null body returns without loading anything. A non-zero code also loads
                // nothing.
                if(response.body()==null){
                    return;
                }else{
                    if(response.body().getCode()==0){
                        List<MessageBean.DataDTO> datas = new ArrayList<>(response.body().getData());
                        if(datas.size()>0){
                            for(int i = 0; i< datas.size(); i ++){
                                Messages messages = new Messages();
                                messages.setUserId(userId);
                                messages.setFriendId(friendId);
                                // Concatenation with "" turns a null id into the text "null", not
                                // an empty string.
                                messages.setMsgId(datas.get(i).getMsgId()+"");
                                messages.setMagicId(datas.get(i).getMagicId()+"");
                                messages.setTo(datas.get(i).getTo()==null?"":datas.get(i).getTo());
                                messages.setFrom(datas.get(i).getFrom()==null?"":datas.get(i).getFrom());
                                messages.setContent(datas.get(i).getContent());
                                messages.setTrans(StringUtils.isEmpty(datas.get(i).getTrans())?"":datas.get(i).getTrans());
                                messages.setMagicId(datas.get(i).getMagicId());
                                messages.setTime(datas.get(i).getTime()+"");
                                messages.setType(datas.get(i).getType()+"");
                                // The server sends read as a number, and only 1 counts as read.
                                messages.setIsRead(datas.get(i).getRead() == 1 ? true : false);
                                messages.setIsTips(false);
                                // The first message of a page always shows its time. Later ones
                                // show it only when DateUtils.diffSeconds from the previous
                                // message is over 3, so gaps of 10 and 2 give true and false.
                                if(i>=1){
                                    if(DateUtils.diffSeconds(datas.get(i-1).getTime()+"",messages.getTime())> 3){
                                        messages.setShowTime(true);
                                    }else{
                                        messages.setShowTime(false);
                                    }
                                }else{
                                    messages.setShowTime(true);
                                }
                                DaoHelper.getInstance(RoomActivity.this).insertOrReplaceMessages(messages);
                            }
                            // Takes the id of the page's first item as the next boundary.
                            // loadMessages may replace it with the id at index 0 of the sorted
                            // list.
                            lastMsgId = datas.get(0).getMsgId();
                            loadMessages(RoomActivity.this);
                        }else{
                            loadState = 1;
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MessageBean> call, Throwable t) {
                // On network failure the screen is still filled from whatever the database already
                // holds for this friend.
                loadMessages(RoomActivity.this);
            }
        });
    }
    /**
     * The list is not cleared here: rows from the DAO are appended, the whole list is re-sorted
     * with MessageTimeComparator, and the adapter is rebound. The time at index 0, or "0" when the
     * list is empty, is passed as the query boundary.
     */
    public static void loadMessages(RoomActivity room){
        String maxId = String.valueOf(0);
        if(room.messages.size() != 0){
            maxId = room.messages.get(0).getTime();
        }
        List<Messages> messageList = DaoHelper.getInstance(room).selectMessageByTime_20(room.friendId, room.pageSize, maxId);
        room.messages.addAll(messageList);
        Collections.sort(room.messages, new MessageTimeComparator(room));
        if(room.messages.size()>0){
            room.lastMsgId = room.messages.get(0).getMsgId();
        }
        room.messageAdapter.setNewData(room.messages);
        room.refreshLayout.finishRefresh();
        if(room.loadState ==1){
            room.scrollToLastItem(room.messageList);
        }
        // When anything is loaded, a "read-all" frame naming the last message's magicId, msgId,
        // time and content is posted under code 7, after the list has been sorted.
        if(room.messages.size()>0){
            SendBean sendBean = new SendBean();
            sendBean.setReq("1");
            sendBean.setSdk("ws");
            sendBean.setCmd("read-all");
            SendBean.DataDTO data = new SendBean.DataDTO();
            data.setFrom(room.friendId);
            data.setTo(room.userId);
            data.setMagicId(((Messages) SpecialEffectsHelper.getFromEnd(room.messages, 1)).getMagicId());
            data.setMsgId(((Messages) SpecialEffectsHelper.getFromEnd(room.messages, 1)).getMsgId());
            data.setTime(((Messages) SpecialEffectsHelper.getFromEnd(room.messages, 1)).getTime());
            data.setContent(((Messages) SpecialEffectsHelper.getFromEnd(room.messages, 1)).getContent());
            sendBean.setData(data);
            String readGson = new Gson().toJson(sendBean);
            EventBus.getDefault().post(new EventMessage(7, readGson));
        }
    }


    /**
     * Scales each axis separately, so the aspect ratio is not kept. A 400 by 200 bitmap scaled to
     * 100 by 100 uses factors 0.25 and 0.5. Filtering is on.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight){

        int width = origin.getWidth();

        int height = origin.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / width, (float) newHeight / height);
        return Bitmap.createBitmap(origin, 0, 0, width, height,matrix,true);

    }




    /**
     * Sends one outgoing message of the given type as a "plain" command. Empty content only shows
     * a toast, and the input box is cleared in both cases.
     */
    public final void initSocket(String type,String content){
        if(content.length()>0){
            SendBean sendBean = new SendBean();
            sendBean.setReq("1");
            sendBean.setSdk("ws");
            sendBean.setCmd("plain");
            // The same new magicId goes into the frame and the local record, so later translation,
            // removal and read events can find this message by magicId.
            String newMagicId = StringUtils.buildMagicId(userId);
            SendBean.DataDTO data = new SendBean.DataDTO();
            data.setContent(content);
            data.setTo(friendId);
            data.setFrom(userId);
            data.setType(type);
            // The "noTrans" sentinel is never sent. It becomes an empty transCode in the frame.
            if(transCode.equals("noTrans")){
                data.setTransCode("");
            }else{
                data.setTransCode(transCode);
            }
            data.setMagicId(newMagicId);
            sendBean.setData(data);
            String mGson = new Gson().toJson(sendBean);
            //插入数据库
            Messages messages = new Messages();
            messages.setContent(content);
            messages.setMagicId(newMagicId);
            messages.setTo(friendId);
            messages.setFrom(userId);
            messages.setType(type);
            messages.setUserId(userId);
            messages.setFriendId(friendId);
            messages.setTrans("");
            // The local record is stamped with the device clock at send time and always shows its
            // time.
            messages.setTime(System.currentTimeMillis()+"");
            messages.setShowTime(true);
            DaoHelper.getInstance(this).insertOrReplaceMessages(messages);
            // Closes the loading dialog shown for image uploads before the frame is posted. For
            // text messages it is usually null or already closed.
            if(loadingDialog != null){
                if(loadingDialog.isShowing()){
                    loadingDialog.cancel();
                }
            }
            EventBus.getDefault().post(new EventMessage(7, mGson));
        }else{
            ToastUtil.show(this, getString(R.string.str_input_content));
        }
        inputEdit.setText("");
    }

    /**
     * Hides the soft keyboard using the window token of the view that triggered the call, hides
     * both panels, then shows the requested panel if one is given. Any exception is swallowed, so
     * a failure leaves the panels as they were at that point.
     */
    public final void toggleInputPanel(View triggedBy, View show) {
        try {
            InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(triggedBy.getWindowToken(), 0);
            hideViews();
            if (show == null) {
                hideViews();
            } else {
                show.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Starts a purchase for the given product id. FormBody only supplies the form-encoded name and
     * value that SpecialEffectsHelper.enqueueRequest builds the call from. The loading dialog is
     * shown before enqueueing, and RoomOrderCallback receives both the activity and the product
     * id.
     */
    public static void translateText(RoomActivity room, String stringTrans){
        ApiService Request = RetrofitClient.getInstance().create(ApiService.class);
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = MessageFormatter.newListWith(stringTrans, "value");
        // 按表单规则编码参数名和参数值
        FormBody encodedForm = new FormBody.Builder().add("productId", stringTrans).build();
        keys.add(encodedForm.encodedName(0));
        Call call = SpecialEffectsHelper.enqueueRequest(values, encodedForm.encodedValue(0), keys, values, Request);
        room.loadingDialog = LoadingDialogManager.getInstance().showLoading(room);
        call.enqueue(new RoomOrderCallback(room,stringTrans));
    }

    /**
     * The stored "goldCount" preference, or 0 when absent, is passed to RechargeGoldDialog so it
     * can show the current balance.
     */
    public static void showGoldDialog(RoomActivity room) {
        int user_gold = (int)PrefsUtil.get(room,"goldCount", 0);
        RechargeGoldDialog.show(room, new RoomGoldListener(room),user_gold);
    }

    /**
     * Posts a gift request carrying the giftId and this conversation's otherId. CostCallback
     * handles the reply with access to the activity.
     */
    public static void sendGift(RoomActivity room, String orderId, String amount, String price, int coinType, String currency, int quantity) {
        ApiService post = RetrofitClient.getInstance().create(ApiService.class);
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("giftId", orderId);       // 使用传入的 orderId
        builder.add("otherId", room.friendId); // 使用类成员变量 room.friendId
        builder.add("count", coinType + "");
        FormBody formBody = builder.build();

        Call request = post.sendGiftRequest(formBody);
        request.enqueue(new CostCallback(room));
    }

    /**
     * Builds a multipart POST to AppConfig.baseUrl plus "upload/talk" with the file under the
     * "file" field. The request runs synchronously on a new thread, because Android does not allow
     * network calls on the main thread.
     */
    public final void uploadImage(File file){

        RequestBody fileBody = RequestBody.create(PNG_MEDIA_TYPE, file);
        MultipartBody.Builder req = new MultipartBody.Builder();
        req.setType(MultipartBody.FORM);
        req.addFormDataPart("file", "testImage.png", fileBody);

        MultipartBody multipartBody = req.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(AppConfig.baseUrl+"upload/talk");
        requestBuilder.method("POST", multipartBody);
        Request request = requestBuilder.build();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    okhttp3.Call call = submitCallback.newCall(request);
                    BaseBean jsonBean = JSON.parseObject(call.execute().body().string(), BaseBean.class);
                    // Code 0 hands the returned msg to mHandler as the image content. Any other
                    // code posts a warning only while the loading dialog is showing, then cancels
                    // it.
                    if (jsonBean.getCode() == 0){
                        Looper.prepare();
                        Message msg = Message.obtain();
                        msg.what = 1001;
                        msg.obj = jsonBean.getMsg();
                        mHandler.sendMessage(msg);

                    }else {
                        if (loadingDialog.isShowing()){
                            Message message = Message.obtain();
                            message.what = 1002;
                            message.obj = jsonBean.getMsg();
                            mHandler.sendMessage(message);
                            loadingDialog.cancel();
                        }
                    }

                } catch (Exception e) {
                    if (loadingDialog.isShowing()){
                        loadingDialog.cancel();
                    }
                    Message message = Message.obtain();
                    message.what = 1003;
                    mHandler.sendMessage(message);
                    e.printStackTrace();
                    Log.e("PIC", "exception:" + e);
                }

            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes run the same flow: take the first selected item's compressed path,
        // show the loading dialog, and upload that file.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            if (images != null && images.size() != 0) {
                LocalMedia localMedia = images.get(0);
                String path = localMedia.getCompressPath();
                Calendar calendar = Calendar.getInstance();
                long timeInMillis = calendar.getTimeInMillis();
                Log.e("TAG", "" + path);
                File imgFile = new File(path);
                Log.e("FILE", "" + imgFile.length());
                loadingDialog = LoadingDialogManager.getInstance().showLoading(RoomActivity.this);
                uploadImage(imgFile);
            }
        }
        // Identical to the branch above except for the request code. Keep the two branches in step
        // when one changes.
        if (requestCode == IMAGE_PICKER) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            if (images != null && images.size() != 0) {
                LocalMedia localMedia = images.get(0);
                String path = localMedia.getCompressPath();

                Calendar calendar = Calendar.getInstance();
                long timeInMillis = calendar.getTimeInMillis();
                Log.e("TAG", "" + path);
                File imgFile = new File(path);
                Log.e("FILE", "" + imgFile.length());
                loadingDialog = LoadingDialogManager.getInstance().showLoading(RoomActivity.this);
                uploadImage(imgFile);
            }
        }
    }
}
