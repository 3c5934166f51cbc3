/*
 * Keeps resource ids in public static, non-final int fields of an abstract class used as a
 * namespace. Three lettered fields hold literals fixed in the source. The rest copy their values
 * from the generated R class when this class first initializes, naming R by its fully qualified
 * name instead of an import.
 */
package app.ids;

public abstract class StringResources {
    /**
     * The three literals rise in steps of two: 2131755023, 2131755025 and 2131755027.
     */
    public static int stringa = 2131755023;
    public static int stringb = 2131755025;
    public static int stringc = 2131755027;

    /**
     * Raw audio and strings of the AI-module screens (helper "aiui"), taken from the generated R.
     */
    public static int qh_ps_audio_0 = com.dalravik.houshuxia.R.raw.qh_ps_audio_0;
    /**
     * qh_ps_audio_0 and qh_ps_audio_1 read R.raw, not R.string, so they are ids of raw files
     * rather than text. The string fields that follow are in name order.
     */
    public static int qh_ps_audio_1 = com.dalravik.houshuxia.R.raw.qh_ps_audio_1;
    public static int audioFileNotFound = com.dalravik.houshuxia.R.string.audioFileNotFound;
    public static int copyMindMapSuccess = com.dalravik.houshuxia.R.string.copyMindMapSuccess;
    public static int copyOriginSuccess = com.dalravik.houshuxia.R.string.copyOriginSuccess;
    public static int copySummarySuccess = com.dalravik.houshuxia.R.string.copySummarySuccess;
    public static int deleteRecordConfirm = com.dalravik.houshuxia.R.string.deleteRecordConfirm;
    public static int dialogTitle = com.dalravik.houshuxia.R.string.dialogTitle;
    public static int exportAudioTitle = com.dalravik.houshuxia.R.string.exportAudioTitle;
    public static int exportMindMapFailed = com.dalravik.houshuxia.R.string.exportMindMapFailed;
    public static int exportMindMapTitle = com.dalravik.houshuxia.R.string.exportMindMapTitle;
    public static int generateFailed = com.dalravik.houshuxia.R.string.generateFailed;
    public static int generating = com.dalravik.houshuxia.R.string.generating;
    public static int mindMapNotGenerated = com.dalravik.houshuxia.R.string.mindMapNotGenerated;
    public static int processing = com.dalravik.houshuxia.R.string.processing;
    public static int regenerateMindMapConfirm = com.dalravik.houshuxia.R.string.regenerateMindMapConfirm;
    public static int regenerateSummaryConfirm = com.dalravik.houshuxia.R.string.regenerateSummaryConfirm;
    public static int renameHint = com.dalravik.houshuxia.R.string.renameHint;
    public static int renameTitle = com.dalravik.houshuxia.R.string.renameTitle;
}
