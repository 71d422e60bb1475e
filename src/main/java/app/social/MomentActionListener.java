/*
 * Carries out the option picked in ReportBlockDeleteDialog for one moment in MomentListFragment.
 * Option 1 opens a report dialog about the other user, option 2 sends a blockUser request for
 * otherId, and option 3 sends a deleteMoment request for momentId. Each request carries one
 * form-encoded field, and its reply goes to one of the fragment's own callbacks. Any other option
 * number does nothing.
 */
package app.social;

import java.util.ArrayList;

import app.dialog.ReportBlockDeleteDialog;
import app.dialog.ReportReasonDialog;
import api.ApiService;
import api.RetrofitClient;

public class MomentActionListener implements ReportBlockDeleteDialog.OptionListener {
    public final String otherId;
    public final String momentId;
    public final MomentListFragment moments;

    public MomentActionListener(MomentListFragment moments, String otherId, String momentId) {
        this.moments = moments;
        this.otherId = otherId;
        this.momentId = momentId;
    }

    @Override
    public void onOptionSelected(int option) {
        switch (option) {
            case 1:
                // FriendSendCallback receives otherId as the friendId that the report names.
                ReportReasonDialog.create(moments.context, new FriendSendCallback(moments, otherId));
                break;
            case 2: {
                ApiService tempService = RetrofitClient.getRetrofit().create(ApiService.class);
                // form-encode field name and value
                // MomentRefreshCallback only toasts the server message, so a block does not reload
                // the list from here.
                tempService.blockUser(new okhttp3.FormBody.Builder().add("otherId", otherId).build()).enqueue(new MomentRefreshCallback(moments));
                break;
            }
            case 3: {
                ApiService tempService = RetrofitClient.getRetrofit().create(ApiService.class);
                // form-encode field name and value
                // MomentLoadMoreCallback reloads from page 1 when the server answers code 0,
                // then toasts the message either way, so a deleted moment drops out of the list
                // after a success.
                tempService.deleteMoment(new okhttp3.FormBody.Builder().add("momentId", momentId).build()).enqueue(new MomentLoadMoreCallback(moments));
                break;
            }
        }
    }
}
