/*
 * Shows an about screen with a back control, a title, three tappable rows and the installed
 * version name read from the package manager. The back control and the first two rows share
 * AboutClickListener, each instance built with a different int, while the third row gets a shared
 * no-op listener instance. openSystemInfoPage opens SystemInfoWebActivity for a named page.
 */
package com.dalbetix.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listener.AboutClickListener;
import app.listener.AboutNoopClickListener;

import com.dalbetix.R;
import com.dalbetix.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    public static final int INITIAL_FLAG = 0;


    /**
     * The page string is passed on unchanged in the "page" extra for SystemInfoWebActivity to
     * read.
     */
    public final void openSystemInfoPage(String str) {
        Intent intent = new Intent(getBaseContext(), SystemInfoWebActivity.class);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        intent.setFlags(276824064);
        intent.putExtra("page", str);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492892);
        findViewById(R.id.back).setOnClickListener(new AboutClickListener(this, INITIAL_FLAG));
        ((TextView) findViewById(R.id.title)).setText(getString(2131820683));
        LinearLayout linearLayout = findViewById(2131296281);
        LinearLayout linearLayout2 = findViewById(2131296282);
        LinearLayout linearLayout3 = findViewById(2131296283);
        TextView textView = findViewById(2131296284);
        // Looks up this app's own package; if that fails, the stack trace is printed and the text
        // view keeps whatever text the layout gave it.
        try {
            textView.setText(getApplicationContext().getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e2) {
            e2.printStackTrace();
        }
        // One listener class serves the back control and these two rows; the int (0 for back, then
        // 1 and 2) is the only thing that tells the instances apart.
        linearLayout.setOnClickListener(new AboutClickListener(this, 1));
        linearLayout2.setOnClickListener(new AboutClickListener(this, 2));
        linearLayout3.setOnClickListener(AboutNoopClickListener.INSTANCE);
    }
}
