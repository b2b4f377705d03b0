package com.amazon.avod.media.framework.config;

import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import com.amazon.avod.util.DLog;
import com.google.common.collect.ImmutableSet;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * Server-driven settings of licensing: which license error codes suggest resetting the DRM system,
 * and whether clearing the app's data resets it.
 */
public class LicensingConfig extends MediaConfigBase {
    private static final class SingletonHolder {
        private static final LicensingConfig INSTANCE = new LicensingConfig();
    }

    public static LicensingConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Comma separated hexadecimal license error codes (e.g. "0x8004c013").
     */
    private final ConfigurationValue<String> mErrorsToSuggestDrmResetFor =
            newStringConfigValue("licensing_errorsToSuggestDrmResetFor", "", ConfigType.SERVER);
    private final ConfigurationValue<Boolean> mResetDrmOnClearData =
            newBooleanConfigValue("licensing_resetDrmOnClearData", true, ConfigType.SERVER);

    private LicensingConfig() {
    }

    @Nonnull
    public ImmutableSet<Integer> getErrorsToSuggestDrmResetFor() {
        ImmutableSet.Builder<Integer> codes = ImmutableSet.builder();
        for (String token : mErrorsToSuggestDrmResetFor.getValue().split(",")) {
            String code = token.trim().toLowerCase(Locale.US);
            if (code.isEmpty()) {
                continue;
            }
            try {
                // Read as long so codes from 0x80000000 up keep their signed int form.
                codes.add((int) Long.decode(code.startsWith("0x") ? code : "0x" + code).longValue());
            } catch (NumberFormatException e) {
                DLog.warnf("Ignoring malformed license error code %s", code);
            }
        }
        return codes.build();
    }

    public boolean isResetDrmOnClearDataEnabled() {
        return mResetDrmOnClearData.getValue();
    }
}
