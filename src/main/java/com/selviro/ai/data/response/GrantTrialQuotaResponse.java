package com.selviro.ai.data.response;

import com.google.gson.JsonElement;

/** Answer of grantTrialQuota: error code 0 when the trial quota was granted. */
public class GrantTrialQuotaResponse extends CommonResponse<JsonElement> {
}
