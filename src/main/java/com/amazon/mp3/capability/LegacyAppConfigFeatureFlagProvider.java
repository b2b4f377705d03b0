package com.amazon.mp3.capability;

import com.amazon.music.featuregating.configuration.Configuration;

import kotlin.jvm.JvmClassMappingKt;
import kotlinx.serialization.KSerializer;

/**
 * Feature flags of the app configuration: a flag asked for by key is read from the configuration;
 * every other answer is the marketplace-based one of {@link NoOpFeatureFlagProvider}.
 */
public class LegacyAppConfigFeatureFlagProvider extends NoOpFeatureFlagProvider {

    private final Configuration mConfiguration;

    public LegacyAppConfigFeatureFlagProvider(final Configuration configuration) {
        mConfiguration = configuration;
    }

    /**
     * A key the configuration doesn't hold is unavailable, as with the default provider.
     */
    @Override
    public boolean getBooleanForKey(final String key) {
        final Boolean value = mConfiguration.bool(key);
        return value != null ? value : super.getBooleanForKey(key);
    }

    @Override
    public int getIntForKey(final String key) {
        // int is a Java keyword, so the typed lookup that Configuration.int makes is called here.
        final Integer value = mConfiguration.value(key, JvmClassMappingKt.getKotlinClass(Integer.class), (KSerializer<Integer>) null);
        return value != null ? value : super.getIntForKey(key);
    }
}
