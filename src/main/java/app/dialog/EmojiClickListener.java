/*
 * Inserts the tapped emoji into the sticker dialog's input as an image span. The image view's tag
 * indexes iconNames, and that name is looked up as a drawable field by reflection.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;

import com.dalbetix.R;
import com.dalbetix.activity.RoomActivity;

public class EmojiClickListener implements android.view.View.OnClickListener {
    public final StickerDialog dialog;
    public final ImageView view;

    public EmojiClickListener(StickerDialog stickerDialog, ImageView imageView) {
        this.dialog = stickerDialog;
        this.view = imageView;
    }

    @Override
    public void onClick(View view) {
        try {
            // get(null) reads the static resource id, and toString with parseInt turn the boxed
            // value back into an int. A name with no such field ends in the NoSuchFieldException
            // handler, and nothing is inserted.
            int imgid = Integer.parseInt(R.drawable.class.getDeclaredField(
                    dialog.iconNames[((Integer) this.view.getTag()).intValue()]).get(null).toString());

            Bitmap bitmap = BitmapFactory.decodeResource(dialog.context.getResources(), imgid);
            // The bitmap is scaled to a square whose sides both equal the emoji icon dimension.
            ImageSpan imageSpan = new ImageSpan(dialog.context, RoomActivity.scaleBitmap(bitmap,
                    dialog.context.getResources().getDimensionPixelSize(R.dimen.ss_emoji_icon_size),
                    dialog.context.getResources().getDimensionPixelSize(R.dimen.ss_emoji_icon_size)));
            SpannableString spannableString = new SpannableString("[" + dialog.iconNames[((Integer) this.view.getTag()).intValue()] + "]");
            // The span covers the name plus its two brackets; for the name "smile", the text
            // "[smile]" has 7 characters, so the span runs from 0 to 7.
            spannableString.setSpan(imageSpan, 0, dialog.iconNames[((Integer) this.view.getTag()).intValue()].length() + 2, 33);
            dialog.inputText.append(spannableString);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        }
    }
}
