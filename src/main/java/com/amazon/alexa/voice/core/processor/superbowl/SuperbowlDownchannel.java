/*
 * Holds an HTTP GET open to the endpoint's directives path with a bearer token and reads the body
 * line by line. Each JSON line becomes a directive through the factory and is posted to listeners
 * on the main scheduler. activate connects on the calling thread, and activateAsync connects on
 * the io scheduler. In both cases processResponse starts a background task that marks the channel
 * active and reads until the stream ends, fails or is cancelled. That task then closes its
 * response and marks the channel inactive. Listener callbacks fire only when the synchronized
 * active flag changes. deactivate and setEndpoint tear everything down through cleanup.
 */
package com.amazon.alexa.voice.core.processor.superbowl;

import com.amazon.alexa.voice.core.Action;
import com.amazon.alexa.voice.core.ActionValue;
import com.amazon.alexa.voice.core.Cancellable;
import com.amazon.alexa.voice.core.Consumer;
import com.amazon.alexa.voice.core.Directive;
import com.amazon.alexa.voice.core.Executable;
import com.amazon.alexa.voice.core.Logger;
import com.amazon.alexa.voice.core.SimpleCancellable;
import com.amazon.alexa.voice.core.Task;
import com.amazon.alexa.voice.core.internal.util.Preconditions;
import com.amazon.alexa.voice.core.schedulers.Schedulers;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class SuperbowlDownchannel implements Downchannel {
    /**
     * All callbacks are empty, so a subclass overrides only the events it needs.
     */
    public static class SimpleListener implements Listener {
        @Override
        public void onDownchannelActivated() {

        }

        @Override
        public void onDownchannelDeactivated() {

        }

        @Override
        public void onDirectiveReceived(Directive directive) {

        }
    }

    /**
     * Change it only through setActive, so that listeners hear of each transition.
     */
    private boolean active;

    private Cancellable connectionExecutable;
    private Cancellable processingExecutable;
    private OkHttpClient httpClient;
    private AccessTokenProvider accessTokenProvider;
    private DirectiveFactory directiveFactory;
    private List<Downchannel.Listener> listeners;
    private ContentProvider contentProvider;

    /**
     * The open directive stream. Each activation replaces it, and cleanup or closeResponse clears
     * it.
     */
    private Response response;
    private String endpoint;

    public SuperbowlDownchannel(OkHttpClient httpClient, AccessTokenProvider accessTokenProvider,
                                DirectiveFactory directiveFactory, String endpoint) {
        this.httpClient = httpClient;
        this.accessTokenProvider = accessTokenProvider;
        this.directiveFactory = directiveFactory;
        this.endpoint = endpoint;
        // A copy-on-write list lets the notification loops on the main scheduler iterate while
        // listeners are added from other threads.
        this.listeners = new CopyOnWriteArrayList<>();
        this.contentProvider = new ContentProvider();
    }

    @Override
    public void activate() throws IOException {
        // isActive becomes true only when the processing task starts, not when the request is
        // sent.
        if (isActive()) {
            return;
        }

        cleanup();
        // Blocks the caller until the response headers arrive. A non-200 status makes
        // processResponse throw IOException to this caller.
        response = FirebasePerfOkHttpClient.execute(directivePollingCall());
        processResponse();
    }

    public void activateAsync() {
        if (isActive()) {
            return;
        }

        cleanup();
        // Returns at once. Connection failures are logged and clear the active flag instead of
        // being thrown.
        connectionExecutable = establishConnectionExecutable();
    }

    public void deactivate() {
        // The flag is cleared before cleanup, so the deactivation callback fires here once. Any
        // cancel callback that runs afterwards finds the flag already false and notifies nothing.
        setActive(false);
        cleanup();
    }

    private synchronized void setActive(boolean active) {
        boolean wasActive = isActive();
        this.active = active;
        // Notifies only on a change. For example, calling setActive(true) twice notifies once.
        if (active && !wasActive) {
            notifyDownchannelActivated();
        } else if (wasActive && ! active) {
            notifyDownchannelDeactivated();
        }
    }

    public synchronized boolean isActive() {
        return active;
    }

    private void cleanup() {
        if (processingExecutable != null && !processingExecutable.isCancelled()) {
            processingExecutable.cancel();
            processingExecutable = null;
        }

        if (connectionExecutable != null && !connectionExecutable.isCancelled()) {
            connectionExecutable.cancel();
            connectionExecutable = null;
        }

        // The field is cleared synchronously and the old response is closed in the background, so
        // a new activation can assign response straight away.
        final Response staleResponse = response;
        response = null;
        new Executable<>(new Action() {
            @Override
            public void call() throws Exception {
                if (staleResponse != null) {
                    staleResponse.close();
                }
                // Evicting pooled connections means the next polling call cannot reuse an idle
                // connection left over from the old stream.
                httpClient.connectionPool().evictAll();
            }
        })
        .executeOn(Schedulers.io())
        .execute(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Ignore error
            }
        });
    }

    private void closeResponse() {
        if (response != null) {
            response.close();
            response = null;
        }
    }

    /**
     * Clears the field only if it still points to this response, so a response from a newer
     * activation stays open.
     */
    private void closeResponse(final Response closing) {
        closing.close();
        if (response == closing) {
            response = null;
        }
    }

    private Cancellable establishConnectionExecutable() {
        return new Executable<>(new ActionValue<Task<Void>>() {
            @Override
            public void call(Task<Void> task) throws Exception {
                final Call directiveCall = directivePollingCall();
                // Registered with the task, so cancelling the task cancels the HTTP call. A
                // blocking execute or body read then fails with an IOException.
                task.add(new SimpleCancellable() {
                    @Override
                    public void onCancelled() {
                        directiveCall.cancel();
                    }
                });
                // Assigned on the io thread. A non-200 status throws from processResponse and
                // reaches the error consumer below.
                response = FirebasePerfOkHttpClient.execute(directiveCall);
                processResponse();
            }
        })
        .executeOn(Schedulers.io())
        .onCancel(new Action() {
            @Override
            public void call() {
                Logger.info("Downchannel connection is cancelling.");
                setActive(false);
            }
        })
        .execute(new Consumer<Void>() {
            @Override
            public void accept(Void aVoid) {
                setActive(false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.error("Failed to establish a Downchannel connection.", throwable);
                setActive(false);
            }
        });
    }

    private Call directivePollingCall() throws IOException {
        return httpClient.newCall(new Request.Builder()
                .url(endpoint + "/v20160207/directives")
                .addHeader("Authorization", "Bearer " + accessTokenProvider.getAccessToken())
                .get()
                .build());
    }

    private void processResponse() throws IOException {
        // The callbacks below close only this response, never one opened after a reactivation.
        final Response current = response;
        int statusCode = current.code();
        // Only 200 counts as connected. Any other code closes the response and fails the
        // activation.
        if (statusCode != 200) {
            closeResponse();
            throw new IOException("Bad status connecting Downchannel " + statusCode);
        }

        processingExecutable = new Executable<Void>(new Action() {
            @Override
            public void call() throws Exception {
                // The flag is set inside the task, so listeners hear of activation only once the
                // stream is being read on an io thread.
                setActive(true);
                listenForDirectives(current.body());
            }
        })
        .executeOn(Schedulers.io())
        .onCancel(new Action() {
            @Override
            public void call() {
                Logger.info("Downchannel response processing is cancelling.");
                closeResponse(current);
                setActive(false);
            }
        })
        .execute(new Consumer<Void>() {
            @Override
            public void accept(Void aVoid) {
                closeResponse(current);
                setActive(false);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.error("Exception while processing Downchannel directive stream.",
                        throwable);
                closeResponse(current);
                setActive(false);
            }
        });
    }

    private void listenForDirectives(ResponseBody body) throws IOException {
        final BufferedReader reader
                = new BufferedReader(new InputStreamReader(body.byteStream()));

        // Treats the body as one JSON object per line. The loop ends at end of stream, or with an
        // IOException from readLine when the call is cancelled or the connection drops.
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                break;
            }

            Directive directive = extractDirective(line);
            // directive is null when the line is not JSON or the factory returns null. An empty
            // line, for example, makes JSONObject throw, so the line is skipped.
            if (directive != null) {
                notifyDirectiveReceived(directive);
            }
        }
    }

    private Directive extractDirective(String line) {
        SuperbowlDirective directive = null;
        try {
            JSONObject jsonObject = new JSONObject(line);
            // Only JSONException is caught. Any other exception from the factory ends the read
            // loop and goes to the processing task's error consumer.
            directive = directiveFactory.create(jsonObject, contentProvider);

        } catch (JSONException exception) {
            // Lines that are not valid JSON yield no directive
        }

        return directive;
    }

    @Override
    public void addListener(Listener listener) {
        Preconditions.notNull(listener, "Downchannel listener must not be null.");
        listeners.add(listener);
    }

    private void notifyDirectiveReceived(final Directive directive) {
        // Each directive is posted as its own task, so listeners never run on the io thread that
        // reads the stream.
        Schedulers.main().schedule(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onDirectiveReceived(directive);
                }
            }
        });
    }

    private void notifyDownchannelActivated() {
        Schedulers.main().schedule(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onDownchannelActivated();
                }
            }
        });
    }

    private void notifyDownchannelDeactivated() {
        Schedulers.main().schedule(new Runnable() {
            @Override
            public void run() {
                for (Listener listener : listeners) {
                    listener.onDownchannelDeactivated();
                }
            }
        });
    }

    public boolean setEndpoint(String endpoint) {
        // this.endpoint must be non-null, or this comparison throws NullPointerException. An
        // unchanged endpoint leaves the connection untouched.
        if (this.endpoint.equals(endpoint)) {
            return true;
        }
        boolean wasActive = isActive();
        // When the channel was active, listeners see a deactivation, then an activation once the
        // new connection starts reading. Both paths return true.
        deactivate();
        this.endpoint = endpoint;
        if (wasActive) {
            activateAsync();
        }
        return true;
    }
}
