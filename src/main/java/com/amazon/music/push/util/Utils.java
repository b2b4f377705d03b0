/*
 * Loads a JSON asset into a string and reads one tag nested under a payload's notification type
 * and device locale; each helper logs failures and returns a fallback value.
 */
package com.amazon.music.push.util;

import android.content.Context;
import android.util.Log;

import com.amazon.music.push.NotificationUtilData;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public final class Utils {
    private static final String TAG = Utils.class.getSimpleName();

    public static String readFile(Context context, String jsonFileName) {
        Log.i(TAG, "Static File name is " + jsonFileName);
        String json = "";
        try {
            // The buffer is sized by available() and filled in one read; any exception is logged
            // and json is returned as it stood, empty if decoding was never reached.
            InputStream is = context.getAssets().open(jsonFileName, 2);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
            Log.i(TAG, "JsonString[redacted]: " + json.substring(0, 50));
        } catch (Exception e) {
            Log.e(TAG, "Error while reading the file " + e);
        }
        return json;
    }

    public static String extractFileTag(NotificationUtilData notificationPayload, String notificationTag) {
        try {
            // Walks obj[type][locale][tag], e.g. type promo, locale en_US, tag title on
            // {"promo":{"en_US":{"title":"Hi"}}} gives Hi; a missing key throws JSONException and
            // "" is returned.
            JSONObject obj = new JSONObject(notificationPayload.getJsonFileString());
            return ((JSONObject) (((JSONObject) obj.get(notificationPayload.getNotificationType()))
                    .get(notificationPayload.getDeviceLocale()))).get(notificationTag).toString();
        } catch (JSONException e) {
            Log.i(TAG, "Error in file tag read " + e);
        }
        return "";
    }
}
