/*
 * Routes taps on child views of rows in MyCommentAndLikeActivity's moment list by the tapped
 * view's id. The row position indexes activity.moments directly, so that list must match the
 * adapter's rows. A tap can open a profile, the comments, a video player or an options dialog,
 * share the moment, like or unlike it, or translate its content once a language is picked. Ids
 * that are not listed are ignored.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.R;
import com.dalbetix.activity.InformationActivity;
import com.dalbetix.activity.MomentCommentActivity;
import com.dalbetix.activity.MyCommentAndLikeActivity;
import com.dalbetix.activity.PlayActivity;
import com.dalbetix.base.BaseActivity;

import java.util.ArrayList;
import java.util.Objects;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.TranslateLanguageDialog;
import app.dialog.ReportBlockDeleteDialog;
import app.util.MessageFormatter;

public class MyCommentItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    public final MyCommentAndLikeActivity activity;

    public MyCommentItemChildClickListener(MyCommentAndLikeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.headImg: {
                // 跳转到用户资料页
                Intent intent = new Intent(activity, InformationActivity.class);
                // Concatenating with an empty string sends the profile id as a String extra,
                // whatever type getId returns.
                intent.putExtra("id", "" + activity.moments.get(position).getProfile().getId());
                activity.startActivity(intent);
                break;
            }
            case R.id.messageLayout: {
                Intent intent2 = new Intent(activity, MomentCommentActivity.class);
                // The comment screen is given getMomentId, while the share and translate branches
                // below use getId.
                intent2.putExtra("momentId", activity.moments.get(position).getMomentId());
                intent2.putExtra("friendId", activity.moments.get(position).getProfile().getId());
                activity.startActivity(intent2);
                break;
            }
            case R.id.heartLayout: {
                MyCommentAndLikeActivity activity = this.activity;
                int i = MyCommentAndLikeActivity.DEFAULT_STATE;
                Objects.requireNonNull(activity);
                ApiService service = RetrofitClient.retrofit().create(ApiService.class);
                // Only the momentId field is sent. The endpoint is chosen from getMomentPrasie,
                // where 1 sends unlike and any other value sends like.
                String momentId = activity.moments.get(position).getMomentId();
                // MyCommentMomentLikeCallback receives the position so that its reply is tied to this row.
                okhttp3.FormBody sucessFormBody = new okhttp3.FormBody.Builder().add("momentId", momentId).build();
                (activity.moments.get(position).getMomentPrasie().equals("1")
                        ? service.unlikeMoment(sucessFormBody)
                        : service.likeMoment(sucessFormBody))
                        .enqueue(new MyCommentMomentLikeCallback(activity, position));
                break;
            }
            case R.id.momentOriLayout: {
                // No request is made until a language is chosen. The row's content and id are read
                // inside onSelect, so they come from the list as it is at selection time.
                TranslateLanguageDialog.show(activity, new TranslateLanguageDialog.OnLanguageSelectedListener() {
                    @Override
                    public void onSelect(String languageName, String languageCode) {
                        MyCommentAndLikeActivity activity = MyCommentItemChildClickListener.this.activity;
                        String content = activity.moments.get(position).getContent();
                        String id = MyCommentItemChildClickListener.this.activity.moments.get(position).getId();
                        Objects.requireNonNull(activity);
                        ApiService service = RetrofitClient.retrofit().create(ApiService.class);
                        okhttp3.FormBody.Builder upload = MessageFormatter.buildPairs(
                                "transCode", languageCode,
                                "content", content);
                        // The translation uses businessType 5 with the moment's id as businessId
                        // and the logged-in user as otherId. MyCommentLikeCallback receives the
                        // same id.
                        upload.add("businessId", id);
                        upload.add("businessType", "5");
                        upload.add("otherId", BaseActivity.userId);
                        service.reportComment(upload.build()).enqueue(new MyCommentLikeCallback(activity, id));
                    }
                }, "");
                break;
            }
            case R.id.momentShareLayout: {
                // For example, an id of 42 becomes the text 42 at the end of the fixed share
                // prefix.
                String momentId2 = "" + activity.moments.get(position).getId();
                MyCommentAndLikeActivity activity2 = this.activity;
                Objects.requireNonNull(activity2);
                Intent intent3 = new Intent();
                intent3.setAction(Intent.ACTION_SEND);
                intent3.setType("text/plain");
                intent3.putExtra(Intent.EXTRA_SUBJECT, "ExampleApp");
                intent3.putExtra(Intent.EXTRA_TEXT, "https://api.exampleapp.example/api/share/moment/" + momentId2);
                activity2.startActivity(Intent.createChooser(intent3, "share"));
                break;
            }
            case R.id.playImg: {
                Intent intent4 = new Intent(activity, PlayActivity.class);
                intent4.putExtra("videoPath", activity.moments.get(position).getPlayUrl());
                activity.startActivity(intent4);
                break;
            }
            case R.id.momentGiftLayout: {
                // Ownership is found by comparing the profile id text to BaseActivity.userId. The
                // value named currentUserId holds the moment's getId and is passed on to
                // CommentAndLikeActionListener.
                String friendId = "" + activity.moments.get(position).getProfile().getId();
                String currentUserId = "" + activity.moments.get(position).getId();
                MyCommentAndLikeActivity activity3 = this.activity;
                Objects.requireNonNull(activity3);
                ReportBlockDeleteDialog.create(activity3, friendId.equals(BaseActivity.userId), new CommentAndLikeActionListener(activity3, friendId, currentUserId));
                break;
            }
        }
    }
}
