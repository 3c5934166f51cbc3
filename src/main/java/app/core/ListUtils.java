package app.core;

import java.util.List;

public abstract class ListUtils {
    /**
     * Wraps the argument in a one-element array before converting it to a list.
     */
    public static List asList(Object o) {
        return java.util.Arrays.asList(new Object[]{o});
    }

    /** A list of the given elements, in order. */
    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        return new java.util.ArrayList<>(java.util.Arrays.asList(items));
    }

    /** A modifiable list with the array's elements, in order. */
    public static <T> List<T> toList(T[] array) {
        return new java.util.ArrayList<>(java.util.Arrays.asList(array));
    }

}
