/*
 * Base for providers that read typed values from a ConfigurationManager scoped by segment
 * attributes. Subclasses supply both through the two abstract factory methods, which the
 * constructor calls once.
 */
package com.amazon.music.arcus;

import android.content.Context;

import java.util.Map;

/**
 * Abstract class to be extended by concrete RemoteConfigProvider implementations to access values
 * through a unified way of retrieving them.
 */
public abstract class RemoteConfigProvider {

    protected final ConfigurationManager configurationManager;
    protected final Map<String, Object> segmentAttributes;

    public RemoteConfigProvider(final Context context, final RemoteConfigRequest remoteConfigRequest) {

        // Segment attributes are built before the manager so that getConfigurationManager can read
        // segmentAttributes. Both calls run during super construction, before any subclass field
        // initializers.
        segmentAttributes = getSegmentAttributes(remoteConfigRequest);
        configurationManager = getConfigurationManager(context, remoteConfigRequest);
    }

    protected <T> T getRemoteValue(final String key, final Class<T> type) throws Exception {

        // Every lookup sends the same segment attributes with the key and the expected type.
        return configurationManager.getConfiguration(segmentAttributes, key, type);
    }

    protected abstract Map<String, Object> getSegmentAttributes(final RemoteConfigRequest remoteConfigRequest);

    protected abstract ConfigurationManager getConfigurationManager(final Context context, final RemoteConfigRequest remoteConfigRequest);
}
