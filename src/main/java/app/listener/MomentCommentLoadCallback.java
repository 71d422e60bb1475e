/*
 * Acts for MomentCommentActivity both as a refresh listener and as the Retrofit callback whose
 * success adds one to commentTotal. A refresh reloads the tab in view from page one. After a
 * successful reply it reloads either the likes list, when parentId is empty, or the replies of the
 * comment being answered. It then updates the count view and the tab label. Failures change
 * nothing.
 */
package app.listener;

import com.dalbetix.activity.MomentCommentActivity;
import com.dalbetix.bean.BaseBean;

import api.ApiService;
import api.RetrofitClient;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import okhttp3.FormBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MomentCommentLoadCallback implements Callback, OnRefreshListener {
    public final MomentCommentActivity activity;

    public MomentCommentLoadCallback(MomentCommentActivity a) {
        this.activity = a;
    }

    @Override
    public void onRefresh(RefreshLayout item) {
        if (activity.currentTab == 0) {
            // A likes refresh also resets maxLength to 0, alongside the page counter.
            activity.likePage = 1;
            activity.maxLength = 0;
            MomentCommentActivity.loadLikes(activity);
        } else {
            activity.commentPage = 1;
            MomentCommentActivity.loadComments(activity);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.body() == null) return;
        if (((BaseBean) response.body()).getCode() == 0) {
            // An empty parentId reloads the likes list from page one; any other value reloads the
            // replies of the comment in draftText.
            if (activity.parentId.equals("")) {
                activity.likePage = 1;
                MomentCommentActivity.loadLikes(activity);
            } else {
                // maxLength set to 1 is the value passed to appendToRequest under the key "page".
                activity.maxLength = 1;
                String draftText = activity.draftText;
                int selectedIndex = activity.selectedIndex;

                // reload the replies of the comment from the first page
                ApiService service = RetrofitClient.getInstance().create(ApiService.class);
                FormBody.Builder builder = new FormBody.Builder();
                // draftText is sent as the commentId whose replies are fetched, ten per request,
                // and selectedIndex goes to CommentReplyLoadCallback.
                builder.add("commentId", draftText);
                CameraConfigUtils.appendToRequest(new StringBuilder(), activity.maxLength, "", builder, "page");
                builder.add("size", "10");
                service.loadReplies(builder.build()).enqueue(new CommentReplyLoadCallback(activity, selectedIndex));
            }
            // The count rises even when the likes list was the one reloaded; e.g. a total of 7
            // becomes 8 and the tab shows （8）.
            activity.commentTotal++;
            activity.commentCountView.setText("" + activity.commentTotal);
            activity.commentTab.setText(activity.getResources().getString(2131820562) + "（" + activity.commentTotal + "）");
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
    }
}
