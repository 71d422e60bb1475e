/*
 * One OnClickListener class serves many views: the integer action chosen at construction selects
 * the branch that onClick runs, and target holds the object that branch casts and acts on.
 * Depending on the action, a click logs a button tap and forwards it to the button's listeners,
 * cancels or dismisses a dialog, finishes an activity, steps a web view back, or submits a
 * password. Action and target must match, because a target of the wrong type throws
 * ClassCastException at click time.
 */
package app.tasks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.facebook.FacebookButtonBase;
import com.facebook.internal.WebDialog;
import com.facebook.login.DeviceAuthDialog;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.adapter.PictureImageGridAdapter;
import com.luck.picture.lib.adapter.PictureSimpleFragmentAdapter;
import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.dalbetix.activity.BlackActivity;
import com.dalbetix.activity.DeleteAccountActivity;
import com.dalbetix.activity.EditInfoActivity;
import com.dalbetix.activity.FriendsActivity;
import com.dalbetix.activity.LanguageActivity;
import com.dalbetix.activity.MyCommentAndLikeActivity;
import com.dalbetix.activity.PhoneActivity;
import com.dalbetix.activity.PlayActivity;
import com.dalbetix.activity.RankActivity;
import com.dalbetix.activity.RechargeGoldActivity;
import com.dalbetix.activity.RechargeTelActivity;
import com.dalbetix.activity.RechargeTransActivity;
import com.dalbetix.activity.SearchActivity;
import com.dalbetix.activity.SendedActivity;
import com.dalbetix.activity.SetInformationActivity;
import com.dalbetix.activity.SetPasswordActivity;
import com.dalbetix.activity.SystemInfoWebActivity;

