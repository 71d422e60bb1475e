/*
 * Shows a user's profile page: basic details, labels, country, VIP state, and a list of their
 * moments, for either the signed-in user or another user. onCreate binds the views, sets up both
 * lists and the click listeners, and starts the first moments request. Every onResume calls
 * loadUserInfo. On success, that fills the header, rebuilds labelList, reloads moments and calls
 * fetchOtherProfile. Avatar changes go from onActivityResult to a background upload, then through
 * handler to updateAvatorApi. The static helpers take the activity as a parameter and drive the
 * product, report and other-profile requests with its friendId and dialog.
 */
package com.dalbetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dalbetix.R;
import com.dalbetix.adapter.ChooseAdapter;
import com.dalbetix.adapter.InfoMomentAdapter;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;
import com.dalbetix.bean.InfoBean;
import com.dalbetix.bean.LabelBean;
import com.dalbetix.bean.MomentBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.listener.InformationClickListener;
import app.listener.InformationRoomClickListener;
import app.listener.InformationApplyListener;
import app.listener.TickClickListener;
import app.listener.InformationAvatarClickListener;
import app.listener.InformationItemChildClickListener;
import app.listener.MessageFetchTask;
import app.listener.AvatarUpdateCallback;
import app.listener.InfoCallback;
import app.listener.FollowCallback;
import app.listener.InformationResponseCallback;
import app.listener.InfoOrderCallback;
import app.listener.InformationLoadCallback;
import app.listener.CopyClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.dialog.LoadingDialogManager;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import util.PrefsUtil;
import util.StringUtils;
import app.common.ToastUtil;

import okhttp3.RequestBody;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import config.AppConfig;

import api.ApiService;
import api.RetrofitClient;

import model.Country;

import app.util.SpecialEffectsHelper;

public class InformationActivity extends BaseActivity {

    public ImageView coverImage,vipBadge,vipBadgeSecond,actionButton,giftButton
            ,shareButton,reportButton,countryFlag,editButton,avatarImage,moreButton;

    public TextView nameText,genderAgeBadge,idText,languageText,countryText
            ,onlineStatusText,superPraiseCountText;

    public LinearLayout bottomBar;
    public RecyclerView momentsList,labelsList;

    /**
     * Filled from Country.ALL at the end of onCreate. It is scanned by country code when
     * profile data arrives.
     */
    public ArrayList<Country> countryList = new ArrayList<>();

    public SmartRefreshLayout refreshLayout;

    public ChooseAdapter labelAdapter;

    /**
     * The image shown in both avatarImage and coverImage. For the signed-in user it is read back
     * from the "avatar" preference after caching. For anyone else it comes straight from the
     * response.
     */
    public String avatarUrl ="";
    public String nickname="";
    public String friendId;
    public Double ratingValue;
    public ImageView onlineStatusIcon;
    /**
     * Page number sent by loadMoments. The value 1 means the next response replaces momentList
     * instead of appending to it.
     */
    public int currentPage=1;

    /**
     * Set from the "isSearch" extra. When true, a null body, a failed call or an unexpected code
     * in loadUserInfo closes the screen. When false, the screen stays open.
     */
    public boolean finishOnError;
    /**
     * True when the "isSelf" extra is set or when the profile id equals the logged-in userId. It
     * hides the bottom bar and action button, shows edit, and makes loadUserInfo cache the profile
     * into preferences.
     */
    public boolean isSelf;

    public String sourceTag;

    /**
     * 朋友圈信息
     */
    public List<MomentBean.DataDTO> momentList = new ArrayList<>();

    public InfoMomentAdapter momentAdapter;

    public List<LabelBean> labelList = new ArrayList<>();

