/*
 * Helpers for fragment view effects plus assorted string, math, logging and request utilities. The
 * central path numbers a view's target state 1 to 4: computeFinalState reads a view's alpha and
 * visibility and, through toFinalState, yields one of 2..4, applyVisibility carries a state out on
 * the view, and visibilityName turns the same numbers into text. Other helpers append to
 * caller-owned builders or sets in place, scale numbers, or build a form request through
 * ApiService. No state is kept between calls.
 */
package app.util

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.alibaba.fastjson.asm.MethodWriter
import com.alibaba.fastjson.parser.JSONScanner
import com.google.android.gms.measurement.internal.zzgk
import com.luck.picture.lib.PictureSelectionModel
import com.tencent.liteav.base.util.LiteavLog
import com.tencent.rtmp.TXVodPlayer
import api.ApiService
import java.util.HashSet
import java.util.concurrent.Executor
import listener.IntArrays
import retrofit2.Call
import okhttp3.FormBody
import app.util.ImageLoaders
import guards.RequireNonNull

object SpecialEffectsHelper {

    /**
     * Delegates to holder.retrieve keyed by ExecutorHolder.EXECUTOR_OPTION, passing the given
     * executor along.
     */
    fun getExecutor(holder: ExecutorHolder, executor: Executor): Executor {
        return holder.retrieve(ExecutorHolder.EXECUTOR_OPTION, executor)
    }

