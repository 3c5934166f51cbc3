package app.ids;

import com.dalravik.houshuxia.R;

public abstract class StringIds {

    /**
     * Not final, so every read goes through this field at run time.
     */
    public static int resourceId = 0x7f120127;

    /**
     * Resources of the AI-module screens (helper "aiui"), taken from the generated R.
     */
    public static int sheetTitle = R.string.sheetTitle;
}
