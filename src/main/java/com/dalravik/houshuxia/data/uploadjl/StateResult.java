/*
 * Extends an operation result with a progress state (idle, start, working or finish) that can
 * change after construction, while the code, message and data stay fixed.
 */
package com.dalravik.houshuxia.data.uploadjl;

public class StateResult<T> extends OpResult<T> {
    //完成
    public static final int STATE_FINISH = 3;
    //空闲状态
    public static final int STATE_IDLE = 0;
    //开始状态
    public static final int STATE_START = 1;
    //进行中状态
    public static final int STATE_WORKING = 2;

    private int state;

    /**
     * Starts idle and takes the parent's default code 1, so a fresh result is both idle and
     * unsuccessful.
     */
    public StateResult(int op) {
        super(op);
        this.state = 0;
    }

    public StateResult(int op, int state2, int code) {
        this(op, state2, code, "");
    }

    public StateResult(int op, int state2, int code, String message) {
        this(op, state2, code, message, null);
    }

    public StateResult(int op, int state2, int code, String message, T data) {
        super(op, code, message, data);
        this.state = state2;
    }

    public int getState() {
        int i = this.state;
        return i;
    }

    /**
     * Takes any int without checking it against the four state constants.
     */
    public void setState(int i) {
        this.state = i;
    }
}
