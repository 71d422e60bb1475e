/*
 * Handles taps on child views of a row in HudongActivity. An avatar tap opens that user's profile,
 * a heart tap opens the moment's comment page, and a third view opens a language picker whose
 * choice sends the row's comment for translation. The adapter position indexes activity.likes in
 * the avatar case and activity.comments in the other two, so each list must have a row at that
 * position or get throws.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.R;
import com.dalbetix.activity.HudongActivity;
import com.dalbetix.activity.InformationActivity;
import com.dalbetix.activity.MomentCommentActivity;
import com.dalbetix.base.BaseActivity;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.TranslateLanguageDialog;
import app.util.MessageFormatter;
import okhttp3.FormBody;

public class HudongItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final HudongActivity activity;
    public HudongItemChildClickListener(HudongActivity a){this.activity=a;}
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()){
            case R.id.item_img_avatar:
                Intent intent1 = new Intent(activity, InformationActivity.class);
                // InformationActivity receives the user to show in the "id" extra.
                intent1.putExtra("id",activity.comments.get(position).getUserId());
                activity.startActivity(intent1);
                break;
            case R.id.layout_moment:
                Intent intent2 = new Intent(activity, MomentCommentActivity.class);
                intent2.putExtra("momentId",activity.comments.get(position).getMomentId());
                intent2.putExtra("friendId",activity.comments.get(position).getUserId());
                activity.startActivity(intent2);
                break;
            case R.id.item_img_translate:
                TranslateLanguageDialog.show(activity, new TranslateLanguageDialog.OnLanguageSelectedListener() {
                    @Override
                    public void onSelect(String name, String code) {
                        // Content and id are read when a language is picked, not when the row is
                        // tapped, so the translated row is whatever sits at position at that
                        // moment.
                        String content = activity.comments.get(position).getContent();
                        String id = activity.comments.get(position).getId();
                        // translate the comment into the selected language
                        ApiService service = RetrofitClient.getInstance().create(ApiService.class);
                        FormBody.Builder builder = MessageFormatter.buildPairs("transCode", code, "content", content);
                        builder.add("businessId", id);
                        // businessType "4" tags the request as a comment translation; the moment
                        // translation sends "3" to the same translate endpoint.
                        builder.add("businessType", "4");
                        builder.add("otherId", BaseActivity.userId);
                        // HudongTransCallback receives the comment id together with the
                        // activity, which ties the reply to this comment.
                        service.translate(builder.build()).enqueue(new HudongTransCallback(activity, id));
                    }
                },"");
                break;
        }
    }

}
