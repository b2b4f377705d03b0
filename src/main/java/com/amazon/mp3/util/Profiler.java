/*
 * Times labeled sections of code and sums the results per label. begin pushes a timing node onto a
 * stack kept for the calling thread. end pops the newest node from that stack and adds its elapsed
 * milliseconds to the label's shared ProfilerLocation. logAll then prints, for each label, its
 * call count, total, average, first thread and the source frame that first used it. Stacks are
 * keyed by thread id and locations by tag. Nested begin/end pairs on one thread close innermost
 * first.
 */
package com.amazon.mp3.util;

import java.util.HashMap;
import java.util.Stack;

/**
 * <summary>
 *   Profiler methods to record expensive code times.  Can be called from multiple threads.
 *   Calls to begin/end may not happen overlapping on the same thread.
 * </summary>
 */
public class Profiler {
    private static final String TAG = Profiler.class.getSimpleName();
    /**
     * Gates all work in begin and end; it starts false as a Java default, and in the code shown
     * only disable assigns it.
     */
    private static boolean ENABLED;

    /**
     * Each thread's stack holds its open nodes, so end always closes the most recent begin on that
     * same thread.
     */
    private static HashMap<Long, Stack<ProfilerNode>> sThreadStacks = new HashMap<Long, Stack<ProfilerNode>>();
    /**
     * Holds one aggregate per tag, shared by every thread that profiles that tag; entries are
     * created lazily by getLocation.
     */
    private static HashMap<String, ProfilerLocation> sProfilerLocations = new HashMap<String, ProfilerLocation>();

    // Does nothing; profiling stays disabled.
    public static void enable() {
    }

    public static void disable() {
        ENABLED = false;
    }

    private static Stack<ProfilerNode> getStack() {
        return getStack(Thread.currentThread().getId());
    }

    /**
     * The first call from a thread id creates and stores an empty stack for it.
     */
    private static Stack<ProfilerNode> getStack(long threadId) {
        Stack<ProfilerNode> stack = sThreadStacks.get(threadId);
        if (stack == null) {
            stack = new Stack<ProfilerNode>();
            sThreadStacks.put(threadId, stack);
        }
        return stack;
    }

    /**
     * The lock on the class makes the lookup and the put one step, so two threads asking for a new
     * tag get the same location.
     */
    private static synchronized ProfilerLocation getLocation(String tag) {
        ProfilerLocation location = sProfilerLocations.get(tag);
        if (location == null) {
            location = new ProfilerLocation(tag);
            sProfilerLocations.put(tag, location);
        }
        return location;
    }

    /**
     * <summary>
     *   Begins timing for the given tag on the current thread.
     *   Calls to begin/end must not happen overlapping on a thread.
     * </summary>
     */
    public static void begin(String tag) {
        if (ENABLED) {
            long thread = Thread.currentThread().getId();
            ProfilerLocation location = getLocation(tag);
            // mStartThreadId is the thread that created the location; a begin from any other
            // thread sets mMultiThread, so recordTime locks from then on.
            if (location.mStartThreadId != thread) {
                location.mMultiThread = true;
            }
            Stack<ProfilerNode> stack = getStack(thread);
            stack.push(new ProfilerNode(location));
        }
    }

    /**
     *  Called to end timing for the current thread.  Assumes begin was called on the thread earlier.
     */
    public static void end() {
        if (ENABLED) {
            Stack<ProfilerNode> stack = getStack();
            // An end with no matching begin only logs a warning; Stack.pop would otherwise throw
            // EmptyStackException.
            if (stack.empty()) {
                Log.warning(TAG, "Unbalanced profiler end call - empty stack");
            } else {
                ProfilerNode node = stack.pop();
                node.end();
            }
        }
    }

    /**
     * <summary>
     *   Logs all profiled locations to the log.
     * </summary>
     */
    public static final void logAll() {
        if (sProfilerLocations.size() > 0) {
            Log.info(TAG, "============= Begin Time report for %d time points ==============", sProfilerLocations.size());
            for (ProfilerLocation location : sProfilerLocations.values()) {
                // The thread id is cast to int to fill the final %d.
                Log.info(TAG, "%s %s: total time over %d calls: %dms (%d average) - first thread %d",
                        location.getFileLocation(), location.getTag(),
                        location.getCallCount(), location.getTotalTime(), location.getAverageTime(),
                        (int)location.mStartThreadId);

            }
            Log.info(TAG, "=============   End Time report for %d time points ==============", sProfilerLocations.size());
        }
    }

    /**
     *
     * <summary>Single tag/thread information.</summary>
     */
    private static class ProfilerNode {
        /**
         * Zero means the node is not timing, so it records at most once.
         */
        public long mStartTime = 0;
        ProfilerLocation mLocation;

        public ProfilerNode(ProfilerLocation location) {
            mLocation = location;
            begin();
        }

        public void begin() {
            mStartTime = System.currentTimeMillis();
        }

        public void end() {
            if (mStartTime != 0) {
                mLocation.recordTime(System.currentTimeMillis() - mStartTime);
                mStartTime = 0;
            }
        }

    }

    private static class ProfilerLocation {
        private final String mTag;
        private long mCalls = 0;
        private long mTotalTime = 0;
        private boolean mMultiThread = false;
        private String mFileLocation = "<unknown>";
        private final long mStartThreadId;

        public ProfilerLocation(String tag) {
            mTag = tag;
            mStartThreadId = Thread.currentThread().getId();

            // The stack trace is taken in the constructor, so the first frame whose class name
            // does not contain Profiler's name is the code that called begin, for example a line
            // such as "com.x.Loader.load(Loader.java:42)".
            Throwable t = new Throwable();
            StackTraceElement[] elements = t.getStackTrace();
            for (StackTraceElement element : elements) {
                if (!element.getClassName().contains(Profiler.class.getName())) {
                    mFileLocation = element.toString();
                    break;
                }
            }
        }

        public void recordTime(long time) {
            // Updates from the first thread made before the flag is set run without the lock.
            if (mMultiThread) {
                synchronized (this) {
                    mCalls++;
                    mTotalTime += time;
                }
            } else {
                mCalls++;
                mTotalTime += time;
            }
        }

        public String getTag() {
            return mTag;
        }

        public long getCallCount() {
            return mCalls;
        }

        public long getTotalTime() {
            return mTotalTime;
        }

        public long getAverageTime() {
            // Uses integer division, so 250 ms over 3 calls gives 83. It returns 0 when there are
            // no calls, which avoids dividing by zero.
            return mCalls != 0 ? mTotalTime/mCalls : 0;
        }

        public String getFileLocation() {
            return mFileLocation;
        }
    }
}
