/*
 * Holds one BetaConfig for the whole process, created when this class is initialised, and returns
 * that same object to every caller.
 */
package com.amazon.avod.util;

import javax.annotation.Nonnull;

/** Hands out the process's one {@link BetaConfig}. */
public final class BetaConfigProvider {
    private static final BetaConfigProvider INSTANCE = new BetaConfigProvider();

    private final BetaConfig mBetaConfig = new BetaConfig();

    private BetaConfigProvider() {
    }

    @Nonnull
    public static BetaConfigProvider getInstance() {
        return INSTANCE;
    }

    @Nonnull
    public BetaConfig provideBetaConfig() {
        return mBetaConfig;
    }
}
