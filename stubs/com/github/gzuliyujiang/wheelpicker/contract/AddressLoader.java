// Stand-in for AndroidPicker's address picker (com.github.gzuliyujiang:WheelPicker, not served): loads address text and hands it to a parser.
package com.github.gzuliyujiang.wheelpicker.contract;

public interface AddressLoader {
    void loadJson(OnAddressLoadListener listener, AddressParser parser);
}
