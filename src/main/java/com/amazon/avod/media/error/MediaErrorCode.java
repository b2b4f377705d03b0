package com.amazon.avod.media.error;

import com.amazon.avod.metrics.pmet.MetricParameter;

/**
 * An error code the player reports to its users: a name and a number.
 */
public interface MediaErrorCode extends MetricParameter {
    String getName();

    int getNumber();
}
