/*
 * Runs the methods of one queue strictly one at a time, in arrival order. The head of methodQueue
 * is the entry in flight: addMethod starts an entry only when it is the sole entry, and
 * onMethodExecuted drops the head and starts the next. A per-thread slot turns completions that
 * happen inside a callback into iterations of a loop rather than nested calls, so a long run of
 * synchronous callbacks does not grow the stack.
 */
package com.amazon.soa.core;

import ZalleDor.v1_0.Method;

import com.amazon.podcast.mappers.Mappers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Queue;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class SingleThreadedQueue extends MethodQueue implements OnMethodExecutedListener {

    private final String name;
    private final Object queueLock;
    private final Queue<MethodEntry> methodQueue;
    private final OwnerRegistry ownerRegistry;
    private final MethodsRegistry methodsRegistry;
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private final Logger logger = LoggerFactory.getLogger("SingleThreadedQueue");
    /**
     * Non-null only while executeMethod's loop runs on this thread; it holds the next entry handed
     * over by a nested completion.
     */
    private final ThreadLocal<MethodEntry[]> pendingEntry = new ThreadLocal<>();

    SingleThreadedQueue(final String name, final OwnerRegistry ownerRegistry,
                        final MethodsRegistry methodsRegistry) {
        this.name = name;
        queueLock = new Object();
        this.ownerRegistry = ownerRegistry;
        this.methodsRegistry = methodsRegistry;
        methodQueue = new ConcurrentLinkedQueue<>();
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void addMethod(final String ownerId, final Method method) {
        MethodEntry entry = null;
        synchronized (queueLock) {
            MethodEntry methodEntry = new MethodEntry(ownerId, method, dateFormat.format(System.currentTimeMillis()));
            methodQueue.add(methodEntry);
            try {
                String json = Mappers.mapper().writeValueAsString(methodQueue);
                logger.debug(json);
            } catch (IOException e) {
                logger.error("Error in methodQueue serialization", e);
            }
            // A size of one means nothing else is in flight, so this caller starts the entry;
            // otherwise the entry waits for the running one to complete.
            if (methodQueue.size() == 1) {
                entry = methodQueue.peek();
            }
        }

        if (entry != null) {
            executeMethod(entry);
        }
    }

    private void executeMethod(final MethodEntry methodEntry) {
        final MethodEntry[] next = pendingEntry.get();
        if (next != null) {
            // Already running entries on this thread; the outer loop starts this one.
            next[0] = methodEntry;
            return;
        }
        // For example, with entries A and B queued, A's callback finishes synchronously.
        // onMethodExecuted polls A and calls executeMethod(B), which only stores B here, and the
        // loop then runs B at the same stack depth.
        final MethodEntry[] slot = new MethodEntry[1];
        pendingEntry.set(slot);
        try {
            MethodEntry current = methodEntry;
            while (current != null) {
                // Cleared before each run, so a callback that completes later on another thread
                // leaves null and ends this loop; that other thread starts its own loop.
                slot[0] = null;
                processMethodEntry(current);
                current = slot[0];
            }
        } finally {
            pendingEntry.remove();
        }
    }

    private void processMethodEntry(final MethodEntry methodEntry) {
        if (methodEntry == null) {
            return;
        }

        String ownerId = methodEntry.ownerId;
        if (ownerRegistry.canProcessMethod(ownerId, methodEntry.method)
                || methodsRegistry.isGlobalMethod(methodEntry.method)) {

            methodEntry.setStatus(MethodEntry.MethodStatus.PROCESSING);
            final MethodCallback callback = methodsRegistry
                    .lookupCallback(methodEntry.method.getClass().getCanonicalName());

            if (callback == null) {
                // Skipped entries advance the queue at once.
                onMethodExecuted(methodEntry.method);
            } else {
                callback.executeMethod(methodEntry.method, ownerId, this);
            }
        } else {
            onMethodExecuted(methodEntry.method);
        }
    }

    @Override
    public void onMethodExecuted(final Method method) {
        MethodEntry methodEntry = null;
        synchronized (queueLock) {
            // Removes the head without comparing it to the given method, relying on the head being
            // the entry that just ran.
            methodQueue.poll();
            if (methodQueue.isEmpty() == false) {
                methodEntry = methodQueue.peek();
            }
        }

        if (methodEntry != null) {
            executeMethod(methodEntry);
        }
    }
}
