/*
 * Shows media file paths in a RecyclerView as thumbnail tiles, sometimes followed by an add tile.
 * The whole list is classified by its first path only. If that path ends in .jpg or .png, one
 * extra add tile is appended at the end. Otherwise only media tiles appear. getItemCount and
 * getItemViewType apply that rule, and onCreateViewHolder maps type 1 to MediaHolder and type 2 to
 * AddHolder. onBindViewHolder attaches click listeners that receive this adapter and, for media
 * tiles, their position.
 */
package app.media;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.dalbetix.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final LayoutInflater inflater;
    /**
     * Kept by reference: the constructor stores the caller's list itself, not a copy.
     */
    public ArrayList<String> paths;
    public Activity activity;


    public MediaAdapter(Activity activity, ArrayList<String> list) {
        this.activity = activity;
        paths = list;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * Builds a new list on every call, so changes to the result never reach paths. Each call costs
     * a full pass over paths.
     */
    public List<String> getPaths() {
        List<String> strings = new ArrayList<>();
        if (paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++)
                strings.add(paths.get(i));
        }
        return strings;
    }

    public int getPathCount(){
        return paths.size();
    }

    public class MediaHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView title;

        public MediaHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_item_mediaItem);
            title = itemView.findViewById(R.id.tv_item_mediaTitle);
        }

    }

    public class AddHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public AddHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.item_media_item_add_image);
        }

    }

    // Images get one extra slot for the add button; videos do not.
    @Override
    public int getItemCount() {
        // An empty list still yields one tile, which getItemViewType reports as the add tile. For
        // example, three .jpg paths give 4 tiles, and three .mp4 paths give 3.
        if (paths.size() == 0) return 1;
        return paths.get(0).toLowerCase(Locale.ROOT).endsWith(".jpg") ||
                paths.get(0).toLowerCase(Locale.ROOT).endsWith(".png") ? paths.size() + 1 : paths.size();
    }

    // Type 1 is a media item, type 2 the add button.
    @Override
    public int getItemViewType(int position) {
        if (paths.size() == 0) return 2;
        // Only in an image list is the last position the add tile (position + 1 == getItemCount).
        // For example, with 3 images, positions 0 to 2 are type 1 and position 3 is type 2. In a
        // video list every position is type 1.
        return paths.get(0).toLowerCase(Locale.ROOT).endsWith(".jpg") ||
                paths.get(0).toLowerCase(Locale.ROOT).endsWith(".png") ? position + 1 == getItemCount() ? 2 : 1 : 1;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MediaHolder) {
            MediaHolder mediaHolder = ((MediaHolder) holder);
            Objects.requireNonNull(activity,
                    "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
            // The Glide request is built from this position's path and the ic_baseline_cached_24
            // drawable, and it ends by targeting mediaHolder.thumbnail.
            RequestBuilder requestBuilder = Glide.with(activity)
                    .load(paths.get(position)).placeholder(activity.getDrawable(R.drawable.ic_baseline_cached_24)).error(activity.getDrawable(R.drawable.ic_baseline_cached_24));
            requestBuilder.thumbnail(Glide.with(mediaHolder.thumbnail.getContext()).load(R.drawable.ic_baseline_cached_24)
                    .apply(new com.bumptech.glide.request.RequestOptions().centerCrop().transform(new transform.CircleCropTransform(16))));
            ((RequestBuilder) requestBuilder.transform(new transform.CircleCropTransform(16))).into(mediaHolder.thumbnail);
            // Both listeners capture the bind-time position and this adapter.
            mediaHolder.title.setOnClickListener(new RemovePhotoClickListener(this, position));
            mediaHolder.thumbnail.setOnClickListener(new MediaClickListener(this, position));
        } else if (holder instanceof AddHolder) {
            AddHolder addHolder = ((AddHolder) holder);
            // Once there are 9 or more paths, the add tile is set GONE. For example, 9 images give
            // 10 slots and the last one is hidden. The click listener below is still attached.
            if (getPathCount() >= 9) {
                addHolder.image.setVisibility(View.GONE);
            } else {
                addHolder.image.setVisibility(View.VISIBLE);
            }
            ((AddHolder) holder).image.setOnClickListener(new PhotoPickClickListener(this));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The cases mirror getItemViewType: 1 inflates the media tile layout and 2 inflates the
        // add tile layout. Any other type returns null.
        switch (viewType) {
            case 1:
                return new MediaHolder(inflater.inflate(R.layout.item_media_item, viewGroup, false));
            case 2:
                return new AddHolder(inflater.inflate(R.layout.item_media_item_add, viewGroup, false));

            case 0:
            default:
                return null;
        }
    }

}
