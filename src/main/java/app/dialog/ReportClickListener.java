/*
 * Handles SpokenLanguageDialog's close and confirm buttons. Action 0 dismisses. Any other value
 * joins the names of the checked entries with commas, shows a loading dialog on the
 * EditInfoActivity held by the dialog's listener, and sends the joined names to
 * ApiService.updateLanguage as the "val" form field.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.dalbetix.R;
import com.dalbetix.activity.EditInfoActivity;

import java.util.ArrayList;

import api.ApiService;
import api.RetrofitClient;
import app.listener.LanguageUpdateCallback;
import app.listener.EditInfoListener;
import app.common.ToastUtil;

public final class ReportClickListener implements View.OnClickListener {
    public final int action;
    public final SpokenLanguageDialog dialog;

    public ReportClickListener(SpokenLanguageDialog reportDialog, int i) {
        this.action = i;
        this.dialog = reportDialog;
    }

    @Override
    public final void onClick(View view) {
        int i = 0;
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                SpokenLanguageDialog reportDialog = this.dialog;
                StringBuilder sb = new StringBuilder();
                // Joins checked names in list order; English and 日本語 checked give "English,日本語". A
                // comma is added only once the builder already holds text.
                while (i < reportDialog.reports.size()) {
                    if (reportDialog.reports.get(i).isChecked()) {
                        if (sb.toString().equals("")) {
                            sb.append(reportDialog.reports.get(i).getItemName());
                        } else {
                            sb.append(",");
                            sb.append(reportDialog.reports.get(i).getItemName());
                        }
                    }
                    i++;
                }
                int selectedCount = reportDialog.selectedCount;
                // selectedCount is read from the dialog rather than counted here. Above 3, the
                // user gets a toast and the dialog stays open with no request sent.
                if (selectedCount > 3) {
                    Context context = reportDialog.context;
                    ToastUtil.showToast(context, context.getString(R.string.please_select_no_more_than_3_languages));
                    return;
                }
                String languages = sb.toString();
                // The listener must be an EditInfoListener, or the cast throws.
                EditInfoActivity activity = ((EditInfoListener) reportDialog.listener).activity;
                // The loading dialog is stored on the activity, and LanguageUpdateCallback
                // receives that activity along with the joined string.
                activity.dialog = LoadingDialogManager.getInstance().showLoading(activity);
                ApiService service = RetrofitClient.getRetrofit().create(ApiService.class);
                // Form-encode the single "val" field
                service.updateLanguage(new okhttp3.FormBody.Builder().add("val", languages).build()).enqueue(new LanguageUpdateCallback(activity, languages));
                // Dismisses as soon as the request is queued, without waiting for the reply.
                reportDialog.dismiss();
                return;
        }
    }
}
