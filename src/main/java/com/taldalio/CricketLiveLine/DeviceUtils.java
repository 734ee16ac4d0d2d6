/*
 * Collects device facts for registration: name, model, SDK level, release code name, time zone,
 * total memory, Android ID and a postal code. Most values come from Build constants or system
 * settings. Memory is read from /proc/meminfo. The coordinates are stored strings in the "GCM"
 * preferences, and getPostalCode reverse-geocodes them. Failures turn into empty strings or
 * fallback text rather than exceptions.
 */
package com.taldalio.CricketLiveLine;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.provider.Settings;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtils {

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The comparison is case-sensitive. Manufacturer "samsung" with model "SM-G900" gives
        // "Samsung SM-G900", while a model that already starts with the manufacturer is returned
        // alone, capitalized.
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }

    public static String getDeviceModel(){
        return Build.MODEL;
    }

    public static String getSdkVersion(){
        return Build.VERSION.SDK_INT + "";
    }

    public static String getAndroidVersionName(){
        // Finds the constant in Build.VERSION_CODES whose value equals the running SDK level and
        // returns its name. Java does not fix the order of getFields, so if two constants share a
        // value, which name is returned is not determined.
        Field[] fields = Build.VERSION_CODES.class.getFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            int fieldValue = -1;
            try {
                // The fields are static, so the Object argument is ignored. A field that cannot be
                // read as an int keeps -1 and never matches.
                fieldValue = field.getInt(new Object());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            if (fieldValue == Build.VERSION.SDK_INT) {
                return fieldName;
            }
        }
        return "UNSPECIFIED";
    }

    public static String getTimeZoneId(){
        return TimeZone.getDefault().getID();
    }

    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    public static String getTotalMemory(Context context){
        String totalSize="";
        double value;
        DecimalFormat dformat = new DecimalFormat("#.##");
        try{
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            String firstLine = reader.readLine();
            // Keeps the last run of digits on the first line, which is the number before the unit.
            Pattern p = Pattern.compile("(\\d+)");
            Matcher m = p.matcher(firstLine);
            String result = "";
            while(m.find()) {
                result = m.group(1);
            }

            reader.close();
            // the first line of /proc/meminfo gives the total in kB
            double mem = Double.parseDouble(result);
            double MBmem = mem/1024;
            double GBmem = mem/(1024*1024);
            double TBmem = mem/(1024*1024*1024);

            value = mem;

            // Picks the largest unit whose value exceeds 1 and formats it with up to two decimals.
            // For example, 3,906,250 kB gives 3906250 / 1048576 ≈ 3.7253, shown as "3.73 GB".
            if (TBmem > 1){
                value = TBmem;
                totalSize = dformat.format(value).toString() + " TB";
            } else if (GBmem > 1){
                value = GBmem;
                totalSize = dformat.format(value).toString() + " GB";
            } else if (MBmem > 1) {
                value = MBmem;
                totalSize = dformat.format(value).toString() + " MB";
            } else {
                totalSize = dformat.format(value).toString() + " KB";
            }
        } catch (IOException e){
            e.printStackTrace();
        }
        return totalSize;
    }

    public static String getAndroidId(Context context){
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getPostalCode(Context context){
        Geocoder geocoder;
        List<Address> addresses = null;
        geocoder = new Geocoder(context, Locale.getDefault());
        // Geocoding runs only when the is_location_enabled resource is true; otherwise the result
        // is always an empty string.
        if (context.getResources().getBoolean(R.bool.is_location_enabled)){
            try {
                addresses = geocoder.getFromLocation(getLastLatitude(context), getLastLongitude(context), 1); // 1 = maximum number of results
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If geocoding threw, addresses is still null. The resulting exception is caught
            // below, and the method falls through to an empty string.
            try {
                if (addresses.size() > 0){
                    String postalCode = addresses.get(0).getPostalCode();
                    if (postalCode != null) {
                        return postalCode;
                    } else {
                        return "";
                    }
                } else {
                    return "";
                }

            } catch (Exception e){

            }
        }
        return "";
    }

    public static double getLastLongitude(Context context){
        // A missing value defaults to "0", giving 0.0. A stored value that is not a number would
        // make parseDouble throw.
        return Double.parseDouble(context.getSharedPreferences("GCM", Context.MODE_PRIVATE).getString(AppConstants.lastLong, "0"));
    }

    public static double getLastLatitude(Context context){
        return Double.parseDouble(context.getSharedPreferences("GCM", Context.MODE_PRIVATE).getString(AppConstants.lastLat, "0"));
    }
}
