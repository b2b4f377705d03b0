package com.amazon.bolthttp;

/**
 * The thread pools commands run on: network fetches, response handling (CPU) and disk work each
 * get their own pool.
 */
public final class ThreadingModel {
    private ThreadingModel() {
    }

    public enum ExecutorType {
        NETWORK(4),
        CPU(2),
        DISK(1);

        private final int mThreadCount;

        ExecutorType(final int threadCount) {
            mThreadCount = threadCount;
        }

        public int getThreadCount() {
            return mThreadCount;
        }
    }
}
