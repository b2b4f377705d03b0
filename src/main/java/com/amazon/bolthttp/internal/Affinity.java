package com.amazon.bolthttp.internal;

/**
 * Where a {@link Command} runs; the {@link Dispatcher} keeps one commander per affinity class.
 */
public final class Affinity {
    private Affinity() {
    }

    /** The one coordinating thread, which owns the in-flight requests. */
    public static final class OverlordAffinity {
        private OverlordAffinity() {
        }
    }

    /** The network pool. */
    public static final class NetworkAffinity {
        private NetworkAffinity() {
        }
    }

    /** The pool that turns responses into values. */
    public static final class CPUAffinity {
        private CPUAffinity() {
        }
    }

    /** The disk pool. */
    public static final class DiskAffinity {
        private DiskAffinity() {
        }
    }
}
