/*
 * Maps one country record from JSON through Gson. The SerializedName annotations bind snake_case
 * keys such as chinese_name and phone_code to the camelCase fields. Renaming a field therefore
 * leaves parsing intact, but changing an annotation value breaks the binding. The accessors are
 * plain getters and setters.
 */
package com.selviro.ai.data;

import com.google.gson.annotations.SerializedName;

public class CountryCodeAndPhoneCode {

    @SerializedName("chinese_name")
    private String chineseName;
    @SerializedName("english_name")
    private String englishName;
    @SerializedName("country_code")
    private String countryCode;
    @SerializedName("phone_code")
    private String phoneCode;

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }
}
