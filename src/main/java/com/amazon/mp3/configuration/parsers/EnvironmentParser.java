/*
 * Loads one JSON environment document at construction and turns its "marketplace" and "endpoint"
 * arrays into a MarketPlaceMap and an id-keyed EndPoint map. Each of these is parsed on first
 * request and then cached. Parsing is strict: a missing root array, a non-object entry or a
 * missing required field raises a RuntimeException rather than being skipped. Endpoint settings
 * may be a dictionary keyed by variant name or one plain string. Plain strings are spread over
 * every name collected from the dictionaries, and each collected name must occur in the same
 * number of those dictionaries.
 */
package com.amazon.mp3.configuration.parsers;

import android.content.Context;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.configuration.maps.MarketPlaceMap;
import com.amazon.mp3.configuration.models.EndPoint;
import com.amazon.mp3.configuration.models.MarketPlace;
import com.amazon.mp3.util.JsonUtil;
import com.amazon.mp3.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnvironmentParser {
    private static final String TAG = EnvironmentParser.class.getName();
    /**
     * Both caches stay null until their getter first runs. mEnvironment is set by the constructor
     * and is never null afterwards.
     */
    private MarketPlaceMap mMarketPlaces;
    private HashMap<String, EndPoint> mEndPoints;
    private JSONObject mEnvironment;

    /**
     * Reads the document eagerly, so construction throws if no file loads, or if custombuildby is
     * missing, because loading logs that value.
     */
    public EnvironmentParser(Context context) {
        loadEnvironmentFile(context);
    }

    public String getCustomBuildInfo() {
        try {
            return mEnvironment.getString("custombuildby");
        } catch (JSONException e) {
            throw new RuntimeException("custombuildbyneeds to be declared.");
        }
    }

    /**
     * Parsed on the first call only; later calls return the same MarketPlaceMap instance.
     */
    public MarketPlaceMap getMarketPlaces() {
        if (mMarketPlaces == null) {
            mMarketPlaces = parseMarketPlaces();
        }
        return mMarketPlaces;
    }

    public HashMap<String, EndPoint> getEndPoints() {
        if (mEndPoints == null) {
            mEndPoints = parseEndPoints();
        }
        return mEndPoints;
    }

    private MarketPlaceMap parseMarketPlaces() {
        Log.verbose(TAG, "*** Marketplaces loading...");
        MarketPlaceMap marketPlaces = new MarketPlaceMap();

        // Throws if the document has no "marketplace" array; an empty array yields an empty map.
        JSONArray array = loadRootJSONArray("marketplace");

        MarketPlace marketPlace;
        for (int i = 0; i < array.length(); ++i) {
            marketPlace = parseMarketPlace(getJSONObject(array, i));
            // If entries share a country code, id or locale, the later marketplace wins in that
            // index.
            marketPlaces.put(marketPlace);
            Log.debug(TAG, "     (%s/%s/%s)", marketPlace.countryCode(), marketPlace.id(),
                    marketPlace.obfuscatedId());
        }
        Log.verbose(TAG, "*** Marketplaces done.");

        return marketPlaces;
    }

    private MarketPlace parseMarketPlace(JSONObject object) {
        String countryCode = getValue(object, "countryCode");
        String id = getValue(object, "id");
        String obfuscatedId = getValue(object, "obfuscatedId");
        String[] locales = parseLocales(object);
        return new MarketPlace(countryCode, id, obfuscatedId, locales);
    }

    /**
     * "locale" may be an array or a single string. A string becomes a one-element array, so
     * MarketPlaceMap indexes both shapes the same way.
     */
    private String[] parseLocales(JSONObject object) {
        if (isArray(object, "locale")) {
            return getValuesArray(object, "locale");
        }
        return new String[] {
            getValue(object, "locale")
        };
    }

    private HashMap<String, EndPoint> parseEndPoints() {
        Log.verbose(TAG, "*** EndpointsProvider loading...");
        HashMap<String, EndPoint> endPoints = new HashMap<String, EndPoint>();

        JSONArray jsonArray = loadRootJSONArray("endpoint");

        EndPoint endPoint;
        for (int i = 0; i < jsonArray.length(); ++i) {
            endPoint = parseEndPoint(getJSONObject(jsonArray, i));
            // Endpoints are keyed by their id, and a later entry with the same id replaces an
            // earlier one.
            endPoints.put(endPoint.id(), endPoint);
        }
        Log.verbose(TAG, "*** EndpointsProvider done.");

        return endPoints;
    }

    private EndPoint parseEndPoint(JSONObject endPointObject) {
        String id = getValue(endPointObject, "id");
        Log.verbose(TAG, "     $" + id + " loading...");
        HashMap<String, HashMap<String, String>> map;
        // These four are read together so that their dictionaries' names can be counted and
        // checked, and plain strings can be expanded over those names.
        map = getValues(endPointObject, "domainName", "subdomainPrefix", "port", "protocol");

        HashMap<String, String> domainName = map.get("domainName");
        HashMap<String, String> subdomainPrefix = map.get("subdomainPrefix");
        HashMap<String, String> port = map.get("port");
        HashMap<String, String> protocol = map.get("protocol");
        // Optional: an absent or non-object value logs a warning and gives an empty map instead of
        // throwing.
        HashMap<String, String> path = getValues(endPointObject, "path", false);
        HashMap<String, String> urlParams = getValues(endPointObject, "url_params", false);
        HashMap<String, String> assochandle = getValues(endPointObject, "assochandle", false);
        Log.verbose(TAG, "     $" + id + " loaded.");
        return new EndPoint(id, domainName, assochandle, subdomainPrefix, port, protocol, path, urlParams);
    }

    private void loadEnvironmentFile(Context context) {
        // In developer-tool mode, a file on external storage overrides the bundled environment
        // resource.
        if (AmazonApplication.getDevModeCapabilities().isDeveloperToolEnabled()) {
            final String devPath = String.format(Locale.US, "%s/%s", "mnt/sdcard/Music/.dev",
                    "environment");
            File customEnvironmentFile = new File(devPath);
            if (customEnvironmentFile.exists()) {
                mEnvironment = JsonUtil.loadFromFile(customEnvironmentFile);
            } else {
                Log.debug(TAG, "custom environment file not found, using the default file");
            }
        }

        // Falls back to the packaged resource when no override was read or the override load
        // returned null.
        if (mEnvironment == null) {
            mEnvironment = JsonUtil.loadFromResource(context, R.raw.environment);
        }

        if (mEnvironment == null) {
            throw new RuntimeException("Unable to load environment file.");
        }
        Log.debug(TAG,
                "***************** Environment file loaded (Build: " + getCustomBuildInfo()
                        + "). Ready for parsing...");
    }

    private JSONArray loadRootJSONArray(String keyName) {
        JSONArray jsonArray = null;
        try {
            jsonArray = mEnvironment.getJSONArray(keyName);
        } catch (JSONException e) {
            throw new RuntimeException(keyName + " is not declared.");
        }
        return jsonArray;
    }

    private JSONObject getJSONObject(JSONArray array, int index) {
        JSONObject object = null;
        try {
            object = array.getJSONObject(index);
        } catch (JSONException e) {
            throw new RuntimeException("There is no JSONObject at " + index);
        }
        return object;
    }

    private String getValue(JSONObject object, String key) {
        String value = null;
        try {
            value = object.getString(key);
        } catch (JSONException e) {
            throw new RuntimeException(key + " is not correctly declared");
        }
        return value;
    }

    /**
     * Each element is read with getString; if any element cannot be read, the whole array fails.
     */
    private String[] getValuesArray(JSONObject object, String key) {
        String[] values = null;
        try {
            JSONArray array = object.getJSONArray(key);
            values = new String[array.length()];
            for (int i = 0; i < array.length(); ++i) {
                values[i] = array.getString(i);
            }
        } catch (JSONException e) {
            throw new RuntimeException("Unable to parse array for " + key);
        }
        return values;
    }

    private HashMap<String, String> getValues(JSONObject object, String key) {
        return getValues(object, key, true);
    }

    /**
     * Copies one JSON object's name/value pairs into a map and logs them as (name/value). With
     * mandatory false, a missing or non-object key only logs a warning and returns an empty map.
     * Pairs already copied are kept if a read fails partway. An empty object gives an empty map
     * and skips the verbose log.
     */
    private HashMap<String, String> getValues(JSONObject object, String key, boolean mandatory) {
        HashMap<String, String> hash = new HashMap<String, String>();
        try {
            JSONObject dic = object.getJSONObject(key);
            JSONArray names = dic.names();
            if (names != null) {
                StringBuilder builder = new StringBuilder();
                builder.append("         " + key + ": ");
                for (int i = 0; i < names.length(); ++i) {
                    String name = names.getString(i);
                    String value = dic.getString(name);
                    builder.append('(');
                    builder.append(name);
                    builder.append('/');
                    builder.append(value);
                    builder.append(')');
                    hash.put(name, value);
                }
                Log.verbose(TAG, builder.toString());
            }
        } catch (JSONException e) {
            if (mandatory) {
                throw new RuntimeException(key + " is not correctly declared");
            }
            Log.warning(TAG, "         " + key + " not declared.");
        }

        return hash;
    }

    /**
     * Works in two passes: dictionaries first, so every name is known before plain strings are
     * expanded. For example, domainName {"a":"x","b":"y"} with port "443" gives port {a:443,
     * b:443}. If none of the keys is a dictionary, plain strings produce empty maps because no
     * names were collected.
     */
    private HashMap<String, HashMap<String, String>> getValues(JSONObject object, String... keyNames) {
        HashMap<String, HashMap<String, String>> hash = new HashMap<String, HashMap<String, String>>(
                keyNames.length);
        ArrayList<String> undergoingKeyList = new ArrayList<String>();
        HashMap<String, Integer> keyCounter = new HashMap<String, Integer>();
        for (String key : keyNames) {
            // Each dictionary's names are added to the running counts, which are checked before
            // the dictionary is stored.
            if (isDictionnary(object, key)) {
                HashMap<String, String> values = getValues(object, key);
                populateKeys(values.keySet(), keyCounter);
                hash.put(key, values);
            } else {
                undergoingKeyList.add(key);
            }
        }

        // Plain string values apply to every key collected from the dictionary entries
        for (String key : undergoingKeyList) {
            // A deferred key is read with getValue, which throws if the key is missing.
            if (isString(object, key)) {
                hash.put(key, getDefaultValues(key, keyCounter.keySet(), getValue(object, key)));
            } else {
                throw new RuntimeException(key + " is not correctly declared.");
            }
        }

        return hash;
    }

    /**
     * Builds a map that gives defaultValue to every name in names and logs the pairs; an empty set
     * gives an empty map.
     */
    private HashMap<String, String> getDefaultValues(String key, Set<String> names, String defaultValue) {
        StringBuilder builder = new StringBuilder();
        builder.append("         " + key + ": ");
        HashMap<String, String> values = new HashMap<String, String>();
        for (String name : names) {
            builder.append('(');
            builder.append(name);
            builder.append('/');
            builder.append(defaultValue);
            builder.append(')');
            values.put(name, defaultValue);
        }
        Log.verbose(TAG, builder.toString());
        return values;
    }

    /**
     * True only when the value under key is a JSON object; a string, an array or a missing key
     * gives false.
     */
    private boolean isDictionnary(JSONObject object, String key) {
        JSONObject dic = object.optJSONObject(key);
        return dic != null;
    }

    private boolean isString(JSONObject object, String key) {
        String value = object.optString(key);
        return value != null;
    }

    /**
     * True when the value is a JSON array, which lets parseLocales choose between its two shapes.
     */
    private boolean isArray(JSONObject object, String key) {
        JSONArray array = object.optJSONArray(key);
        return array != null;
    }

    /**
     * Counts how many dictionaries contain each name, then checks that the counts agree. Example:
     * after {a,b} and {a,c} the counts are a=2, b=1 and c=1, so the check throws.
     */
    private void populateKeys(Set<String> keyNames, HashMap<String, Integer> counter) {
        for (String key : keyNames) {
            Integer count = counter.get(key);
            counter.put(key, (count != null) ? count + 1 : 1);
        }
        keysVerified(counter.values());
    }

    // Every key must have been seen the same number of times across the dictionaries
    private void keysVerified(Collection<Integer> values) {
        boolean verified = true;
        Integer previousValue = null;
        for (Integer value : values) {
            // Compares each count with the one before it; any difference means names occur in
            // different numbers of dictionaries. With zero counts or one count, the check passes.
            if (previousValue != null && !previousValue.equals(value)) {
                verified = false;
                break;
            }
            previousValue = value;
        }

        if (!verified) {
            throw new RuntimeException("Invalid number of keys. Mismatch between the list of keys.");
        }
    }
}
