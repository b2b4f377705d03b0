package com.amazon.avod.content;

import javax.annotation.Nullable;

/**
 * One session of fetching a title's content.
 */
public interface ContentSession {
    /**
     * @return the id the content service gave this consumption, if any
     */
    @Nullable
    String getConsumptionId();
}
