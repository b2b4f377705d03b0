/*
 * Turns raw resources, strings and files into JSONObject instances, returning null instead of
 * throwing when the text is not valid JSON. Resources are read through IoUtil.streamToString and
 * files through FileUtil.loadFromFile before parsing.
 */
package com.amazon.mp3.util;

import android.content.Context;
import android.content.res.Resources;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    private static final String TAG = JsonUtil.class.getSimpleName();

    public static JSONObject loadFromResource(Context context, int id) {
        Resources resources = context.getResources();
        InputStream is = resources.openRawResource(id);
        // A read error in streamToString yields an empty string, which fails parsing, so the
        // method returns null.
        JSONObject json = stringToJson(IoUtil.streamToString(is));
        try {
            is.close();
        } catch (IOException e) {
            Log.warning(TAG, "Failed to close stream", e);
        }
        return json;
    }

    public static JSONObject stringToJson(String json) {
        JSONObject jObj = null;
        try {
            // Parse failures are logged at info level and leave the result null.
            jObj = new JSONObject(json);
        } catch (JSONException e) {
            Log.info(TAG, "Invalid json", e);
        }
        return jObj;
    }

    public static JSONObject loadFromFile(final File file) {
        final String json = FileUtil.loadFromFile(file);
        // Null or empty file content returns null without attempting a parse.
        if (json == null || "".equals(json)) {
            return null;
        } else {
            return stringToJson(json);
        }
    }
}
