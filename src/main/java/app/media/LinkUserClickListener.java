/*
 * Opens the profile screen for the friend behind one link entry.
 */
package app.media;

import android.content.Intent;
import android.view.View;

import com.dalbetix.activity.InformationActivity;
import com.dalbetix.adapter.LinksAdapter;
import com.dalbetix.dao.Links;

public class LinkUserClickListener implements View.OnClickListener {
    public final LinksAdapter adapter;
    public final Links links;

    public LinkUserClickListener(LinksAdapter adapter,
                                 Links links) {
        this.adapter = adapter;
        this.links = links;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, InformationActivity.class);
        // Concatenating with "" sends the friend id as a String under "id", the same key and type
        // the comment listener uses for InformationActivity.
        intent.putExtra("id", "" + links.getFriendId());
        adapter.context.startActivity(intent);
    }
}
