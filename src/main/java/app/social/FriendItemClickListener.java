/*
 * Opens InformationActivity for the tapped row of PeopleListFragment and passes the row's id as a
 * string extra named "id". The position indexes fragment.dataList directly, so the adapter must
 * show that same list in the same order.
 */
package app.social;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.activity.InformationActivity;

public class FriendItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final PeopleListFragment fragment;

    public FriendItemClickListener(PeopleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapterAdapter, View view, int i) {
        Intent intent = new Intent(fragment.context, InformationActivity.class);
        intent.putExtra("id", fragment.dataList.get(i).getId() + "");
        fragment.startActivity(intent);
    }
}
