/*
 * Dispatches the choice made in an options dialog about one user and one moment: option 1 opens
 * the report-reason dialog, option 2 posts a block request for otherId and option 3 posts a report
 * for momentId, each reply going to a callback bound to the same activity.
 */
package app.listener;

import com.dalbetix.activity.MyCommentAndLikeActivity;

import java.util.ArrayList;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.ReportBlockDeleteDialog;
import app.dialog.ReportReasonDialog;
import app.util.MessageFormatter;

public class CommentAndLikeActionListener implements ReportBlockDeleteDialog.OptionListener {
    
    public final MyCommentAndLikeActivity activity;

    public final String otherId;

    public final String momentId;

    public CommentAndLikeActionListener(MyCommentAndLikeActivity activity, String otherId, String momentId) {
        this.activity = activity;
        this.otherId = otherId;
        this.momentId = momentId;
    }

    @Override
    public void onOptionSelected(int option) {
        // Any option other than 1, 2 or 3 is ignored; each network branch builds a fresh
        // ApiService from the shared Retrofit instance and sends a single form field.
        switch (option){
            case 1:{
                ReportReasonDialog.create(activity, new CommentSendListener(activity, otherId));
                break;
            }case 2:{
                ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
                apiService.blockUser(new okhttp3.FormBody.Builder().add("otherId", otherId).build()).enqueue(new MyCommentLoadMoreCallback(activity));
                break;
            }case 3:{
                ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
                apiService.reportPost(new okhttp3.FormBody.Builder().add("momentId", momentId).build()).enqueue(new MyCommentRefreshCallback(activity));
                break;
            }default:
                break;
        }
    }
}
