package app.listener;

import android.util.Log;
import android.util.Range;
import android.util.Size;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.SessionConfig;

import com.alibaba.fastjson.parser.JSONLexerBase;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

public final class CameraConfigUtils implements w.c0_2.a_2 {
    public static final CameraConfigUtils INSTANCE = new CameraConfigUtils();

    public static boolean configContainsOption(androidx.camera.core.impl.q_2 holder, Config.a_2 option) {
        return holder.getConfig().b(option);
    }

    public static void findConfigOptions(androidx.camera.core.impl.q_2 holder, String idSearchString, Config.b_2 matcher) {
        holder.getConfig().l(idSearchString, matcher);
    }

    public static int retrieveOptionL(androidx.camera.core.impl.l_2 config, int defaultValue) {
        return config.d(androidx.camera.core.impl.l_2.l, defaultValue).intValue();
    }

    public static v.o_2 retrieveOptionV(androidx.camera.core.impl.s_2 config, v.o_2 defaultValue) {
        return config.d(androidx.camera.core.impl.s_2.v, defaultValue);
    }

    public static androidx.camera.core.impl.f_2.b_2 retrieveOptionT(androidx.camera.core.impl.s_2 config,
            androidx.camera.core.impl.f_2.b_2 defaultValue) {
        return config.d(androidx.camera.core.impl.s_2.t, defaultValue);
    }

    public static androidx.camera.core.impl.f_2 retrieveOptionR(androidx.camera.core.impl.s_2 config, androidx.camera.core.impl.f_2 defaultValue) {
        return config.d(androidx.camera.core.impl.s_2.r, defaultValue);
    }

    public static Size retrieveOptionN(androidx.camera.core.impl.l_2 config, Size defaultValue) {
        return config.d(androidx.camera.core.impl.l_2.n, defaultValue);
    }

    public static SessionConfig retrieveOptionQ(androidx.camera.core.impl.s_2 config, SessionConfig defaultValue) {
        return config.d(androidx.camera.core.impl.s_2.q, defaultValue);
    }

    public static Size retrieveOptionO(androidx.camera.core.impl.l_2 config, Size defaultValue) {
        return config.d(androidx.camera.core.impl.l_2.o, defaultValue);
    }

    public static Config.OptionPriority getConfigOptionPriority(androidx.camera.core.impl.q_2 holder, Config.a_2 option) {
        return holder.getConfig().e(option);
    }

    public static Set getConfigPriorities(androidx.camera.core.impl.q_2 holder, Config.a_2 option) {
        return holder.getConfig().t(option);
    }

    public static SessionConfig.d_2 retrieveOptionS(androidx.camera.core.impl.s_2 config, SessionConfig.d_2 defaultValue) {
        return config.d(androidx.camera.core.impl.s_2.s, defaultValue);
    }

    public static List retrieveOptionP(androidx.camera.core.impl.l_2 config, List defaultValue) {
        return config.d(androidx.camera.core.impl.l_2.p, defaultValue);
    }

    public static int retrieveOptionU(androidx.camera.core.impl.s_2 config, int defaultValue) {
        return config.d(androidx.camera.core.impl.s_2.u, defaultValue).intValue();
    }

    public static int retrieveOptionJ(androidx.camera.core.impl.l_2 config) {
        return config.a(androidx.camera.core.impl.l_2.j).intValue();
    }

    public static Range retrieveOptionW(androidx.camera.core.impl.s_2 config, Range defaultValue) {
        return config.d(androidx.camera.core.impl.s_2.w, defaultValue);
    }

    public static Size retrieveOptionM(androidx.camera.core.impl.l_2 config, Size defaultValue) {
        return config.d(androidx.camera.core.impl.l_2.m, defaultValue);
    }

    public static int retrieveOptionK(androidx.camera.core.impl.l_2 config, int defaultValue) {
        return config.d(androidx.camera.core.impl.l_2.k, defaultValue).intValue();
    }

    public static boolean hasOptionJ(androidx.camera.core.impl.l_2 config) {
        return config.b(androidx.camera.core.impl.l_2.j);
    }

    public static boolean retrieveOptionX(androidx.camera.core.impl.s_2 config, boolean defaultValue) {
        return config.d(androidx.camera.core.impl.s_2.x, defaultValue).booleanValue();
    }

    public static Set listConfigOptions(androidx.camera.core.impl.q_2 holder) {
        return holder.getConfig().c();
    }

    public static Object retrieveConfigOption(androidx.camera.core.impl.q_2 holder, Config.a_2 option) {
        return holder.getConfig().a(option);
    }

    public static Object retrieveConfigOptionOrDefault(androidx.camera.core.impl.q_2 holder, Config.a_2 option, Object defaultValue) {
        return holder.getConfig().d(option, defaultValue);
    }

    public static Object retrieveConfigOptionWithPriority(androidx.camera.core.impl.q_2 holder, Config.a_2 option, Config.OptionPriority priority) {
        return holder.getConfig().m(option, priority);
    }

    @Override
    public void d(w.c0_2 reader) {
        // closes any image that was acquired without being requested
        try (v.d0_2 image = reader.a()) {
            Log.d("ImageCapture", "Discarding ImageProxy which was inadvertently acquired: " + image);
        } catch (IllegalStateException e) {
            Log.e("ImageCapture", "Failed to acquire latest image.", e);
        }
    }

    public static float computeScale(float originalValue, float originalWidth, float newWidth, float padding) {
        return (newWidth - originalValue * originalWidth) / padding;
    }

    public static String formatChecked(Object[] args, int count, String format, String message) {
        String result = String.format(format, Arrays.copyOf(args, count));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, message);
        return result;
    }

    public static StringBuilder builderWithInt(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder builderOf(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static void appendAndAdd(StringBuilder builder, int value, String suffix, okhttp3.FormBody.Builder form, String name) {
        builder.append(value);
        builder.append(suffix);
        form.add(name, builder.toString());
    }

    public static void appendAround(StringBuilder builder, String text, char separator, String tail) {
        builder.append(text);
        builder.append(separator);
        builder.append(tail);
    }

    public static String typeName(int type) {
        if (type == 1) {
            return "UNKNOWN";
        }
        if (type == 2) {
            return "HORIZONTAL_DIMENSION";
        }
        if (type == 3) {
            return "VERTICAL_DIMENSION";
        }
        if (type == 4) {
            return "LEFT";
        }
        if (type == 5) {
            return "RIGHT";
        }
        if (type == 6) {
            return "TOP";
        }
        if (type == 7) {
            return "BOTTOM";
        }
        if (type == 8) {
            return "BASELINE";
        }
        return "null";
    }

    public static char charAtSum(int base, int offset, int extra, JSONLexerBase lexer) {
        return lexer.charAt(base + offset + extra);
    }
}
