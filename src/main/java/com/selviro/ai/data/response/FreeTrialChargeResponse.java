package com.selviro.ai.data.response;

/** Answer of isUserEligibleForTrial: the trial plan, or no data when there is none. */
public class FreeTrialChargeResponse extends CommonResponse<ChargeInfo> {
}
