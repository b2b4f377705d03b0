package com.amazon.avod.events.batch;

/**
 * Limits on the batches that batched events are sent in.
 */
public interface BatchedEventConfig {
    float getMaxBatchDataSizeKb();

    int getMaxBatchChildCount();
}
