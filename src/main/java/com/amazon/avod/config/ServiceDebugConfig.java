package com.amazon.avod.config;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import com.google.common.base.Optional;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Debug settings of the service calls: per service API, an endpoint that replaces the server's,
 * used while overrides are switched on. The APIs that can be overridden are set by the server as
 * a comma separated list.
 */
public class ServiceDebugConfig extends ConfigBase {
    private static final class SingletonHolder {
        private static final ServiceDebugConfig INSTANCE = new ServiceDebugConfig();
    }

    public static ServiceDebugConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private final ConfigurationValue<Boolean> mUseServerApiSpecificOverride =
            newBooleanConfigValue("serviceDebug_useServerApiSpecificOverride", false, ConfigType.INTERNAL);
    private final ConfigurationValue<String> mSupportedDebugAPIs =
            newStringConfigValue("serviceDebug_supportedDebugAPIs", "", ConfigType.SERVER);
    private final Map<String, ConfigurationValue<String>> mOverrides = new ConcurrentHashMap<>();

    private ServiceDebugConfig() {
        super("com.amazon.avod.config.servicedebug");
    }

    public boolean shouldUseServerApiSpecificOverride() {
        return mUseServerApiSpecificOverride.getValue();
    }

    public void setUseServerApiSpecificOverride(boolean useOverride) {
        mUseServerApiSpecificOverride.updateValue(useOverride);
    }

    @Nonnull
    public ImmutableList<String> getSupportedDebugAPIs() {
        return ImmutableList.copyOf(Splitter.on(',').trimResults().omitEmptyStrings()
                .split(mSupportedDebugAPIs.getValue()));
    }

    @Nonnull
    public Optional<String> getServerApiSpecificOverride(@Nonnull String apiName) {
        return Optional.fromNullable(overrideFor(apiName).getValue());
    }

    /**
     * @param endpoint the endpoint to use for the API; null removes its override.
     */
    public void setServerApiSpecificOverride(@Nonnull String apiName, @Nullable String endpoint) {
        overrideFor(apiName).updateValue(endpoint);
    }

    private ConfigurationValue<String> overrideFor(String apiName) {
        ConfigurationValue<String> value = mOverrides.get(apiName);
        if (value == null) {
            value = newStringConfigValue("serviceDebug_override_" + apiName, null, ConfigType.INTERNAL);
            mOverrides.put(apiName, value);
        }
        return value;
    }
}
