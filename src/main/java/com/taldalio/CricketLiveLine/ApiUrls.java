/*
 * Builds backend URLs, derives a client key from the app's signing certificate, and registers the
 * device for push messages. A new token passes through handleNewToken to registerDevice.
 * registerDevice posts device details gathered by DeviceUtils to the "/register" URL from
 * buildApiUrl, sending the certificate hash as a header. It then saves the api_key from the reply
 * in the "GCM" preferences, the same file DeviceUtils reads the last coordinates from.
 */
package com.taldalio.CricketLiveLine;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiUrls {

    public static String buildApiUrl(String urlSuffix){
        return hostUrl("https://www.api.example/v1") + urlSuffix;
    }

    /**
     * Returns url unchanged, or, when the system property "cricket.host" is set (for example
     * "http://127.0.0.1:8080"), the same path and query on that host.
     */
    public static String hostUrl(String url){
        String host = System.getProperty("cricket.host");
        if (host == null || host.length() == 0){
            return url;
        }
        return host + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }

    /**
     * The key of the encrypted /getliveurl cache, for writing and reading alike: the signing
     * certificate hash. AesUtil uses its first 16 characters.
     */
    public static String getKey(Context context){
        return getSignatureHash(context);
    }

    /**
     * Hashes only the first signing certificate and returns the digest as Base64, or null when the
     * package lookup fails, the digest algorithm is unavailable or no signature is present.
     */
    public static String getSignatureHash(Context context){
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            if (signatures.length > 0){
                Signature signature = signatures[0];
                // "SHA" names SHA-1 in the standard Java providers, giving a 20-byte digest.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT wraps lines and ends the output with a newline, which is why
                // callers strip "\n" before sending it as a header.
                return Base64.encodeToString(md.digest(), Base64.DEFAULT);
            }

        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
        return null;
    }

    /** Called with each new push token: registers the device with it. */
    public static void handleNewToken(Context context, String token){
        registerDevice(context, token);
    }

    /**
     * Sends the registration as form fields, and runs the reply through the listener
     * asynchronously. Both device_id and android_id carry the Android ID. The coordinates come
     * from stored preferences rather than a live location lookup.
     */
    public static void registerDevice(final Context context, String deviceToken){
        ApiRequest2.post(ApiUrls.buildApiUrl("/register"))
                .addBodyParameter(AppConstants.email, "")
                .addBodyParameter(AppConstants.appType, "ADVANCE_PUSH")
                .addBodyParameter(AppConstants.deviceToken, deviceToken)
                .addBodyParameter(AppConstants.deviceModel, DeviceUtils.getDeviceModel())
                .addBodyParameter(AppConstants.deviceApi, DeviceUtils.getSdkVersion())
                .addBodyParameter(AppConstants.deviceOs, DeviceUtils.getAndroidVersionName())
                .addBodyParameter(AppConstants.deviceName, DeviceUtils.getDeviceName())
                .addBodyParameter(AppConstants.timezone, DeviceUtils.getTimeZoneId())
                .addBodyParameter(AppConstants.lastLat, DeviceUtils.getLastLatitude(context) + "")
                .addBodyParameter(AppConstants.lastLong, DeviceUtils.getLastLongitude(context) + "")
                .addBodyParameter(AppConstants.deviceMemory, DeviceUtils.getTotalMemory(context) + "")
                .addBodyParameter(AppConstants.deviceIdKey, DeviceUtils.getAndroidId(context) + "")
                .addBodyParameter(AppConstants.pinCode, DeviceUtils.getPostalCode(context) + "")
                .addBodyParameter(AppConstants.appCode, AppConstants.appCodeValue + "")
                .addBodyParameter(AppConstants.androidId, DeviceUtils.getAndroidId(context) + "")
                .addBodyParameter(AppConstants.deviceType, "2")
                .addBodyParameter(AppConstants.appVersion, AppConstants.appVersionName)
                .addHeader(AppConstants.clientKey, ApiUrls.getSignatureHash(context).replaceAll("\\n", "") + "")
                .setPriority(RequestPriority.MEDIUM)
                .build()
                .getAsJSONObject(new JsonResponseListener() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        try {
                            // commit() writes synchronously on the callback thread. The stored key
                            // uses the same name as the JSON field it came from.
                            SharedPreferences.Editor editor = context.getSharedPreferences("GCM", Context.MODE_PRIVATE).edit();
                            editor.putString(AppConstants.apiKey, jsonObject.getString(AppConstants.apiKey));
                            editor.commit();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Failed requests are ignored, so nothing is stored and nothing is retried
                    // here.
                    @Override
                    public void onError(RequestError requestError) {

                    }
                });
    }

}
