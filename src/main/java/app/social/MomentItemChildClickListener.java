/*
 * Routes taps on the child views of a moment row by view id, always reading the moment from
 * fragment.moments at the adapter position. Depending on the view, it shares a link through the
 * system chooser or toggles the like, with MomentPraiseCallback updating the list. Other views
 * open the comment, profile or video screen, or show the option dialog. The last asks for a
 * language and requests a translation, which TransactionCallback writes back into the list.
 */
package app.social;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.R;
import com.dalbetix.activity.InformationActivity;
import com.dalbetix.activity.MomentCommentActivity;
import com.dalbetix.activity.PlayActivity;

import java.util.ArrayList;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.TranslateLanguageDialog;
import app.dialog.ReportBlockDeleteDialog;

public class MomentItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final MomentListFragment fragment;

    public MomentItemChildClickListener(MomentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case 2131296841://分享
                // The shared text is a fixed link prefix followed by the moment id, sent as a
                // plain-text send intent.
                String url = "https://api.sampleapp.example/api/share/moment/" + fragment.moments.get(position).getId();
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "SampleApp");
                shareIntent.putExtra(Intent.EXTRA_TEXT, url);
                fragment.startActivity(Intent.createChooser(shareIntent, "share"));
                break;
            case 2131296833://点赞
                ApiService praiseService = RetrofitClient.getInstance().create(ApiService.class);
                String momentId = fragment.moments.get(position).getId();
                //按表单编码规则转义参数名和值
                // The moment's current praise flag picks the request. "1" means already liked, so
                // cancelPraiseMoment is sent; any other value sends praiseMoment. The list itself
                // changes only when the callback sees success.
                okhttp3.FormBody body = new okhttp3.FormBody.Builder().add("momentId", momentId).build();
                (fragment.moments.get(position).getMomentPrasie().equals("1") ? praiseService.cancelPraiseMoment(body)
                        : praiseService.praiseMoment(body)).enqueue(new MomentPraiseCallback(fragment, position));
                break;
            case 2131296839://评论
                Intent commentIntent = new Intent(fragment.activity, MomentCommentActivity.class);
                commentIntent.putExtra("momentId", fragment.moments.get(position).getId());
                commentIntent.putExtra("friendId", fragment.moments.get(position).getProfile().getId());
                fragment.startActivity(commentIntent);
                break;
            case R.id.headImg:
                Intent infoIntent = new Intent(fragment.activity, InformationActivity.class);
                // The profile id is turned into a string here, whatever type getId returns.
                infoIntent.putExtra("id", fragment.moments.get(position).getProfile().getId() + "");
                fragment.startActivity(infoIntent);
                break;
            case 2131296835:
                // The dialog is told whether the author's id, compared as text, equals
                // fragment.userId; MomentActionListener gets the author and moment ids as
                // strings.
                ReportBlockDeleteDialog.create(fragment.activity,
                        (fragment.moments.get(position).getProfile().getId() + "").equals(fragment.userId),
                        new MomentActionListener(fragment, fragment.moments.get(position).getProfile().getId() + "",
                                fragment.moments.get(position).getId() + ""));
                break;
            case 2131296837:
                Intent playIntent = new Intent(fragment.activity, PlayActivity.class);
                playIntent.putExtra("videoPath", fragment.moments.get(position).getPlayUrl());
                fragment.startActivity(playIntent);
                break;
            case 2131296843:
                // Nothing is sent until a language is chosen. Content and id are read at that
                // moment from the same position. TransactionCallback gets the id and searches the
                // list by it, not by position.
                TranslateLanguageDialog.show(fragment.activity, new TranslateLanguageDialog.OnLanguageSelectedListener() {
                    @Override
                    public void onSelect(String languageName, String code) {
                        String content = fragment.moments.get(position).getContent();
                        String id = fragment.moments.get(position).getId();
                        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
                        okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
                        builder.add("transCode", code);
                        builder.add("content", content);
                        builder.add("businessId", id);
                        builder.add("businessType", "3");
                        builder.add("otherId", fragment.userId);
                        apiService.translate(builder.build()).enqueue(new TransactionCallback(fragment, id));
                    }
                },"");
                break;
        }
    }
}
