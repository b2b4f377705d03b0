package com.amazon.alexa.voice.superbowl;

import com.amazon.alexa.voice.core.Action;
import com.amazon.alexa.voice.core.Cancellable;
import com.amazon.alexa.voice.core.Consumer;
import com.amazon.alexa.voice.core.Directive;
import com.amazon.alexa.voice.core.Event;
import com.amazon.alexa.voice.core.Executable;
import com.amazon.alexa.voice.core.Scheduler;
import com.amazon.alexa.voice.core.VoiceProcessor;
import com.amazon.alexa.voice.core.VoiceProcessorException;
import com.amazon.alexa.voice.core.VoiceResponder;
import com.amazon.alexa.voice.core.internal.util.Preconditions;
import com.amazon.alexa.voice.core.processor.superbowl.Context;
import com.amazon.alexa.voice.core.processor.superbowl.ContextResolver;
import com.amazon.alexa.voice.core.processor.superbowl.Downchannel;
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlEvent;
import com.amazon.alexa.voice.core.responders.CompositeResponder;
import com.amazon.alexa.voice.core.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Plugin for {@link Voice}. This abstract class must be extended for plugin implementation.
 */
public abstract class VoicePlugin {
    private final List<VoiceResponder> addedResponders;
    private final List<ContextResolver<? extends Context>> addedContextResolvers;
    /**
     * Volatile so isInitialized() called from another thread sees the flag once it is set.
     */
    private volatile boolean initialized;
    private Delegate delegate;

    protected VoicePlugin() {
        this.addedResponders = new ArrayList<>();
        this.addedContextResolvers = new ArrayList<>();
    }

    /**
     * Initializes the plugin.
     *
     * @param delegate Delegate instance for plugins
     */
    final void initialize(final Delegate delegate) {
        // Only the first call takes effect.
        if (initialized) {
            return;
        }
        // The flag and delegate are set before onInitialize(). Helpers used inside it then find a
        // delegate, and a nested initialize() call does nothing.
        this.initialized = true;
        this.delegate = delegate;
        onInitialize();
    }

    /**
     * Checks if the plugin is initialized.
     *
     * @return whether the plugin is initialized
     */
    public final boolean isInitialized() {
        return initialized;
    }

    /**
     * Provides the latest {@link Dialog}.
     *
     * @return latest dialog request
     */
    protected final Dialog getDialogRequest() {
        // Fails with a clear message when used before Voice has initialized the plugin.
        Preconditions.notNull(delegate, "Voice plugin is not initialized!");
        return delegate.getDialogRequest();
    }

    /**
     * Provides the {@link Scheduler} that Voice uses to execute events.
     *
     * @return Scheduler to execute events
     */
    protected final Scheduler getEventScheduler() {
        Preconditions.notNull(delegate, "Voice plugin is not initialized!");
        return delegate.getEventScheduler();
    }

    /**
     * Provides the {@link VoiceProcessor} that Voice uses to execute events.
     *
     * @return VoiceProcessor responsible for processing events and directives
     */
    protected final VoiceProcessor getProcessor() {
        return delegate.getProcessor();
    }

    /**
     * Provides the {@link Downchannel} that Voice uses to receive downchannel directives.
     *
     * @return Downchannel
     */
    protected final Downchannel getDownchannel() {
        return delegate.getDownchannel();
    }

    /**
     * Handles a {@link VoiceProcessorException}.
     *
     * @param exception exception to handle
     */
    protected void handleException(final VoiceProcessorException exception) {
        delegate.handleException(exception);
    }

    /**
     * Sends directives to the responders added to Voice.
     *
     * @param directives directives to respond to
     */
    protected final void respondToDirectives(final Directive[] directives) {
        // Same thread Voice uses to deliver processor responses, so directive tracking stays on
        // one thread.
        Preconditions.mainThread("respondToDirectives() has to be called from the main thread");
        Preconditions.notNull(delegate, "Voice plugin is not initialized!");
        delegate.respondToDirectives(directives);
    }

    /**
     * Posts an event to {@link Voice}.
     *
     * @param superbowlEvent event to post to Voice
     * @return return {@link Cancellable} cancellable object
     */
    protected final Cancellable postEvent(final Event superbowlEvent) {
        Preconditions.notNull(superbowlEvent, "event == null");
        return delegate.postEvent(superbowlEvent);
    }

    /**
     * Posts an event to {@link Voice} asynchronously.
     *
     * @param factory Factory for Event to be posted to Voice
     * @return {@link Cancellable} cancellable object
     */
    protected final Cancellable postEventAsync(final SuperbowlEvent.Factory factory) {
        return postEventAsync(factory, null);
    }

