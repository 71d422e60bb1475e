/*
 * Drives a chained profile setup. Once an occupation is chosen, an input dialog opens, and after
 * it an interest dialog. Each non-null answer is saved through updateInfo with field index 1, 2 or
 * 3.
 */
package app.listener;

import com.dalbetix.activity.EditInfoActivity;

import util.PrefsUtil;
import app.dialog.InputDialog;
import app.dialog.InterestDialog;
import app.dialog.OccupationDialog;
import app.dialog.SpokenLanguageDialog;

public class EditInfoListener implements OccupationDialog.OnOccupationSelectedListener, SpokenLanguageDialog.OnReportListener {

    public final EditInfoActivity activity;

    public EditInfoListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String occupation) {

        // A null selection skips saving, but the chain still moves on to the next dialog.
        if (occupation != null) {
            EditInfoActivity.updateInfo(activity, occupation, 1);
        }
        InputDialog.create(activity, new InputDialog.InputListener() {
            @Override
            public void onInputConfirmed(String input) {

                if (input != null) {
                    EditInfoActivity.updateInfo(activity, input, 2);
                }
                InterestDialog.show(activity, new InterestDialog.OnInterestSelectedListener() {
                    @Override
                    public void onSelected(String interest) {

                        if (interest != null) {
                            EditInfoActivity.updateInfo(activity, interest, 3);
                        }
                        // The first-edit flag is cleared, in memory and in preferences, only at
                        // the end of the third step.
                        activity.firstEdit = false;
                        PrefsUtil.put(activity, "firstEdit", false);
                    }
                }, activity.hobby);
            }
        });
    }
}
