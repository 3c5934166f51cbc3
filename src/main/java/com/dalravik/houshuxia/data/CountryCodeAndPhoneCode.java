/*
 * Holds one country entry as four strings: a Chinese name, an English name, a country code and a
 * phone dialling code. Gson fills these fields from the snake_case keys named in the annotations.
 */
package com.dalravik.houshuxia.data;

import com.google.gson.annotations.SerializedName;

public class CountryCodeAndPhoneCode {

    /**
     * Gson matches JSON keys against these annotation strings, not against the field names. A Java
     * field can be renamed without effect, but changing a string changes which key is read and
     * written.
     */
    @SerializedName("chinese_name")
    private String chineseName;

    @SerializedName("country_code")
    private String countryCode;

    @SerializedName("english_name")
    private String englishName;

    @SerializedName("phone_code")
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
