// Stand-in for the iFlytek AIKit SDK (native, not served): kinds of SDK state reports.
package com.iflytek.aikit.core;

public enum ErrType {
    AUTH, HTTP, UNKNOWN
}
