/*
 * Resolves service credentials and the matching Azure region for the app. Most getters hand a
 * fixed secret id to KeyManager.decryptBySecretId and return the decrypted string. The
 * region-aware getters read AppSettings' oversea flag and pick an oversea or domestic id.
 * getRegionalAzureApiKey and getAzureRegion share one selection rule: a nonzero ssCode from
 * AppSettings picks the region directly, while ssCode 0 falls back to the system locale's country
 * code. That code is tested against ordered country groups and then isEuropeanCountry. Three
 * native getters are served by the key_jni library, which is loaded when the class initializes.
 */
package com.selviro.ai.constant;

import java.util.Locale;

import app.core.AppSettings;
import app.core.KeyManager;

import util.LocaleHelper;

/**
 * 按名称读取各服务的key，并根据版本区域或系统地区选择Azure的key和区域
 */
public abstract class Key {
    static {
        // Runs once at class initialization so the native methods near the end can bind. If the
        // library cannot be found, System.loadLibrary throws UnsatisfiedLinkError and the class
        // cannot be used.
        System.loadLibrary("key_jni");
    }

    /**
     * Reads the oversea flag from AppSettings on every call; Key keeps no copy of it, so a changed
     * setting is seen on the next lookup.
     */
    public static String getAstAccessKey() {
        return getAstAccessKeyByRegion(AppSettings.getInstance().isOversea());
    }

    public static String getAstAccessKeyByRegion(boolean oversea) {
        return KeyManager.getInstance().decryptBySecretId("ifly_ast_access_key_oversea");
    }

    public static String getAstAccessSecret() {
        return getAstAccessSecretByRegion(AppSettings.getInstance().isOversea());
    }

    public static String getAstAccessSecretByRegion(boolean oversea) {
        return KeyManager.getInstance().decryptBySecretId("ifly_ast_access_secret_oversea");
    }

    public static String getAstAppId() {
        return getAstAppIdByRegion(AppSettings.getInstance().isOversea());
    }

    public static String getAstAppIdByRegion(boolean oversea) {
        return KeyManager.getInstance().decryptBySecretId("ifly_ast_app_id_oversea");
    }

