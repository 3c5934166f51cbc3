// Stand-in for the iFlytek SparkChain SDK (not served): cloud region of the speech services.
package com.iflytek.sparkchain.core.asr;

public enum RegionType {
    CN_TYPE, SG_TYPE, EU_TYPE
}
