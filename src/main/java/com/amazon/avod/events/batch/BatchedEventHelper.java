/*
 * Splits a list of event data into consecutive batches, each within the configured maximum number
 * of events and total body size. Events keep their order across batches, and none is dropped.
 */
package com.amazon.avod.events.batch;

import com.amazon.avod.events.EventData;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Splits batched events into batches within the limits of a {@link BatchedEventConfig}.
 */
public class BatchedEventHelper {
    private final BatchedEventConfig mConfig;

    public BatchedEventHelper(@Nonnull final BatchedEventConfig config) {
        mConfig = Preconditions.checkNotNull(config, "config");
    }

    /**
     * @return the events in order, cut into batches of at most the configured count and size
     */
    @Nonnull
    public ImmutableList<ImmutableList<EventData>> toBatches(@Nonnull final List<? extends EventData> events) {
        final ImmutableList.Builder<ImmutableList<EventData>> batches = ImmutableList.builder();
        ImmutableList.Builder<EventData> batch = ImmutableList.builder();
        int count = 0;
        float sizeKb = 0;
        // One pass: an event is added to the open batch, but if the batch already holds events and
        // adding this one would pass the count or the size limit, the batch is closed first. With
        // a limit of 2 events and 1 KB, bodies of 0.6, 0.3 and 0.5 KB give [0.6, 0.3] and then
        // [0.5].
        for (final EventData event : events) {
            // Size is the UTF-8 byte length of the body in KB, so 2048 bytes count as 2.0. A null
            // body counts as zero.
            final float eventSizeKb = event.getBody() == null ? 0
                    : event.getBody().getBytes(StandardCharsets.UTF_8).length / 1024f;
            // The count > 0 guard puts an event whose body alone is larger than the size limit
            // into a batch of its own rather than looping or dropping it.
            if (count > 0 && (count >= mConfig.getMaxBatchChildCount()
                    || sizeKb + eventSizeKb > mConfig.getMaxBatchDataSizeKb())) {
                batches.add(batch.build());
                batch = ImmutableList.builder();
                count = 0;
                sizeKb = 0;
            }
            batch.add(event);
            count++;
            sizeKb += eventSizeKb;
        }
        // Closes the last, partly filled batch. An empty input gives an empty list, with no empty
        // batch.
        if (count > 0) {
            batches.add(batch.build());
        }
        return batches.build();
    }
}
