package com.amazon.avod.media.framework.config;

import amazon.android.config.ConfigurationValue;

import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableSet;

import javax.annotation.Nonnull;

/**
 * Settings of DRM licensing.
 */
public class LicensingConfig extends MediaConfigBase {
    private static final LicensingConfig INSTANCE = new LicensingConfig();

    private final ConfigurationValue<Boolean> mResetDrmOnClearData =
            newBooleanConfigValue("licensing_resetDrmOnClearData", true);
    /** Licence error codes (decimal, comma-separated) that call for a DRM reset. */
    private final ConfigurationValue<String> mErrorsToSuggestDrmResetFor =
            newStringConfigValue("licensing_errorsToSuggestDrmResetFor", "");

    @Nonnull
    public static LicensingConfig getInstance() {
        return INSTANCE;
    }

    public boolean isResetDrmOnClearDataEnabled() {
        return mResetDrmOnClearData.getValue();
    }

    @Nonnull
    public ImmutableSet<Integer> getErrorsToSuggestDrmResetFor() {
        final ImmutableSet.Builder<Integer> codes = ImmutableSet.builder();
        for (final String code : Splitter.on(',').trimResults().omitEmptyStrings().split(mErrorsToSuggestDrmResetFor.getValue())) {
            try {
                codes.add(Integer.parseInt(code));
            } catch (final NumberFormatException e) {
                // a malformed entry is skipped
            }
        }
        return codes.build();
    }
}
