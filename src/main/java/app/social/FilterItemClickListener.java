/*
 * Handles a tap on a filter label in MomentListFragment. It marks only the tapped label as checked
 * and stores that label's type as the fragment's current filter. It then redraws the label list
 * and reloads moments from page 1.
 */
package app.social;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

//筛选器项点击监听
public class FilterItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final MomentListFragment fragment;

    public FilterItemClickListener(MomentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        for (int i = 0; i < fragment.labels.size(); i++) {
            if (i == position) {
                fragment.labels.get(i).setChecked(true);
                fragment.label = fragment.labels.get(i).getType();
            } else {
                fragment.labels.get(i).setChecked(false);
            }
        }
        fragment.labelAdapter.setNewData(fragment.labels);
        fragment.page = 1;
        fragment.loadMoments();
    }
}
