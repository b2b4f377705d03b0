/*
 * Routes navigation requests to handlers registered for each Destination class, through one
 * process-wide instance. Callers register a DestinationHandler for each concrete Destination
 * class, then call navigateTo. The handler is looked up at once on the calling thread, and the
 * navigation itself is posted to the main thread's looper. The callback overload lets async
 * handlers report completion themselves, while for plain handlers the callback runs right after
 * they return.
 */
package com.amazon.music.router;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.music.destination.core.Destination;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.Validate;

public class Router {
    private static Router INSTANCE;

    /**
     * Lazily creates the single instance; the context passed on any later call is ignored.
     */
    public static synchronized Router get(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new Router(context);
        }
        return INSTANCE;
    }

    private final Context context;
    private final Handler handler;
    private Map<Class, DestinationHandler> destinationHandlers = new HashMap<>();

    private Router(Context context) {
        // Keeps only the application context, so the long-lived instance does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
        // Navigation work is posted here so handlers always run on the main thread, whatever
        // thread calls navigateTo.
        this.handler = new Handler(Looper.getMainLooper());
    }

    public <T extends Destination> void register(Class<T> type, DestinationHandler<T> destinationHandler) {
        Validate.notNull(type, "Destination Class can't be null");
        Validate.notNull(destinationHandler, "Destination Handler can't be null");
        // A second registration for the same class replaces the earlier handler.
        destinationHandlers.put(type, destinationHandler);
    }

    public void navigateTo(Destination destination) throws UnknownDestinationException {
        // Lookup uses the exact runtime class, so an instance of a subclass of a registered
        // Destination type is not found and throws.
        final DestinationHandler destinationHandler = destinationHandlers.get(destination.getClass());
        if (destinationHandler == null) {
            // Thrown on the caller's thread before anything is posted.
            throw new UnknownDestinationException(destination);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    destinationHandler.navigateTo(context, destination);
                }
            });
        }
    }

    public void navigateTo(Destination destination, Runnable onNavigatedCallback) throws UnknownDestinationException {
        final DestinationHandler destinationHandler = destinationHandlers.get(destination.getClass());
        if (destinationHandler == null) {
            throw new UnknownDestinationException(destination);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // An AsyncDestinationHandler receives the callback and decides when to run it;
                    // any other handler counts as finished once navigateTo returns.
                    if (destinationHandler instanceof AsyncDestinationHandler) {
                        ((AsyncDestinationHandler) destinationHandler).navigateTo(context, destination, onNavigatedCallback);
                    } else {
                        destinationHandler.navigateTo(context, destination);
                        if (onNavigatedCallback != null) {
                            onNavigatedCallback.run();
                        }
                    }
                }
            });
        }
    }
}
