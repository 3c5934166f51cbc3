/*
 * Maps the task JSON carried as a string in IflySummaryResponse.data: taskInfo holds the task id
 * and its numeric status, and taskResult holds the template summary and the mind map. taskResult
 * stays null until the service fills it in, so check the status or null-check it before use.
 */
package com.selviro.ai.data.response;

/** The queried summary task: its state and, once done, the summary and the mind map. */
public class SummaryTaskData {
    private TaskInfo taskInfo;
    private TaskResult taskResult;

    public TaskInfo getTaskInfo() { return taskInfo; }
    public void setTaskInfo(TaskInfo taskInfo) { this.taskInfo = taskInfo; }
    public TaskResult getTaskResult() { return taskResult; }
    public void setTaskResult(TaskResult taskResult) { this.taskResult = taskResult; }

    public static class TaskInfo {
        private String taskId;
        /**
         * Primitive int, so a missing status deserialises as 0.
         */
        private int status;

        public String getTaskId() { return taskId; }
        public void setTaskId(String taskId) { this.taskId = taskId; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
    }

    public static class TaskResult {
        private String templateSummary;
        private String mindMap;

        public String getTemplateSummary() { return templateSummary; }
        public void setTemplateSummary(String templateSummary) { this.templateSummary = templateSummary; }
        public String getMindMap() { return mindMap; }
        public void setMindMap(String mindMap) { this.mindMap = mindMap; }
    }
}
