/*
 * Edits the user's profile. Every field shown is read from PrefsUtil on each resume, and changes
 * go out as requests through ApiService. Tapping a row hands control to a listener that receives
 * this activity, and updateInfo sends the job, hobby or school. For the avatar, openImagePicker
 * opens the gallery, onActivityResult starts the upload on a new thread, and the handler's
 * what-1001 branch sends a string from message.obj with updateValue. The firstEdit flag, loaded in
 * onCreate and stored as false in onPause, decides whether firstEditLayout shows and whether an
 * empty picker result opens the occupation dialog.
 */
package com.dalbetix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;
import com.dalbetix.view.CircleImageView;
import com.dalbetix.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import api.ApiService;
import api.RetrofitClient;

import config.AppConfig;

import app.dialog.LoadingDialogManager;
import app.dialog.OccupationDialog;

import app.util.MessageFormatter;
import app.util.SpecialEffectsHelper;

import app.listener.EditInfoJobClickListener;
import app.listener.AvatarUploadCallback;
import app.listener.EditInfoAvatarClickListener;
import app.listener.EditInfoClickListener;
import app.listener.EditInfoAvatarPickClickListener;
import app.listener.EditInfoNameClickListener;
import app.listener.EditInfoBirthClickListener;
import app.listener.EditInfoListener;
import app.listener.EditInfoPhotoClickListener;
import app.listener.EditInfoUpdateCallback;
import app.listener.MessageSendTask;
import app.listener.ShowDialogClickListener;

import retrofit2.Call;

import app.tasks.ClickDispatcher;

import util.PrefsUtil;
import app.common.ToastUtil;

