/*
 * Groups static helpers that read options from CameraX config objects, one image listener that
 * drops unrequested images, and a few small number and text helpers. Each config helper reads one
 * option from a ReadableConfig, ImageOutputConfig or UseCaseConfig. Most of them take a default
 * that the caller gets back when the option is unset, and the ReadableConfig helpers first go
 * through getConfig(). The other helpers share no state: they do arithmetic, build StringBuilders,
 * add form fields, turn a small int code into a name and read a char from a fastjson lexer. The
 * single shared INSTANCE serves as the image listener.
 */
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

/**
 * Holds no fields, so the one shared instance can be registered as a listener anywhere.
 */
public final class CameraConfigUtils implements androidx.camera.core.impl.ImageReaderProxy.OnImageAvailableListener {
    public static final CameraConfigUtils INSTANCE = new CameraConfigUtils();

    /**
     * Asks the holder's wrapped Config, not the holder itself, whether the option is set.
     */
    public static boolean configContainsOption(androidx.camera.core.impl.ReadableConfig holder, Config.Option option) {
        return holder.getConfig().containsOption(option);
    }

    /**
     * Hands each option found under idSearchString to the matcher; by the CameraX contract, the
     * matcher's boolean result decides whether the search goes on.
     */
    public static void findConfigOptions(androidx.camera.core.impl.ReadableConfig holder, String idSearchString, Config.OptionMatcher matcher) {
        holder.getConfig().findOptions(idSearchString, matcher);
    }

    /**
     * The int default is boxed for the lookup and the Integer result is unboxed, so callers always
     * get a plain int.
     */
    public static int retrieveOptionL(androidx.camera.core.impl.ImageOutputConfig config, int defaultValue) {
        return config.retrieveOption(androidx.camera.core.impl.ImageOutputConfig.OPTION_APP_TARGET_ROTATION, defaultValue).intValue();
    }

    /**
     * Builds the option key from its id string and value class on every call, where the other
     * helpers use a shared constant.
     */
    public static androidx.camera.core.CameraSelector retrieveOptionV(androidx.camera.core.impl.UseCaseConfig config, androidx.camera.core.CameraSelector defaultValue) {
        return config.retrieveOption(androidx.camera.core.impl.Config.Option.create("camerax.core.useCase.cameraSelector", androidx.camera.core.CameraSelector.class), defaultValue);
    }

    public static androidx.camera.core.impl.CaptureConfig.OptionUnpacker retrieveOptionT(androidx.camera.core.impl.UseCaseConfig config,
            androidx.camera.core.impl.CaptureConfig.OptionUnpacker defaultValue) {
        return config.retrieveOption(androidx.camera.core.impl.UseCaseConfig.OPTION_CAPTURE_CONFIG_UNPACKER, defaultValue);
    }

    public static androidx.camera.core.impl.CaptureConfig retrieveOptionR(androidx.camera.core.impl.UseCaseConfig config, androidx.camera.core.impl.CaptureConfig defaultValue) {
        return config.retrieveOption(androidx.camera.core.impl.UseCaseConfig.OPTION_DEFAULT_CAPTURE_CONFIG, defaultValue);
    }

    /**
     * Reads the default resolution; the helpers below read the maximum resolution
     * (retrieveOptionO) and the target resolution (retrieveOptionM) through the same lookup with a
     * default.
     */
    public static Size retrieveOptionN(androidx.camera.core.impl.ImageOutputConfig config, Size defaultValue) {
        return config.retrieveOption(androidx.camera.core.impl.ImageOutputConfig.OPTION_DEFAULT_RESOLUTION, defaultValue);
    }

    public static SessionConfig retrieveOptionQ(androidx.camera.core.impl.UseCaseConfig config, SessionConfig defaultValue) {
        return config.retrieveOption(androidx.camera.core.impl.UseCaseConfig.OPTION_DEFAULT_SESSION_CONFIG, defaultValue);
    }

    public static Size retrieveOptionO(androidx.camera.core.impl.ImageOutputConfig config, Size defaultValue) {
        return config.retrieveOption(androidx.camera.core.impl.ImageOutputConfig.OPTION_MAX_RESOLUTION, defaultValue);
    }

    public static Config.OptionPriority getConfigOptionPriority(androidx.camera.core.impl.ReadableConfig holder, Config.Option option) {
        return holder.getConfig().getOptionPriority(option);
    }

    public static Set getConfigPriorities(androidx.camera.core.impl.ReadableConfig holder, Config.Option option) {
        return holder.getConfig().getPriorities(option);
    }

    public static SessionConfig.OptionUnpacker retrieveOptionS(androidx.camera.core.impl.UseCaseConfig config, SessionConfig.OptionUnpacker defaultValue) {
        return config.retrieveOption(androidx.camera.core.impl.UseCaseConfig.OPTION_SESSION_CONFIG_UNPACKER, defaultValue);
    }

    public static List retrieveOptionP(androidx.camera.core.impl.ImageOutputConfig config, List defaultValue) {
        return config.retrieveOption(androidx.camera.core.impl.ImageOutputConfig.OPTION_SUPPORTED_RESOLUTIONS, defaultValue);
    }

    public static int retrieveOptionU(androidx.camera.core.impl.UseCaseConfig config, int defaultValue) {
        return config.retrieveOption(androidx.camera.core.impl.UseCaseConfig.OPTION_SURFACE_OCCUPANCY_PRIORITY, defaultValue).intValue();
    }

