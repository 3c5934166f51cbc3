// Stand-in for AndroidPicker's address picker (com.github.gzuliyujiang:WheelPicker, not served): receives the parsed provinces.
package com.github.gzuliyujiang.wheelpicker.contract;

import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.util.List;

public interface OnAddressLoadListener {
    void onAddressReceived(List<ProvinceEntity> data);
}
