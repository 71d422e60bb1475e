/*
 * Stateless helpers that look up stored options, turn integer codes into readable names, build
 * strings and builders, set up third-party builders and write log lines. Nothing is shared between
 * calls. Helpers that take a StringBuilder append to the caller's builder in place and, where they
 * return a String, return its whole content, so earlier text stays at the front. The name helpers
 * never share a table, so the same code can mean different names in different methods.
 */
package app.util

import android.util.Log
import androidx.camera.core.impl.SurfaceConfig
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.measurement.zzbl
import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.measurement.internal.zzgk
import com.google.firebase.encoders.FieldDescriptor
import com.google.firebase.encoders.proto.AtProtobuf
import com.luck.picture.lib.PictureSelectionModel
import com.tencent.liteav.base.util.LiteavLog
import com.tencent.thumbplayer.core.downloadproxy.utils.TPDLProxyLog
import checks.ArgumentChecks
import config.OptionSet
import listener.IntArrays
import org.xmlpull.v1.XmlPullParser
import request.FormData
import guards.RequireNonNull

object MessageFormatter {

    fun lookup(storage: ValueStore, key: String): String {
        return storage.retrieve(ValueStore.TEXT_OPTION, key)
    }

    fun lookupOption(storage: OptionStore, option: OptionSet.Option<Any>): OptionSet.Option<Any> {
        return storage.retrieve(OptionStore.NESTED_OPTION, option)
    }

    fun defaultStates(): IntArray {
        return IntArrays.values(6)
    }

    /**
     * The logged text is whatever sb already held followed by e.toString(), and sb keeps the
     * appended text after the call.
     */
    fun logError(e: Throwable, sb: StringBuilder, tag: String, msgId: Int, msgName: String) {
        sb.append(e.toString())
        TPDLProxyLog.e(tag, msgId, msgName, sb.toString())
    }

    /**
     * Same names as stateName, but any code outside 1..8, including 0, throws NullPointerException
     * instead of returning the text "null".
     */
    fun cameraStateName(state: Int): String {
        return if (state == 1) "INITIALIZED"
        else if (state == 2) "PENDING_OPEN"
        else if (state == 3) "OPENING"
        else if (state == 4) "OPENED"
        else if (state == 5) "CLOSING"
        else if (state == 6) "REOPENING"
        else if (state == 7) "RELEASING"
        else if (state == 8) "RELEASED"
        else throw NullPointerException()
    }

    /**
     * Unknown codes give the four-letter string "null", not a null reference, so the result is
     * always safe to concatenate.
     */
    fun captureStageName(stage: Int): String {
        return if (stage == 1) "INITIALIZE"
        else if (stage == 2) "RESOURCE_CACHE"
        else if (stage == 3) "DATA_CACHE"
        else if (stage == 4) "SOURCE"
        else if (stage == 5) "ENCODE"
        else if (stage == 6) "FINISHED"
        else "null"
    }

    fun operationName(operation: Int): String {
        return if (operation == 1) "NONE"
        else if (operation == 2) "ADDING"
        else if (operation == 3) "REMOVING"
        else "null"
    }

    /**
     * Numbering differs from internalStateName: here 1 is INITIALIZED and 4 is OPENED, while there
     * 2 is INITIALIZED and 4 is OPENING.
     */
    fun stateName(state: Int): String {
        return if (state == 1) "INITIALIZED"
        else if (state == 2) "PENDING_OPEN"
        else if (state == 3) "OPENING"
        else if (state == 4) "OPENED"
        else if (state == 5) "CLOSING"
        else if (state == 6) "REOPENING"
        else if (state == 7) "RELEASING"
        else if (state == 8) "RELEASED"
        else "null"
    }

    fun internalStateName(state: Int): String {
        return if (state == 1) "UNINITIALIZED"
        else if (state == 2) "INITIALIZED"
        else if (state == 3) "GET_SURFACE"
        else if (state == 4) "OPENING"
        else if (state == 5) "OPENED"
        else if (state == 6) "CLOSED"
        else if (state == 7) "RELEASING"
        else if (state == 8) "RELEASED"
        else "null"
    }

    /**
     * Only oldConfig is added to surfaces; the config built from newConfigType and newConfigSize
     * is returned but not added to the list.
     */
    fun addSurfaceConfig(surfaces: MutableList<SurfaceConfig>, oldConfig: SurfaceConfig, newConfigType: SurfaceConfig.ConfigType, newConfigSize: SurfaceConfig.ConfigSize): SurfaceConfig {
        surfaces.add(oldConfig)
        return SurfaceConfig.create(newConfigType, newConfigSize)
    }

