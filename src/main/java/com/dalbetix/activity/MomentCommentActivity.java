/*
 * Shows one moment with its comments and likes, lets the user switch between the two lists, and
 * sends comments, replies, reports and translation requests. onCreate reads the moment and friend
 * ids from the launching intent, binds every view, gives the adapters the activity's comment and
 * like lists, starts the detail request and builds the emoji grid. The static load and send
 * methods each build a request from the activity's public fields (momentId, parentId, commentPage,
 * likePage, currentUserId). Each one hands the response to a listener class that receives the
 * activity, so those fields are the state shared between this class and its callbacks. parentId is
 * cleared by any touch outside the comment panel, and addMomentComment reads it to decide what the
 * new comment answers.
 */
package com.dalbetix.activity;

import app.util.MessageFormatter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalbetix.R;
import com.dalbetix.adapter.CommentAdapter;
import com.dalbetix.adapter.LikeAdapter;
import com.dalbetix.bean.BaseBean;
import com.dalbetix.bean.CommentBean;
import com.dalbetix.bean.LikeBean;
import com.dalbetix.view.CircleImageView;

import api.ApiService;
import api.RetrofitClient;

import transform.CircleCropTransform;

import com.bumptech.glide.request.RequestOptions;

import lifecycle.ActivityInitializer;

import util.PrefsUtil;
import util.StatusBarUtil;
import app.common.ToastUtil;

import okhttp3.FormBody;

import java.util.ArrayList;
import java.util.List;

import app.listener.ActivityTouchListener;
import app.listener.CameraConfigUtils;
import app.listener.CommentClickListener;
import app.listener.CommentItemClickListener;
import app.listener.CommentLoadCallback;
import app.listener.CommentLongClickListener;
import app.listener.ImageSpanClickListener;
import app.listener.MomentCommentActionListener;
import app.listener.MomentCommentCallback;
import app.listener.MomentLikesPageCallback;
import app.listener.MomentCommentTransCallback;
import app.listener.MomentCommentClickListener;
import app.listener.MomentCommentCloseListener;
import app.listener.MomentCommentLoadCallback;
import app.listener.MomentCommentPlayClickListener;
import app.listener.MomentDetailCallback;
import app.listener.MomentCommentLikeCallback;
import app.listener.MomentUserClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 动态详情
 */
public class MomentCommentActivity extends AppCompatActivity {

    /**
     * Replaced in onCreate by the "momentId" intent extra. getStringExtra returns null when that
     * extra is absent, so this default does not survive a missing extra. It is sent with the
     * detail, comment, like and add requests, and translateContent compares against it.
     */
    public String momentId = "";

    public boolean loading = false;

    /**
     * The target of the next addMomentComment call. dispatchTouchEvent sets it back to an empty
     * string whenever a touch lands outside commentPanel.
     */
    public String parentId = "";

    /**
     * onCreate hands this list to LikeAdapter. It starts empty until a callback fills it.
     */
    public List<LikeBean.DataDTO> likes = new ArrayList<>();

    /**
     * onCreate hands this list to CommentAdapter, together with friendId.
     */
    public List<CommentBean.DataDTO> comments = new ArrayList<>();

    public Double ratio;

    /**
     * Holds the last value passed to selectTab: DEFAULT_TAB (0) for comments or LIKE_TAB (1) for
     * likes. It is stored even when the value matches neither tab.
     */
    public int currentTab = 0;

    public static final int DEFAULT_TAB = 0;

    private static final int LIKE_TAB = 1;

    /* 评论-点赞页面滑动列表 */
    public RecyclerView commentList, likeList;

    /* 评论-点赞tab页 */
    public LinearLayout likeButtonBar;

    public LinearLayout commentButton;

    public LinearLayout likeLayout;

    public CircleImageView avatarView;

    public RelativeLayout touchLayout;

    public TextView timeView;

    public TextView contentView;

    public TextView praiseCountView;

    public TextView commentCountView;

    public GridLayout imageGrid;

    public RelativeLayout contentLayout;

    public TextView nameView;

    public LinearLayout translateLayout;

    public LinearLayout headerLayout;

    /* 绘制表情-网格 */
    public GridLayout emojiGrid;

    public TextView followView;

    /* 绘制表情-列表 */
    public String[] mEmojiResArr;

    public LinearLayout reportLayout;

    public int likeCount = 0;

    public int commentCount = 0;

    public ImageView moreView;

    /* 刷新布局 */
    public SmartRefreshLayout refreshLayout;

    public LinearLayout commentPanel;

    /* 输入框 */
    public EditText inputEdit;

