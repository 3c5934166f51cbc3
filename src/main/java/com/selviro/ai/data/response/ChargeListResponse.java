package com.selviro.ai.data.response;

import java.util.List;

/** Answer of getChargeList: the plans of one product. */
public class ChargeListResponse extends CommonResponse<List<ChargeInfo>> {
}
