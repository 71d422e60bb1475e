/*
 * Inserts the emoji of a tapped picker cell into the room's text input as an image span. The
 * stored ImageView's tag indexes activity.emojiNames. The name found there is looked up by
 * reflection as a field of R.drawable to get a resource id. The bitmap is scaled to a dp_25 square
 * and placed over the text "[name]".
 */
package app.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;

import com.dalbetix.R;
import com.dalbetix.activity.RoomActivity;

import java.lang.reflect.Field;

public class EmojiSpanListener implements View.OnClickListener {

    private final RoomActivity activity;
    private final ImageView view;

    public EmojiSpanListener(RoomActivity activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        try {
            // the emoji name is also the name of its drawable resource
            Field field = R.drawable.class.getDeclaredField(activity.emojiNames[(int) this.view.getTag()]);
            Object drawable = field.get(null);

            // R.drawable fields hold int ids, so parsing the boxed value's text gives back the
            // resource id.
            int id = Integer.parseInt(drawable.toString());

            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), id);
            ImageSpan imageSpan = new ImageSpan(activity, RoomActivity.scaleBitmap(bitmap, activity.getResources().getDimensionPixelSize(R.dimen.dp_25), activity.getResources().getDimensionPixelSize(R.dimen.dp_25)));
            SpannableString spannable = new SpannableString("[" + activity.emojiNames[(int) this.view.getTag()] + "]");
            // The span covers the name plus both brackets; e.g. "smile" has 5 characters, so the
            // span runs from 0 to 7 and the image hides the whole placeholder.
            spannable.setSpan(imageSpan, 0, activity.emojiNames[(int) this.view.getTag()].length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.inputEdit.append(spannable);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
