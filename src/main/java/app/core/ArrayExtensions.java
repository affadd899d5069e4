package app.core;

/** Kotlin's array extensions (ArraysKt) under the project's name. */
public final class ArrayExtensions {
    private ArrayExtensions() {
    }

    /**
     * True when any element equals value; an empty array gives false.
     */
    public static boolean contains(int[] array, int value) {
        return kotlin.collections.ArraysKt.contains(array, value);
    }
}
