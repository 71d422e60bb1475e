/*
 * Collects a nickname, gender and optional avatar to complete a profile after a third-party
 * sign-in, whose type, token, id and head image arrive as intent extras. onCreate reads the
 * extras, shows the head image as the starting avatar, and attaches a
 * RegisterPickImageClickListener plus RegisterClickListener instances tagged 0 to 4 to the
 * controls. When the image picker returns with request code 188, the cropped file is wrapped in a
 * multipart POST and handed to RegisterTask on a new thread. The handler then turns message 1001
 * into the new avatar URL and message 1002 into a failure toast, both on the main thread.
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

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalbetix.R;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.view.CircleImageView;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import app.listener.RegisterClickListener;
import app.listener.RegisterPickImageClickListener;
import app.listener.RegisterTask;

import config.AppConfig;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import util.StringUtils;
import app.common.ToastUtil;

/**
 * @Description: 第三方登录后续完善资料
 */

public class RegisterActivity extends BaseActivity {

    public TextView submitText;

    public RelativeLayout avatarLayout;
    public CircleImageView avatarView;
    /**
     * Starts empty and is replaced by the string carried in a 1001 message. An empty message
     * string leaves it empty.
     */
    public String avatarUrl ="";
    public ImageView maleIcon,femaleIcon;
    public TextView saveText;
    public EditText nicknameEdit;
    /**
     * 1 means male and any other value means female; selectGender keeps this value and the two
     * icons in step.
     */
    public int gender = 1;

    public String thirdType;
    public String thirdToken;
    public String thirdId;
    public String thirdHead;
    /**
     * Content type given to the uploaded file part, whatever format the cropped file actually has.
     */
    public static final MediaType PNG_TYPE= MediaType.parse("image/png");

    public final OkHttpClient client = new OkHttpClient();
    /**
     * Built with the no-argument Handler constructor while the activity is constructed on the main
     * thread, so it uses the main looper and handleMessage may update views directly.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001){
                avatarUrl = StringUtils.isEmpty(msg.obj.toString()) ? "" : msg.obj.toString();
                loadAvatar(avatarUrl);
            }

            if (msg.what == 1002){
                ToastUtil.show(RegisterActivity.this, getString(R.string.upload_avatar_failure));
            }
        }
    };

    /**
     * Stores the choice and swaps the two icon images so that only one shows the checked state.
     * For example, selectGender(2) greys the male icon and checks the female one.
     */
    public final void selectGender(int type){
        gender = type;
        if (type == 1){
            femaleIcon.setImageResource(R.mipmap.pick_right_gary_bg);
            maleIcon.setImageResource(R.mipmap.pick_right_check_icon);
        }else {
            maleIcon.setImageResource(R.mipmap.pick_right_check_gray_bg);
            femaleIcon.setImageResource(R.mipmap.pick_right_check);
        }

    }
    /**
     * Uses the application context rather than the activity. default_avatar is shown while the
     * image loads and whenever the load fails.
     */
    public final void loadAvatar(String url){
        Glide.with(getApplicationContext()).load(url)
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .into(avatarView);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 188 is handled, and only the first selected item is uploaded.
        switch (requestCode) {
            case 188:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList!=null && selectList.size()!=0){
                    // Takes the path of the cropped image rather than the original.
                    String filePath = selectList.get(0).getCutPath();
                    long time = Calendar.getInstance().getTimeInMillis();

                    Log.e("TAG", filePath+"");
                    File getImage = new File(filePath);

                    RequestBody fileBody = RequestBody.create(PNG_TYPE,getImage);
                    MultipartBody.Builder builder = new MultipartBody.Builder();
                    builder.setType(MultipartBody.FORM);

                    // The server receives the file under the form field "file" with the fixed file
                    // name testImage.png.
                    builder.addFormDataPart("file","testImage.png",fileBody);
                    MultipartBody multipartBody = builder.build();

                    Request.Builder apiBuilder = new Request.Builder();
                    apiBuilder.url(AppConfig.baseUrl+"upload/avatar");
                    apiBuilder.post(multipartBody);
                    Request request = apiBuilder.build();

                    // The request runs from a new thread instead of the main thread, and
                    // RegisterTask receives this activity together with the request.
                    new Thread(new RegisterTask(this,request)).start();
                }
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        thirdType = getIntent().getStringExtra("thirdType");
        thirdToken = getIntent().getStringExtra("thirdToken");
        thirdId = getIntent().getStringExtra("thirdId");
        // An empty head extra becomes an empty string before it reaches loadAvatar.
        thirdHead =  StringUtils.isEmpty(getIntent().getStringExtra("thirdHead")) ? "" : getIntent().getStringExtra("thirdHead");

        nicknameEdit = findViewById(R.id.edittext_nickname);
        submitText = findViewById(R.id.text_save);
        maleIcon = findViewById(R.id.image_male);
        femaleIcon = findViewById(R.id.image_female);
        saveText = findViewById(R.id.text_submit);
        avatarLayout = findViewById(R.id.rl_avatar);
        avatarView = findViewById(R.id.image_avatar);

        loadAvatar(thirdHead);
        // Each RegisterClickListener gets this activity and a distinct tag from 0 to 4, so one
        // listener class can tell the back, submit, male, female and save controls apart.
        avatarLayout.setOnClickListener(new RegisterPickImageClickListener(this));
        findViewById(R.id.back).setOnClickListener(new RegisterClickListener(this,0));
        submitText.setOnClickListener(new RegisterClickListener(this,1));
        femaleIcon.setOnClickListener(new RegisterClickListener(this,3));

        maleIcon.setOnClickListener(new RegisterClickListener(this,2));
        saveText.setOnClickListener(new RegisterClickListener(this,4));

        // Applies the default selection to the icons so they match gender's initial value of 1.
        selectGender(1);
    }
}
