package com.dalravik.houshuxia.data;

import uc.c_2;

/**
 * One country entry with its Chinese and English names, country code and phone code. All four are
 * strings that stay null until set, and none is checked or normalised here.
 */
public class CountryCodeAndPhoneCode {

    @c_2("chinese_name")
    private String chineseName;

    @c_2("country_code")
    private String countryCode;

    @c_2("english_name")
    private String englishName;

    @c_2("phone_code")
    private String phoneCode;

    public String getChineseName() {
        return chineseName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
