/*
 * Opens InformationActivity for a tapped item in WorldFragment's list, passing that item's id as a
 * string in the "id" extra.
 */
package app.social;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.activity.InformationActivity;

public class InformationItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final WorldFragment fragment;

    public InformationItemClickListener(WorldFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(fragment.activity, InformationActivity.class);
        // The position indexes fragment.items directly, so this depends on the adapter showing the
        // same list that loadData fills.
        intent.putExtra("id", "" + fragment.items.get(position).getId());
        fragment.startActivity(intent);
    }
}
