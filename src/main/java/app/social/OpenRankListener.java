/*
 * Opens RankActivity when clicked, using the WorldFragment's activity as the intent's context and
 * starting it through the fragment.
 */
package app.social;

import android.content.Intent;
import android.view.View;

import com.dalbetix.activity.RankActivity;

public class OpenRankListener implements View.OnClickListener{

        public final WorldFragment fragment;

        public OpenRankListener(WorldFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            fragment.startActivity(new Intent(fragment.activity, RankActivity.class));
        }
}
