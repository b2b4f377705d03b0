package com.amazon.music.curate.skyfire.local;

import CoreInterface.v1_0.Queue;

import ValdeRen.v1_0.ImmutableSingleThreadedQueue;

/**
 * Queues for the local skills. Every call builds a new Queue object; callers that share the id
 * share the queue.
 */
public final class Queues {

    private Queues() {
    }

    public static Queue template() {
        return ImmutableSingleThreadedQueue.builder()
                .id("TEMPLATE")
                .build();
    }
}
