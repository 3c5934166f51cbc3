// Stand-in for AndroidPicker's address picker (com.github.gzuliyujiang:WheelPicker, not served): one administrative area (code and name); the wheel shows its name.
package com.github.gzuliyujiang.wheelpicker.entity;

import com.github.gzuliyujiang.wheelview.contract.TextProvider;

import java.io.Serializable;

public class AddressEntity implements TextProvider, Serializable {
    private String code;
    private String name;

    public String getCode() { return code; }

    public void setCode(String code) { this.code = code; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    @Override
    public String provideText() { return name; }

    @Override
    public String toString() { return "AddressEntity{code='" + code + "', name='" + name + "'}"; }
}