import java.util.ArrayList;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.BuyDialog;
import app.dialog.ConfirmDialog;
import app.dialog.DateSelectDialog;
import app.dialog.LabelDialog;
import app.dialog.ReportReasonDialog;
import app.dialog.RoomOptionDialog;
import app.dialog.UrlSettingDialog;
import app.listener.SetPasswordCallback;
import app.listener.SetPasswordUpdateCallback;
import events.AppEventsLogger2;
import guard.CrashGuard;
import okhttp3.HttpUrl;
import okhttp3.FormBody;
import util.PrefsUtil;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Values 0 through 28 each have their own case, and any other value falls through to the
     * default ReportReasonDialog branch.
     */
    public final int action;
    /**
     * Its runtime type must be the type that the case for this action casts to.
     */
    public final Object target;

    public ClickDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }
    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        switch (this.action) {
            case 0: {
                FacebookButtonBase button = (FacebookButtonBase) this.target;
                // If CrashGuard has disabled the whole FacebookButtonBase class, the click does
                // nothing, and the listeners below are not called either.
                if (!CrashGuard.isDisabled(FacebookButtonBase.class)) {
                    try {
                        Context context = button.getContext();
                        // This inner per-instance guard reports a logging failure against this
                        // button and keeps going, so the listeners below still run.
                        if (!CrashGuard.isDisabled(button)) {
                            try {
                                AppEventsLogger2 logger = new AppEventsLogger2(context, null, null);
                                String eventName = button.analyticsButtonTappedEventName;
                                // The tap event is logged only when SDK event logging is enabled,
                                // although the logger is constructed either way.
                                if (SdkConfig.isEventLoggingEnabled()) {
                                    logger.logEvent(eventName, null, null);
                                }
                            } catch (Throwable e) {
                                CrashGuard.handleThrowable(e, button);
                            }
                        }
                        // The external listener takes precedence, and the internal one runs only
                        // when no external listener is set, so at most one of them fires per
                        // click.
                        View.OnClickListener primaryListener = button.externalOnClickListener;
                        if (primaryListener != null) {
                            primaryListener.onClick(it);
                        } else {
                            View.OnClickListener fallbackListener = button.internalOnClickListener;
                            if (fallbackListener != null) {
                                fallbackListener.onClick(it);
                            }
                        }
                    } catch (Throwable e) {
                        // Failures in the listener calls are reported against the class rather
                        // than the button instance.
                        CrashGuard.handleThrowable(e, FacebookButtonBase.class);
                    }
                }
                return;
            }
            case 1:
                ((WebDialog) this.target).cancel();
                return;
            case 2:
                ((DeviceAuthDialog) this.target).onCancel();
                return;
            case 3:
                // Cases 3 to 6 pass the target and the clicked view to static helpers of the
                // picture library's adapters.
                PictureExternalPreviewActivity.SimpleFragmentAdapter.c((PictureExternalPreviewActivity.SimpleFragmentAdapter) this.target, it);
                return;
            case 4:
                PictureImageGridAdapter.c((PictureCustomDialog) this.target, it);
                return;
            case 5:
                PictureImageGridAdapter.a((PictureImageGridAdapter) this.target, it);
                return;
            case 6:
                PictureSimpleFragmentAdapter.b((PictureSimpleFragmentAdapter) this.target, it);
                return;
            // Cases 7 through 20 each only finish their target activity.
            case 7:
                ((BlackActivity) this.target).finish();
                return;
            case 8:
                ((DeleteAccountActivity) this.target).finish();
                return;
            case 9:
                ((EditInfoActivity) this.target).finish();
                return;
            case 10:
                ((FriendsActivity) this.target).finish();
                return;
            case 11:
                ((LanguageActivity) this.target).finish();
                return;
            case 12:
                ((MyCommentAndLikeActivity) this.target).finish();
                return;
            case 13:
                ((PhoneActivity) this.target).finish();
                return;
            case 14:
                ((PlayActivity) this.target).finish();
                return;
            case 15:
                ((RankActivity) this.target).finish();
                return;
            case 16:
                ((RechargeGoldActivity) this.target).finish();
                return;
            case 17:
                ((RechargeTelActivity) this.target).finish();
                return;
            case 18:
                ((RechargeTransActivity) this.target).finish();
                return;
            case 19:
                ((SearchActivity) this.target).finish();
                return;
            case 20:
                ((SendedActivity) this.target).finish();
                return;
            case 21: {
                SetPasswordActivity activity = (SetPasswordActivity) this.target;
                // The event is reported first, so it is logged whichever mode follows.
                activity.reportEvent("clickNextOnPassword", "");
                // The trimmed password is saved to preferences in every mode before branching.
                PrefsUtil.put(activity, "password", activity.passwordInput.getText().toString().trim());
                int mode = activity.mode;
                // Mode 1 opens SetInformationActivity and closes this screen without any network
                // call.
                if (mode == 1) {
                    activity.startActivity(new Intent(activity, SetInformationActivity.class));
                    activity.finish();
                } else if (mode == 3) {
                    ApiService service = RetrofitClient.getRetrofit().create(ApiService.class);
                    String phone = PrefsUtil.get(activity, "phone", "").toString();
                    String smsCode = PrefsUtil.get(activity, "smsCode", "").toString();
                    String regionCode = PrefsUtil.get(activity, "regionCode", "").toString();
                    FormBody.Builder builder = new FormBody.Builder();
                    builder.add("newPwd", activity.passwordInput.getText().toString());
                    builder.add("phone", phone);
                    builder.add("regionCode", regionCode);
                    builder.add("smsCode", smsCode);
                    service.resetPassword(builder.build()).enqueue(new SetPasswordCallback(activity));
                } else {
                    ApiService service = RetrofitClient.getRetrofit().create(ApiService.class);
                    ArrayList<String> names = new ArrayList<>();
                    ArrayList<String> values = new ArrayList<>();
                    String value = activity.passwordInput.getText().toString();
                    HttpUrl.Companion codec = HttpUrl.Companion;
                    // Form fields are percent-encoded before building the body
                    names.add(codec.canonicalize$okhttp("val", 0, "val".length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true,
                            false, null));
                    values.add(codec.canonicalize$okhttp(value, 0, value.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false,
                            null));
                    service.updatePassword(new FormBody(names, values)).enqueue(new SetPasswordUpdateCallback(activity));
                    activity.finish();
                }
                return;
            }
            case 22: {
                SystemInfoWebActivity activity = (SystemInfoWebActivity) this.target;
                // Each click steps the web view one page back, and the activity finishes only once
                // there is no history left.
                if (activity.webView.canGoBack()) {
                    activity.webView.goBack();
                } else {
                    activity.finish();
                }
                return;
            }
            // Cases 23 to 28 and the default case each dismiss their target dialog.
            case 23:
                ((RoomOptionDialog) this.target).dismiss();
                return;
            case 24:
                ((DateSelectDialog) this.target).dismiss();
                return;
            case 25:
                ((LabelDialog) this.target).dismiss();
                return;
            case 26:
                ((UrlSettingDialog) this.target).dismiss();
                return;
            case 27:
                ((BuyDialog) this.target).dismiss();
                return;
            case 28:
                ((ConfirmDialog) this.target).dismiss();
                return;
            // Every action not matched above ends up here, including negative values, so the
            // target is assumed to be a ReportReasonDialog.
            default:
                ((ReportReasonDialog) this.target).dismiss();
                return;
        }
    }
}
