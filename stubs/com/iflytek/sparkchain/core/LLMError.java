// Stand-in for the iFlytek SparkChain SDK (not served): an LLM error.
package com.iflytek.sparkchain.core;

public class LLMError {
    private final int errCode;
    private final String errMsg;
    private final String sid;

    LLMError(int errCode, String errMsg, String sid) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.sid = sid;
    }

    public int getErrCode() { return errCode; }

    public String getErrMsg() { return errMsg; }

    public String getSid() { return sid; }
}
