/*
 * Runs the login screen: it wires each button to a click listener that calls back into this
 * activity, and on creation it records a region code and a first-visit event. A Google sign-in
 * result, or any other third-party identity, is turned into a server login. A successful login
 * stores the profile in preferences and in fields, sends a reply form, runs ActivityInitializer
 * and opens MainActivity, while an unknown account is sent to registration instead. All activity
 * results also go to an optional CallbackManager held in a public field.
 */
package com.dalbetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.dalbetix.R;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.LoginBean;

import java.util.Currency;
import java.util.Locale;

import api.ApiService;
import api.RetrofitClient;

import config.AppConfig;
import common.PrefsUtil;
import common.StringUtils;
import common.ToastUtil;
import helper.CountryHelper;
import init.ActivityInitializer;
import app.listener.LoginClickListener;
import app.listener.PhoneSignUpClickListener;
import app.listener.LoginLinksCallback;
import com.facebook.CallbackManager;
import app.util.MessageFormatter;

import collect.MapBuilder;

import okhttp3.FormBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {
    public Gson gson;
    public String pendingTitle;
    public CallbackManager resultHandler;
    public ImageView agreementIcon;
    /**
     * Boxed flag that updateAgreementIcon draws from. It starts false, so the box is first drawn
     * unchecked, and it must never be null because the icon update unboxes it.
     */
    public Boolean agreementChecked = false;
    public static final int DEFAULT_TYPE = 0;


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);


        // 使用静态工厂方法得到FirebaseAuth单例对象
        FirebaseAuth mAuth = FirebaseAuth.getInstance();

        gson = new Gson();
        Intent intent = getIntent();
        String delete = intent.getStringExtra("delete");

        RelativeLayout agreementLayout = findViewById(R.id.agreement_icon_view_layout);
        RelativeLayout registerLayout = findViewById(R.id.register_layout);
        RelativeLayout loginPwdLayout = findViewById(R.id.login_layout);
        RelativeLayout facebookLayout = findViewById(R.id.facebook_layout);
        agreementIcon = findViewById(R.id.agreement_icon_view);
        TextView useAgreementView = findViewById(R.id.user_agreement_view);
        TextView privacyAgreementView = findViewById(R.id.privacy_agreement_view);

        RelativeLayout googleLayout = findViewById(R.id.google_layout);
        TextView loginVisitorBtn = findViewById(R.id.visitor_btn);
        TextView settingBtn = findViewById(R.id.setting_btn);

        settingBtn.setVisibility(View.GONE);

        // Each LoginClickListener gets this activity and an action index from 0 to 7; only the
        // Facebook layout uses PhoneSignUpClickListener instead.
        settingBtn.setOnClickListener(new LoginClickListener(this,0));
        loginVisitorBtn.setOnClickListener(new LoginClickListener(this,1));
        registerLayout.setOnClickListener(new LoginClickListener(this,2));
        loginPwdLayout.setOnClickListener(new LoginClickListener(this,3));
        facebookLayout.setOnClickListener(new PhoneSignUpClickListener(this));
        googleLayout.setOnClickListener(new LoginClickListener(this,4));
        agreementLayout.setOnClickListener(new LoginClickListener(this,5));
        useAgreementView.setOnClickListener(new LoginClickListener(this,6));
        privacyAgreementView.setOnClickListener(new LoginClickListener(this,7));

        // Currency.getInstance throws when the default locale has no country with a currency, so
        // the catch falls back to the locale's country code. In both paths regionCode is written
        // only when nothing is stored yet, so the first value saved is kept. For example, a US
        // English locale looks up the region code for USD.
        try {
            Currency currency = Currency.getInstance(Locale.getDefault());
            if (StringUtils.isEmpty(PrefsUtil.get(this, "regionCode", ""))) {
                PrefsUtil.put(this, "regionCode", "" + CountryHelper.getRegionCode(currency.getCurrencyCode()));
            }
        } catch (Exception e) {
            if (StringUtils.isEmpty(PrefsUtil.get(this, "regionCode", ""))) {
                String localeCountry = Locale.getDefault().getCountry();
                PrefsUtil.put(this, "regionCode", "" + CountryHelper.getRegionCode(localeCountry));
            }
        }

        // The flag defaults to true and is cleared only in onDestroy, so enterLoginPage is
        // reported on every creation until this screen has been destroyed once.
        boolean firstAddBuryIngPoint = (boolean) PrefsUtil.get(this, "firstAddBuryIngPoint", true);

        if (firstAddBuryIngPoint) {
            reportEvent("enterLoginPage", "");
        }

        // Draws the agreement box from the current flag; agreementIcon must already be found
        // before this call.
        updateAgreementIcon(agreementChecked);

        StringUtils.isEmpty(delete);
    }


    /**
     * Opens SystemInfoWebActivity with the page name in the "page" extra, building the intent
     * against the base context and flagging it to start in a new task kept out of the recents
     * list.
     */
    public final void openSystemInfoPage(String page) {
        Intent mIntent = new Intent(getBaseContext(), SystemInfoWebActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        mIntent.putExtra("page", page);
        startActivity(mIntent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PrefsUtil.put(this, "firstAddBuryIngPoint", false);
    }


    /**
     * Swaps between the checked drawable and the plain box image; a null argument throws when it
     * is unboxed.
     */
    public final void updateAgreementIcon(Boolean isChecked) {

        if (isChecked) {
            agreementIcon.setImageResource(R.drawable.signin_consentbox_checked);
        } else {
            agreementIcon.setImageResource(R.drawable.rectangle_1133);
        }
    }

    /**
     * Posts the third-party identity as a form with type, thirdId, thirdToken, tName and tEmail,
     * plus os=1 and build=49, then branches on the reply code. Code 0 logs in, 1004 opens
     * registration with the identity, and any other code shows the server's message. thirdHead is
     * never sent to the server; it only travels to RegisterActivity.
     */
    public final void loginWithThirdParty(String type, String thirdId, String thirdToken, String tName, String tEmail, String thirdHead) {

        ApiService mApiService = RetrofitClient.getRetrofit().create(ApiService.class);
        FormBody.Builder formBuilder = MessageFormatter.buildPairs("type", type, "thirdId", thirdId);

        formBuilder.add("thirdToken", thirdToken);
        formBuilder.add("tName", tName);
        formBuilder.add("tEmail", tEmail);


        mApiService.thirdLogin(MapBuilder.buildWithPairs(formBuilder,
                "os", "1", "build", "49")).enqueue(new Callback<LoginBean>() {
            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                // Network or parsing failures only show the generic server-error toast; nothing is
                // retried.
                ToastUtil.show(LoginActivity.this, getString(R.string.server_error));
            }

            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {

                // Retrofit gives a null body for non-2xx replies, so those responses end here with
                // no message to the user.
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode() == 0) {
                    // Code 0 stores most profile values through empty-string concatenation, so a
                    // null value is saved as the text "null". Token, tickCount, transCount and
                    // role are stored as returned.
                    PrefsUtil.put(LoginActivity.this, "token", response.body().getData().getProfile().getToken());

                    PrefsUtil.put(LoginActivity.this, "age", "" + response.body().getData().getProfile().getAge());
                    PrefsUtil.put(LoginActivity.this, "name", "" + response.body().getData().getProfile().getName());
                    PrefsUtil.put(LoginActivity.this, "birth", "" + response.body().getData().getProfile().getBirth());
                    PrefsUtil.put(LoginActivity.this, "avatar", "" + response.body().getData().getProfile().getAvatar());
                    PrefsUtil.put(LoginActivity.this, "gender", "" + response.body().getData().getProfile().getGender());
                    PrefsUtil.put(LoginActivity.this, "id", "" + response.body().getData().getProfile().getId());
                    PrefsUtil.put(LoginActivity.this, "isBindTrain", StringUtils.isEmpty(response.body().getData().getProfile().getIsBindTrain()) ? "" : response.body().getData().getProfile().getIsBindTrain());
                    PrefsUtil.put(LoginActivity.this, "serviceId", "" + response.body().getData().getConfig().getServiceId());
                    PrefsUtil.put(LoginActivity.this, "tickCount", response.body().getData().getProfile().getTickCount());
                    PrefsUtil.put(LoginActivity.this, "transCount", response.body().getData().getProfile().getTransCount());


                    PrefsUtil.put(LoginActivity.this, "serviceId", "" + response.body().getData().getConfig().getServiceId());
                    PrefsUtil.put(LoginActivity.this, "role", response.body().getData().getProfile().getRole());
                    // These two entries record that a user is logged in and which provider type
                    // was used.
                    PrefsUtil.put(LoginActivity.this, "login", true);
                    PrefsUtil.put(LoginActivity.this, "loginType", type);

                    // Keeps the same values in the activity's fields and in AppConfig.token,
                    // alongside the stored copies.
                    tickCount = response.body().getData().getProfile().getTickCount();
                    transCount = response.body().getData().getProfile().getTransCount();
                    userId = response.body().getData().getProfile().getId();
                    serviceId = response.body().getData().getConfig().getServiceId();
                    token = response.body().getData().getProfile().getToken();
                    role = response.body().getData().getProfile().getRole();

                    AppConfig.token = token;

                    // 登录成功后提交 reply=1 表单
                    ApiService replyService = RetrofitClient.getRetrofit().create(ApiService.class);
                    FormBody replyBody = new FormBody.Builder().add("reply", "1").build();
                    // The reply form is sent without waiting for it: MainActivity opens at once,
                    // whatever LoginLinksCallback later receives.
                    replyService.submitReply(replyBody).enqueue(new LoginLinksCallback(LoginActivity.this));

                    // Runs only after AppConfig.token is set and before MainActivity starts.
                    ActivityInitializer.init();

                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                } else if (response.body().getCode() == 1004) {
                    // 进入注册
                    Intent mIntent = new Intent(LoginActivity.this, RegisterActivity.class);
                    // Code 1004 passes the identity to RegisterActivity under thirdType, thirdId,
                    // thirdToken and thirdHead; tName and tEmail are not passed.
                    mIntent.putExtra("thirdType", type);
                    mIntent.putExtra("thirdId", thirdId);
                    mIntent.putExtra("thirdToken", thirdToken);
                    mIntent.putExtra("thirdHead", thirdHead);
                    startActivity(mIntent);
                } else {
                    ToastUtil.show(LoginActivity.this, response.body().getMsg());
                }
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);


        // Results with request code 1001 are read as a Google sign-in. A resolved account closes
        // any showing dialog and logs in with its id and ID token, using empty name, email and
        // avatar. An ApiException is logged, closes the dialog and shows the server-error toast.
        if (requestCode == 1001) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(result);
            try {

                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.cancel();
                    }
                    loginWithThirdParty("google", account.getId(), account.getIdToken(), "", "", "");
                }

            } catch (ApiException e) {
                Log.e("ApiException", e.toString());
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
                ToastUtil.show(this, getString(R.string.server_error));


            }
        }

        // Every result, 1001 included, is then forwarded to resultHandler whenever one has been
        // set.
        if (resultHandler != null) {
            resultHandler.onActivityResult(requestCode, resultCode, result);
        }
    }


}
