// Stand-in for the iFlytek SparkChain SDK (not served): conversation memory (how many turns are kept).
package com.iflytek.sparkchain.core;

public class Memory {
    final int window;

    private Memory(int window) {
        this.window = window;
    }

    public static Memory windowMemory(int maxRounds) {
        return new Memory(Math.max(0, maxRounds));
    }
}