    /**
     * A fresh AtProtobuf carrying the tag is attached as a property before the descriptor is
     * built, so each call yields its own descriptor.
     */
    fun withProtobufTag(tag: Int, builder: FieldDescriptor.Builder): FieldDescriptor {
        return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build()
    }

    fun configurePicker(selector: PictureSelectionModel, dimmedLayer: Boolean, cropFrame: Boolean, zoomAnim: Boolean, cropGrid: Boolean): PictureSelectionModel {
        return selector.circleDimmedLayer(dimmedLayer).showCropFrame(cropFrame).isZoomAnim(zoomAnim).showCropGrid(cropGrid)
    }

    /**
     * zzh.zzh runs with the iterator's name, paramCount and selection before the read, so if it
     * throws no item is returned; an index outside selection throws IndexOutOfBoundsException.
     */
    fun getListItem(iterator: zzbl, paramCount: Int, selection: List<Any>, index: Int): Any {
        zzh.zzh(iterator.name(), paramCount, selection)
        return selection.get(index)
    }

    fun appendExceptionLabel(exception: RecyclerView, msgBuilder: StringBuilder): String {
        msgBuilder.append(exception.exceptionLabel())
        return msgBuilder.toString()
    }

    fun appendClassName(obj: Class<*>, sb: StringBuilder): String {
        sb.append(obj.name)
        return sb.toString()
    }

    /**
     * Because a is a String, + concatenates left to right and never adds the numbers: ("w=", 3, ",
     * h=", 4) gives "w=3, h=4".
     */
    fun concatTwoInts(a: String, b: Int, c: String, d: Int): String {
        return a + b + c + d
    }

    fun concatFourParts(a: String, b: Int, c: String, d: Int, e: String): String {
        return a + b + c + d + e
    }

    fun concatFragment(a: String, b: Fragment, c: String): String {
        return a + b + c
    }

    /**
     * Uses Class.toString, which prefixes "class " or "interface ", unlike appendClassName, which
     * appends the bare name.
     */
    fun concatClass(a: String, b: Class<*>): String {
        return a + b
    }

    fun appendIntAndString(sb: StringBuilder, a: Int, b: String): String {
        sb.append(a)
        sb.append(b)
        return sb.toString()
    }

    fun appendTwoStrings(sb: StringBuilder, a: String, b: String): String {
        sb.append(a)
        sb.append(b)
        return sb.toString()
    }

    /**
     * A null message is appended as the text "null", because StringBuilder.append writes null that
     * way.
     */
    fun appendExceptionMessage(exception: Throwable, sb: StringBuilder): String {
        sb.append(exception.message)
        return sb.toString()
    }

    fun appendParserPosition(parser: XmlPullParser, sb: StringBuilder, text: String): String {
        sb.append(parser.positionDescription)
        sb.append(text)
        return sb.toString()
    }

    /**
     * Returns the builder rather than a String so the caller can keep appending; the first part
     * seeds the builder's initial content.
     */
    fun newBuilderWithLong(a: String, b: Long, c: String): StringBuilder {
        return StringBuilder(a).append(b).append(c)
    }

    fun newBuilderTwo(a: String, b: String): StringBuilder {
        return StringBuilder().append(a).append(b)
    }

    fun newBuilderThree(a: String, b: String, c: String): StringBuilder {
        return StringBuilder().append(a).append(b).append(c)
    }

    fun newListWith(a: String, b: String): ArrayList<Any> {
        val list = ArrayList<Any>()
        ArgumentChecks.verify(a, b)
        return list
    }

    fun nonNullObjectRef(value: Any): kotlin.jvm.internal.Ref.ObjectRef<Any> {
        RequireNonNull.check(value)
        return kotlin.jvm.internal.Ref.ObjectRef<Any>()
    }

    fun buildPairs(key1: String, val1: String, key2: String, val2: String): FormData.FormBuilder {
        val builder = FormData.FormBuilder()
        builder.put(key1, val1)
        builder.put(key2, val2)
        return builder
    }

    /**
     * The value follows the prefix directly, for example prefix "count=" and value 5 log
     * "count=5".
     */
    fun logInfoConcat(value: Int, prefix: String, tag: String) {
        LiteavLog.i(tag, prefix + value.toString())
    }

    fun logWarning(logger: zzgk, msg: String) {
        logger.zzay().zzk().zza(msg)
    }

    fun logDebug(message: String, value: Int, tag: String) {
        Log.d(tag, message + value)
    }
}
