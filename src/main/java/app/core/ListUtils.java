package app.core;

import java.util.List;

public abstract class ListUtils {
    /**
     * Wraps the argument in a one-element array before converting it to a list.
     */
    public static List asList(Object o) {
        return collection.ArrayUtils.asList(new Object[]{o});
    }

}
