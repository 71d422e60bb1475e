/*
 * Passes the clicked label's name and type to the dialog's listener, then dismisses the dialog.
 * The adapter position indexes labels directly, so both must stay in the same order.
 */
package app.dialog;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class LanguageItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final TranslateLanguageDialog dialog;

    public LanguageItemClickListener(TranslateLanguageDialog languageDialog) {
        this.dialog = languageDialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        TranslateLanguageDialog d = dialog;
        d.listener.onSelect(d.labels.get(i).getName(), dialog.labels.get(i).getType());
        dialog.dismiss();
    }
}