    /**
     * Takes no default, so the CameraX lookup fails when the target aspect ratio is unset; check
     * hasOptionJ first.
     */
    public static int retrieveOptionJ(androidx.camera.core.impl.ImageOutputConfig config) {
        return config.retrieveOption(androidx.camera.core.impl.ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO).intValue();
    }

    public static Range retrieveOptionW(androidx.camera.core.impl.UseCaseConfig config, Range defaultValue) {
        return config.retrieveOption(androidx.camera.core.impl.UseCaseConfig.OPTION_TARGET_FRAME_RATE, defaultValue);
    }

    public static Size retrieveOptionM(androidx.camera.core.impl.ImageOutputConfig config, Size defaultValue) {
        return config.retrieveOption(androidx.camera.core.impl.ImageOutputConfig.OPTION_TARGET_RESOLUTION, defaultValue);
    }

    public static int retrieveOptionK(androidx.camera.core.impl.ImageOutputConfig config, int defaultValue) {
        return config.retrieveOption(androidx.camera.core.impl.ImageOutputConfig.OPTION_TARGET_ROTATION, defaultValue).intValue();
    }

    /**
     * The presence check that goes with retrieveOptionJ, using the same option key.
     */
    public static boolean hasOptionJ(androidx.camera.core.impl.ImageOutputConfig config) {
        return config.containsOption(androidx.camera.core.impl.ImageOutputConfig.OPTION_TARGET_ASPECT_RATIO);
    }

    /**
     * Unboxes the stored Boolean; the primitive default keeps the boxed value non-null.
     */
    public static boolean retrieveOptionX(androidx.camera.core.impl.UseCaseConfig config, boolean defaultValue) {
        return config.retrieveOption(androidx.camera.core.impl.UseCaseConfig.OPTION_ZSL_DISABLED, defaultValue).booleanValue();
    }

    public static Set listConfigOptions(androidx.camera.core.impl.ReadableConfig holder) {
        return holder.getConfig().listOptions();
    }

    /**
     * Takes no default, so the lookup fails when the option is unset;
     * retrieveConfigOptionOrDefault below is the variant with a fallback.
     */
    public static Object retrieveConfigOption(androidx.camera.core.impl.ReadableConfig holder, Config.Option option) {
        return holder.getConfig().retrieveOption(option);
    }

    public static Object retrieveConfigOptionOrDefault(androidx.camera.core.impl.ReadableConfig holder, Config.Option option, Object defaultValue) {
        return holder.getConfig().retrieveOption(option, defaultValue);
    }

    /**
     * Reads only the value stored under the given priority, not the value that wins across all
     * priorities.
     */
    public static Object retrieveConfigOptionWithPriority(androidx.camera.core.impl.ReadableConfig holder, Config.Option option, Config.OptionPriority priority) {
        return holder.getConfig().retrieveOptionWithPriority(option, priority);
    }

    @Override
    public void onImageAvailable(androidx.camera.core.impl.ImageReaderProxy reader) {
        // closes any image that was acquired without being requested
        try (androidx.camera.core.ImageProxy image = reader.acquireLatestImage()) {
            // try-with-resources closes the image right after this log line; if acquireLatestImage
            // returns null, close is skipped and "null" is logged.
            Log.d("ImageCapture", "Discarding ImageProxy which was inadvertently acquired: " + image);
        } catch (IllegalStateException e) {
            // The failure is logged and swallowed, so this callback never throws back into the
            // reader.
            Log.e("ImageCapture", "Failed to acquire latest image.", e);
        }
    }

    /**
     * Subtracts the scaled original from the new width, then divides by padding; e.g.
     * originalValue 0.5, originalWidth 200, newWidth 300 and padding 50 give (300 - 100) / 50 = 4.
     * With padding 0, float division gives infinity or NaN instead of throwing.
     */
    public static float computeScale(float originalValue, float originalWidth, float newWidth, float padding) {
        return (newWidth - originalValue * originalWidth) / padding;
    }

    public static String formatChecked(Object[] args, int count, String format, String message) {
        // Only the first count arguments reach the format; e.g. args {"a","b","c"}, count 2 and
        // "%s-%s" give "a-b". A count above args.length pads with nulls, and a negative count
        // throws.
        String result = String.format(format, Arrays.copyOf(args, count));
        // message is the text the Kotlin null check reports if the result were null.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(result, message);
        return result;
    }

    public static StringBuilder builderWithInt(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder builderOf(String first, String second, String third, String fourth, String fifth) {
        // Parts are appended in argument order; a null part becomes the text "null".
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    /**
     * Finishes the builder with value and suffix, then adds the whole built text as one form field
     * called name; the builder still holds that text afterwards.
     */
    public static void appendToRequest(StringBuilder builder, int value, String suffix, okhttp3.FormBody.Builder form, String name) {
        builder.append(value);
        builder.append(suffix);
        form.add(name, builder.toString());
    }

    public static void appendAround(StringBuilder builder, String text, char separator, String tail) {
        builder.append(text);
        builder.append(separator);
        builder.append(tail);
    }

    /**
     * Maps codes 1 to 8 to names, e.g. 4 gives "LEFT"; any other code, 0 included, gives the text
     * "null", not a null reference.
     */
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

    /**
     * The three ints are added before indexing, e.g. 10 + 2 + 1 reads index 13; the sum wraps
     * around on int overflow.
     */
    public static char charAtSum(int base, int offset, int extra, JSONLexerBase lexer) {
        return lexer.charAt(base + offset + extra);
    }
}
