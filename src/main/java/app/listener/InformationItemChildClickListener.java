/*
 * Dispatches taps on child views of a moment row in InformationActivity, each reading
 * activity.momentList at the tapped position. Depending on the view it toggles the moment's
 * praise, opens an options dialog, plays its video, opens its comment page, translates its text
 * into a chosen language, or shares a link to it. Network replies go to MomentLikeCallback, which
 * gets the position, and InformationTransCallback, which gets the moment id.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.R;
import com.dalbetix.activity.InformationActivity;
import com.dalbetix.activity.MomentCommentActivity;
import com.dalbetix.activity.PlayActivity;
import com.dalbetix.base.BaseActivity;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.TranslateLanguageDialog;
import app.dialog.ReportBlockDeleteDialog;
import app.util.MessageFormatter;
import okhttp3.FormBody;

public class InformationItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final InformationActivity activity;

    public InformationItemChildClickListener(InformationActivity a) {
        this.activity = a;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
        switch (view.getId()) {
            case R.id.btn_Like:
                ApiService service = RetrofitClient.getInstance().create(ApiService.class);
                String id = activity.momentList.get(position).getId();
                // The same form, holding only momentId, is sent either way; a praise flag of "1"
                // picks cancelPraise, and any other value, e.g. "0", picks praise.
                FormBody body = new FormBody.Builder().add("momentId", id).build();
                // already praised: cancel the praise, else praise
                (activity.momentList.get(position).getMomentPrasie().equals("1")
                        ? service.cancelPraise(body)
                        : service.praise(body))
                        .enqueue(new MomentLikeCallback(activity, position));
                break;
            case 2131296835:
                // The boolean is true when the author's profile id, made a string, equals the
                // logged-in user id, i.e. the user is viewing their own moment;
                // InformationDialogListener gets the moment id as a string.
                ReportBlockDeleteDialog.create(activity, ("" + activity.momentList.get(position).getProfile().getId()).equals(BaseActivity.userId), new InformationDialogListener(activity,
                        "" + activity.momentList.get(position).getId()));
                break;
            case R.id.btn_play:
                Intent intent2 = new Intent(activity, PlayActivity.class);
                // PlayActivity gets the moment's video address in the "videoPath" extra.
                intent2.putExtra("videoPath", activity.momentList.get(position).getPlayUrl());
                activity.startActivity(intent2);
                break;
            case R.id.layout_response:
                Intent intent3 = new Intent(activity, MomentCommentActivity.class);
                // The comment page receives the moment id and the author's profile id as friendId.
                intent3.putExtra("momentId", activity.momentList.get(position).getId());
                intent3.putExtra("friendId", activity.momentList.get(position).getProfile().getId());
                activity.startActivity(intent3);
                break;
            case R.id.optionView2:
                TranslateLanguageDialog.show(activity, new TranslateLanguageDialog.OnLanguageSelectedListener() {
                    @Override
                    public void onSelect(String name, String code) {
                        // Text and id are read when a language is picked, not when the row is
                        // tapped.
                        String content = activity.momentList.get(position).getContent();
                        String momentId = activity.momentList.get(position).getId();
                        // translate the moment into the selected language
                        ApiService translateService = RetrofitClient.getInstance().create(ApiService.class);
                        FormBody.Builder builder = MessageFormatter.buildPairs("transCode", code, "content", content);
                        builder.add("businessId", momentId);
                        // businessType "3" tags the request as a moment translation; comment
                        // translations send "4" to the same endpoint.
                        builder.add("businessType", "3");
                        builder.add("otherId", BaseActivity.userId);
                        translateService.translate(builder.build()).enqueue(new InformationTransCallback(activity, momentId));
                    }
                }, "");
                break;
            case R.id.shareView:
                String shareId = activity.momentList.get(position).getId();
                Intent shareIntent = new Intent();
                // A plain-text ACTION_SEND shown in a chooser lets the user pick any app that
                // takes shared text; the text is a share link ending in the moment id.
                shareIntent.setAction("android.intent.action.SEND");
                shareIntent.setType("text/plain");
                shareIntent.putExtra("android.intent.extra.SUBJECT", "Lumo");
                shareIntent.putExtra("android.intent.extra.TEXT", "https://api.lumo.example/api/share/moment/" + shareId);
                activity.startActivity(Intent.createChooser(shareIntent, "share"));
                break;
            default:
                break;
        }
    }
}
