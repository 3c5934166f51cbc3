// Stand-in for the iFlytek AIKit SDK (native, not served): SDK state (authorisation) reports.
package com.iflytek.aikit.core;

public interface CoreListener {
    void onAuthStateChange(ErrType type, int code);
}
