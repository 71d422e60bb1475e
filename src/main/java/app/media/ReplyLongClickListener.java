/*
 * Handles a long press on a reply by opening an options dialog whose option code picks one of
 * three actions: report the reply's author, send that author a friend request, or delete the
 * reply. Each action builds a form and enqueues an asynchronous call whose callback shows a
 * message or reloads replies.
 */
package app.media;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.adapter.CommentAdapter;
import com.dalbetix.bean.CommentBean;

import java.util.ArrayList;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.ReportBlockDeleteDialog;
import app.dialog.ReportReasonDialog;
import collect.MapBuilder;
import okhttp3.FormBody;

public class ReplyLongClickListener implements BaseQuickAdapter.OnItemLongClickListener {
    public final CommentAdapter adapter;
    public final CommentBean.DataDTO comment;

    public ReplyLongClickListener(CommentAdapter adapter,
                                  CommentBean.DataDTO comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // The boolean tells the dialog whether the reply's author is the logged-in user, compared
        // by equals on the reply's user id, which must not be null.
        ReportBlockDeleteDialog.create(adapter.context, comment.getReplayList().get(position).getUserId().equals(adapter.loginId), new ReportBlockDeleteDialog.OptionListener() {
            @Override
            public void onOptionSelected(int option) {
                // Every branch re-reads the reply by position when the option is chosen, so the
                // reply list must not have been reordered or shortened since the long press; codes
                // other than 1, 2 and 3 do nothing.
                switch (option) {
                    case 1:
                        ReportReasonDialog.create(adapter.context, new ReportReasonDialog.ReportListener() {
                            @Override
                            public void onReportSelected(String type, String content) {
                                CommentBean.DataDTO reply = comment.getReplayList().get(position);
                                ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
                                FormBody.Builder builder = new FormBody.Builder();
                                builder.add("friendId", reply.getUserId());
                                apiService.report(MapBuilder.buildForm(builder, "type", "" + type, "content", content)).enqueue(new FriendRequestCallback(adapter));
                            }
                        });
                        break;
                    case 2: {
                        CommentBean.DataDTO reply = comment.getReplayList().get(position);
                        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
                        // The author's id goes out as otherId, and ReplyResultCallback shows the
                        // server message for any non-null body.
                        String userId = reply.getUserId();
                        // Form-encode the field name and its value
                        apiService.applyFriend(new FormBody.Builder().add("otherId", userId).build()).enqueue(new ReplyResultCallback(adapter));
                        break;
                    }
                    case 3: {
                        CommentBean.DataDTO reply = comment.getReplayList().get(position);
                        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
                        // The reply's own id is sent, and DeleteReplyCallback is given the comment
                        // it belongs to, whose replies it reloads.
                        String id = reply.getId();
                        // Form-encode the field name and its value
                        apiService.deleteComment(new FormBody.Builder().add("id", id).build()).enqueue(new DeleteReplyCallback(adapter, comment));
                        break;
                    }
                }

            }
        });
        // Returning true reports the long press as consumed.
        return true;
    }
}
