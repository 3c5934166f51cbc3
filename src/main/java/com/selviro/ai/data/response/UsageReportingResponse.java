package com.selviro.ai.data.response;

import com.google.gson.JsonElement;

/** Answer of usageReporting_V1: only the error code matters. */
public class UsageReportingResponse extends CommonResponse<JsonElement> {
}
