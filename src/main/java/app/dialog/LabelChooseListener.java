/*
 * Handles the two buttons of an InterestDialog, chosen by type. Type 0 collects the checked labels
 * and hands them to the listener, and any other type reports null. Both paths dismiss the dialog,
 * except when the attempt limit blocks type 0.
 */
package app.dialog;

import android.view.View;

import com.dalbetix.R;

import app.common.ToastUtil;

public final class LabelChooseListener implements View.OnClickListener {

    public final int type;
    public final InterestDialog dialog;

    public LabelChooseListener(InterestDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {

            case 0 -> {
                // Builds a comma-joined list of checked types in label order. With Cat and Music
                // checked the result is "Cat,Music", and with nothing checked it is "".
                StringBuilder type = new StringBuilder();
                for (int i = 0; i < dialog.labels.size(); i++) {
                    if (dialog.labels.get(i).isChecked()) {
                        if (type.toString().equals("")) {
                            type.append(dialog.labels.get(i).getType());
                        } else {
                            type.append(",").append(dialog.labels.get(i).getType());
                        }
                    }
                }
                // Once attempts passes 5 the choice is not delivered, and the dialog stays open
                // after the toast.
                if (dialog.attempts > 5) {
                    ToastUtil.show(dialog.context, dialog.context.getString(R.string.try_next));
                } else {
                    dialog.listener.onSelected(type.toString());
                    dialog.dismiss();
                }
            }

            default -> {
                dialog.listener.onSelected(null);
                dialog.dismiss();
            }
        }
    }
}
