/*
 * The codes of an int-coded state list: values(n) is {1, 2, ..., n}, the codes the state names in
 * MessageFormatter and SpecialEffectsHelper are numbered by.
 */
package listener;

public final class IntArrays {

    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
