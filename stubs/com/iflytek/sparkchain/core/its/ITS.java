// Stand-in for the iFlytek SparkChain SDK (not served): text translation; the translation is the source text tagged with the target language.
package com.iflytek.sparkchain.core.its;

import com.iflytek.sparkchain.core.SparkChain;
import com.iflytek.sparkchain.core.SparkChainSim;

public class ITS {
    public static final int ERR_EMPTY_TEXT = 18901;

    public static class TransResult {
        private final String src;
        private final String dst;

        TransResult(String src, String dst) {
            this.src = src;
            this.dst = dst;
        }

        public String getSrc() { return src; }

        public String getDst() { return dst; }
    }

    public static class ITSResult {
        private final String sid;
        private final int status;
        private final TransResult transResult;

        ITSResult(String sid, int status, TransResult transResult) {
            this.sid = sid;
            this.status = status;
            this.transResult = transResult;
        }

        public String getSid() { return sid; }

        public int getStatus() { return status; }

        public TransResult getTransResult() { return transResult; }
    }

    public static class ITSError {
        private final int code;
        private final String errMsg;
        private final String sid;

        ITSError(int code, String errMsg, String sid) {
            this.code = code;
            this.errMsg = errMsg;
            this.sid = sid;
        }

        public int getCode() { return code; }

        public String getErrMsg() { return errMsg; }

        public String getSid() { return sid; }
    }

    private final String from;
    private final String to;
    private final TransType type;
    private ITSCallbacks callbacks;

    public ITS(String from, String to, TransType type) {
        this.from = from;
        this.to = to;
        this.type = type;
    }

    public void registerCallbacks(ITSCallbacks callbacks) { this.callbacks = callbacks; }

    public int arun(final String text, final Object usrContext) {
        int init = SparkChain.checkInit();
        if (init != 0) return init;
        final String sid = SparkChainSim.newSid("its");
        final ITSCallbacks cb = callbacks;
        SparkChainSim.run(() -> {
            if (cb == null) return;
            if (text == null || text.trim().isEmpty()) {
                cb.onError(new ITSError(ERR_EMPTY_TEXT, "empty text", sid), usrContext);
                return;
            }
            cb.onResult(new ITSResult(sid, 2, new TransResult(text, SparkChainSim.translate(text, from, to))), usrContext);
        });
        return 0;
    }
}
