package app.ids;

/**
 * Values step by 2: 2131755023, 2131755025, 2131755027. The fields are not final, so they are not
 * constant expressions.
 */
public abstract class StringResources {
    public static int stringa = 2131755023;
    public static int stringb = 2131755025;
    public static int stringc = 2131755027;

    /**
     * Raw audio of the AI-module screens (helper "aiui"), taken from the generated R.
     */
    public static int qh_ps_audio_0 = com.dalravik.houshuxia.R.raw.qh_ps_audio_0;
    public static int qh_ps_audio_1 = com.dalravik.houshuxia.R.raw.qh_ps_audio_1;
}
