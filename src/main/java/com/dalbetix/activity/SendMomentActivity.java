/*
 * Composes a moment post made of text, picked images, an optional playUrl and a visibility label.
 * Picker results with request code 188 add each file's real path to a three-column image grid, and
 * showPickerDialog lets the user set the label from a LabelDialog. Each uploaded image reports
 * back to the handler as message 1001. Once the number of reports equals imagePaths.size(), the
 * collected URLs are joined with commas and publishMoment posts the form, closing the screen on
 * code 0. Messages 1002 and 1003 only show a toast.
 */
package com.dalbetix.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.dalbetix.R;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import api.ApiService;
import api.RetrofitClient;

import app.listener.SendMomentClickListener;
import app.listener.SendMomentResetClickListener;
import app.listener.SendMomentSubmitClickListener;

import app.media.MediaAdapter;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.dialog.LabelDialog;

import app.common.ToastUtil;

public class SendMomentActivity extends BaseActivity {

    public MediaAdapter imageAdapter;
    /**
     * Holds only the most recent picker result; it is cleared every time the picker returns.
     */
    public ArrayList<String> pickedPaths = new ArrayList<>();
    public ArrayList<String> imagePaths = new ArrayList<>();
    public ArrayList<String> uploadedPaths = new ArrayList<>();
    public ImageView backImage;
    public ImageView pickImage;
    public EditText contentEdit;
    public TextView visibilityText;
    public RecyclerView imageRecyclerView;
    public TextView locationText;
    public LinearLayout resetButton;
    public TextView selectLabelText;
    public String playUrl = "";

    public static final MediaType PNG_TYPE= MediaType.parse("image/png");

    public final OkHttpClient client = new OkHttpClient();
    /**
     * Counts the 1001 messages of the current batch and goes back to 0 as soon as the batch is
     * published.
     */
    public int uploadedCount = 0;
    /**
     * Accumulates the URLs of the current batch as a comma-separated list, and is emptied after
     * publishing.
     */
    public String uploadedUrls = "";
    /**
     * Visibility label sent with the post. It stays "all" until a positive LabelDialog choice
     * replaces it with that choice's value.
     */
    public String label = "all";
    /**
     * Each call builds a new dialog. On positive, the chosen name is shown and its value stored in
     * label; negative changes nothing.
     */
    public final void showPickerDialog(){
        LabelDialog.LabelSelectListener selectListener = new LabelDialog.LabelSelectListener() {
            @Override
            public void positive(String name,String value) {
                selectLabelText.setText(name);
                label = value;
            }

            @Override
            public void negative() {
            }
        };
        LabelDialog poiDialog = new LabelDialog(this,R.style.MyDialogStyle);
        poiDialog.listener = selectListener;
        if (!poiDialog.isShowing()) {
            poiDialog.show();
            // Window attributes are set after show(), stretching the dialog to full width with
            // wrapped height and anchoring it to the bottom of the screen.
            WindowManager.LayoutParams lp = poiDialog.getWindow().getAttributes();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            poiDialog.getWindow().setAttributes(lp);
            poiDialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1001){
                uploadedCount++;
                // Example with three images whose uploads return URLs a, b and c: the first two
                // messages build "a," and then "a,b,". The third reaches the count, appends "c"
                // with no trailing comma and publishes "a,b,c". The URLs follow the order in which
                // messages arrive, not the order of the images.
                if (uploadedCount == imagePaths.size()){
                    uploadedUrls += msg.obj;
                    // publishMoment reads uploadedUrls while building its form, so the two resets
                    // must come after this call.
                    publishMoment();
                    uploadedCount = 0;
                    uploadedUrls = "";
                }else {
                    uploadedUrls = uploadedUrls + msg.obj + ",";
                }
            }
            if (msg.what == 1002){
                // Message 1002 shows whatever text the message carries.
                ToastUtil.show(SendMomentActivity.this,msg.obj.toString());
            }
            if (msg.what == 1003){
                ToastUtil.show(SendMomentActivity.this, getString(R.string.network_failure));
            }
        }
    };
    /**
     * Builds the form from the trimmed content text, the joined URLs, playUrl and label, as they
     * stand at call time.
     */
    public final void publishMoment(){
        ApiService service = RetrofitClient.getInstance().create(ApiService.class);
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("content",contentEdit.getText().toString().trim());
        builder.add("urls",uploadedUrls);
        builder.add("playUrl",playUrl);
        builder.add("label",label);
        service.postMoment(builder.build()).enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                // The dialog is cancelled whether the call succeeds or fails, and before the body
                // is checked.
                if(dialog != null && dialog.isShowing()){//如果对话框显示状态不为空并且是显示在页面上
                    dialog.cancel();//对话框取消显示
                }

                if (response.body() == null) return;
                // Only code 0 shows the server message and finishes the activity. Any other code
                // leaves the screen open without a message.
                if (response.body().getCode() == 0){
                    ToastUtil.show(SendMomentActivity.this,response.body().getMsg());
                    finish();
                }
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                if(dialog != null && dialog.isShowing()){//如果对话框显示状态不为空并且是显示在页面上
                    dialog.cancel();//对话框取消显示
                }
                ToastUtil.show(SendMomentActivity.this, getString(R.string.network_failure));
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 188:
                // Cleared first so that pickedPaths holds just this pick, while the adapter's
                // paths list keeps growing across picks.
                pickedPaths.clear();
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList!=null && selectList.size()!=0){
                    for (int i = 0; i < selectList.size(); i++) {
                        LocalMedia media = selectList.get(i);
                        // Uses the file's real path rather than a cropped or compressed copy.
                        String filePath = media.getRealPath();
                        pickedPaths.add(filePath);
                    }

                    imageAdapter.paths.addAll(pickedPaths);
                    imageAdapter.notifyDataSetChanged();
                }
                break;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_moment);

        backImage = findViewById(R.id.back);
        pickImage = findViewById(R.id.pick_image);
        contentEdit = findViewById(R.id.content_edit);
        visibilityText = findViewById(R.id.visibility_text);
        imageRecyclerView = findViewById(R.id.send_moment_recycler_view);
        locationText = findViewById(R.id.location_text);
        resetButton = findViewById(R.id.reset_moment);
        selectLabelText = findViewById(R.id.chose_label_text);

        backImage.setOnClickListener(new SendMomentClickListener(this,0));
        pickImage.setOnClickListener(new SendMomentClickListener(this,1));
        visibilityText.setOnClickListener(new SendMomentClickListener(this,2));

        if (imagePaths!=null){

            GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 3);
            imageRecyclerView.setLayoutManager(linearLayoutManager);

            // The adapter is built over imagePaths and shown in a grid of three columns.
            imageAdapter = new MediaAdapter(this,imagePaths);
            imageRecyclerView.setAdapter(imageAdapter);

        }

        // The label text and the submit button each get a listener that receives this activity.
        selectLabelText.setOnClickListener(new SendMomentResetClickListener(this));
        resetButton.setOnClickListener(new SendMomentSubmitClickListener(this));
    }
}
