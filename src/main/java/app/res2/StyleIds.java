/*
 * Holds a single mutable static int style identifier.
 */
package app.res2;

public abstract class StyleIds {
    public static int styleId = 2131886855;
}
