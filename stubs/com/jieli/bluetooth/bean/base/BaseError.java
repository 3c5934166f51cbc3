// Stand-in for the JieLi RCSP Bluetooth SDK (not served): an error with code, sub-code and op-code.
package com.jieli.bluetooth.bean.base;

public class BaseError {
    private int code;
    private int subCode;
    private int opCode;
    private String message;

    public BaseError(int subCode, String message) {
        this.code = subCode >> 12;
        this.subCode = subCode;
        this.message = message;
    }

    public BaseError(int code, int subCode, String message) {
        this.code = code;
        this.subCode = subCode;
        this.message = message;
    }

    public int getCode() { return code; }

    public int getSubCode() { return subCode; }

    public int getOpCode() { return opCode; }

    public BaseError setOpCode(int opCode) { this.opCode = opCode; return this; }

    public String getMessage() { return message; }

    @Override
    public String toString() {
        return "BaseError{code=" + code + ", subCode=" + subCode + ", opCode=" + opCode + ", message='" + message + "'}";
    }
}
