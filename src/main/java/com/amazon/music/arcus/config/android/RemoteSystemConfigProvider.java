/*
 * Reads system-level values (log level, per-tag log levels and log upload requests) from remote
 * configuration. It builds its segment attributes and ConfigurationManager through
 * SystemConfigurationFactory. Each getter fetches a raw value by key and turns JSON arrays into
 * maps or dates. A missing array yields null, not an empty result.
 */
package com.amazon.music.arcus.config.android;

import android.content.Context;

import com.amazon.music.arcus.ArcusUtils;
import com.amazon.music.arcus.ConfigurationManager;
import com.amazon.music.arcus.RemoteConfigProvider;
import com.amazon.music.arcus.RemoteConfigRequest;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A concrete implementation of {@link RemoteConfigProvider} used for accessing values housed in
 * system configs.
 */
public class RemoteSystemConfigProvider extends RemoteConfigProvider implements SystemConfigProvider {

    public RemoteSystemConfigProvider(final Context context, final RemoteConfigRequest remoteConfigRequest) {
        super(context, remoteConfigRequest);
    }

    @Override
    protected Map<String, Object> getSegmentAttributes(final RemoteConfigRequest remoteConfigRequest) {

        return SystemConfigurationFactory.getSegmentAttributes(remoteConfigRequest);
    }

    @Override
    protected ConfigurationManager getConfigurationManager(final Context context, final RemoteConfigRequest remoteConfigRequest) {

        return SystemConfigurationFactory.createConfigurationManager(context, remoteConfigRequest, segmentAttributes);
    }

    @Override
    public String getLogLevel() throws Exception {

        return getRemoteValue("log_level", String.class);
    }

    @Override
    public Map<String, String> getLogLevelTagMap() throws Exception {

        // "log_tags" is expected to be an array of objects such as
        // {"tag":"net","log_level":"DEBUG"}, which gives the map entry net -> DEBUG. A later entry
        // with the same tag overwrites an earlier one.
        final JSONArray tagObjectArray = getRemoteValue("log_tags", JSONArray.class);

        if (tagObjectArray == null) {
            return null;
        }

        final Map<String, String> logLevelTagMap = new HashMap<>(tagObjectArray.length());

        for (int i = 0; i < tagObjectArray.length(); i++) {
            addTagObjectToMap(logLevelTagMap, tagObjectArray.getJSONObject(i));
        }

        return logLevelTagMap;
    }

    private void addTagObjectToMap(final Map<String, String> logLevelTagMap, final JSONObject tagLevelObject) throws JSONException {

        if (tagLevelObject == null) {
            return;
        }

        // org.json getString throws JSONException when a key is absent. An entry without "tag" or
        // "log_level" therefore fails the whole call instead of being skipped.
        final String tag = tagLevelObject.getString("tag");

        if (tag == null) {
            return;
        }

        logLevelTagMap.put(tag, tagLevelObject.getString("log_level"));
    }

    @Override
    public Date getUploadLogRequestDate(final String deviceSerialNumber) throws Exception {

        final JSONArray customerLogsArray = getRemoteValue("customer_logs", JSONArray.class);

        if (customerLogsArray == null) {
            return null;
        }

        // The first entry whose "dsn" equals deviceSerialNumber wins. optString returns "" for a
        // missing field, so an entry without a dsn never matches a non-empty serial number. A
        // matching entry without a date passes "" to ArcusUtils.toDate.
        for (int i = 0; i < customerLogsArray.length(); i++) {
            final JSONObject customerLogObject = customerLogsArray.getJSONObject(i);
            final String requestDate = customerLogObject.optString("date_requested");
            final String dsn = customerLogObject.optString("dsn");

            if (deviceSerialNumber.equals(dsn)) {
                return ArcusUtils.toDate(requestDate);
            }
        }

        // null means no log upload was requested for this device.
        return null;
    }
}
