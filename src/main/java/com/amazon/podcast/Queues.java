/*
 * Factory methods, each building a new SingleThreadedQueue whose only configured property is a
 * fixed string id. Code hands these queues to engine methods, for example Podcast puts its alert
 * and template removal on template() and its network-triggered sync start on appSync(). Every call
 * creates a new object, but the same method always yields the same id, so methods sent through one
 * factory share a queue id.
 */
package com.amazon.podcast;

import ZalleDor.v1_0.Queue;
import ZalleDor.v1_0.SingleThreadedQueue;

public final class Queues {

    /**
     * Podcast places both its invalid-marketplace alert and the following removal here, so they
     * share the TEMPLATE id.
     */
    public static Queue template() {
        return SingleThreadedQueue.builder()
                .withId("TEMPLATE")
                .build();
    }

    public static Queue playback() {
        return SingleThreadedQueue.builder()
                .withId("PLAYBACK")
                .build();
    }

    public static Queue jumpBackIn() {
        return SingleThreadedQueue.builder()
                .withId("JUMPBACKIN")
                .build();
    }

    /**
     * The network callback in Podcast posts its StartMethod to this queue.
     */
    public static Queue appSync() {
        return SingleThreadedQueue.builder()
                .withId("APPSYNC")
                .build();
    }

    /**
     * The sync factories from here on differ only in their id string; the final modifier adds
     * nothing to behavior on a static method of a final class.
     */
    public static final Queue bookmarkSync() {
        return SingleThreadedQueue.builder()
                .withId("BOOKMARK_SYNC")
                .build();
    }

    public static final Queue followSync() {
        return SingleThreadedQueue.builder()
                .withId("FOLLOW_SYNC")
                .build();
    }

    public static final Queue saveSync() {
        return SingleThreadedQueue.builder()
                .withId("SAVE_SYNC")
                .build();
    }

    public static final Queue latestSync() {
        return SingleThreadedQueue.builder()
                .withId("LATEST_SYNC")
                .build();
    }

    public static final Queue downloadSync() {
        return SingleThreadedQueue.builder()
                .withId("DOWNLOAD_SYNC")
                .build();
    }

    public static final Queue playbackMetricsSync() {
        return SingleThreadedQueue.builder()
                .withId("PLAYBACK_METRICS_SYNC")
                .build();
    }

    public static final Queue uiMetricsSync() {
        return SingleThreadedQueue.builder()
                .withId("UI_METRICS_SYNC")
                .build();
    }

    public static final Queue completedSync() {
        return SingleThreadedQueue.builder()
                .withId("COMPLETED_SYNC")
                .build();
    }

    public static final Queue categoryFollowSync() {
        return SingleThreadedQueue.builder()
                .withId("CATEGORY_FOLLOW_SYNC")
                .build();
    }

    /**
     * A new queue is built on each call, like the others; only the HOME_CACHE id ties its callers
     * together.
     */
    public static final Queue homeCache() {
        return SingleThreadedQueue.builder()
                .withId("HOME_CACHE")
                .build();
    }
}
