/*
 * Carries the outcome of one operation: an operation number, a result code, a message and optional
 * data, all fixed at construction. A code of 0 means success, and the shorter constructors fill in
 * an empty message and null data.
 */
package com.dalravik.houshuxia.data.uploadjl;

public class OpResult<T> {
    //失败
    public static final int RES_FAILURE = 1;
    //成功
    public static final int RES_SUCCESS = 0;
    private final T data;
    private final int code;
    private final String message;
    private final int op;

    public OpResult(int op2, int code2, String message2, T data2) {
        this.op = op2;
        this.code = code2;
        this.message = message2;
        this.data = data2;
    }

    /**
     * With only an operation number the result defaults to code 1, the failure code, so an
     * unfilled result never reads as success.
     */
    public OpResult(int op2) {
        this(op2, 1, "", null);
    }

    public OpResult(int op2, int code2) {
        this(op2, code2, "", null);
    }

    public OpResult(int op2, int code2, String message2) {
        this(op2, code2, message2, null);
    }

    public OpResult(int op2, int code2, T data2) {
        this(op2, code2, "", data2);
    }

    public int getCode() {
        int i = this.code;
        return i;
    }

    public T getData() {
        T data2 = this.data;
        return data2;
    }

    public String getMessage() {
        String str = this.message;
        return str;
    }

    public int getOp() {
        int i = this.op;
        return i;
    }

    /**
     * Only code 0 counts as success; 1 and any other value, such as 2, are treated as failure.
     */
    public boolean isSuccess() {
        if (this.code == 0) {
            return true;
        }
        return false;
    }
}
