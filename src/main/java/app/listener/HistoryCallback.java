/*
 * Fills the history screen from the server reply, and the dialog is cancelled first on every
 * outcome. On code 0 the list is replaced and given to both adapters, and code 1020 logs the user
 * out. An empty list shows sortLayout and hides filterLayout. A non-empty list does the reverse,
 * remembers the first entry and scrolls back to the start.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.HistoryActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.HistoryBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryCallback  implements Callback<HistoryBean> {
    public final HistoryActivity activity;
    
    public HistoryCallback(HistoryActivity historyActivity){
        this.activity = historyActivity;
    }

    @Override
    public void onResponse(Call<HistoryBean> call, Response<HistoryBean> response) {
        // Cancelled before the null check so the dialog also closes when the body is missing.
        activity.dialog.cancel();
        if (response.body() == null) return;
        if (response.body().getCode() == 0){

            // Clearing before addAll replaces the entries instead of appending, so repeated loads
            // give no duplicates.
            activity.historyItems.clear();
            activity.historyItems.addAll(response.body().getData());
            activity.historyAdapter.setNewData(activity.historyItems);
            activity.headAdapter.setNewData(activity.historyItems);
            if (activity.historyItems.size() == 0){
                activity.filterLayout.setVisibility(View.GONE);
                activity.sortLayout.setVisibility(View.VISIBLE);
            }else {
                activity.filterLayout.setVisibility(View.VISIBLE);
                activity.sortLayout.setVisibility(View.GONE);
                // The first entry's id, name and avatar go into searchKeyword, category and
                // sortOrder. HistoryItemClickListener later overwrites these fields with the
                // clicked entry.
                activity.searchKeyword = activity.historyItems.get(0).getId()+"";
                activity.category = activity.historyItems.get(0).getName();
                activity.sortOrder = activity.historyItems.get(0).getAvatar();
                activity.viewPager.setCurrentItem(0, true);
                activity.listView.scrollToPosition(0);
            }
        }else if (response.body().getCode() == 1020){BaseActivity.logout(activity, response.body().getMsg());}
    }

    @Override
    public void onFailure(Call<HistoryBean> call, Throwable t) {
        // A failed call leaves the same layout state as an empty list.
        activity.dialog.cancel();activity.filterLayout.setVisibility(View.GONE);
        activity.sortLayout.setVisibility(View.VISIBLE);
    }
}
