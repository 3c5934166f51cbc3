package app.ids;

/**
 * The fields are not final, so they are not constant expressions, and an assignment changes the
 * value every reader sees. Values rise in declaration order: integerb is integera + 1, but
 * integerc is integerb + 4.
 */
public abstract class IntegerResources {
    public static int integera = 2131034147;
    public static int integerb = 2131034148;
    public static int integerc = 2131034152;
    public static int integerd = 2131034153;
    public static int integere = 2131034157;
    public static int integerf = 2131034158;
    public static int integerg = 2131034159;
    public static int integerh = 2131034161;
    public static int integeri = 2131034163;
    public static int integerj = 2131034170;
}
