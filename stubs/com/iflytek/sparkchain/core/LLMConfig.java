// Stand-in for the iFlytek SparkChain SDK (not served): LLM options.
package com.iflytek.sparkchain.core;

public class LLMConfig {
    String domain = "generalv3.5";
    String url;
    int maxToken = 2048;

    public static LLMConfig builder() {
        return new LLMConfig();
    }

    public LLMConfig domain(String v) { domain = v; return this; }

    public LLMConfig url(String v) { url = v; return this; }

    public LLMConfig maxToken(int v) { maxToken = v; return this; }
}
