// Stand-in for the iFlytek AIKit SDK (native, not served): position of a data block in its stream.
package com.iflytek.aikit.core;

public enum AiStatus {
    BEGIN, CONTINUE, END, ONCE
}