    // State 1 removes the view from its parent; 2, 3 and 4 make it VISIBLE, GONE and INVISIBLE.
    fun applyVisibility(state: Int, view: View) {
        // A state of 0 throws; states above 4 match no branch and leave the view unchanged.
        if (state == 0) {
            throw NullPointerException()
        }
        val index = state - 1
        if (index == 0) {
            // The cast throws ClassCastException if the parent is not a ViewGroup; a view with no
            // parent is left alone.
            val parent = view.parent as ViewGroup?
            if (parent != null) {
                // Verbose logging happens only when FragmentManager reports logging enabled for
                // level 2, so the log text is not built otherwise.
                if (FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Removing view $view from container $parent")
                }
                parent.removeView(view)
            }
        } else if (index == 1) {
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to VISIBLE")
            }
            view.visibility = 0
        } else if (index == 2) {
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to GONE")
            }
            view.visibility = 8
        } else if (index == 3) {
            if (FragmentManager.isLoggingEnabled(2)) {
                Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to INVISIBLE")
            }
            view.visibility = 4
        }
    }

    // Maps a View visibility constant to the matching state used by applyVisibility.
    fun toFinalState(visibility: Int): Int {
        if (visibility == 0) {
            return 2
        } else if (visibility == 4) {
            return 4
        } else if (visibility == 8) {
            return 3
        } else {
            throw IllegalArgumentException("Unknown visibility $visibility")
        }
    }

    fun computeFinalState(view: View): Int {
        // A fully transparent view still marked VISIBLE counts as INVISIBLE (state 4); for example
        // alpha 0.0 with visibility 0 gives 4 rather than 2.
        if (view.alpha == 0.0f && view.visibility == 0) {
            return 4
        }
        return toFinalState(view.visibility)
    }

    fun defaultArray(): IntArray {
        return IntArrays.values(3)
    }

    fun logDebugMessage(logger: zzgk, msg: String) {
        logger.zzay().zzd().zza(msg)
    }

    /**
     * The player's hashCode is appended to sb in place, and the whole builder content, not just
     * the hash, is logged.
     */
    fun logPlayerHash(player: TXVodPlayer, sb: StringBuilder, tag: String) {
        sb.append(player.hashCode())
        LiteavLog.i(tag, sb.toString())
    }

    @JvmStatic fun appendFour(sb: StringBuilder, a: String, b: String, c: String, d: String) {
        sb.append(a)
        sb.append(b)
        sb.append(c)
        sb.append(d)
    }

    /**
     * Duplicates collapse in the set, so if a equals b only three distinct entries can be added.
     */
    fun addFourToSet(set: HashSet<String>, a: String, b: String, c: String, d: String) {
        set.add(a)
        set.add(b)
        set.add(c)
        set.add(d)
    }

    fun logBoolean(value: Boolean, prefix: String, tag: String) {
        LiteavLog.i(tag, prefix + value.toString())
    }

    fun logInfoMessage(logger: zzgk, msg: String) {
        logger.zzay().zzj().zza(msg)
    }

    fun decodeStepName(step: Int): String {
        return if (step == 1) "INITIALIZE"
        else if (step == 2) "SWITCH_TO_SOURCE_SERVICE"
        else if (step == 3) "DECODE_DATA"
        else "null"
    }

    /**
     * Uses the same numbering as applyVisibility and toFinalState; any other code returns the
     * string "null".
     */
    fun visibilityName(visibility: Int): String {
        return if (visibility == 1) "REMOVED"
        else if (visibility == 2) "VISIBLE"
        else if (visibility == 3) "GONE"
        else if (visibility == 4) "INVISIBLE"
        else "null"
    }

    /**
     * Reads the scanner at the summed index a + b + c; the sum is plain Int addition and can
     * overflow for very large inputs.
     */
    fun charAtSum(a: Int, b: Int, c: Int, reader: JSONScanner): Char {
        return reader.charAt(a + b + c)
    }

    /**
     * Shifts by min, scales by range, then offsets: value 5, min 2, range 3, output 1 gives (5 -
     * 2) * 3 + 1 = 10.
     */
    fun scaleOffset(value: Float, min: Float, range: Float, output: Float): Float {
        return (value - min) * range + output
    }

    /**
     * Multiplies before the integer division, so the fraction is dropped only once: 7 * 3 / 2 + 1
     * gives 21 / 2 + 1 = 11; a range of 0 throws ArithmeticException.
     */
    fun scaleInt(value: Int, min: Int, range: Int, output: Int): Int {
        return value * min / range + output
    }

    @JvmStatic fun newBundleWith(key: String, value: String): Bundle {
        val bundle = Bundle()
        bundle.putString(key, value)
        return bundle
    }

    @JvmStatic fun configureSelection(manager: PictureSelectionModel, mode: Int, maxCount: Int, enableCrop: Boolean, preview: Boolean): PictureSelectionModel {
        // A fresh engine from ImageLoaders.getEngine() is set on every call before mode, count, crop
        // and preview are applied to the same model.
        return manager.loadImageEngine(ImageLoaders.getEngine()).selectionMode(mode).maxSelectNum(maxCount).isEnableCrop(enableCrop).previewImage(preview)
    }

    /**
     * Counts back from the end: size 1 gives the last element; 0 or a value larger than the list
     * throws IndexOutOfBoundsException.
     */
    @JvmStatic fun getFromEnd(list: List<Any>, size: Int): Any {
        return list.get(list.size - size)
    }

    @JvmStatic fun concatInt(a: String, b: Int): String {
        return a + b
    }

    fun concatIntSuffix(a: String, b: Int, c: String): String {
        return a + b + c
    }

    fun concatLong(a: String, b: Long): String {
        return a + b
    }

    fun concatUri(a1: String, a2: Uri): String {
        return a1 + a2
    }

    fun concatTwo(a: String, b: String): String {
        return a + b
    }

    @JvmStatic fun concatThree(a: String, b: String, c: String): String {
        return a + b + c
    }

    fun appendThree(sb: StringBuilder, a: String, b: String, c: String): String {
        sb.append(a)
        sb.append(b)
        sb.append(c)
        return sb.toString()
    }

    fun appendFourStrings(sb: StringBuilder, a: String, b: String, c: String, d: String): String {
        sb.append(a)
        sb.append(b)
        sb.append(c)
        sb.append(d)
        return sb.toString()
    }

    fun visitMethod(writer: MethodWriter, a: Int, b: String, c: String, d: String): StringBuilder {
        writer.visitMethodInsn(a, b, c, d)
        return StringBuilder()
    }

    @JvmStatic fun newBuilderFrom(a: String): StringBuilder {
        return StringBuilder().append(a)
    }

    fun newBuilderIntSuffix(a: String, b: Int, c: String): StringBuilder {
        return StringBuilder().append(a).append(b).append(c)
    }

    fun newBuilderComplex(a: String, b: Int, c: String, d: Int, e: String): StringBuilder {
        return StringBuilder().append(a).append(b).append(c).append(d).append(e)
    }

    fun nonNullIntRef(value: Any): kotlin.jvm.internal.Ref.IntRef {
        RequireNonNull.check(value)
        return kotlin.jvm.internal.Ref.IntRef()
    }

    /**
     * The item is added to list before the form is built, so it stays in the list even if FormBody
     * or submit throws; the Call comes from api.submit with keys and values paired by FormBody.
     */
    @JvmStatic fun enqueueRequest(list: ArrayList<String>, item: String, keys: ArrayList<String>, values: ArrayList<String>, api: ApiService): Call<*> {
        list.add(item)
        val builder = FormBody.Builder()
        for (i in keys.indices) builder.addEncoded(keys[i], values[i])
        val body = builder.build()
        return api.submit(body)
    }

    /**
     * Negative values are written in two's complement, so -1 appends "ffffffff"; c is appended
     * directly after the hex digits with no separator.
     */
    fun appendHex(a: Int, b: StringBuilder, c: String) {
        b.append(Integer.toHexString(a))
        b.append(c)
    }
}
