/*
 * One listener for several screens' dialogs and lists, told apart by the action code given with
 * its owner. 0 and 4 take the choice made in the option sheet about the other user on a profile
 * (InformationActivity) or in a chat room (RoomActivity): 1 reports the user, 2 blocks them. 1
 * confirms MainActivity's avatar prompt by opening the profile editor. 3 orders the tapped gold
 * product of RechargeGoldActivity. 5 opens the chat room of the tapped conversation of
 * SendedActivity. 6 confirms SetActivity's sign-out. 7 takes VideoFindActivity's match-timeout
 * choice: "continue" searches again, "back" leaves the match pool and the screen. 8, 9 and 10
 * take a tap on a label of SpokenLanguageDialog (languages) and InterestDialog (interests), toggling it and
 * counting the checked ones in selectedCount / attempts, which their confirm buttons limit, and of
 * OccupationDialog, checking only it and making it the selected occupation. Made without an owner it is a translation package
 * listener whose onTranslateSelected receives the amount of the package chosen.
 */
package listener;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.activity.EditInfoActivity;
import com.dalbetix.activity.InformationActivity;
import com.dalbetix.activity.MainActivity;
import com.dalbetix.activity.RechargeGoldActivity;
import com.dalbetix.activity.RoomActivity;
import com.dalbetix.activity.SendedActivity;
import com.dalbetix.activity.SetActivity;
import com.dalbetix.activity.VideoFindActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.LabelBean;
import com.dalbetix.bean.ReportBean;
import com.dalbetix.dao.Links;


import api.ApiService;
import api.RetrofitClient;
import app.dialog.ConfirmDialog;
import app.dialog.ContinueBackDialog;
import app.dialog.InterestDialog;
import app.dialog.LoadingDialogManager;
import app.dialog.OccupationDialog;
import app.dialog.OptionDialog;
import app.dialog.ReportBlockDeleteDialog;
import app.dialog.RechargeTransDialog;
import app.dialog.SpokenLanguageDialog;
import app.dialog.ReportReasonDialog;
import app.listener.GoldOrderCallback;
import app.listener.InformationDialogCallback;
import app.listener.RoomErrorCallback;
import app.listener.RoomMessageSendListener;
import okhttp3.FormBody;

public class ActionListener implements ConfirmDialog.ConfirmListener, OptionDialog.OnOptionListener,
        ReportBlockDeleteDialog.OptionListener, ContinueBackDialog.ContinueBackListener, RechargeTransDialog.TransSelectListener,
        BaseQuickAdapter.OnItemClickListener {
    public final Object owner;
    public final int action;

    public ActionListener(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    public ActionListener() {
        this(null, -1);
    }

    @Override
    public void onConfirm() {
        switch (action) {
            case 1: {
                MainActivity activity = (MainActivity) owner;
                activity.startActivity(new Intent(activity, EditInfoActivity.class));
                break;
            }
            case 6: {
                SetActivity activity = (SetActivity) owner;
                BaseActivity.logoutRequest();
                BaseActivity.endSession(activity);
                break;
            }
        }
    }

    @Override
    public void onOptionSelected(int option) {
        if (action == 0) {
            InformationActivity activity = (InformationActivity) owner;
            if (option == 1) {
                ReportReasonDialog.create(activity, new InformationDialogCallback(activity));
            } else if (option == 2) {
                activity.blockUser();
            }
        } else if (action == 4) {
            RoomActivity activity = (RoomActivity) owner;
            if (option == 1) {
                ReportReasonDialog.create(activity, new RoomMessageSendListener(activity));
            } else if (option == 2) {
                RetrofitClient.getInstance().create(ApiService.class)
                        .blockUser(new FormBody.Builder().add("otherId", activity.friendId).build())
                        .enqueue(new RoomErrorCallback(activity));
            }
        }
    }

    @Override
    public void onAction(String choice) {
        VideoFindActivity activity = (VideoFindActivity) owner;
        if ("continue".equals(choice)) {
            activity.requestFilteredMatch();
        } else if ("back".equals(choice)) {
            activity.leaveMatch();
            activity.finish();
        }
    }

    @Override
    public void onTransSelected(String productId, double amount) {
        onTranslateSelected((int) amount);
    }

    /** The amount of the translation package chosen; the screens that make this listener act on it. */
    public void onTranslateSelected(int amount) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (action) {
            case 3: {
                RechargeGoldActivity activity = (RechargeGoldActivity) owner;
                String productId = activity.tickList.get(position).getProductId();
                activity.amount = activity.tickList.get(position).getTotal();
                activity.loadingDialog = LoadingDialogManager.getInstance().showLoading(activity);
                RetrofitClient.getInstance().create(ApiService.class)
                        .createOrder(new FormBody.Builder().add("productId", productId).build())
                        .enqueue(new GoldOrderCallback(activity, productId));
                break;
            }
            case 5: {
                SendedActivity activity = (SendedActivity) owner;
                Links link = activity.links.get(position);
                Intent intent = new Intent(activity, RoomActivity.class);
                intent.putExtra("friendId", link.getFriendId());
                intent.putExtra("name", link.getName());
                intent.putExtra("avatar", link.getAvatar());
                intent.putExtra("type", 1);
                activity.startActivity(intent);
                break;
            }
            case 8: {
                SpokenLanguageDialog dialog = (SpokenLanguageDialog) owner;
                ReportBean report = dialog.reports.get(position);
                report.setChecked(!report.isChecked());
                dialog.selectedCount = 0;
                for (ReportBean each : dialog.reports) {
                    if (each.isChecked()) dialog.selectedCount++;
                }
                adapter.notifyDataSetChanged();
                break;
            }
            case 9: {
                InterestDialog dialog = (InterestDialog) owner;
                LabelBean label = dialog.labels.get(position);
                label.setChecked(!label.isChecked());
                dialog.attempts = 0;
                for (LabelBean each : dialog.labels) {
                    if (each.isChecked()) dialog.attempts++;
                }
                adapter.notifyDataSetChanged();
                break;
            }
            case 10: {
                OccupationDialog dialog = (OccupationDialog) owner;
                for (int i = 0; i < dialog.labels.size(); i++) {
                    dialog.labels.get(i).setChecked(i == position);
                }
                dialog.selected = dialog.labels.get(position).getType();
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
