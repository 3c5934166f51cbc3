package app.ids;

public abstract class StringIds {

    /**
     * Not final, so every read goes through this field at run time.
     */
    public static int resourceId = 0x7f120127;

}
