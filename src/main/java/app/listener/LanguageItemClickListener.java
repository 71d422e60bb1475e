/*
 * Applies the language picked in a list. It marks the clicked item checked and all others
 * unchecked, and it either stores or applies the matching locale. It then broadcasts a
 * language-change event and resets ActivityInitializer. Finally it restarts the app in a new task
 * at WelcomeActivity or MainActivity, depending on which screen opened the picker.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.activity.LanguageActivity;
import com.dalbetix.activity.MainActivity;
import com.dalbetix.activity.WelcomeActivity;

import java.util.Locale;

import event.EventMessage;
import lifecycle.ActivityInitializer;
import utils.LocaleUtils;
import util.PrefsUtil;
import util.StringUtils;

public class LanguageItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    
    public final LanguageActivity activity;

    public LanguageItemClickListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        for(int j = 0; j < activity.languageItems.size(); j++){
            // Items are compared with equals against the clicked one, so any item equal to it is
            // treated as selected and triggers the locale change and restart.
            if (activity.languageItems.get(j).equals(activity.languageItems.get(position))){
                activity.languageItems.get(j).setChecked(true);
                    // 设置应用语言类型
                    String type = activity.languageItems.get(j).getType();
                    String code = activity.languageItems.get(j).getCode();
                    // When type and code are both empty, both stored locale keys are cleared
                    // instead of building a Locale; otherwise type is used as the language and
                    // code as the country.
                    if (StringUtils.isEmpty(type) && StringUtils.isEmpty(code)) {
                        PrefsUtil.put(activity, "locale_language", "");
                        PrefsUtil.put(activity, "locale_country", "");
                    } else {
                        LocaleUtils.applyLocale(activity, new Locale(type, code), true);
                    }
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(1001, "changeLanguage"));
                    ActivityInitializer.reset();
                    // 切换语言后重新启动应用
                    Intent intent;
                    // sourceActivity must be non-null here, or equals throws.
                    boolean isLogin = activity.sourceActivity.equals("LoginActivity");
                    if (isLogin) {
                        intent = new Intent(activity.getApplicationContext(), WelcomeActivity.class);

                    } else {
                        intent = new Intent(activity.getApplicationContext(), MainActivity.class);
                    }
                    // NEW_TASK together with CLEAR_TASK drops the current back stack, so no
                    // earlier screens stay behind the restarted one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
            } else {
                activity.languageItems.get(j).setChecked(false);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
