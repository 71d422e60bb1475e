/*
 * Dispatches clicks on the profile screen. Each listener is built with a fixed index, and onClick
 * switches on that index to open a screen, copy the user id, or share a link. ProfileFragment
 * creates one listener per view with indexes 0 to 14. Index 14, and any other unlisted index,
 * falls to the default branch, which opens the user's own information page. Every branch acts
 * through the fragment's fields, so the fragment's views must already be set when a click arrives.
 */
package app.social;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;

import com.dalbetix.activity.EditInfoActivity;
import com.dalbetix.activity.InformationActivity;
import com.dalbetix.activity.RechargeGoldActivity;
import com.dalbetix.activity.RechargeTelActivity;
import com.dalbetix.activity.RechargeTransActivity;
import com.dalbetix.activity.SetActivity;
import com.dalbetix.activity.SystemInfoWebActivity;
import com.dalbetix.activity.VipActivity;
import com.dalbetix.activity.VisitorActivity;

import util.PrefsUtil;
import app.common.ToastUtil;

public final class ProfileClickListener implements View.OnClickListener {

    /**
     * Set by the caller to pick the switch branch; it never changes after construction.
     */
    public final int index;
    public final ProfileFragment fragment;

    public ProfileClickListener(ProfileFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                // Opening the visitor list hides the new-visit badge and zeroes the fragment's
                // count. Because onCreateView shows the badge only for a positive count, the badge
                // also stays hidden when the view is rebuilt.
                fragment.visitCountView.setVisibility(View.GONE);
                fragment.visitCount = 0;
                fragment.startActivity(new Intent(fragment.activity, VisitorActivity.class));
                break;
            }
            case 1: {
                fragment.startActivity(new Intent(fragment.activity, RechargeTransActivity.class));
                break;
            }
            case 2: {
                fragment.startActivity(new Intent(fragment.activity, RechargeTransActivity.class));
                break;
            }
            case 3: {
                fragment.startActivity(new Intent(fragment.activity, RechargeGoldActivity.class));
                break;
            }
            case 4: {
                fragment.startActivity(new Intent(fragment.activity, RechargeGoldActivity.class));
                break;
            }
            case 5: {
                fragment.startActivity(new Intent(fragment.activity, VipActivity.class));
                break;
            }
            case 6: {
                Intent intent = new Intent(fragment.activity, SystemInfoWebActivity.class);
                // Same web screen as the faq branch; only the "page" extra differs, so that value
                // decides what the screen is asked to show.
                intent.putExtra("page", "kol/data");
                fragment.startActivity(intent);
                break;
            }
            case 7: {
                fragment.startActivity(new Intent(fragment.activity, RechargeTelActivity.class));
                break;
            }
            case 8: {
                // copy the user id to the clipboard
                ((ClipboardManager) fragment.activity.getSystemService("clipboard")).setText(fragment.idView.getText().toString());
                // The toast text is a string resource looked up by its numeric id on the activity.
                Activity activity = fragment.activity;
                ToastUtil.show(activity, activity.getString(2131820694));
                break;
            }
            case 9: {
                fragment.startActivity(new Intent(fragment.activity, EditInfoActivity.class));
                break;
            }
            case 10: {
                fragment.startActivity(new Intent(fragment.activity, RechargeTelActivity.class));
                break;
            }
            case 11: {
                // Unlike the other branches, the intent is built from the activity's base context
                // and given an explicit flag set before it is started.
                Intent intent = new Intent(fragment.activity.getBaseContext(), SystemInfoWebActivity.class);
                intent.setFlags(276824064);
                intent.putExtra("page", "faq");
                fragment.startActivity(intent);
                break;
            }
            case 12: {
                // Builds a plain-text SEND intent whose text ends with the fragment's userId,
                // then wraps it in a chooser so the user picks the receiving app.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", "Chatly");
                intent.putExtra("android.intent.extra.TEXT", "https://api.chatly.example/api/download/" + fragment.userId);
                fragment.startActivity(Intent.createChooser(intent, "share"));
                break;
            }
            case 13: {
                fragment.startActivity(new Intent(fragment.activity, SetActivity.class));
                break;
            }
            default: {
                Intent intent = new Intent(fragment.activity, InformationActivity.class);
                // Sends the stored "id" preference, or "0" when none is stored, together with
                // isSelf set to true.
                intent.putExtra("id", PrefsUtil.get(fragment.activity, "id", "0").toString());
                intent.putExtra("isSelf", true);
                fragment.startActivity(intent);
                break;
            }
        }
    }
}
