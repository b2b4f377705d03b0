package com.amazon.avod.experiments;

import javax.annotation.Nonnull;

/**
 * One experiment and the treatment this device is in; a device not yet placed is in control.
 */
public class MobileWeblab {
    private final String mName;
    private volatile WeblabTreatment mTreatment;

    public MobileWeblab(@Nonnull String name, @Nonnull WeblabTreatment treatment) {
        mName = name;
        mTreatment = treatment;
    }

    @Nonnull
    public String getName() {
        return mName;
    }

    @Nonnull
    public WeblabTreatment getCurrentTreatment() {
        return mTreatment;
    }

    public void setCurrentTreatment(@Nonnull WeblabTreatment treatment) {
        mTreatment = treatment;
    }
}
