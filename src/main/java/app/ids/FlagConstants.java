/*
 * Holds one int, flag, set to 1 by a static initializer.
 */
package app.ids;

public abstract class FlagConstants {
    public static final int flag;

    static {
        flag = 1;
    }
}