    /**
     * Posts an event to {@link Voice} asynchronously.
     *
     * @param factory          Factory for Event to be posted to Voice
     * @param exceptionHandler exception handler
     * @return {@link Cancellable} cancellable object
     */
    protected final Cancellable postEventAsync(final SuperbowlEvent.Factory factory,
                                               final Consumer<Throwable> exceptionHandler) {
        // factory.create() and the post both run on the io scheduler, off the calling thread.
        return new Executable<>(new Action() {
            @Override
            public void call() throws Exception {
                delegate.postEvent(factory.create());
            }
        }).executeOn(Schedulers.io()).execute(new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable throwable) throws Exception {
                // Only failures from creating or posting the event arrive here, and without a
                // handler they are dropped. Failures from executing the event are handled inside
                // Voice.
                if (exceptionHandler != null) {
                    exceptionHandler.accept(throwable);
                }
            }
        });
    }

    /**
     * Adds a responder to Voice.
     *
     * @param responder responder to add
     * @param filter    filter to apply to the responder
     */
    protected final void addResponder(final VoiceResponder responder, final CompositeResponder.Filter filter) {
        Preconditions.notNull(responder, "responder == null");
        Preconditions.notNull(delegate, "Voice plugin is not initialized!");
        synchronized (addedResponders) {
            addedResponders.add(responder);
        }
        delegate.addResponder(responder, filter);
    }

    /**
     * Adds a responder to Voice.
     *
     * @param responder responder to add
     * @param aClass    class to apply to the responder
     */
    protected final void addResponder(final VoiceResponder responder, final Class<? extends Directive> aClass) {
        Preconditions.notNull(aClass, "aClass == null");
        Preconditions.notNull(delegate, "Voice plugin is not initialized!");
        // Routes only directives that are instances of aClass to this responder.
        addResponder(responder, new CompositeResponder.InstanceFilter(aClass));
    }

    /**
     * Adds a responder to the sequence processing in Voice.
     *
     * @param responder responder to add
     * @param filter    filter to apply to the responder
     */
    protected final void addResponderInSequence(final VoiceResponder responder,
                                                final CompositeResponder.Filter filter) {
        Preconditions.notNull(responder, "responder == null");
        Preconditions.notNull(delegate, "Voice plugin is not initialized!");
        synchronized (addedResponders) {
            addedResponders.add(responder);
        }
        // This responder only sees directives that already passed Voice's sequencing filter.
        delegate.addResponderInSequence(responder, filter);
    }

    /**
     * Adds a responder to the sequence processing in Voice.
     *
     * @param responder responder to add
     * @param aClass    class to check if the directive is supported by this responder
     */
    protected final void addResponderInSequence(final VoiceResponder responder,
                                                final Class<? extends Directive> aClass) {
        Preconditions.notNull(aClass, "aClass == null");
        Preconditions.notNull(delegate, "Voice plugin is not initialized!");
        addResponderInSequence(responder, new CompositeResponder.InstanceFilter(aClass));
    }

    /**
     * Adds a {@link ContextResolver} to Voice.
     *
     * @param contextResolver ContextResolver to add
     */
    protected final void addContextResolver(final ContextResolver<? extends Context> contextResolver) {
        Preconditions.notNull(contextResolver, "contextResolver == null");
        Preconditions.notNull(delegate, "Voice plugin is not initialized!");
        synchronized (addedContextResolvers) {
            addedContextResolvers.add(contextResolver);
        }
        // Later calls to resolveContext() on any plugin of the same Voice include this resolver.
        delegate.addContextResolver(contextResolver);
    }

    /**
     * Queries all of the context resolvers registered for the {@link Voice}.
     *
     * @return list of resolved contexts.
     */
    protected Collection<? extends Context> resolveContext() {
        return delegate.resolveContext();
    }

    /**
     * Called once when the plugin is initialized.
     */
    protected void onInitialize() {
    }

    /**
     * Implemented by Voice.PluginDelegate and handed to the plugin in initialize(). All plugin
     * helpers forward to it.
     */
    interface Delegate {
        Dialog getDialogRequest();

        void handleException(VoiceProcessorException exception);

        Scheduler getEventScheduler();

        VoiceProcessor getProcessor();

        Downchannel getDownchannel();

        Collection<? extends Context> resolveContext();

        Cancellable postEvent(Event event);

        void respondToDirectives(Directive[] directive);

        void addResponder(VoiceResponder responder, CompositeResponder.Filter filter);

        void addResponderInSequence(VoiceResponder responder, CompositeResponder.Filter filter);

        void addContextResolver(ContextResolver<? extends Context> contextResolver);
    }
}
