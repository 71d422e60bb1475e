/*
 * Inserts the emoji held by an ImageView into the comment input. The view's tag indexes
 * activity.mEmojiResArr, and that name is looked up by reflection as a field of R.drawable to get
 * the resource id. The bitmap is scaled to emotion_size on both sides, then attached as an
 * ImageSpan over the text "[name]" appended to inputEdit.
 */
package app.listener;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;

import com.dalbetix.R;
import com.dalbetix.activity.MomentCommentActivity;
import com.dalbetix.activity.RoomActivity;

public class ImageSpanClickListener implements View.OnClickListener {
    private final MomentCommentActivity activity;
    private final ImageView emojiView;

    public ImageSpanClickListener(MomentCommentActivity activity, ImageView emoji) {
        this.activity = activity;
        this.emojiView = emoji;
    }

    @Override
    public void onClick(View v) {
        try {
            // The tag must be an Integer within mEmojiResArr. A name with no matching drawable field
            // throws NoSuchFieldException, which is caught, and nothing is appended.
            int resourceId = Integer.parseInt(R.drawable.class.getDeclaredField(activity.mEmojiResArr[(int) emojiView.getTag()]).get(null).toString());
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resourceId);
            bitmap = RoomActivity.scaleBitmap(bitmap, activity.getResources().getDimensionPixelSize(R.dimen.emotion_size), activity.getResources().getDimensionPixelSize(R.dimen.emotion_size));
            ImageSpan span = new ImageSpan(activity, bitmap);
            SpannableString spannableString = new SpannableString("[" + activity.mEmojiResArr[(int) emojiView.getTag()] + "]");
            // The end offset 2 + name length covers the brackets too; "smile" gives "[smile]" of
            // length 7, spanned from 0 to 7.
            spannableString.setSpan(span, 0, 2 + activity.mEmojiResArr[(int) emojiView.getTag()].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            activity.inputEdit.append(spannableString); // 把表情字符串显示在输入框中
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