    // HTTP client
    public final OkHttpClient requestHelper = new OkHttpClient();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492911);
        isSelf =getIntent().getBooleanExtra("isSelf",false);
        finishOnError =getIntent().getBooleanExtra("isSearch",false);
        friendId =getIntent().getStringExtra("id");
        // The intent must carry an "id" extra, because friendId is dereferenced here. A matching
        // id makes the page the user's own even without the "isSelf" extra.
        if (friendId.equals(userId)){
            isSelf =true;
        }
        coverImage =findViewById(2131296741);
        vipBadge =findViewById(2131296742);
        vipBadgeSecond =findViewById(2131296758);
        actionButton =findViewById(2131296751);
        giftButton =findViewById(2131296748);
        shareButton =findViewById(2131296736);
        reportButton =findViewById(2131296757);
        countryFlag =findViewById(2131296740);
        editButton =findViewById(2131296739);
        avatarImage =findViewById(2131296743);
        moreButton =findViewById(2131297019);
        nameText =findViewById(2131296749);
        genderAgeBadge =findViewById(2131296737);
        idText =findViewById(2131296744);
        languageText =findViewById(2131296745);
        countryText =findViewById(2131296738);
        TextView infoText =findViewById(2131296747);
        momentsList =findViewById(2131296750);
        labelsList =findViewById(2131296746);
        refreshLayout =findViewById(2131296752);
        bottomBar =findViewById(2131296387);
        onlineStatusIcon =findViewById(2131296753);
        onlineStatusText =findViewById(2131296754);
        superPraiseCountText =findViewById(2131296756);
        FlexboxLayoutManager layoutManager1 = new FlexboxLayoutManager(this,FlexDirection.ROW);
        //主轴方向
        layoutManager1.setJustifyContent(JustifyContent.FLEX_START);
        //侧轴方向
        layoutManager1.setAlignItems(AlignItems.CENTER);
        labelsList.setLayoutManager(layoutManager1);
        // labelAdapter and momentAdapter wrap labelList and momentList directly. The network
        // callbacks mutate those same lists and then hand them back via setNewData.
        labelAdapter = new ChooseAdapter(labelList,this);
        labelsList.setAdapter(labelAdapter);

        //瀑布式
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        momentsList.setLayoutManager(layoutManager);
        momentAdapter =new InfoMomentAdapter(momentList,this);
        momentsList.setAdapter(momentAdapter);

        // Tapping the cover image and child views inside moment rows both route to listeners that
        // receive this activity.
        coverImage.setOnClickListener(new InformationAvatarClickListener(this));
        momentAdapter.setOnItemChildClickListener(new InformationItemChildClickListener(this));

        refreshLayout.setOnRefreshListener(new FollowCallback(this));
        refreshLayout.setOnLoadMoreListener(new InfoCallback(this));
        if (isSelf){
            //查看自己的信息
            bottomBar.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            editButton.setVisibility(View.VISIBLE);
        }else {
            //查看其他用户
            bottomBar.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);
        }
        moreButton.setOnClickListener(new CopyClickListener(this));

        //返回
        findViewById(R.id.back).setOnClickListener(new InformationClickListener(this,0));
        actionButton.setOnClickListener(new InformationClickListener(this,1));
        editButton.setOnClickListener(new InformationClickListener(this,2));
        giftButton.setOnClickListener(new InformationRoomClickListener(this));
        shareButton.setOnClickListener(new InformationApplyListener(this));
        reportButton.setOnClickListener(new TickClickListener(this));
        // This first request uses currentPage 1, so it clears momentList on arrival. Moments are
        // requested again after each successful loadUserInfo.
        loadMoments();

        // This runs before onResume triggers loadUserInfo, so the country lookup in that callback
        // always sees a populated list.
        countryList.clear();
        countryList.addAll(Country.ALL);
    }

    /**
     * Fetches the profile for friendId under the key "id", with a loading dialog shown until the
     * callback. Code 0 fills the UI and chains loadMoments and fetchOtherProfile. Code 1020 logs
     * out with the server message. Other outcomes only close the screen when finishOnError is set.
     * It runs on every onResume, so returning from edit or upload screens refreshes the data.
     */
    public final void loadUserInfo() {
        dialog = LoadingDialogManager.getInstance().showLoading(InformationActivity.this);
        ApiService service = RetrofitClient.getInstance().create(ApiService.class);
        FormBody.Builder formBuilder1 = new FormBody.Builder();
        formBuilder1.add("id", friendId);
        service.getUserInfo(formBuilder1.build()).enqueue(new Callback<InfoBean>() {
            @Override
            public void onResponse(Call<InfoBean> call, Response<InfoBean> response) {
                // The dialog is cancelled first on every response path, including a null body, so
                // it never outlives the request.
                dialog.cancel();
                if (response.body()==null){
                    if (finishOnError){
                        finish();
                    }
                    return;
                }
                if (response.body().getCode()==0) {
                    InfoBean bean = response.body();
                    nickname =bean.getData().getName();
                    nameText.setText(nickname);
                    // Only gender 1 selects the first badge background. Any other value, including
                    // 0 or an unknown code, gets the second.
                    if (bean.getData().getGender() == 1) {
                        genderAgeBadge.setBackgroundResource(2131231337);
                    } else {
                        genderAgeBadge.setBackgroundResource(2131231339);
                    }
                    genderAgeBadge.setText("" + bean.getData().getAge());
                    idText.setText(bean.getData().getId()+"");
                    languageText.setText(bean.getData().getLng());

                    // Labels are rebuilt from scratch on each load, in a fixed order: job, then
                    // school, then each hobby.
                    labelList.clear();


                    // Status values other than 0, 1 or 2 leave the icon and text as they were.
                    switch (bean.getData().getOnlineStatus()){
                        case 0:
                            onlineStatusIcon.setImageDrawable(getDrawable(2131231472));
                            onlineStatusText.setText(getString(2131820608));
                            break;
                        case 1:
                            onlineStatusIcon.setImageDrawable(getDrawable(2131231474));
                            onlineStatusText.setText(getString(2131820609));

                            break;
                        case 2:
                            onlineStatusIcon.setImageDrawable(getDrawable(2131230849));
                            onlineStatusText.setText(getString(2131820716));
                            break;
                    }
                    //超赞数量
                    superPraiseCountText.setText(bean.getData().getSuperPraiseCount()+"");

                    if (!StringUtils.isEmpty(bean.getData().getJob())){
                        LabelBean labelBean=new LabelBean();
                        labelBean.setName(bean.getData().getJob());
                        labelBean.setCode("");
                        labelBean.setType(bean.getData().getJob());
                        labelBean.setChecked(true);
                        labelList.add(labelBean);
                    }
                    if (!StringUtils.isEmpty(bean.getData().getSchool())){
                        LabelBean labelBean=new LabelBean();
                        labelBean.setName(bean.getData().getSchool());
                        labelBean.setCode("");
                        labelBean.setType(bean.getData().getSchool());
                        labelBean.setChecked(true);
                        labelList.add(labelBean);
                    }
                    if (!StringUtils.isEmpty(bean.getData().getHobby())){
                        // All spaces are removed before splitting on commas, so inner spaces
                        // vanish too. For example, "music, rock climbing" becomes
                        // "music,rockclimbing" and yields two labels, "music" and "rockclimbing".
                        // String.split keeps empty middle parts ("a,,b" gives three labels, one
                        // empty) but drops trailing ones ("a," gives one).
                        List<String> lableList = Arrays.asList(bean.getData().getHobby().replace(" ", "").split(","));
                        for (int i=0;i<lableList.size();i++) {
                            LabelBean labelBean=new LabelBean();
                            labelBean.setName(lableList.get(i));
                            labelBean.setCode("");
                            labelBean.setType(lableList.get(i));
                            labelBean.setChecked(true);
                            labelList.add(labelBean);
                        }
                    }
                    labelAdapter.setNewData(labelList);
                    // The match ignores case ("US" equals "us"). The loop does not stop at a
                    // match, so with duplicate codes the last matching entry decides the flag and
                    // name. If nothing matches, the previous flag and text stay.
                    for (int i=0;i<countryList.size();i++)
                        if (bean.getData().getCountry().toLowerCase(Locale.ROOT)
                                .equals(countryList.get(i).countryCode.toLowerCase(Locale.ROOT))){
                            countryFlag.setImageResource(countryList.get(i).flagResId);
                            countryText.setText(countryList.get(i).countryName);
                        }
                    if (bean.getData().getVip()==1){
                        vipBadge.setVisibility(View.VISIBLE);
                        vipBadgeSecond.setVisibility(View.VISIBLE);
                    }else {
                        vipBadge.setVisibility(View.GONE);
                        vipBadgeSecond.setVisibility(View.GONE);
                    }
                    // For the signed-in user, the fresh profile is written into preferences so
                    // other screens read current values. A missing isBindTrain is stored as an
                    // empty string, not passed through.
                    if (isSelf){
                        PrefsUtil.put(InformationActivity.this,"name",bean.getData().getName());
                        PrefsUtil.put(InformationActivity.this,"birth",bean.getData().getBirth());
                        PrefsUtil.put(InformationActivity.this,"gender",""+bean.getData().getGender());
                        PrefsUtil.put(InformationActivity.this,"avatar",bean.getData().getAvatar());
                        PrefsUtil.put(InformationActivity.this,"language",bean.getData().getLng());
                        PrefsUtil.put(InformationActivity.this,"job",bean.getData().getJob());
                        PrefsUtil.put(InformationActivity.this,"school",bean.getData().getSchool());
                        PrefsUtil.put(InformationActivity.this,"hobby",bean.getData().getHobby());
                        PrefsUtil.put(InformationActivity.this,"isBindTrain",StringUtils.isEmpty(bean.getData().getIsBindTrain())?"":bean.getData().getIsBindTrain());

                        // avatarUrl is read back from the preference just written, so it equals
                        // the response avatar.
                        avatarUrl=PrefsUtil.get(InformationActivity.this,"avatar","").toString();
                    }else {
                        avatarUrl =bean.getData().getAvatar();
                    }
                    // Runs before the moments reload and the other-profile request, so the images
                    // start loading first.
                    updateAvatarAndCover(InformationActivity.this, avatarUrl);

                    loadMoments();

                    fetchOtherProfile(InformationActivity.this);
                }else if (response.body().getCode()==1020){
                    logout(InformationActivity.this,response.body().getMsg());
                }else {
                    if (finishOnError) {
                        ToastUtil.show(InformationActivity.this, response.body().getMsg());
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<InfoBean> call, Throwable t) {
                dialog.cancel();
                ToastUtil.show(InformationActivity.this, getString(2131821058));
                if (finishOnError)finish();
            }
        });
    }

    /**
     * 朋友圈加载
     */
    public final void loadMoments() {
        ApiService service = RetrofitClient.getInstance().create(ApiService.class);
        FormBody.Builder formBuilder1 = new FormBody.Builder();
        formBuilder1.add("friendId",friendId);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(currentPage);
        formBuilder1.add("page",stringBuilder.toString());
        formBuilder1.add("size","10");
        Call<MomentBean> call = service.getMoments(formBuilder1.build());
        call.enqueue(new Callback<MomentBean>() {

            @Override
            public void onFailure(Call<MomentBean> call, Throwable t) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onResponse(Call<MomentBean> call, Response<MomentBean> response) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (response.body()==null){
                    return;
                }
                if (response.body().getCode()==0){
                    if (currentPage ==1) {
                        momentList.clear();
                    }
                    // The response data is copied into a new list before being added, so
                    // momentList holds the accumulated items, not the response's own list.
                    List<MomentBean.DataDTO> listDatas = new ArrayList<>(response.body().getData());
                    
                    momentList.addAll(listDatas);

                    momentAdapter.setNewData(momentList);
                }else if (response.body().getCode()==1020){
                    logout(InformationActivity.this,response.body().getMsg());
                }else {
                    ToastUtil.show(InformationActivity.this,response.body().getMsg());
                    finish();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Profile data is reloaded on every return to this screen, not only on creation.
        loadUserInfo();
    }

    /**
     * 调用相册图片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 188) {
            List<LocalMedia> selectList2 = PictureSelector.obtainMultipleResult(data);
            if (selectList2 == null || selectList2.size() == 0) {
                return;
            }
            String lng=selectList2.get(0).getCutPath();
            Calendar.getInstance().getTimeInMillis();
            Log.e("TAG",""+lng);
            // The file is sent under the part name "file" with the fixed filename "testImage.png"
            // and type mediaTypePng, whatever the picked image's real name.
            File file = new File(lng);
            RequestBody requestBody = RequestBody.create(mediaTypePng, file);

            MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
            multipartBodyBuilder.setType(MultipartBody.FORM);
            multipartBodyBuilder.addFormDataPart("file", "testImage.png",requestBody);

            MultipartBody multipartBody = multipartBodyBuilder.build();

            Request.Builder builder = new Request.Builder();
            builder.url(AppConfig.baseUrl + "upload/avatar");
            builder.post(multipartBody);
            Request request = builder.build();

            // The upload request runs on a new background thread through MessageFetchTask, so no
            // network work happens on the UI thread.
            new Thread(new MessageFetchTask(InformationActivity.this,request)).start();



        }

    }

    public static final MediaType mediaTypePng = MediaType.parse("image/png");

    /**
     * The Handler is created with the activity on the main thread, so handleMessage runs on the UI
     * thread. Message 1001 must carry a non-null obj, because it is turned into the avatar value
     * passed to updateAvatorApi. Message 1002 only shows a toast.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==1001){
                //向服务器更新头像
                updateAvatorApi(msg.obj.toString());
            }
            if (msg.what==1002){
                ToastUtil.show(InformationActivity.this,getString(2131820719));
            }
        }
    };

    /**
     * Sends the new avatar value under the key "val" and shows the loading dialog.
     * AvatarUpdateCallback receives both the activity and the value, so it can act on the result.
     */
    private void updateAvatorApi(String cs) {
        dialog = LoadingDialogManager.getInstance().showLoading(InformationActivity.this);
        ApiService service = RetrofitClient.getInstance().create(ApiService.class);
        FormBody.Builder formBuilder1 = new FormBody.Builder();
        formBuilder1.add("val",cs);
        service.updateAvatar(formBuilder1.build()).enqueue(new AvatarUpdateCallback(InformationActivity.this,cs));
    }

    /**
     * Sends friendId as "otherId". On a non-null body the server message is shown as a toast.
     * Failures are ignored with no feedback.
     */
    public final void blockUser() {
        ApiService service = RetrofitClient.getInstance().create(ApiService.class);
        FormBody.Builder formBuilder1 = new FormBody.Builder();
        formBuilder1.add("otherId", friendId);
        service.blockUser(formBuilder1.build()).enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                if (response.body()==null){
                    return;
                }
                ToastUtil.show(InformationActivity.this,response.body().getMsg());
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {

            }
        });
    }

    /**
     * The avatar view and the cover view both load the avatarUrl parameter. The application
     * context is used for both loads.
     */
    public static void updateAvatarAndCover(InformationActivity informationActivity, String avatarUrl) {
        Glide.with(informationActivity.getApplicationContext())
                .load(avatarUrl).placeholder(2131231308).error(2131231308)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(20)))
                .into(informationActivity.avatarImage);

        Glide
                .with(informationActivity.getApplicationContext())
                .load(avatarUrl)
                .placeholder(2131230919)
                .error(2131230919)
                .into(informationActivity.coverImage);
    }

    /**
     * Reuses the activity's friendId as "otherId". The result is handled entirely by
     * InformationLoadCallback.
     */
    public static void fetchOtherProfile(InformationActivity activity) {
        ApiService service = RetrofitClient.getInstance().create(ApiService.class);
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("otherId", activity.friendId);
        service.getOtherProfile(builder.build())
                .enqueue(new InformationLoadCallback(activity));
    }

    /**
     * The name and value lists are built by hand rather than through a builder, then handed to
     * SpecialEffectsHelper.addValueAndCall with the service to produce the call. The loading
     * dialog is stored on the activity before enqueueing, so InfoOrderCallback can reach it.
     * productId is passed along for the callback's own use.
     */
    public static void loadProduct(InformationActivity activity, String productId) {
        ApiService service = RetrofitClient.getInstance().create(ApiService.class);
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();
        FormBody encoded = new FormBody.Builder().add("productId", productId).build();
        // Form-encodes name and value the same way FormBody.Builder does
        names.add(encoded.encodedName(0));
        Call call = SpecialEffectsHelper.enqueueRequest(values,
                encoded.encodedValue(0),
                names, values, service);
        activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
        call.enqueue(new InfoOrderCallback(activity, productId));
    }

    /**
     * The loading dialog is shown before the request is built. The string concatenation turns a
     * null reportType into the text "null" and leaves other values unchanged.
     */
    public static void submitReport(InformationActivity activity, String reportType, String content) {
        activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
        ApiService service = RetrofitClient.getInstance().create(ApiService.class);
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("friendId", activity.friendId);
        builder.add("type", "" + reportType);
        builder.add("content", content);
        service.reportUser(builder.build())
                .enqueue(new InformationResponseCallback(activity));
    }
}
