// Stand-in for the iFlytek AIKit SDK (native, not served): a running ability session.
package com.iflytek.aikit.core;

public class AiHandle {
    private final int code;
    private final int id;
    final String ability;
    final Object usrContext;

    AiHandle(int code, int id, String ability, Object usrContext) {
        this.code = code;
        this.id = id;
        this.ability = ability;
        this.usrContext = usrContext;
    }

    public int getCode() { return code; }

    public int getId() { return id; }

    public boolean isFail() { return code != 0; }
}
