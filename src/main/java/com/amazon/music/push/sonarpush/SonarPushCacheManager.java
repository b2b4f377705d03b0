/*
 * Stores small push-related values in one private SharedPreferences file and reads them back with
 * fixed defaults, so the getters never return null. Every accessor is static and synchronized on
 * the class. Writes go through apply, which updates the in-memory preferences at once and writes
 * to disk later. Maps are kept as JSON strings, so putMap and getString share one key space.
 */
package com.amazon.music.push.sonarpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class SonarPushCacheManager {

    private static final String TAG = SonarPushCacheManager.class.getSimpleName();

    public SonarPushCacheManager() {
    }

    public static synchronized void putString(Context context, String key, String value) {
        getSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static synchronized void putBoolean(Context context, String key, boolean value) {
        getSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static synchronized void putInt(Context context, String key, int value) {
        getSharedPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * Gson turns the map into a JSON object string such as {"a":true}; a null map becomes the
     * string null, which getMap later reads back as an empty map.
     */
    public static synchronized void putMap(Context context, String key, Map<String, Boolean> data) {
        String serializedData = new Gson().toJson(data);
        getSharedPreferences(context).edit().putString(key, serializedData).apply();
    }

    public static synchronized Map<String, Boolean> getMap(Context context, String key) {
        SharedPreferences sharedPref = getSharedPreferences(context);
        Gson gson = new Gson();
        Map<String, Boolean> resultMap;
        try {
            // With no stored value the empty string parses to null, and malformed JSON throws;
            // both cases end as an empty, mutable map below.
            resultMap = gson.fromJson(sharedPref.getString(key, ""), new TypeToken<Map<String, Boolean>>() {
            }.getType());
        } catch (Exception e) {
            Log.w(TAG, "Error during retrieval of push subscription map from cache");
            resultMap = new HashMap<String, Boolean>();
        }
        if (resultMap == null) {
            resultMap = new HashMap<String, Boolean>();
        }
        return resultMap;
    }

    public static synchronized String getString(Context context, String key) {
        SharedPreferences sharedPref = getSharedPreferences(context);
        // A missing key gives the empty string, so callers can compare the result with equals
        // directly; getBoolean and getInt below likewise default to false and 0.
        return sharedPref.getString(key, "");
    }

    public static synchronized boolean getBoolean(Context context, String key) {
        SharedPreferences sharedPref = getSharedPreferences(context);
        return sharedPref.getBoolean(key, false);
    }

    public static synchronized int getInt(Context context, String key) {
        SharedPreferences sharedPref = getSharedPreferences(context);
        return sharedPref.getInt(key, 0);
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences("sonarPushPreferences", Context.MODE_PRIVATE);
    }
}
