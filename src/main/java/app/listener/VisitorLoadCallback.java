/*
 * Fills the visitor screen's two counters from a visitor request. On code 0, addVisitCount goes to
 * headerText and visitCount goes to messageText.
 */
package app.listener;

import com.dalbetix.activity.VisitorActivity;
import com.dalbetix.bean.VisitorBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisitorLoadCallback implements Callback<VisitorBean> {
    private final VisitorActivity activity;

    public VisitorLoadCallback(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<VisitorBean> call, Throwable t) {
        // The same two visitorRefresh calls run on failure and at the start of every response,
        // before any body check.
        activity.visitorRefresh.finishRefresh();
        activity.visitorRefresh.finishLoadMore();
    }

    @Override
    public void onResponse(Call<VisitorBean> call, Response<VisitorBean> response) {
        activity.visitorRefresh.finishRefresh();
        activity.visitorRefresh.finishLoadMore();
        if(response.body()==null){
            return;
        }
        if (response.body().getCode() == 0) {
            // Appending an empty string converts each count to text, so a count of 7 shows as "7".
            activity.headerText.setText(response.body().getData().getAddVisitCount() + "");
            activity.messageText.setText(response.body().getData().getVisitCount() + "");
        }
    }
}
