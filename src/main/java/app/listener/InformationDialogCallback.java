/*
 * Forwards the report type and reason chosen in the report dialog to the activity's static
 * submitReport, together with the activity it was built for.
 */
package app.listener;

import app.dialog.ReportReasonDialog;

import com.dalbetix.activity.InformationActivity;

public class InformationDialogCallback implements ReportReasonDialog.ReportListener {
    public final InformationActivity activity;
    public InformationDialogCallback(InformationActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onReportSelected(String reportType, String reportReason) {
        InformationActivity.submitReport(activity, reportType, reportReason);
    }
}