    /**
     * 根据版本区域或用户地区选择Azure API Key
     */
    public static String getRegionalAzureApiKey() {
        // Reads ssCode and the system locale on each call. ssCode 0 means choose by country, and
        // any other value names a region directly; values outside 1 to 6 get the default key. For
        // example, ssCode 0 with country FR misses the East Asia, Southeast Asia, UK, Brazil and
        // Americas lists, then isEuropeanCountry returns true, so the West Europe key is returned.
        // ssCode 6 returns the UK South key whatever the locale.
        int currentSsCode = AppSettings.getInstance().getSsCode();
        Locale systemLocale = LocaleHelper.getSystemLocale();

        // A locale with no country gives an empty string from getCountry. That matches no list and
        // fails isEuropeanCountry, so it reaches the default key.
        if (currentSsCode == 0) {
            // 根据用户地区动态选择API
            String country = systemLocale.getCountry();

            // 中国、台湾、香港、澳门、日本、韩国地区使用东亚KEY
            if ("CN".equals(country) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country) || "JP".equals(country) || "KR".equals(country) ||
                    // 朝鲜
                    "KP".equals(country) ||
                    // 蒙古
                    "MN".equals(country)) {
                return KeyManager.getInstance().decryptBySecretId("azure_api_key_east_asia");
            } else if ("VN".equals(country) || "TH".equals(country) || "ID".equals(country) || "SG".equals(country) || "MY".equals(country) || "PH".equals(country) ||
                    // 印度
                    "IN".equals(country) ||
                    // 澳大利亚
                    "AU".equals(country) ||
                    // 新西兰
                    "NZ".equals(country) ||
                    // 缅甸
                    "MM".equals(country) ||
                    // 柬埔寨
                    "KH".equals(country) ||
                    // 老挝
                    "LA".equals(country) ||
                    // 文莱
                    "BN".equals(country) ||
                    // 斯里兰卡
                    "LK".equals(country) ||
                    // 孟加拉国
                    "BD".equals(country) ||
                    // 尼泊尔
                    "NP".equals(country) ||
                    // 巴基斯坦
                    "PK".equals(country)) {
                // 东南亚地区使用东南亚KEY
                return KeyManager.getInstance().decryptBySecretId("azure_api_key_southeast_asia");
            }
            // 英国、爱尔兰
            else if ("GB".equals(country) || "IE".equals(country)) {
                // GB and IE are tested here, before isEuropeanCountry, and are absent from its
                // switch, so in this branch they only ever receive the UK South key.
                return KeyManager.getInstance().decryptBySecretId("azure_api_key_uk_south");
            }
            // 巴西
            else if ("BR".equals(country)) {
                return KeyManager.getInstance().decryptBySecretId("azure_api_key_brazil_south");
            }
            // 美国、加拿大等北美/南美地区使用美东KEY
            else if ("US".equals(country) || "CA".equals(country) || "MX".equals(country) ||
                    // 阿根廷
                    "AR".equals(country) ||
                    // 智利
                    "CL".equals(country) ||
                    // 哥伦比亚
                    "CO".equals(country) ||
                    // 秘鲁
                    "PE".equals(country) ||
                    // 委内瑞拉
                    "VE".equals(country)) {
                return KeyManager.getInstance().decryptBySecretId("azure_api_key_east_us");
            }
            // 欧洲地区使用欧洲KEY
            else if (isEuropeanCountry(country)) {
                // Reached only for countries outside all earlier lists. TR and RU count as
                // European in isEuropeanCountry, so they get the West Europe key.
                return KeyManager.getInstance().decryptBySecretId("azure_api_key_west_eu");
            }
            // 其他地区使用默认KEY
            else {
                // Covers any country code not listed above, for example ZA or EG, as well as an
                // empty country code.
                return KeyManager.getInstance().decryptBySecretId("azure_api_key2");
            }
        } else {
            // 根据版本区域直接选择API
            if (currentSsCode == 2) {
                // The order 2, 1, 3, 4, 5, 6 does not matter because the values are distinct.
                // Negative codes and codes above 6 fall to the default key.
                return KeyManager.getInstance().decryptBySecretId("azure_api_key_west_eu");
            } else if (currentSsCode == 1) {
                // 使用美东KEY
                return KeyManager.getInstance().decryptBySecretId("azure_api_key_east_us");
            } else if (currentSsCode == 3) {
                // 使用东亚KEY
                return KeyManager.getInstance().decryptBySecretId("azure_api_key_east_asia");
            } else if (currentSsCode == 4) {
                // 使用东南亚KEY
                return KeyManager.getInstance().decryptBySecretId("azure_api_key_southeast_asia");
            } else if (currentSsCode == 5) {
                // 使用巴西KEY
                return KeyManager.getInstance().decryptBySecretId("azure_api_key_brazil_south");
            } else if (currentSsCode == 6) {
                // 使用英国KEY
                return KeyManager.getInstance().decryptBySecretId("azure_api_key_uk_south");
            } else {
                // 默认使用默认KEY
                return KeyManager.getInstance().decryptBySecretId("azure_api_key2");
            }
        }
    }

    /**
     * 获取Azure区域（与getRegionalAzureApiKey逻辑对应）
     * @return Azure区域字符串
     */
    public static String getAzureRegion() {
        // Repeats the country lists and ssCode values of getRegionalAzureApiKey branch for branch
        // but returns a region name instead of a key, so a list or code added to one method should
        // be added to the other.
        int currentSsCode = AppSettings.getInstance().getSsCode();
        Locale systemLocale = LocaleHelper.getSystemLocale();

        if (currentSsCode == 0) {
            // 根据用户地区动态选择区域
            String country = systemLocale.getCountry();

            // 中国、台湾、香港、澳门、日本、韩国地区使用东亚区域
            if ("CN".equals(country) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country) || 
                "JP".equals(country) || "KR".equals(country) || "KP".equals(country) || "MN".equals(country)) {
                return "eastasia";
            }
            // 东南亚地区使用东南亚区域
            else if ("VN".equals(country) || "TH".equals(country) || "ID".equals(country) || "SG".equals(country) || 
                     "MY".equals(country) || "PH".equals(country) || "IN".equals(country) || "AU".equals(country) || 
                     "NZ".equals(country) || "MM".equals(country) || "KH".equals(country) || "LA".equals(country) || 
                     "BN".equals(country) || "LK".equals(country) || "BD".equals(country) || "NP".equals(country) || "PK".equals(country)) {
                return "southeastasia";
            }
            // 英国、爱尔兰
            else if ("GB".equals(country) || "IE".equals(country)) {
                return "uksouth";
            }
            // 巴西
            else if ("BR".equals(country)) {
                return "brazilsouth";
            }
            // 美国、加拿大、南美等地区使用美东区域
            else if ("US".equals(country) || "CA".equals(country) || "MX".equals(country) || 
                     "AR".equals(country) || "CL".equals(country) || "CO".equals(country) || 
                     "PE".equals(country) || "VE".equals(country)) {
                // The Americas group and the final fallback both return eastus2, so by region
                // alone an unlisted country such as ZA looks the same as US.
                return "eastus2";
            }
            // 欧洲地区使用欧洲区域
            else if (isEuropeanCountry(country)) {
                return "westeurope";
            }
            // 其他地区使用默认美东区域
            else {
                return "eastus2";
            }
        } else {
            // 根据版本区域直接选择区域
            if (currentSsCode == 2) {
                // ssCode 1 and every unmatched code map to eastus2; for example, ssCode 9 returns
                // eastus2.
                return "westeurope";
            } else if (currentSsCode == 1) {
                // 使用美东区域
                return "eastus2";
            } else if (currentSsCode == 3) {
                // 使用东亚区域
                return "eastasia";
            } else if (currentSsCode == 4) {
                // 使用东南亚区域
                return "southeastasia";
            } else if (currentSsCode == 5) {
                // 使用巴西区域
                return "brazilsouth";
            } else if (currentSsCode == 6) {
                // 使用英国区域
                return "uksouth";
            } else {
                // 默认使用美东区域
                return "eastus2";
            }
        }
    }

    public static String getAzureApiKey() {
        // Uses one fixed secret id regardless of ssCode, locale or the oversea flag;
        // region-dependent selection is in getRegionalAzureApiKey.
        return KeyManager.getInstance().decryptBySecretId("azure_api_key");
    }

    /**
     * Each of the five Ifly pairs below works the same way. The no-argument form passes
     * AppSettings' current oversea flag to the ByRegion form, which picks the oversea secret id
     * when the flag is true and the domestic id when it is false.
     */
    public static String getIflyApiKey() {
        return getIflyApiKeyByRegion(AppSettings.getInstance().isOversea());
    }

    public static String getIflyApiKeyByRegion(boolean oversea) {
        // For example, oversea true resolves ifly_api_key_oversea_new and false resolves
        // ifly_api_key.
        return KeyManager.getInstance().decryptBySecretId(oversea ? "ifly_api_key_oversea_new" : "ifly_api_key");
    }

    public static String getIflyApiSecret() {
        return getIflyApiSecretByRegion(AppSettings.getInstance().isOversea());
    }

    public static String getIflyApiSecretByRegion(boolean oversea) {
        return KeyManager.getInstance().decryptBySecretId(oversea ? "ifly_api_secret_oversea_new" : "ifly_api_secret");
    }

    public static String getIflyAppId() {
        return getIflyAppIdByRegion(AppSettings.getInstance().isOversea());
    }

    public static String getIflyAppIdByRegion(boolean oversea) {
        return KeyManager.getInstance().decryptBySecretId(oversea ? "ifly_app_id_oversea_new" : "ifly_app_id");
    }

    public static String getIflyRaasrKey() {
        return getIflyRaasrKeyByRegion(AppSettings.getInstance().isOversea());
    }

    public static String getIflyRaasrKeyByRegion(boolean oversea) {
        return KeyManager.getInstance().decryptBySecretId(oversea ? "ifly_raasr_key_oversea" : "ifly_raasr_key");
    }

    public static String getIflyRtasrKey() {
        return getIflyRtasrKeyByRegion(AppSettings.getInstance().isOversea());
    }

    public static String getIflyRtasrKeyByRegion(boolean oversea) {
        return KeyManager.getInstance().decryptBySecretId(oversea ? "ifly_rtasr_key_oversea" : "ifly_rtasr_key");
    }

    /**
     * The next four getters take no region input and each decrypts one fixed secret id.
     */
    public static String getIflySolApiKey() {
        return KeyManager.getInstance().decryptBySecretId("ifly_sol_api_key");
    }

    public static String getIflySolTenantId() {
        return KeyManager.getInstance().decryptBySecretId("ifly_sol_tenant_id");
    }

    public static String getYsLicenseApiSecret() {
        return KeyManager.getInstance().decryptBySecretId("ys_license_api_secret");
    }

    public static String getUsagePayApiKey() {
        return KeyManager.getInstance().decryptBySecretId("usage_pay_api_key");
    }

    /**
     * Implemented in the key_jni library loaded by the static block; unlike the getters above,
     * these do not go through KeyManager.
     */
    public static native String getKeyAppId();

    public static native String getKeyAppSecret();

    public static native String getServiceKey();

    /**
     * 检查国家代码是否属于欧洲国家
     *
     * @param countryCode 国家代码（ISO 3166-1 alpha-2格式）
     * @return 如果属于欧洲国家返回true，否则返回false
     */
    public static boolean isEuropeanCountry(String countryCode) {
        // Matches exact uppercase two-letter codes, so lowercase input such as de returns false.
        // The null check must stay before the switch, because switching on a null String throws
        // NullPointerException; empty strings are rejected here too.
        if (countryCode == null || countryCode.isEmpty()) {
            return false;
        }
        
        // 欧洲国家代码列表（英国和爱尔兰已单独处理）
        // 按照ISO 3166-1 alpha-2国家代码标准
        switch (countryCode) {
            // 西欧
            case "AT":  // 奥地利
            case "BE":  // 比利时
            case "CH":  // 瑞士
            case "DE":  // 德国
            case "FR":  // 法国
            case "LU":  // 卢森堡
            case "NL":  // 荷兰
                
            // 南欧
            case "IT":  // 意大利
            case "ES":  // 西班牙
            case "PT":  // 葡萄牙
            case "GR":  // 希腊
            case "CY":  // 塞浦路斯
            case "MT":  // 马耳他
            case "SI":  // 斯洛文尼亚
            case "HR":  // 克罗地亚
            case "BA":  // 波黑
            case "RS":  // 塞尔维亚
            case "ME":  // 黑山
            case "MK":  // 北马其顿
            case "AL":  // 阿尔巴尼亚
            case "XK":  // 科索沃
                
            // 北欧
            case "DK":  // 丹麦
            case "SE":  // 瑞典
            case "NO":  // 挪威
            case "FI":  // 芬兰
            case "IS":  // 冰岛
                
            // 东欧
            case "PL":  // 波兰
            case "CZ":  // 捷克
            case "SK":  // 斯洛伐克
            case "HU":  // 匈牙利
            case "RO":  // 罗马尼亚
            case "BG":  // 保加利亚
            case "MD":  // 摩尔多瓦
            case "UA":  // 乌克兰
            case "BY":  // 白俄罗斯
            case "RU":  // 俄罗斯（部分地区在欧洲）
                
            // 波罗的海国家
            case "LT":  // 立陶宛
            case "LV":  // 拉脱维亚
            case "EE":  // 爱沙尼亚
                
            // 高加索地区（部分国家在欧洲）
            case "GE":  // 格鲁吉亚
            case "AM":  // 亚美尼亚
            case "AZ":  // 阿塞拜疆
            case "TR":  // 土耳其（部分地区在欧洲）
                // Every case above falls through to this single return, so adding a country needs
                // only a new case label before it. GB and IE are not listed; the callers test them
                // first.
                return true;
                
            default:
                return false;
        }
    }
}
