// Stand-in for PictureSelector 2.x's internal PictureExternalPreviewActivity, as only app/tasks/ClickDispatcher
// (case 3) names it: a tap on a page of its SimpleFragmentAdapter (c) closes the preview screen.
package com.luck.picture.lib;

import android.app.Activity;
import android.view.View;

public class PictureExternalPreviewActivity extends Activity {
    public class SimpleFragmentAdapter {
        public static void c(SimpleFragmentAdapter adapter, View view) {
            adapter.getActivity().finish();
        }

        Activity getActivity() {
            return PictureExternalPreviewActivity.this;
        }
    }
}
