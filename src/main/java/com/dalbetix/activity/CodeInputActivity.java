/*
 * Shows a verification code entry screen for a phone number passed in the intent, and sends the
 * request for the code as soon as it opens. The intent's "type" picks the endpoint: 1 for
 * sendCode, 2 for sendCodeOld or sendCodeNew depending on "phoneType", and 3 for verifyCode. The
 * request body is a SetData holding the phone, the region code and an MD5 hex signature, turned
 * into JSON, encrypted with ToastUtil.encrypt and posted as "data" together with platform Android.
 * Replies go to CodeInputResponseCallback, and SmsCodeWatcher watches the typed code.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listener.CodeInputBackListener;
import app.listener.CodeInputResponseCallback;
import app.listener.SmsCodeWatcher;
import app.dialog.LoadingDialogManager;

import api.ApiService;
import api.RetrofitClient;

import com.google.gson.Gson;
import com.dalbetix.R;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;
import com.dalbetix.bean.SetData;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.FormBody;

import retrofit2.Call;

import util.PrefsUtil;
import app.common.ToastUtil;

public class CodeInputActivity extends BaseActivity {
    public TextView phoneView;
    public TextView regionCodeView;
    public String phoneNumber;
    /**
     * Stays 0 when the intent carries no "type" extra.
     */
    public int codeType = 0;
    public EditText codeInput;
    public String phoneType;
    public LinearLayout topLine;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492898);
        this.codeType = getIntent().getIntExtra("type", 0);
        this.phoneType = getIntent().getStringExtra("phoneType");
        this.phoneNumber = getIntent().getStringExtra("phone");
        this.regionCodeView = findViewById(2131296453);
        this.phoneView = findViewById(2131296455);
        this.codeInput = findViewById(2131296454);
        this.topLine = findViewById(R.id.top_line);
        this.regionCodeView.setText(PrefsUtil.get(this, "regionCode", "").toString());
        // The top line is shown only for type 1; it stays invisible but still takes up its space
        // for every other type.
        if (this.codeType == 1) {
            this.topLine.setVisibility(View.VISIBLE);
        } else {
            this.topLine.setVisibility(View.INVISIBLE);
        }
        this.codeInput.requestFocus();
        // 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE, so the keyboard opens over the focused code field.
        getWindow().setSoftInputMode(5);
        this.phoneView.setText(this.phoneNumber);
        findViewById(R.id.back).setOnClickListener(new CodeInputBackListener(this));
        this.codeInput.addTextChangedListener(new SmsCodeWatcher(this));
        reportEvent("entertVerificationCodeInput", "");
        // The loading dialog is kept in the shared dialog field while the request is out.
        this.dialog = LoadingDialogManager.getInstance().showLoading(this);
        // Here the region code defaults to "86", while the label above defaults to an empty
        // string.
        String strObject = "" + PrefsUtil.get(this, "regionCode", "86").toString();
        StringBuilder sb = new StringBuilder();
        String str = this.phoneNumber;
        // phone#regionCode followed by the signing salt
        String strAppendFourStrings = sb.append(str).append("#").append(strObject).append("#SIGN_SALT_PLACEHOLDER").toString();
        SetData setData = new SetData();
        setData.setRegionCode(strObject);
        setData.setPhone(str);
        Call<BaseBean> call = null;
        String md5String;
        try {
            // getBytes uses the platform default charset. Each digest byte is masked to 0 to 255
            // and padded to two hex digits, so 0x0A becomes "0a", giving a 32-character lowercase
            // string.
            byte[] bArrDigest = MessageDigest.getInstance("MD5").digest(strAppendFourStrings.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : bArrDigest) {
                String hexString = Integer.toHexString(b & 255);
                if (hexString.length() == 1) {
                    stringBuffer.append(0);
                }
                stringBuffer.append(hexString);
            }
            md5String = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // If MD5 is unavailable, SetData carries a null signature.
            md5String = null;
        }
        setData.setMD5String(md5String);
        String strEncrypt2 = ToastUtil.encrypt("AES_KEY_16_CHARS", new Gson().toJson(setData), "0123456789ABCDEF");
        FormBody formBody = new FormBody.Builder().add("data", strEncrypt2).add("platform", "Android").build();
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        if (this.codeType == 1) {
            call = apiService.sendCode(formBody);
        } else if (this.codeType == 2) {
            if ("old".equals(this.phoneType)) {
                call = apiService.sendCodeOld(formBody);
            } else if ("new".equals(this.phoneType)) {
                call = apiService.sendCodeNew(formBody);
            }
        } else if (this.codeType == 3) {
            call = apiService.verifyCode(formBody);
        }
        call.enqueue(new CodeInputResponseCallback(this));
    }
}