import okhttp3.RequestBody;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class EditInfoActivity extends BaseActivity {
    /**
     * Content type given to the picked image file when the upload body is built in
     * onActivityResult.
     */
    public static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
    public TextView nameView;
    public TextView genderView;
    public TextView birthView;
    public LinearLayout languageLayout;
    public LinearLayout nameLayout;
    public LinearLayout birthLayout;
    public RelativeLayout avatarLayout;
    public TextView titleView;
    public TextView jobView;
    public TextView schoolView;
    public TextView hobbyView;
    public LinearLayout firstEditLayout;
    public boolean firstEdit;
    public String jobText;
    public String hobbyText;
    public CircleImageView avatarView;
    public TextView languageView;
    /**
     * Built with the no-argument constructor while the activity is being constructed, so it
     * handles messages on the main thread's looper; that is why its branches may show dialogs and
     * toasts.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // For what 1001, message.obj becomes the string s, a loading dialog is stored in
            // dialog, and s is sent under the name "avatar" through updateValue; AvatarUploadCallback
            // receives both the activity and s.
            if (message.what == 1001) {
                EditInfoActivity activity = EditInfoActivity.this;
                String s = message.obj.toString();
                activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
                ApiService service = RetrofitClient.getInstance().create(ApiService.class);
                service.updateValue(new FormBody.Builder().add("avatar", s).build()).enqueue(new AvatarUploadCallback(activity, s));
            }
            // Checked on its own rather than as an else branch; a 1002 message only shows a toast
            // built from a string resource.
            if (message.what == 1002) {
                Activity activity = EditInfoActivity.this;
                ToastUtil.show(activity, activity.getString(2131820719));
            }
        }
    };
    public String hobby = "";
    public String job = "";
    public String[] hobbyKeys = {"Travel", "Cat", "Dog", "Cartoon", "Read", "Fitness", "Basketball", "Swim", "Football",
            "Outdoor", "Run", "Car", "Game", "Music", "Movie", "Dance", "Walk", "Shopping", "Nightclub", "Foot",
            "Photography", "Coffee", "Pingpong", "Badminton", "Ski", "Ride", "Fishing", "Tea", "Liquor"};
    public final OkHttpClient client = new OkHttpClient();

    /**
     * Sends the value of one profile field: 1 job, 2 school, 3 hobby.
     */
    public static void updateInfo(EditInfoActivity activity, String str, int i) {
        // All three fields use the same request shape: the value always goes under the name "val",
        // and only the endpoint chosen from i differs. For example, i = 3 with str "Cat,Dog"
        // enqueues updateHobby, and EditInfoUpdateCallback receives i and str as well.
        ApiService service = RetrofitClient.getInstance().create(ApiService.class);
        FormBody formBody = new FormBody.Builder().add("val", str).build();
        Call<BaseBean> call;
        // Any i other than 1, 2 or 3 throws IllegalStateException before anything is enqueued;
        // formBody has already been built by then and is simply dropped.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    throw new IllegalStateException(SpecialEffectsHelper.concatInt("Unexpected value: ", i));
                }
                call = service.updateHobby(formBody);
            } else {
                call = service.updateSchool(formBody);
            }
        } else {
            call = service.updateJob(formBody);
        }
        call.enqueue(new EditInfoUpdateCallback(activity, i, str));
    }

    /**
     * Opens an image-only gallery whose crop allows scaling, forbids rotation and uses a 7:7
     * aspect, which is a square, with compression off. Request code 188 is the one
     * onActivityResult checks, so both places must change together.
     */
    public static void openImagePicker(EditInfoActivity activity) {
        MessageFormatter.configurePicker(SpecialEffectsHelper.configureSelection(PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()), 100, 1, true, true), true,
                false, false, false).scaleEnabled(true).rotateEnabled(false).withAspectRatio(7, 7).compress(false)
                .forResult(188);
    }

    /**
     * Loads the path or URL str into avatarView through Glide using the application context; the
     * same drawable resource is given to both l and f.
     */
    public final void loadAvatar(String str) {
        Glide.with(getApplicationContext()).load(str).placeholder(2131230919)
                .error(2131230919).into(this.avatarView);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only request code 188, set by openImagePicker, is handled; any other result reaches only
        // the superclass.
        if (i == 188) {
            List<LocalMedia> obtainMultipleResult = PictureSelector.obtainMultipleResult(intent);
            // A null or empty result skips the upload. On a first edit it opens the occupation
            // dialog instead, preloaded with the stored job.
            if (obtainMultipleResult != null && obtainMultipleResult.size() != 0) {
                // Only the first item is used, and only its crop path from the cropping step that
                // openImagePicker enables.
                String cutPath = obtainMultipleResult.get(0).getCutPath();
                Calendar.getInstance().getTimeInMillis();
                Log.e("TAG", "" + cutPath);
                File file = new File(cutPath);
                RequestBody fileBody = RequestBody.create(MEDIA_TYPE_PNG, file);
                // The file is added under the name "file" with the fixed file name
                // "testImage.png", whatever the real file is called, and the request is a POST to
                // AppConfig.baseUrl followed by "upload/avatar".
                MultipartBody.Builder bodyBuilder = new MultipartBody.Builder();
                bodyBuilder.setType(MultipartBody.FORM);
                bodyBuilder.addFormDataPart("file", "testImage.png", fileBody);
                MultipartBody body = bodyBuilder.build();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(AppConfig.baseUrl + "upload/avatar");
                requestBuilder.method("POST", body);
                Request request = requestBuilder.build();
                // The built request is run by MessageSendTask on a new thread, not on the main
                // thread that calls onActivityResult.
                new Thread(new MessageSendTask(this, request)).start();
            } else if (this.firstEdit) {
                OccupationDialog.show(this, new EditInfoListener(this), this.job);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492901);
        // The preference defaults to TRUE, so a first launch counts as a first edit until onPause
        // stores FALSE.
        this.firstEdit = (Boolean) PrefsUtil.get(this, "firstEdit", Boolean.TRUE);
        this.titleView = findViewById(R.id.title);
        this.avatarView = findViewById(2131296586);
        this.avatarLayout = findViewById(2131296585);
        this.languageView = findViewById(2131296592);
        this.nameView = findViewById(2131296594);
        this.genderView = findViewById(2131296599);
        this.birthView = findViewById(2131296584);
        this.languageLayout = findViewById(2131296591);
        this.nameLayout = findViewById(2131296593);
        this.birthLayout = findViewById(2131296583);
        LinearLayout jobLayout = findViewById(2131296589);
        LinearLayout schoolLayout = findViewById(2131296596);
        LinearLayout hobbyLayout = findViewById(2131296587);
        this.jobView = findViewById(2131296590);
        this.schoolView = findViewById(2131296597);
        this.hobbyView = findViewById(2131296588);
        this.titleView.setText(getString(2131820804));
        LinearLayout layout = findViewById(2131296642);
        this.firstEditLayout = layout;
        // firstEditLayout is VISIBLE (0) on a first edit and GONE (8) otherwise, so it takes up no
        // space once the flag is cleared.
        if (this.firstEdit) {
            layout.setVisibility(0);
        } else {
            layout.setVisibility(8);
        }
        // Back goes through the shared ClickDispatcher with 9; each other row gets its own
        // listener class, which receives this activity.
        findViewById(R.id.back).setOnClickListener(new ClickDispatcher(this, 9));
        this.firstEditLayout.setOnClickListener(new EditInfoClickListener(this));
        jobLayout.setOnClickListener(new EditInfoJobClickListener(this));
        schoolLayout.setOnClickListener(new EditInfoPhotoClickListener(this));
        hobbyLayout.setOnClickListener(new EditInfoAvatarClickListener(this));
        this.avatarLayout.setOnClickListener(new EditInfoAvatarPickClickListener(this));
        this.languageLayout.setOnClickListener(new ShowDialogClickListener(this));
        this.nameLayout.setOnClickListener(new EditInfoNameClickListener(this));
        this.birthLayout.setOnClickListener(new EditInfoBirthClickListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is stored as false on any pause, not only after saving, so covering or leaving
        // the screen once ends the first-edit state for later visits. The in-memory firstEdit
        // keeps its loaded value until onCreate runs again.
        PrefsUtil.put(this, "firstEdit", Boolean.FALSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Everything is reread from preferences on each resume, so values stored while another
        // screen was in front show up when this one returns.
        this.job = PrefsUtil.get(this, "job", "").toString();
        this.hobby = PrefsUtil.get(this, "hobby", "").toString();
        this.nameView.setText(PrefsUtil.get(this, "name", "").toString());
        this.birthView.setText(PrefsUtil.get(this, "birth", "").toString());
        // A stored gender of exactly "1" selects one string resource; anything else, including the
        // empty default, selects the other.
        this.genderView.setText(getString(PrefsUtil.get(this, "gender", "").toString().equals("1") ? 2131820905 : 2131820826));
        loadAvatar(PrefsUtil.get(this, "avatar", "").toString());
        this.languageView.setText(PrefsUtil.get(this, "language", "").toString());
        this.schoolView.setText(PrefsUtil.get(this, "school", "").toString());
        try {
            // getIdentifier returns 0 for an unknown name and getString(0) throws, so a job key
            // with no string resource, or an empty one, falls to the catch and is shown exactly as
            // stored.
            int identifier = getResources().getIdentifier(this.job, "string", "com.dalbetix");
            this.jobText = getResources().getString(identifier) == null ? this.job : getResources().getString(identifier);
        } catch (Exception e) {
            this.jobText = this.job;
        }
        // Stored hobbies are comma-separated keys; each known key is shown by its string resource.
        List list = Arrays.asList(this.hobby.split(","));
        // The outer loop runs over hobbyKeys, so the display order follows that array, not the
        // stored order: a stored "Dog,Cat" shows the Cat text before the Dog text. Stored items
        // that are not in hobbyKeys are ignored, and each match gets a trailing comma.
        try {
            this.hobbyText = "";
            for (int i = 0; i < this.hobbyKeys.length; i++) {
                for (int i2 = 0; i2 < list.size(); i2++) {
                    if (((String) list.get(i2)).equals(this.hobbyKeys[i])) {
                        int identifier = getResources().getIdentifier(this.hobbyKeys[i], "string", "com.dalbetix");
                        this.hobbyText = new StringBuilder().append(this.hobbyText)
                                .append(getResources().getString(identifier) == null ? this.hobbyKeys[i]
                                : getResources().getString(identifier) + ",").toString();
                    }
                }
            }
        } catch (Exception e) {
            this.hobbyText = this.hobby + ",";
        }
        this.jobView.setText(this.jobText);
        // Every matched hobby ends with a comma, so the last character is dropped: "A,B," becomes
        // "A,B". With no match, hobbyText stays empty and is set unchanged.
        if (this.hobbyText.contains(",")) {
            String text = this.hobbyText;
            this.hobbyView.setText(text.substring(0, text.length() - 1));
        } else {
            this.hobbyView.setText(this.hobbyText);
        }
    }
}
