// Stand-in for the iFlytek SparkChain SDK (not served): base of the synthesis engines, with their result types.
package com.iflytek.sparkchain.core.tts;

public abstract class TTS {
    public static class TTSResult {
        private final byte[] data;
        private final int status;
        private final String sid;

        TTSResult(byte[] data, int status, String sid) {
            this.data = data;
            this.status = status;
            this.sid = sid;
        }

        public byte[] getData() { return data; }

        public int getLen() { return data == null ? 0 : data.length; }

        /** 1 while audio follows, 2 for the last piece. */
        public int getStatus() { return status; }

        public String getSid() { return sid; }
    }

    public static class TTSError {
        private final int code;
        private final String errMsg;
        private final String sid;

        TTSError(int code, String errMsg, String sid) {
            this.code = code;
            this.errMsg = errMsg;
            this.sid = sid;
        }

        public int getCode() { return code; }

        public String getErrMsg() { return errMsg; }

        public String getSid() { return sid; }
    }
}
