// Stand-in for AndroidPicker's address picker (com.github.gzuliyujiang:WheelPicker, not served): a county (leaf level).
package com.github.gzuliyujiang.wheelpicker.entity;

public class CountyEntity extends AddressEntity {
}
