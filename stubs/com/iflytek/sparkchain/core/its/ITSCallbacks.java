// Stand-in for the iFlytek SparkChain SDK (not served): receives text translations.
package com.iflytek.sparkchain.core.its;

public interface ITSCallbacks {
    void onResult(ITS.ITSResult result, Object usrContext);

    void onError(ITS.ITSError error, Object usrContext);
}
