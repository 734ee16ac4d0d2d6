/*
 * Holds the shared names used across the app: form field names for registration, HTTP header
 * names, preference keys, and a few fixed values such as the version name and app type id. The
 * fields are public static and not final, so any code can reassign them at runtime.
 */
package com.taldalio.CricketLiveLine;

public class AppConstants {
    public static String appVersion = "app_version";
    public static String appVersionName = "3.9";
    public static String syncDate = "syn_date";
    public static String favourite = "favourite";
    public static String date = "date";
    public static String cityId = "city_id";
    public static String apiKeyLabel = "Apikey";
    public static String tag = "tag";
    public static String appTypeId = "4";
    public static String deviceToken = "device_token";
    public static String deviceName = "device_name";
    public static String deviceModel = "device_model";
    public static String deviceOs = "device_os";
    public static String deviceApi = "device_api";
    public static String lastLat = "last_lat";
    public static String lastLong = "last_long";
    public static String deviceMemory = "device_memory";
    /**
     * deviceIdKey and deviceIdentifier both hold "device_id"; registerDevice uses deviceIdKey.
     */
    public static String deviceIdKey = "device_id";
    public static String pinCode = "pin_code";
    public static String timezone = "timezone";
    public static String email = "email";

    public static String appType = "app_type";
    public static String appCode = "app_code";
    /**
     * Sent as the app_code field in registerDevice.
     */
    public static String appCodeValue = "YOUR_APP_CODE";
    public static String secretValue = "YOUR_SECRET";
    public static String deviceIdentifier = "device_id";
    public static String androidId = "android_id";
    public static String deviceType = "device_type";

    public static String tableCode = "tbl_code";
    public static String authorizationHeader = "Authorization";
    public static String fieldValue = "field_value";

    /**
     * Serves both as the JSON field read from the /register reply and as the preference key it is
     * saved under.
     */
    public static String apiKey = "api_key";
    public static String userField = "user_field";

    public static String clientKey = "Clientkey";
    /**
     * Same text as apiKeyLabel.
     */
    public static String apiKeyHeader = "Apikey";

}
