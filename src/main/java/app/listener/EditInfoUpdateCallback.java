/*
 * Handles the server reply to a profile edit. It shows the server message, and on code 0 it saves
 * the new value to preferences, updates the activity's fields and refreshes the matching view. The
 * type given at construction picks the field: 1 is the job, 2 the school and 3 the comma-separated
 * hobby keys. Job and hobby keys are turned into display text through string resources named after
 * them.
 */
package app.listener;

import com.dalbetix.activity.EditInfoActivity;
import com.dalbetix.bean.BaseBean;
import util.PrefsUtil;
import app.common.ToastUtil;

import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditInfoUpdateCallback implements Callback<BaseBean> {
    public final EditInfoActivity activity;
    public final int type;
    public final String value;

    public EditInfoUpdateCallback(EditInfoActivity activity, int type, String value) {
        this.activity = activity;
        this.type = type;
        this.value = value;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        BaseBean body = response.body();
        // A missing body, for example on an error status, skips everything, including the toast.
        if (body == null) return;
        ToastUtil.show(activity, body.getMsg());
        if (body.getCode() == 0) {
            switch (type) {
                case 1:
                    PrefsUtil.put(activity, "job", value);
                    activity.job = value;
                    try {
                        // getIdentifier returns 0 when no string resource has that name, and
                        // getString(0) then throws. The catch therefore falls back to showing the
                        // raw key.
                        int resId = activity.getResources().getIdentifier(value, "string", "com.dalbetix");
                        activity.jobText = activity.getResources().getString(resId) == null ? value : (activity.getResources().getString(resId));
                    } catch (Exception ignored) {
                        activity.jobText = value;
                    }
                    activity.jobView.setText(activity.jobText);
                    break;
                case 2:
                    PrefsUtil.put(activity, "school", value);
                    activity.schoolView.setText(value);
                    break;
                case 3:
                    PrefsUtil.put(activity, "hobby", value);
                    activity.hobby = value;
                    try {
                        activity.hobbyText = "";
                        List<String> items = Arrays.asList(activity.hobby.split(","));
                        // The outer loop runs over hobbyKeys, so the display follows option
                        // order, not selection order, and keys that are not options are dropped.
                        // Each resolved name gets a trailing comma.
                        for (int i = 0; i < activity.hobbyKeys.length; i++) {
                            for (int j = 0; j < items.size(); j++) {
                                if (items.get(j).equals(activity.hobbyKeys[i])) {
                                    int resId = activity.getResources().getIdentifier(activity.hobbyKeys[i], "string", "com.dalbetix");
                                    String name = activity.getResources().getString(resId) == null ? activity.hobbyKeys[i] : (activity.getResources().getString(resId) + ",");
                                    activity.hobbyText = activity.hobbyText + name;
                                }
                            }
                        }
                    } catch (Exception ignored) {
                        activity.hobbyText = value;
                    }
                    // Example: keys "a,b" that resolve to "A" and "B" build "A,B," here, and the
                    // last character is cut so the view shows "A,B".
                    if (activity.hobbyText.endsWith(",")) {
                        activity.hobbyView.setText(activity.hobbyText.substring(0, activity.hobbyText.length() - 1));
                    } else {
                        activity.hobbyView.setText(activity.hobbyText);
                    }
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + type);
            }
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
    }

}
