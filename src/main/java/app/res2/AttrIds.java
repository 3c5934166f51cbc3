/*
 * Holds a single mutable static int attribute identifier.
 */
package app.res2;

public abstract class AttrIds {
    public static int attrId = 2130903042;
}
