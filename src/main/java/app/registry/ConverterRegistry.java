/*
 * Groups converter entries under string keys and searches them by type compatibility. entriesFor
 * registers a key on first use and hands back that key's live, mutable list, which callers fill
 * with entries. findTargets then walks the keys in first-use order and collects the distinct
 * target classes of matching entries. Both methods lock on the registry instance.
 */
package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.ResourceDecoder;

public class ConverterRegistry {

    public final List<String> keys = new ArrayList<>();
    public final Map<String, List<ConverterEntry<?, ?>>> entriesByKey = new HashMap<>();

    /**
     * Recording the key in keys keeps first-use order, which the HashMap does not keep;
     * findTargets walks keys in that order, so its result follows it.
     */
    public final synchronized List<ConverterEntry<?, ?>> entriesFor(String key) {
        if (!keys.contains(key)) keys.add(key);
        return entriesByKey.computeIfAbsent(key, k -> new ArrayList<>());
    }


    /**
     * 查找可由 sourceType 转换、且结果可赋值给 targetType 的目标类型列表（按注册顺序，去重）
     */
    @SuppressWarnings("unchecked")
    public synchronized <T, R> List<Class<R>> findTargets(Class<T> sourceType, Class<R> targetType) {
        List<Class<R>> result = new ArrayList<>();
        for (String key : keys) {
            List<ConverterEntry<?, ?>> entries = entriesByKey.get(key);
            if (entries == null) continue;
            for (ConverterEntry<?, ?> e : entries) {
                // Example: an Integer→String entry matches the probe (Integer, CharSequence),
                // since Integer accepts Integer and String is a CharSequence. It fails for the
                // probe (Number, CharSequence), because Integer is not assignable from Number.
                if (((ConverterEntry<T, R>) e).matches(sourceType, targetType)
                        && !result.contains(((ConverterEntry<T, R>) e).targetType)) {
                    result.add(((ConverterEntry<T, R>) e).targetType);
                }
            }
        }
        return result;
    }


    public static class ConverterEntry<T, R> {
        public final Class<T> sourceType;
        public final Class<R> targetType;
        public final ResourceDecoder<T, R> converter;

        public ConverterEntry(Class<T> sourceType, Class<R> targetType, ResourceDecoder<T, R> converter) {
            this.sourceType = sourceType;
            this.targetType = targetType;
            this.converter = converter;
        }

        public boolean matches(Class<?> probeSource, Class<?> probeTarget) {
            // entry.sourceType 必须是 probeSource 的父类或等同（即 entry 能接受 probeSource）
            boolean sourceOk = this.sourceType.isAssignableFrom(probeSource);
            // probeTarget 必须是 entry.targetType 的父类或等同 (probeTarget.isAssignableFrom(entry.targetType))
            boolean targetOk = probeTarget.isAssignableFrom(this.targetType);
            return sourceOk && targetOk;
        }
    }
}
