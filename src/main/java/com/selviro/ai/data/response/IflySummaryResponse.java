package com.selviro.ai.data.response;

/**
 * Answer of the summary service: code 0 is success (9 means the task is still running, 20003 a
 * refused request), desc explains it, data is a string: the task id when a task is created, the
 * task's JSON (SummaryTaskData) when a result is queried.
 */
public class IflySummaryResponse<T extends String> {
    private int code;
    private String desc;
    private T data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public T getData() { return data; }
    public void setData(T data) { this.data = data; }

    @Override
    public String toString() {
        return "IflySummaryResponse{code=" + code + ", desc='" + desc + "', data=" + data + "}";
    }
}
