// Stand-in for the iFlytek SparkChain SDK (not served): which translation engine.
package com.iflytek.sparkchain.core.its;

public enum TransType {
    GTRANS, ITRANS, NIUTRANS
}
