package com.amazon.avod.util;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

/**
 * Whether this install takes part in a beta: a public beta, or the internal one of the makers'
 * own staff.
 */
public class BetaConfig extends ConfigBase {
    private final ConfigurationValue<Boolean> mIsBeta;
    private final ConfigurationValue<Boolean> mIsInternalBeta;

    BetaConfig() {
        super("BetaConfig");
        mIsBeta = newBooleanConfigValue("BetaConfig_isBeta", false, ConfigType.INTERNAL);
        mIsInternalBeta = newBooleanConfigValue("BetaConfig_isInternalBeta", false, ConfigType.INTERNAL);
    }

    /** An internal beta is a beta too. */
    public boolean isBeta() {
        return mIsBeta.getValue() || isInternalBeta();
    }

    public boolean isInternalBeta() {
        return mIsInternalBeta.getValue();
    }
}
