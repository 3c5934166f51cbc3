/*
 * Converts two result types into the common TransData model field by field, through static methods
 * that keep no state. fromRtasr copies ids, role, languages, both texts and both states from an
 * RTASRData; fromTranslate has no pid or role to copy and uses the tag as the id.
 */
package app.translate;

import app.ids.ServiceLocator;

import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.TransData;
import com.selviro.ai.data.TranslateData;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class TransDataConverter {
    public static final Executor executor;

    static {
        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Each RTASRData getter feeds one setter: sid becomes the id, data the source text, and
     * transData the translated text.
     */
    public static TransData fromRtasr(RTASRData rTASRData) {
        TransData transData = new TransData();
        transData.setId(rTASRData.getSid());
        transData.setPid(rTASRData.getPid());
        transData.setRole(rTASRData.getRole());
        transData.setSrcLang(rTASRData.getSrcLang());
        transData.setTransLang(rTASRData.getTransLang());
        transData.setSrcText(rTASRData.getData());
        transData.setTransText(rTASRData.getTransData());
        transData.setSrcState(rTASRData.getDataState());
        transData.setTransState(rTASRData.getTranState());
        return transData;
    }

    /**
     * pid and role stay unset, and both states are set to the fixed value 2 rather than copied.
     */
    public static TransData fromTranslate(TranslateData translateData) {
        TransData transData = new TransData();
        transData.setId(translateData.getTag());
        transData.setSrcLang(translateData.getSrcLang());
        transData.setTransLang(translateData.getOutLang());
        transData.setSrcText(translateData.getSrcText());
        transData.setTransText(translateData.getOutText());
        transData.setSrcState(2);
        transData.setTransState(2);
        return transData;
    }

    public static void reportError(int errorCode) {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        serviceLocator.getFourthService();
    }

    public static void reportState(int state) {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        serviceLocator.getFourthService();
    }

    public static void reportTrans(int type, TransData data) {
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        serviceLocator.getFourthService();
    }
}
