// Stand-in for PictureSelector 2.x's internal PictureSimpleFragmentAdapter, as only app/tasks/ClickDispatcher
// (case 6) names it: a tap on a preview page (b) closes the preview screen.
package com.luck.picture.lib.adapter;

import android.app.Activity;
import android.view.View;

public class PictureSimpleFragmentAdapter {
    private final Activity activity;

    public PictureSimpleFragmentAdapter(Activity activity) {
        this.activity = activity;
    }

    public static void b(PictureSimpleFragmentAdapter adapter, View view) {
        adapter.activity.finish();
    }
}
