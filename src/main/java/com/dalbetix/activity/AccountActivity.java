/*
 * Shows which third-party sign-ins are linked to the account and lets the user link one.
 * loadBindStatus fetches the linked flags, stores them in fbBound and googleBound and swaps the
 * two status icons; it runs on create and again after each successful link. A Google sign-in
 * result arrives in onActivityResult under request code 1001, and its id and id token go to
 * bindThirdAccount, which posts them and refreshes the status when the server answers with code 0.
 * Every result is also forwarded to the Facebook CallbackManager once one has been set.
 */
package com.dalbetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listener.AccountClickListener;
import app.listener.AccountGoogleSignInListener;
import app.listener.FacebookLoginClick;
import com.facebook.CallbackManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.dalbetix.R;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.AccountBean;
import com.dalbetix.bean.BaseBean;

import api.ApiService;
import api.RetrofitClient;

import okhttp3.FormBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.PrefsUtil;
import util.StringUtils;
import app.common.ToastUtil;

public class AccountActivity extends BaseActivity {

    /**
     * Never assigned in this class, so it stays null until set from outside; onActivityResult
     * forwards results only while it is non-null.
     */
    public CallbackManager activityResultListener;
    public ImageView fbStatusIcon;
    /**
     * Last linked state reported by the server; both flags stay false until the first successful
     * status response.
     */
    public boolean fbBound;
    public boolean googleBound;
    public LinearLayout phoneLayout;
    public LinearLayout fbLayout;
    public LinearLayout emailLayout;
    public LinearLayout passwordLayout;
    public ImageView googleStatusIcon;
    public LinearLayout googleLayout;

    public static final int DEFAULT_CODE = 0;
    public TextView phoneValue;
    public TextView titleView;

    /**
     * Posts type, thirdId and thirdToken as a form, where str is the provider name, for example
     * "google" from onActivityResult. The reply's message is toasted whatever its code, only code
     * 0 triggers a status reload, and a null body is dropped without any message.
     */
    public final void bindThirdAccount(String str, String str2, String str3) {
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        FormBody.Builder builderBuildPairs = new FormBody.Builder().add("type", str).add("thirdId", str2);
        builderBuildPairs.add("thirdToken", str3);
        apiService.bindAccount(builderBuildPairs.build()).enqueue(new Callback<BaseBean>() {
            @Override // retrofit2.Callback
            public void onFailure(Call<BaseBean> call, Throwable th) {
                ToastUtil.show(AccountActivity.this, AccountActivity.this.getString(2131821087));
            }

            @Override // retrofit2.Callback
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                if (response.body() == null) {
                    return;
                }
                ToastUtil.show(AccountActivity.this, response.body().getMsg());
                if (response.body().getCode() == 0) {
                    AccountActivity.this.loadBindStatus();
                }
            }
        });
    }

    /**
     * Sends an empty form. A null body or a non-zero code leaves the flags and icons as they were,
     * and a network failure only shows a toast.
     */
    public final void loadBindStatus() {
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.getBindStatus(new FormBody.Builder().build()).enqueue(new Callback<AccountBean>() {
            @Override // retrofit2.Callback
            public void onFailure(Call<AccountBean> call, Throwable th) {
                ToastUtil.show(AccountActivity.this, AccountActivity.this.getString(2131821087));
            }

            @Override // retrofit2.Callback
            public void onResponse(Call<AccountBean> call, Response<AccountBean> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().getCode() == 0) {
                    AccountActivity.this.fbBound = response.body().getData().isFbId();
                    AccountActivity.this.googleBound = response.body().getData().isGoogleId();
                    AccountActivity accountActivity = AccountActivity.this;
                    // Both providers use the same pair of drawables: 2131230808 when linked and
                    // 2131230810 when not.
                    if (accountActivity.googleBound) {
                        accountActivity.googleStatusIcon.setImageDrawable(accountActivity.getResources().getDrawable(2131230808));
                    } else {
                        accountActivity.googleStatusIcon.setImageDrawable(accountActivity.getResources().getDrawable(2131230810));
                    }
                    AccountActivity accountActivity2 = AccountActivity.this;
                    if (accountActivity2.fbBound) {
                        accountActivity2.fbStatusIcon.setImageDrawable(accountActivity2.getResources().getDrawable(2131230808));
                    } else {
                        accountActivity2.fbStatusIcon.setImageDrawable(accountActivity2.getResources().getDrawable(2131230810));
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // 1001 is the request code treated as a Google sign-in result; getResult throws
        // ApiException on failure, which closes the loading dialog and shows an error toast.
        if (i == 1001) {
            Task<GoogleSignInAccount> signedInAccountFromIntent = GoogleSignIn.getSignedInAccountFromIntent(intent);
            try {
                GoogleSignInAccount googleSignInAccount = signedInAccountFromIntent.getResult(ApiException.class);
                if (googleSignInAccount != null) {
                    this.dialog.cancel();
                    bindThirdAccount("google", googleSignInAccount.getId(), googleSignInAccount.getIdToken());
                }
            } catch (ApiException e) {
                Log.e("ApiException", e.toString());
                this.dialog.cancel();
                ToastUtil.show(this, getString(2131821058));
            }
        }
        // Runs for every request code, including 1001, so the Facebook SDK also receives its own
        // results.
        CallbackManager activityResultHandler = this.activityResultListener;
        if (activityResultHandler != null) {
            activityResultHandler.onActivityResult(i, i2, intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492893);
        // AccountClickListener gets 0 for back, 1 for the Facebook row, 2 for the Google row and 3
        // for the phone row; the email and password rows get different listener classes below.
        findViewById(R.id.back).setOnClickListener(new AccountClickListener(this, 0));
        this.fbLayout = findViewById(2131296321);
        this.googleLayout = findViewById(2131296320);
        this.emailLayout = findViewById(2131296680);
        this.passwordLayout = findViewById(2131296616);
        this.phoneLayout = findViewById(2131296319);
        this.phoneValue = findViewById(2131296322);
        this.titleView = findViewById(R.id.title);
        this.googleStatusIcon = findViewById(2131296682);
        this.fbStatusIcon = findViewById(2131296618);
        this.titleView.setText(getString(2131820686));
        // Shows the saved phone number, or a placeholder string when none is stored.
        String strObject = PrefsUtil.get(this, "phone", "").toString();
        this.phoneValue.setText(StringUtils.isEmpty(strObject) ? getString(2131820642) : strObject);
        this.fbLayout.setOnClickListener(new AccountClickListener(this, 1));
        this.googleLayout.setOnClickListener(new AccountClickListener(this, 2));
        this.emailLayout.setOnClickListener(new AccountGoogleSignInListener(this));
        this.passwordLayout.setOnClickListener(new FacebookLoginClick(this));
        this.phoneLayout.setOnClickListener(new AccountClickListener(this, 3));
        // The icons keep their layout drawables until this first status request answers.
        loadBindStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
