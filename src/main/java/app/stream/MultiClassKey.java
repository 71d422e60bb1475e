/*
 * Serves as a lookup key built from two or three classes. first and second are compared directly,
 * and the optional third may be null; equals and hashCode follow the same rule.
 */
package app.stream;

import app.util.SpecialEffectsHelper;

import com.bumptech.glide.util.Util;

public class MultiClassKey {
    public Class<?> first;
    public Class<?> second;
    public Class<?> third;

    /**
     * Leaves all classes null, so first and second must be set before equals or hashCode, which
     * dereference them.
     */
    public MultiClassKey() {
    }

    public MultiClassKey(Class<?> first, Class<?> second, Class<?> third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match, so a subclass instance never equals a MultiClassKey.
        if (obj == null || MultiClassKey.class != obj.getClass()) {
            return false;
        }
        MultiClassKey multiClassKey = (MultiClassKey) obj;
        if (!this.first.equals(multiClassKey.first) || !this.second.equals(multiClassKey.second) || !Util.bothNullOrEqual(this.third, multiClassKey.third)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode;
        int hashCode2 = (this.first.hashCode() * 31) + this.second.hashCode();
        Class<?> cls = this.third;
        if (cls != null) {
            hashCode = cls.hashCode();
        } else {
            hashCode = 0;
        }
        // Computes 31 × (31 × first + second) + third, with a null third counting as 0, so keys
        // that are equal by equals also hash alike.
        return (31 * hashCode2) + hashCode;
    }

    @Override
    public String toString() {
        return SpecialEffectsHelper.newBuilderFrom("MultiClassKey{first=")
                .append(this.first)
                .append(", second=")
                .append(this.second)
                .append('}')
                .toString();
    }
}
