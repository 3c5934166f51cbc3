/*
 * Holds five mutable static int identifiers whose values are not all consecutive.
 */
package app.res2;

public abstract class MiscResIds {
    public static int miscIdA = 2131427652;

    public static int miscIdB = 2131427653;

    public static int miscIdC = 2131427654;

    public static int miscIdD = 2131427656;

    public static int miscIdE = 2131427657;
}
