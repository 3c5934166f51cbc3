/*
 * Receives results from one SparkChain ASR session and turns them into RTASRData events on the
 * owning RtasrModelImpl. Each result is logged and converted to Traditional Chinese when the
 * owner's language asks for it. It is then tagged with the paragraph id kept in owner.pid, sent to
 * the owner's data listener and stored as owner.lastData. A result with status 2 also sends its
 * text to the owner's translator and, while the owner is still running, starts a fresh ASR
 * session. Errors stop the owner.
 */
package app.ai;

import com.iflytek.sparkchain.core.asr.ASR;
import com.iflytek.sparkchain.core.asr.AsrCallbacks;
import com.selviro.ai.data.RTASRData;
import com.selviro.ai.data.TranslateData;
import com.zqc.opencc.android.lib.ChineseConverter;

import java.util.UUID;

import app.util.AppContext;
import app.util.Logger;
import app.util.StringUtils;

import com.zqc.opencc.android.lib.ConversionType;

class AsrCallback implements AsrCallbacks {
    private final RtasrModelImpl owner;
    /**
     * These four values are fixed when the callback is built and copied into every RTASRData;
     * conversion, translation and restart below read the owner's current fields instead.
     */
    private final String srcLang;
    private final String sessionId;
    private final String language;
    private final String dialect;

    AsrCallback(RtasrModelImpl owner, String srcLang, String sessionId, String language, String dialect) {
        this.owner = owner;
        this.srcLang = srcLang;
        this.sessionId = sessionId;
        this.language = language;
        this.dialect = dialect;
    }

    @Override
    public void onResult(ASR.ASRResult result, Object usrContext) {
        int status = result.getStatus();
        Logger.debug("RTASRModelImplIfAll", "onASRResult sid = " + result.getSid());
        Logger.debug("RTASRModelImplIfAll", "onASRResult begin = " + result.getBegin());
        Logger.debug("RTASRModelImplIfAll", "onASRResult end = " + result.getEnd());
        Logger.debug("RTASRModelImplIfAll", "onASRResult status = " + status);
        String text = result.getBestMatchText();
        Logger.debug("RTASRModelImplIfAll", "onASRResult bestMatchText = " + text);
        Logger.debug("RTASRModelImplIfAll", "onASRResult tag = " + usrContext);
        // Status 0 creates a new id in owner.pid, and every later result up to the next status 0
        // carries it, so listeners can group the results of one segment.
        if (status == 0) {
            owner.pid = UUID.randomUUID().toString();
        }
        // Uses the owner's language, not the copy held here: zh-Hant converts through S2T, zh-TW
        // through S2TW, and any other value leaves the text as recognized.
        if (owner.language.equals("zh-Hant")) {
            text = ChineseConverter.convert(text, ConversionType.S2T, AppContext.getAppContext());
        } else if (owner.language.equals("zh-TW")) {
            text = ChineseConverter.convert(text, ConversionType.S2TW, AppContext.getAppContext());
        }
        // This one object is both sent and kept as owner.lastData; onTranslated later changes and
        // resends the same instance.
        RTASRData data = new RTASRData(srcLang, sessionId, status, language, text, 0, dialect, "");
        data.setPid(owner.pid);
        owner.notifyRtasrData(data);
        owner.lastData = data;

        // Each listed regional Chinese code becomes plain "cn" for the translator, checked
        // separately for language and dialect; e.g. language cn_sichuanese with dialect null gives
        // cn and null, while other values pass through unchanged.
        String srcLanguage = owner.language;
        String srcDialect = owner.dialect;
        if (StringUtils.equalsNullSafe(srcLanguage, "cn_wuhanese")
                || StringUtils.equalsNullSafe(srcLanguage, "cn_minnanese")
                || StringUtils.equalsNullSafe(srcLanguage, "cn_shandongnese")
                || StringUtils.equalsNullSafe(srcLanguage, "cn_henanese")
                || StringUtils.equalsNullSafe(srcLanguage, "cn_taiwanese")
                || StringUtils.equalsNullSafe(srcLanguage, "cn_shanxinese")
                || StringUtils.equalsNullSafe(srcLanguage, "cn_hefeinese")
                || StringUtils.equalsNullSafe(srcLanguage, "cn_shanghainese")
                || StringUtils.equalsNullSafe(srcLanguage, "cn_dongbeiese")
                || StringUtils.equalsNullSafe(srcLanguage, "cn_sichuanese")
                || StringUtils.equalsNullSafe(srcLanguage, "cn_changshanese")) {
            srcLanguage = "cn";
        }
        if (StringUtils.equalsNullSafe(srcDialect, "cn_wuhanese")
                || StringUtils.equalsNullSafe(srcDialect, "cn_minnanese")
                || StringUtils.equalsNullSafe(srcDialect, "cn_shandongnese")
                || StringUtils.equalsNullSafe(srcDialect, "cn_henanese")
                || StringUtils.equalsNullSafe(srcDialect, "cn_taiwanese")
                || StringUtils.equalsNullSafe(srcDialect, "cn_shanxinese")
                || StringUtils.equalsNullSafe(srcDialect, "cn_hefeinese")
                || StringUtils.equalsNullSafe(srcDialect, "cn_shanghainese")
                || StringUtils.equalsNullSafe(srcDialect, "cn_dongbeiese")
                || StringUtils.equalsNullSafe(srcDialect, "cn_sichuanese")
                || StringUtils.equalsNullSafe(srcDialect, "cn_changshanese")) {
            srcDialect = "cn";
        }
        if (status == 2) {
            // owner.pid is read now, so the translation stays tied to this segment even if a later
            // status 0 replaces it; leading punctuation is stripped only from the text sent for
            // translation.
            owner.translator.startWithCallback(owner.pid, srcLanguage, srcDialect, StringUtils.stripLeadingPunctuation(text), translate -> onTranslated(data, (TranslateData) translate));
            // A status-2 result ends this ASR session, so recognition goes on only through a new
            // one, built from the owner's current parameters under the same session id.
            if (owner.running) {
                owner.startAsr(sessionId, owner.srcLang, owner.language, owner.dialect, owner.translate);
            }
        }
    }

    private void onTranslated(RTASRData originalData, TranslateData translateData) {
        // A null translation leaves the transcript as already sent. Otherwise the stored data gets
        // the translated text plus a trailing space and is resent with data state 0 and
        // translation state 2.
        if (translateData == null) {
            return;
        }
        originalData.setDataState(0);
        originalData.setTranState(2);
        originalData.setTransData(translateData.getOutText() + " ");
        owner.notifyRtasrData(originalData);
        // If the owner stopped while the translation was pending, the same object is sent again
        // with data state 3 and translation state 0; in RTASR mode doStop sends this instead.
        if (!owner.running) {
            originalData.setDataState(3);
            originalData.setTranState(0);
            owner.notifyRtasrData(originalData);
        }
    }

    @Override
    public void onError(ASR.ASRError error, Object usrContext) {
        Logger.debug("RTASRModelImplIfAll", "ASR.ASRError error " + error.getCode());
        // Clearing running first stops audio forwarding and blocks the restart in onResult before
        // release queues doStop.
        owner.running = false;
        owner.release();
    }

    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onRecordVolume(double volume, int db) {
    }
}
