// Stand-in for AndroidPicker's address picker (com.github.gzuliyujiang:WheelPicker, not served): feeds the three linked wheels from provinces, their cities and their counties.
package com.github.gzuliyujiang.wheelpicker.impl;

import com.github.gzuliyujiang.wheelpicker.contract.LinkageProvider;
import com.github.gzuliyujiang.wheelpicker.entity.AddressEntity;
import com.github.gzuliyujiang.wheelpicker.entity.CityEntity;
import com.github.gzuliyujiang.wheelpicker.entity.ProvinceEntity;

import java.util.ArrayList;
import java.util.List;

public class AddressProvider implements LinkageProvider {
    /** Address modes of the real AddressMode annotation. */
    public static final int PROVINCE_CITY_COUNTY = 0, PROVINCE_CITY = 1, CITY_COUNTY = 2;
    private final List<ProvinceEntity> data;
    private final int mode;

    public AddressProvider(List<ProvinceEntity> data, int mode) {
        this.data = data == null ? new ArrayList<>() : data;
        this.mode = mode;
    }

    @Override
    public boolean firstLevelVisible() { return mode != CITY_COUNTY; }

    @Override
    public boolean thirdLevelVisible() { return mode != PROVINCE_CITY; }

    @Override
    public List<?> provideFirstData() { return data; }

    @Override
    public List<?> linkageSecondData(int firstIndex) {
        return firstIndex >= 0 && firstIndex < data.size() ? data.get(firstIndex).getCityList() : new ArrayList<>();
    }

    @Override
    public List<?> linkageThirdData(int firstIndex, int secondIndex) {
        List<?> cities = linkageSecondData(firstIndex);
        return secondIndex >= 0 && secondIndex < cities.size() ? ((CityEntity) cities.get(secondIndex)).getCountyList() : new ArrayList<>();
    }

    @Override
    public int findFirstIndex(Object firstValue) { return indexOf(data, firstValue); }

    @Override
    public int findSecondIndex(int firstIndex, Object secondValue) { return indexOf(linkageSecondData(firstIndex), secondValue); }

    @Override
    public int findThirdIndex(int firstIndex, int secondIndex, Object thirdValue) { return indexOf(linkageThirdData(firstIndex, secondIndex), thirdValue); }

    private static int indexOf(List<?> list, Object value) {
        if (value == null) return -1;
        for (int i = 0; i < list.size(); i++) {
            AddressEntity e = (AddressEntity) list.get(i);
            if (value.equals(e) || value.toString().equals(e.getCode()) || value.toString().equals(e.getName())) return i;
        }
        return -1;
    }
}
