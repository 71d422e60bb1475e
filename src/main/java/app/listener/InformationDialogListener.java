/*
 * Acts on an option picked from ReportBlockDeleteDialog for one moment on the information screen.
 * Option 1 opens the report dialog and submits the chosen reason, 2 blocks the user, and 3
 * requests the moment by momentId with the reply going to InfoCallback. Any other option does
 * nothing.
 */
package app.listener;

import app.dialog.ReportBlockDeleteDialog;
import app.dialog.ReportReasonDialog;
import app.util.MessageFormatter;
import api.ApiService;
import api.RetrofitClient;
import com.dalbetix.activity.InformationActivity;

import java.util.ArrayList;

public class InformationDialogListener implements ReportBlockDeleteDialog.OptionListener {
    public final InformationActivity activity;
    public final String momentId;

    public InformationDialogListener(InformationActivity informationActivity, String str) {
        this.activity = informationActivity;
        this.momentId = str;
    }

    @Override
    public void onOptionSelected(int i) {
        // The nested tests check 1, 2 and 3 from the outside in, so option 1 reaches the report
        // dialog at the bottom and unknown options return without effect.
        if (i != 1) {
            if (i != 2) {
                if (i == 3) {
                    InformationActivity informationActivity = this.activity;
                    String str = this.momentId;
                    okhttp3.MediaType mediaType = InformationActivity.mediaTypePng;
                    ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
                    // URL-encode the form field name and value
                    // The request runs asynchronously, and InfoCallback receives the activity.
                    apiService.getMoment(new okhttp3.FormBody.Builder().add("momentId", str).build()).enqueue(new InfoCallback(informationActivity));
                    return;
                }
                return;
            }
            InformationActivity informationActivity2 = this.activity;
            okhttp3.MediaType mediaType2 = InformationActivity.mediaTypePng;
            informationActivity2.blockUser();
            return;
        }
        ReportReasonDialog.create(this.activity, new ReportReasonDialog.ReportListener() {
            @Override
            public void onReportSelected(String str, String str2) {
                // Both report strings are forwarded unchanged, in order, to
                // InformationActivity.submitReport.
                InformationActivity.submitReport(InformationDialogListener.this.activity, str, str2);
            }
        });
    }
}
