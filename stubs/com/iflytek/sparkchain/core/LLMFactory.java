// Stand-in for the iFlytek SparkChain SDK (not served): makes LLM sessions.
package com.iflytek.sparkchain.core;

public class LLMFactory {
    public static LLM textGeneration(LLMConfig config, Memory memory) {
        return new LLM(LLM.Kind.TEXT, config, memory, 0, 0);
    }

    public static LLM textGeneration() {
        return textGeneration(LLMConfig.builder(), Memory.windowMemory(5));
    }

    public static LLM imageUnderstanding(LLMConfig config, Memory memory) {
        return new LLM(LLM.Kind.IMAGE_UNDERSTANDING, config, memory, 0, 0);
    }

    public static LLM imageGeneration(int width, int height) {
        return new LLM(LLM.Kind.IMAGE_GENERATION, LLMConfig.builder(), Memory.windowMemory(0), width, height);
    }
}
