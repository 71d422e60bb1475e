/*
 * Small text helpers. isEmpty is true for null and for text of length 0 (callers also pass the
 * Object that PrefsUtil.get returns). The magicId sent with call and friend requests is the user id
 * as text, an absent id becoming ""; encode, encodeValue, getMagicId, nullToEmpty and toText are
 * that one rule under the names callers use. buildMagicId makes a new id for an outgoing chat
 * message: the sender's id followed by the current time in milliseconds. parseContent and
 * toSpannable show every "[name]" token whose name is in the emoji list as that emoji's drawable,
 * normal_emoji_size square, keeping the token's text under the image. toast and showMessage are
 * ToastUtil's short toast.
 */
package util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

import com.dalbetix.R;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.ToastUtil;

public final class StringUtils {
    private static final Pattern EMOJI = Pattern.compile("\\[([^\\[\\]]+)]");

    public static boolean isEmpty(Object text) {
        return text == null || text.toString().length() == 0;
    }

    public static String encode(String userId) {
        return userId == null ? "" : userId;
    }

    public static String encodeValue(String userId) {
        return encode(userId);
    }

    public static String getMagicId(String userId) {
        return encode(userId);
    }

    public static String nullToEmpty(String userId) {
        return encode(userId);
    }

    public static String toText(String userId) {
        return encode(userId);
    }

    public static String buildMagicId(String userId) {
        return userId + System.currentTimeMillis();
    }

    public static SpannableStringBuilder parseContent(String text, Context context) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        List<String> emojis = Arrays.asList(context.getResources().getStringArray(R.array.emoji_array));
        int size = context.getResources().getDimensionPixelSize(R.dimen.normal_emoji_size);
        Matcher matcher = EMOJI.matcher(builder);
        while (matcher.find()) {
            if (!emojis.contains(matcher.group(1))) continue;
            int id = context.getResources().getIdentifier(matcher.group(1), "drawable", context.getPackageName());
            Drawable drawable = context.getResources().getDrawable(id, context.getTheme());
            drawable.setBounds(0, 0, size, size);
            builder.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static SpannableStringBuilder toSpannable(String text, Context context) {
        return parseContent(text, context);
    }

    public static void toast(Context context, String text) {
        ToastUtil.show(context, text);
    }

    public static void showMessage(Context context, String text) {
        ToastUtil.show(context, text);
    }
}
