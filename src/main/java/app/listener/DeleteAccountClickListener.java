/*
 * Asks for confirmation before deleting the account, then sends the delete request. The request
 * runs only from the dialog's confirm callback, and its reply goes to a DeleteAccountCallback
 * bound to the same activity.
 */
package app.listener;

import android.view.View;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.ConfirmDialog;
import com.dalbetix.activity.DeleteAccountActivity;

import java.util.ArrayList;

import okhttp3.FormBody;

public class DeleteAccountClickListener implements View.OnClickListener {
    public final DeleteAccountActivity activity;

    public DeleteAccountClickListener(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The two strings after the listener are the dialog's texts, taken from app resources.
        ConfirmDialog.show(
                activity,
                new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ApiService service = RetrofitClient.getInstance().create(ApiService.class);
                        // Names and values are paired by index, so both lists must stay the same
                        // length if fields are ever added.
                        ArrayList<String> names = new ArrayList<>();
                        ArrayList<String> values = new ArrayList<>();
                        // The request carries an empty form
                        service.deleteAccount(new FormBody(names, values))
                                .enqueue(new DeleteAccountCallback(activity));
                    }
                },
                activity.getString(2131820980),
                activity.getString(2131820797)
        );
    }
}
