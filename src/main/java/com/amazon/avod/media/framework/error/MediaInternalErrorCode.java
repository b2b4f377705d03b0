package com.amazon.avod.media.framework.error;

import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.metrics.pmet.MetricParameter;

/**
 * An error code inside the player; users see its external code.
 */
public interface MediaInternalErrorCode extends MetricParameter {
    MediaErrorCode getExternalCode();
}
