/*
 * Translates one comment on demand. A click opens a language picker, and the chosen code is sent
 * with the comment text to the translate endpoint. A successful reply is stored on the comment and
 * shown in its translation views. The request runs asynchronously through Retrofit, so the panel
 * and footer stay hidden until the response arrives.
 */
package app.media;

import android.view.View;
import android.widget.LinearLayout;

import com.dalbetix.adapter.CommentReplyAdapter;
import com.dalbetix.bean.BaseBean;
import com.dalbetix.bean.CommentBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.ApiService;
import api.RetrofitClient;
import util.PrefsUtil;
import app.common.ToastUtil;
import app.dialog.TranslateLanguageDialog;
import okhttp3.FormBody;

public class TranslateClickListener implements View.OnClickListener {
    public final CommentReplyAdapter adapter;
    public final CommentBean.DataDTO comment;
    /**
     * Panel and footer are only ever made visible here; nothing in this class hides them again.
     */
    public final LinearLayout translationPanel;
    public final LinearLayout translationFooter;

    public TranslateClickListener(CommentReplyAdapter adapter,
                                  CommentBean.DataDTO comment,
                                  LinearLayout translationPanel,
                                  LinearLayout translationFooter) {
        this.adapter = adapter;
        this.comment = comment;
        this.translationPanel = translationPanel;
        this.translationFooter = translationFooter;
    }

    @Override
    public void onClick(View view) {
        TranslateLanguageDialog.show(adapter.context, new TranslateLanguageDialog.OnLanguageSelectedListener() {
            @Override
            public void onSelect(String text, String code) {
                ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
                FormBody.Builder builder2 = new FormBody.Builder();
                // Only the language code from the picker is sent; its display text is not used.
                builder2.add("transCode", code);
                builder2.add("content", comment.getContent());
                builder2.add("businessId", comment.getId());
                // The business type is fixed at "5" for every comment translated here, and otherId
                // comes from the stored "id" preference, with an empty-string fallback.
                builder2.add("businessType", "5");
                builder2.add("otherId", PrefsUtil.get(adapter.context, "id", "").toString());
                apiService.translate(builder2.build()).enqueue(new Callback<BaseBean>() {
                    @Override
                    public void onFailure(Call<BaseBean> call, Throwable t) {
                        ToastUtil.show(adapter.context, adapter.context.getString(2131821058));
                    }

                    @Override
                    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                        // A missing body and any non-zero code both leave the comment and views
                        // unchanged, with no message.
                        if (response.body() == null) {
                            return;
                        }
                        if (response.body().getCode() == 0) {
                            // The text is stored on the comment before notifyDataSetChanged so the
                            // rebind can show it; getData must be non-null, or toString throws.
                            comment.setTrans(response.body().getData().toString());
                            translationPanel.setVisibility(View.VISIBLE);
                            translationFooter.setVisibility(View.VISIBLE);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }, "");
    }
}
