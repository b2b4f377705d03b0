/*
 * Wraps a stored whole count of one unit and converts it to and from TimeSpan; the unit fixes how
 * finely a time can be kept.
 */
package com.amazon.avod.media.framework.config;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.TimeSpan;
import com.google.common.base.Preconditions;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * A configured length of time, stored as a whole number of the given unit.
 */
public class TimeConfigurationValue {
    private final ConfigurationValue<Long> mValue;
    private final TimeUnit mUnit;

    public TimeConfigurationValue(@Nonnull final ConfigurationValue<Long> value, @Nonnull final TimeUnit unit) {
        mValue = Preconditions.checkNotNull(value, "value");
        mUnit = Preconditions.checkNotNull(unit, "unit");
    }

    @Nonnull
    public TimeSpan getValue() {
        // Reads pass through milliseconds: with unit MINUTES a stored 5 becomes 300000 ms, and any
        // part below a millisecond is dropped.
        return TimeSpan.fromMilliseconds(mUnit.toMillis(mValue.getValue()));
    }

    public void updateValue(@Nonnull final TimeSpan value) {
        // Conversion truncates: with unit SECONDS, an update of 1500 ms stores 1.
        mValue.updateValue(mUnit.convert(value.getTotalNanoSeconds(), TimeUnit.NANOSECONDS));
    }
}
