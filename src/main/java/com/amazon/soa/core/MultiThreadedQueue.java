/*
 * Starts every added method at once on the caller's thread, without waiting for earlier methods in
 * the same queue to finish. Each entry is kept in methodQueue and in lookup, keyed by its Method,
 * until the callback reports back through onMethodExecuted or no callback is found. The whole
 * pending queue is written to the debug log as JSON on each add.
 */
package com.amazon.soa.core;

import ZalleDor.v1_0.Method;

import com.amazon.podcast.mappers.Mappers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class MultiThreadedQueue extends MethodQueue implements OnMethodExecutedListener {

    private final String queueId;
    private final Queue<MethodEntry> methodQueue;
    /**
     * Lets onMethodExecuted, which receives only the Method, find the entry to drop from
     * methodQueue.
     */
    private final Map<Method, MethodEntry> lookup;
    private final OwnerRegistry ownerRegistry;
    private final MethodsRegistry methodsRegistry;
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
    private final Logger logger = LoggerFactory.getLogger("MultiThreadedQueue");

    MultiThreadedQueue(final String queueId, final OwnerRegistry ownerRegistry,
                       final MethodsRegistry methodsRegistry) {
        this.queueId = queueId;
        this.lookup = new HashMap<>();
        this.ownerRegistry = ownerRegistry;
        this.methodsRegistry = methodsRegistry;
        methodQueue = new ConcurrentLinkedQueue<>();
        // The pattern prints a literal Z, so the formatter is set to UTC to make that suffix true.
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public void addMethod(final String ownerId, final Method method) {
        MethodEntry entry = new MethodEntry(ownerId, method,
                dateFormat.format(System.currentTimeMillis()));
        // Both structures are filled before the callback runs, because a callback may report
        // completion before executeMethod returns.
        lookup.put(method, entry);
        methodQueue.add(entry);
        try {
            String json = Mappers.mapper().writeValueAsString(methodQueue);
            logger.debug("=========" + json);
        } catch (IOException e) {
            logger.error("Error in methodQueue serialization", e);
        }

        executeMethod(entry);
    }

    private void executeMethod(final MethodEntry methodEntry) {
        if (methodEntry == null) {
            return;
        }

        String ownerId = methodEntry.ownerId;
        // Methods whose owner was deregistered after adding are not run, unless they are global.
        if (ownerRegistry.canProcessMethod(ownerId, methodEntry.method) == false
                && methodsRegistry.isGlobalMethod(methodEntry.method) == false) {
            return;
        }

        methodEntry.setStatus(MethodEntry.MethodStatus.PROCESSING);
        final MethodCallback callback =
                methodsRegistry.lookupCallback(methodEntry.method.getClass().getCanonicalName());
        // With no callback registered, the entry is dropped at once, since nothing would ever call
        // onMethodExecuted for it.
        if (callback == null) {
            methodQueue.remove(methodEntry);
            lookup.remove(methodEntry.method);
        } else {
            callback.executeMethod(methodEntry.method, ownerId, this);
        }
    }

    @Override
    public void onMethodExecuted(final Method method) {
        MethodEntry methodEntry = lookup.remove(method);
        if (methodEntry != null) {
            methodQueue.remove(methodEntry);
        }
    }
}
