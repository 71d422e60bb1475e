/*
 * Lets the user edit their profile name and gender and replace their avatar. Gender is held in
 * genderType and changed through selectGender, which also swaps both icons. Picking an avatar
 * returns through onActivityResult with request code 188. There, the first item's cropped file is
 * uploaded as a multipart PNG to the avatar upload path on a new thread. The outcome comes back to
 * the main thread through messageHandler: code 1001 carries the new avatar address to show, and
 * code 1002 shows a failure toast.
 */
package com.dalbetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listener.SetInformationAvatarClickListener;
import app.listener.SetInfoRunnable;
import app.listener.SetInformationBackListener;
import app.listener.SetInformationClickListener;
import config.AppConfig;
import util.StringUtils;
import app.common.ToastUtil;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.dalbetix.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.view.CircleImageView;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.OkHttpClient;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SetInformationActivity extends BaseActivity {

    public EditText nameInput;

    public TextView nameView;

    public ImageView maleIcon;
    public ImageView femaleIcon;

    public TextView confirmView;

    // 存储用户性别 初始化默认1
    public int genderType = 1;

    public int firstIndex;
    public int secondIndex;

    public RelativeLayout avatarLayout;
    public CircleImageView avatarView;

    public int pageIndex = 0;

    public String userName;
    public String signature;
    public String gender;
    public String birthday;
    public String region;
    public String email;
    public String phone;

    public String avatarUrl = "";


    public final OkHttpClient httpClient = new OkHttpClient();

    /**
     * Parsed once and reused as the content type of every avatar upload body.
     */
    public static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");

    /**
     * Stores the index in genderType, then sets both icons from one of two fixed resource-id
     * pairs: index 1 picks the first pair, and any other value, such as 2 from the female icon's
     * listener, picks the second.
     */
    public final void selectGender(int index) {
        genderType = index;
        if (index == 1) {
            femaleIcon.setImageResource(2131230836);
            maleIcon.setImageResource(2131231290);
        } else {
            femaleIcon.setImageResource(2131230838);
            maleIcon.setImageResource(2131231288);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 188 is handled here; every other result goes only to the superclass.
        if (requestCode == 188) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            // A null or empty selection ends the method without starting any upload.
            if (selectList == null || selectList.size() == 0) {
                return;
            }

            // Only the first selected item is used, and its cropped path rather than its original
            // path.
            String imgUrl = selectList.get(0).getCutPath();
            Calendar.getInstance().getTimeInMillis();
            Log.e("TAG", imgUrl + "");
            File file = new File(imgUrl);
            RequestBody requestBody = RequestBody.create(MEDIA_TYPE_PNG, file);
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            // The form part is always named "file" with filename "testImage.png", whatever the
            // picked file was called.
            builder.addFormDataPart("file", "testImage.png", requestBody);
            MultipartBody requestBodyStr = builder.build();

            Request.Builder request = new Request.Builder();
            request.url(AppConfig.baseUrl + "upload/avatar");
            request.post(requestBodyStr);
            Request apiRequest = request.build();

            // Runs the request on a new thread so the network call stays off the main thread;
            // results meant for the UI go through messageHandler.
            Thread myThread = new Thread(new SetInfoRunnable(this, apiRequest));//创建子线程
            myThread.start();

        }
    }

    /**
     * Created as a field initializer while the activity is built on the main thread, so
     * handleMessage runs on that thread and may touch views.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001) {
                // Requires a non-null msg.obj; an empty result is normalised to "" before it is
                // handed to Glide.
                avatarUrl = msg.obj.toString();
                if (StringUtils.isEmpty(avatarUrl)) {
                    avatarUrl = "";
                }
                Glide.with(getApplicationContext())
                        .load(avatarUrl)
                        .placeholder(R.drawable.default_header)
                        .error(R.drawable.default_header)
                        .into(avatarView);
            }

            // On 1002 only a toast is shown, and the current avatar and avatarUrl stay unchanged.
            if (msg.what == 1002) {
                ToastUtil.show(SetInformationActivity.this, getString(R.string.str_updated_fail));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_information);

        nameInput = findViewById(R.id.name);
        nameView = findViewById(R.id.name_text);
        maleIcon = findViewById(R.id.male_icon);
        femaleIcon = findViewById(R.id.female_icon);
        confirmView = findViewById(R.id.confirm);
        avatarLayout = findViewById(R.id.layout_avatar);
        avatarView = findViewById(R.id.userAvatar);

        // This click starts the picker whose result arrives in onActivityResult with code 188.
        avatarLayout.setOnClickListener(new SetInformationAvatarClickListener(this));
        findViewById(R.id.back).setOnClickListener(new SetInformationBackListener(this));
        // Indices 0–3 tell SetInformationClickListener which view was tapped: the name text, the
        // male icon, the female icon and the confirm button.
        nameView.setOnClickListener(new SetInformationClickListener(this, 0));
        femaleIcon.setOnClickListener(new SetInformationClickListener(this, 2));
        maleIcon.setOnClickListener(new SetInformationClickListener(this, 1));
        confirmView.setOnClickListener(new SetInformationClickListener(this, 3));

        // Called with 1 to match genderType's initial value, so the icons agree with the stored
        // state before any tap.
        selectGender(1);
        reportEvent("enterProfileEdit", "");
    }

}
