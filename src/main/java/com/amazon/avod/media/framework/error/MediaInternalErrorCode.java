package com.amazon.avod.media.framework.error;

import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.metrics.pmet.MetricParameter;

import javax.annotation.Nonnull;

/**
 * An error inside the media framework, with the external code it is reported as.
 */
public interface MediaInternalErrorCode extends MetricParameter {
    @Nonnull
    MediaErrorCode getExternalCode();
}