    /**
     * loadComments and loadLikes read these as the requested page. Both start at 1, and neither
     * method advances them, so the next page must be set before calling.
     */
    public int commentPage = 1, likePage = 1;

    /* 当前用户的内部主键 */
    public String currentUserId;

    /**
     * friendId is replaced by the "friendId" intent extra, which is null if that extra is absent,
     * and is passed into CommentAdapter's constructor.
     */
    public String friendId = "", extraId = "";

    /* 评论-点赞tab下滑块 */
    public View commentDivider, likeDivider;

    public TextView commentTab, likeTab;

    public int likeTotal = 0, commentTotal = 0;

    public String draftText = "", draftKeyword;

    public int maxLength = 33554432;
    public int indexTagKey = 33554432, selectedIndex;

    public ImageView backView;

    public TextView shareView;

    public ImageView commentIcon;

    public ImageView giftIcon;

    public ImageView shareIcon;

    /* 点赞-列表适配器 */
    public LikeAdapter likeAdapter;

    /* 评论-列表适配器 */
    public CommentAdapter commentAdapter;

    public FirebaseAnalytics firebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492916);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Window window = getWindow();
        View decorView = window.getDecorView();
        // 布局延伸到状态栏下方
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Combined with the transparent status bar colour set next, this lets the content draw
        // under and show through the status bar.
        decorView.setSystemUiVisibility(option);
        window.setStatusBarColor(Color.TRANSPARENT);
        StatusBarUtil.setLightStatusBar(this, false);

        PrefsUtil.get(this, "token", "").toString();
        // This is an empty string when no "id" preference is stored. translateContent sends it as
        // otherId.
        currentUserId = PrefsUtil.get(this, "id", "").toString();
        ActivityInitializer.initialize(this);
        // Both ids must be read before the adapters and the detail request below, which use them.
        momentId = getIntent().getStringExtra("momentId");
        friendId = getIntent().getStringExtra("friendId");

        findViewById(R.id.back).setOnClickListener(new MomentCommentCloseListener(this));
        ((TextView) findViewById(R.id.title)).setText(2131820567);
        avatarView = findViewById(2131296478);
        nameView = findViewById(2131296489);
        TextView followCountView = findViewById(2131296470);
        timeView = findViewById(2131296499);
        contentView = findViewById(2131296472);
        headerLayout = findViewById(2131296502);
        praiseCountView = findViewById(2131296501);
        translateLayout = findViewById(2131296500);
        TextView titleView = findViewById(2131296503);
        reportLayout = findViewById(2131296504);
        imageGrid = findViewById(2131296480);
        contentLayout = findViewById(2131296490);
        touchLayout = findViewById(2131296496);
        // ImageView
        moreView = findViewById(2131296479);
        backView = findViewById(2131296488);
        LinearLayout rewardLayout = findViewById(2131296491);
        likeLayout = findViewById(2131296482);
        commentCountView = findViewById(2131296492);
        followView = findViewById(2131296484);

        shareView = findViewById(2131296506);
        commentIcon = findViewById(2131296505);
        ImageView likeIcon = findViewById(2131297054);
        giftIcon = findViewById(2131296481);
        shareIcon = findViewById(2131296498);
        ImageView panelIcon = findViewById(2131296475);
        ImageView touchIcon = findViewById(2131296497);

        likeButtonBar = findViewById(2131296494);
        commentTab = findViewById(2131296495);
        commentDivider = findViewById(2131296493);
        commentButton = findViewById(2131296486);
        likeTab = findViewById(2131296487);
        likeDivider = findViewById(2131296485);
        commentPanel = findViewById(2131296474);

        inputEdit = findViewById(2131296473);
        commentList = findViewById(2131296471);
        likeList = findViewById(2131296483);
        scrollView = findViewById(2131296477);

        emojiGrid = findViewById(2131296476);

        refreshLayout = findViewById(2131297353);

        // A StaggeredGridLayoutManager with one span and vertical orientation lays the items out
        // as a plain single-column list.
        StaggeredGridLayoutManager commentManager = new StaggeredGridLayoutManager(1, RecyclerView.VERTICAL);
        commentList.setLayoutManager(commentManager);

        StaggeredGridLayoutManager likeManager = new StaggeredGridLayoutManager(1, RecyclerView.VERTICAL);
        likeList.setLayoutManager(likeManager);
        likeAdapter = new LikeAdapter(likes,this);
        likeList.setAdapter(likeAdapter);

        commentAdapter = new CommentAdapter(comments, this, friendId);
        commentList.setAdapter(commentAdapter);

        // 获取动态详情
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // The detail request starts only after every view and adapter is assigned, so
        // MomentDetailCallback can reach them through the activity.
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("id", momentId);
        apiService.getMoment(builder.build()).enqueue(new MomentDetailCallback(this));

        contentLayout.setOnClickListener(new MomentCommentPlayClickListener(this));

        // This runs after the lists, tabs and commentPanel are looked up, because selectTab
        // touches all of them. The comment tab is shown first.
        selectTab(DEFAULT_TAB);
        refreshLayout.setOnRefreshListener(new MomentCommentLoadCallback(this));
        refreshLayout.setOnLoadMoreListener(new MomentCommentLikeCallback(this));

        // Each view gets its own index for MomentCommentClickListener: 0 back, 1 share icon, 2
        // like layout, 3 translate layout, 4 like tab bar, 5 comment button, 6 report layout.
        backView.setOnClickListener(new MomentCommentClickListener(this, 0));
        shareIcon.setOnClickListener(new MomentCommentClickListener(this, 1));
        likeLayout.setOnClickListener(new MomentCommentClickListener(this, 2));
        touchLayout.setOnTouchListener(new ActivityTouchListener(this, 0));
        inputEdit.setOnClickListener(new CommentClickListener(this));
        translateLayout.setOnClickListener(new MomentCommentClickListener(this, 3));
        likeButtonBar.setOnClickListener(new MomentCommentClickListener(this, 4));
        commentButton.setOnClickListener(new MomentCommentClickListener(this, 5));
        reportLayout.setOnClickListener(new MomentCommentClickListener(this, 6));
        commentAdapter.setOnItemChildClickListener(new MomentCommentActionListener(this));
        likeAdapter.setOnItemClickListener(new MomentUserClickListener(this));
        commentAdapter.setOnItemClickListener(new CommentItemClickListener(this));
        commentAdapter.setOnItemLongClickListener(new CommentLongClickListener(this));

        // 表情
        mEmojiResArr = getResources().getStringArray(2130903040);
        getWindowManager().getDefaultDisplay().getWidth();
        int width = getResources().getDimensionPixelSize(2131165601);

        // 循环绘制表情
        for (int i = 1; i < mEmojiResArr.length; i++) {
            ImageView imageView = new ImageView(getBaseContext());
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Every cell is a square of one dimension, with the same margin on all four sides.
            params.width = width;
            params.height = width;
            params.setMargins(getResources().getDimensionPixelSize(2131165705),
                    getResources().getDimensionPixelSize(2131165705),
                    getResources().getDimensionPixelSize(2131165705),
                    getResources().getDimensionPixelSize(2131165705));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(params);
            // Each array entry is a drawable name, resolved at runtime through getIdentifier
            // against this package.
            imageView.setImageResource(this.getResources().getIdentifier(mEmojiResArr[i], "drawable", this.getPackageName()));
            // tag 存放表情编号
            imageView.setTag(i);
            // The listener receives the image view itself, and that view's tag carries the array
            // index i.
            imageView.setOnClickListener(new ImageSpanClickListener(this, imageView));
            emojiGrid.addView(imageView);
        }

    }

    /**
     * Sends friendId, type and content as a new comment and passes the response to
     * MomentCommentCallback. Because type is concatenated onto an empty string, a null type is
     * sent as the text "null".
     */
    public static void sendMomentComment(MomentCommentActivity activity, String type, String friendId, String content) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("friendId", friendId);
        builder.add("type", ""+type);
        builder.add("content", content);
        apiService.sendComment(builder.build()).enqueue(new MomentCommentCallback(activity));
    }

    public ScrollView scrollView;

    /**
     * Sees every touch before any child view does. On each finger-down it checks whether the point
     * lies inside commentPanel. If it does not, it clears parentId and hides the keyboard. super
     * is always called afterwards, so the touch still reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            View vw = commentPanel;
            int[] location = { 0, 0 };
            vw.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + vw.getHeight();
            int right = left + vw.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            // Example: a panel at (0, 1500) measuring 1080 by 200 contains only x in (0, 1080) and
            // y in (1500, 1700).
            boolean isInEt = event.getX() > left && event.getX() < right && event
                    .getY() > top && event.getY() < bottom;
            if (!isInEt) {
                // 重置为动态的回复
                parentId = "";
                // getCurrentFocus can return null. In that case hideKeyboard skips the keyboard
                // step and still hides scrollView.
                hideKeyboard(v, null);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /** 加载更多评论 */
    public static void loadComments(MomentCommentActivity activity) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("momentId", activity.momentId);
        // The page number is taken from commentPage at call time, under the key "page", and the
        // page size is fixed at 10. The response goes to MomentLikesPageCallback.
        CameraConfigUtils.appendToRequest(new StringBuilder(), activity.commentPage, "", builder, "page");
        builder.add("size", "10");
        apiService.getComments(builder.build()).enqueue(new MomentLikesPageCallback(activity));
    }

    /**
     * Reports otherId and shows the server's message as a toast. An empty body or a network
     * failure gives the user no feedback.
     */
    public final void reportContent(String otherId) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("otherId", otherId);
        Call<BaseBean> client = apiService.report(builder.build());
        client.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                if (response.body() == null)
                {
                    return;
                }
                ToastUtil.show(MomentCommentActivity.this, response.body().getMsg());
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {

            }
        });
    }

    /** 加载更多点赞用户 */
    public static void loadLikes(MomentCommentActivity activity) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("momentId", activity.momentId);
        // Same paging scheme as loadComments, but it reads likePage and hands the result to
        // CommentLoadCallback.
        CameraConfigUtils.appendToRequest(new StringBuilder(), activity.likePage, "", builder, "page");
        builder.add("size", "10");
        apiService.getLikes(builder.build()).enqueue(new CommentLoadCallback(activity));
    }

    /** 发表评论 */
    public static void addMomentComment(MomentCommentActivity activity, String content) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("momentId", activity.momentId);
        builder.add("content", content);
        // parentId is read at send time. After a touch outside the panel it is empty, which posts
        // against the moment itself. The response goes to MomentCommentLoadCallback, the same
        // class set as refreshLayout's refresh listener in onCreate.
        builder.add("parentId", activity.parentId);
        apiService.addComment(builder.build()).enqueue(new MomentCommentLoadCallback(activity));
    }

    /**
     * Hides the soft keyboard for v's window when v is not null, then hides scrollView. Any
     * exception is swallowed and also skips the scrollView step.
     */
    public final void hideKeyboard(View v, View temp) {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (v != null) imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            scrollView.setVisibility(View.GONE);
        } catch (Exception ignored) {

        }
    }

    /** 翻译 */
    public static void translateContent(MomentCommentActivity activity, String sourceLangCode, String targetLangCode, String text, int type, int position) {
        // Uses "3" when the id passed as text equals this moment's id, and "5" for any other id.
        // text is also sent as businessId.
        String businessType = text.equals(activity.momentId) ? "3" : "5";
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // sourceLangCode is paired with the key "transCode" and targetLangCode with "content", in
        // the order buildPairs receives them. type and position are only forwarded to
        // MomentCommentTransCallback.
        FormBody.Builder builder = MessageFormatter.buildPairs("transCode", sourceLangCode, "content", targetLangCode);
        builder.add("businessId", text);
        builder.add("businessType", businessType);
        builder.add("otherId", activity.currentUserId);
        apiService.translate(builder.build()).enqueue(new MomentCommentTransCallback(activity, type, position));
    }

    /**
     * First resets both tab labels to the unselected colour and hides both dividers and lists,
     * then reveals only the chosen tab's pieces. commentPanel is hidden on the like tab and shown
     * on the comment tab. Any other value leaves both lists hidden and commentPanel untouched.
     */
    public final void selectTab(int tab) {
        commentTab.setTextColor(getResources().getColor(2131100331));
        likeTab.setTextColor(getResources().getColor(2131100331));
        commentDivider.setVisibility(View.GONE);
        likeDivider.setVisibility(View.GONE);
        commentList.setVisibility(View.GONE);
        likeList.setVisibility(View.GONE);
        currentTab = tab;
        switch (tab) {
            case MomentCommentActivity.LIKE_TAB:
                likeTab.setTextColor(getResources().getColor(2131100330));
                likeDivider.setVisibility(View.VISIBLE);
                likeList.setVisibility(View.VISIBLE);
                commentPanel.setVisibility(View.GONE);
                break;
            case MomentCommentActivity.DEFAULT_TAB:
                commentTab.setTextColor(getResources().getColor(2131100330));
                commentDivider.setVisibility(View.VISIBLE);
                commentList.setVisibility(View.VISIBLE);
                commentPanel.setVisibility(View.VISIBLE);
                break;
            default:
        }
    }

    /**
     * The cast truncates roundingRadius to an int before CircleCropTransform receives it, so 12.9f
     * becomes 12.
     */
    public static RequestBuilder<Drawable> loadRoundedImage(Context context, int imageResourceId, float roundingRadius) {
        return Glide.with(context)
                .load(imageResourceId)
                .apply(new RequestOptions().centerCrop().transform(new CircleCropTransform((int) roundingRadius)));
    }

}
