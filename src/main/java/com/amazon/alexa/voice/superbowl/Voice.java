/*
 * Connects callers and plugins to a SuperbowlProcessor. postEvent runs processor.execute on the
 * event scheduler and takes the resulting directives on the main thread. DirectiveProcessingHelper
 * records those directives, tells listeners about them and passes each one to the JustResponder
 * chain. That chain drops directives that belong to another dialog, then sends the rest to a
 * composite responder, which holds plugin responders and a SequenceResponder for directives that
 * must run one after another. pendingEventCount, the helper's directive set and its scheduled flag
 * together decide when listeners hear that all work has been responded to. Plugins reach all of
 * this only through PluginDelegate.
 */
package com.amazon.alexa.voice.superbowl;

import com.amazon.alexa.voice.core.Action;
import com.amazon.alexa.voice.core.Cancellable;
import com.amazon.alexa.voice.core.Consumable;
import com.amazon.alexa.voice.core.Consumables;
import com.amazon.alexa.voice.core.Consumer;
import com.amazon.alexa.voice.core.Directive;
import com.amazon.alexa.voice.core.Event;
import com.amazon.alexa.voice.core.Executable;
import com.amazon.alexa.voice.core.Function;
import com.amazon.alexa.voice.core.Logger;
import com.amazon.alexa.voice.core.Scheduler;
import com.amazon.alexa.voice.core.Task;
import com.amazon.alexa.voice.core.VoiceProcessor;
import com.amazon.alexa.voice.core.VoiceProcessorException;
import com.amazon.alexa.voice.core.VoiceResponder;
import com.amazon.alexa.voice.core.internal.util.Preconditions;
import com.amazon.alexa.voice.core.processor.superbowl.Context;
import com.amazon.alexa.voice.core.processor.superbowl.ContextResolver;
import com.amazon.alexa.voice.core.processor.superbowl.Downchannel;
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDirective;
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlProcessor;
import com.amazon.alexa.voice.core.processor.superbowl.events.ExceptionEncounteredEvent;
import com.amazon.alexa.voice.core.responders.CompositeResponder;
import com.amazon.alexa.voice.core.responders.FilterResponder;
import com.amazon.alexa.voice.core.responders.JustResponder;
import com.amazon.alexa.voice.core.responders.SequenceResponder;
import com.amazon.alexa.voice.core.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Voice provides a suitable interface to communicate with
 * {@link com.amazon.alexa.voice.core.processor.superbowl.SuperbowlProcessor}.
 */
public final class Voice {
    /**
     * Runs processor.execute for every posted event. It comes from the Builder, which defaults it
     * to Schedulers.serial(), and plugins can read it through the delegate.
     */
    private final Scheduler eventScheduler;
    private final SuperbowlProcessor processor;
    private final Downchannel downchannel;
    /**
     * Holds the Builder's own list, not a copy. Code here always synchronizes on the list itself,
     * both when resolving contexts and when plugins add resolvers.
     */
    private final List<ContextResolver<? extends Context>> contextResolverList;
    private final VoiceProcessor.ErrorListener errorListener;
    /**
     * Copied from the Builder, so changing the Builder after build() does not affect this
     * instance. addPlugin appends to it from the main thread.
     */
    private final List<VoicePlugin> pluginList;
    /**
     * Receives every directive that passes the dialog filter. Its first entry is
     * sequenceResponder, guarded by the sequencing filter. Plugins append further entries through
     * addResponder.
     */
    private final CompositeResponder extendedResponder;
    private final SequenceResponder sequenceResponder;
    /**
     * Wrapped by sequenceResponder, so responders that plugins add through addResponderInSequence
     * only see directives that the sequencing filter sent to the sequence.
     */
    private final CompositeResponder extendedSequenceResponder;
    private final PluginDelegate pluginDelegate;
    private final Dialog dialog;
    /**
     * Entry point that DirectiveProcessingHelper.received uses for each directive.
     */
    private final JustResponder responder;
    private final DirectiveProcessingHelper directiveProcessingHelper;
    /**
     * Counts events that have been posted but have not yet produced a result, an error or a
     * cancel. Writes happen under the lock on this Voice. notifyDirectivesResponded reads it
     * without that lock, and volatile makes sure the read sees the latest write.
     */
    private volatile int pendingEventCount;

    Voice(final Builder builder) {
        this.pluginList = new ArrayList<>(builder.pluginList);
        this.processor = builder.processor;
        this.downchannel = builder.downchannel;
        this.errorListener = builder.errorListener;
        this.contextResolverList = builder.contextResolverList;
        this.dialog = new Dialog();
        this.eventScheduler = builder.scheduler;
        this.pluginDelegate = new PluginDelegate();
        this.extendedResponder = new CompositeResponder();
        this.extendedSequenceResponder = new CompositeResponder();
        this.sequenceResponder = new SequenceResponder(extendedSequenceResponder);
        // extendedResponder must already exist when this runs because the chain wraps it. The
        // filter reads dialog each time a directive arrives, so dialog is assigned before this
        // line as well.
        this.responder = createJustResponder(extendedResponder);
        this.directiveProcessingHelper = new DirectiveProcessingHelper();

        // Directives that the sequencing filter accepts, by default speech and audio player
        // namespaces, are routed into the sequence responder.
        extendedResponder.add(sequenceResponder, builder.sequencingFilter);

        // When the processor cannot parse a directive, the error is logged and reported back as an
        // ExceptionEncounteredEvent through postEvent. That event counts as a pending event like
        // any other.
        processor.setUnsupportedDirectiveHandler(new SuperbowlProcessor.UnsupportedDirectiveHandler() {
            @Override
            public boolean onUnsupportedDirective(final String unparsedDirective, final Throwable e) {
                Logger.error("An unsupported directive was found and won't be processed", e);
                postEvent(new ExceptionEncounteredEvent.Builder().unparsedDirective(unparsedDirective).error(
                        new ExceptionEncounteredEvent.Error(
                                ExceptionEncounteredEvent.Error.Type.UNEXPECTED_INFORMATION_RECEIVED,
                                "An unsupported directive was found and "
                                + "won't be processed")).build());
                return true;
            }
        });

        // Plugins are initialized last so that every field their onInitialize may reach through
        // the delegate is already set. VoicePlugin.initialize returns at once for a plugin that is
        // already initialized, so such a plugin keeps its earlier delegate.
        for (final VoicePlugin plugin : pluginList) {
            plugin.initialize(pluginDelegate);
        }
    }

    /**
     * Cancel all sequenced directives.
     */
    public void cancel() {
        // Clears only the sequenced directives. Directives handled by non-sequenced responders are
        // not affected.
        sequenceResponder.clear();
    }

    /**
     * Retrieve number of sequenced directives
     *
     * @return Number of directives pending to be executed sequentially.
     */
    public int getNumberOfSequencedDirectives() {
        return sequenceResponder.size();
    }

    /**
     * Posts an event to the Superbowl Processor.
     *
     * @param event Event to post
     * @return a cancellable
     */
    public Cancellable postEvent(final Event event) {
        Preconditions.notNull(event, "event == null");

        // The count is raised before the task is scheduled. Otherwise a directive completing in
        // between could see zero pending events and fire onDirectivesResponded too early.
        synchronized (Voice.this) {
            pendingEventCount++;
        }
        // Fires onDirectivesScheduled only if no scheduled phase is already open.
        directiveProcessingHelper.notifyDirectivesScheduled();
        // processor.execute runs on eventScheduler. The cancel, success and error callbacks run on
        // the main scheduler, and each one lowers pendingEventCount.
        return new Executable<>(new Function<Task<Directive[]>, Directive[]>() {
            @Override
            public Directive[] apply(final Task<Directive[]> task) throws Exception {
                return processor.execute(event);
            }
        }).executeOn(eventScheduler).consumeOn(Schedulers.main()).onCancel(new Action() {
            @Override
            public void call() throws Exception {
                synchronized (Voice.this) {
                    // A cancelled event produces no directives, so it only lowers the count and
                    // checks whether everything has been responded to.
                    pendingEventCount--;
                }
                directiveProcessingHelper.notifyDirectivesResponded();
            }
        }).execute(new Consumer<Directive[]>() {
            @Override
            public void accept(final Directive[] directives) throws Exception {
                synchronized (Voice.this) {
                    pendingEventCount--;
                }
                // The count is lowered before received, so an empty result can close the phase
                // right away.
                directiveProcessingHelper.received(directives);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable e) throws Exception {
                Logger.error("Failed to send an event", e);
                synchronized (Voice.this) {
                    pendingEventCount--;
                }
                directiveProcessingHelper.notifyDirectivesResponded();

                // Only VoiceProcessorException reaches the error listener. Any other failure is
                // just logged.
                if (e instanceof VoiceProcessorException) {
                    handleException((VoiceProcessorException) e);
                }
            }
        });
    }

    /**
     * Handles a {@link VoiceProcessorException}
     *
     * @param exception exception to handle
     */
    private void handleException(final VoiceProcessorException exception) {
        // The error listener is optional. Without one, processor exceptions are silently dropped
        // after logging.
        if (errorListener == null) {
            return;
        }
        errorListener.onError(exception);
    }

    /**
     * Adds a plugin to this Voice instance.
     *
     * @param plugin plugin to add
     */
    public void addPlugin(final VoicePlugin plugin) {
        // Plugins added after build must be called on the main thread, because pluginList is not
        // synchronized. A plugin that is already initialized throws here, whereas the constructor
        // skips such a plugin.
        Preconditions.mainThread("addPlugin() has to be called from the main thread");
        Preconditions.notNull(plugin, "plugin == null");

        if (plugin.isInitialized()) {
            throw new IllegalStateException("Voice plugin is already initialized!");
        }
        pluginList.add(plugin);
        plugin.initialize(pluginDelegate);
    }

    /**
     * Creates a just responder that only passes on directives without a dialog request id
     * or with the id of the current dialog.
     *
     * @param responder responder to wrap just responder around
     * @return An instance of just responder
     */
    private JustResponder createJustResponder(final VoiceResponder responder) {
        // Drops anything that is not a SuperbowlDirective. A Superbowl directive passes when it
        // has no dialog request id or its id equals the current dialog's. For example, with the
        // current dialog "a", a directive for "a" or with a null id passes, and one for "b" is
        // dropped.
        final FilterResponder filterResponder = new FilterResponder(responder, new FilterResponder.Filter() {
            @Override
            public boolean shouldRespond(final Directive directive) {
                if (!(directive instanceof SuperbowlDirective)) {
                    return false;
                }
                final String dialogRequestId = ((SuperbowlDirective) directive).getDialogRequestId();
                return dialogRequestId == null || dialogRequestId.equals(dialog.getRequestId());
            }
        });
        // Wraps each directive in a Consumable. Its success and failure callbacks report back to
        // the helper, which removes the directive from the outstanding set.
        return new JustResponder(filterResponder, new JustResponder.Factory() {
            @Override
            public Consumable<Directive> create(final Directive directive) {
                return Consumables.of(directive, new Consumer<Directive>() {
                    @Override
                    public void accept(final Directive directive) throws Exception {
                        Logger.verbose("Directive was accepted " + directive);
                        directiveProcessingHelper.accepted(directive);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(final Throwable e) throws Exception {
                        Logger.error("Directive was rejected", e);
                        directiveProcessingHelper.rejected(directive, e);
                    }
                });
            }
        });
    }

    /**
     * Listeners are only ever added, never removed, and are notified from the newest to the
     * oldest.
     */
    public void addDirectiveProcessingListener(final DirectiveProcessingListener listener) {
        directiveProcessingHelper.addListener(listener);
    }

    /**
     * The helper drives these callbacks in this order: onDirectivesScheduled, then
     * onDirectivesReceived for the whole array, then onDirectiveReceived for each directive, then
     * accepted or rejected per directive, and finally onDirectivesResponded once nothing is
     * outstanding.
     */
    public interface DirectiveProcessingListener {
        void onDirectiveReceived(Directive directive);

        void onDirectiveAccepted(Directive directive);

        void onDirectiveRejected(Directive directive, Throwable exception);

        void onDirectivesResponded();

        void onDirectivesScheduled();

        void onDirectivesReceived(Directive[] directive);
    }

    /**
     * Empty adapter, so a listener can override only the callbacks it needs.
     */
    public static class SimpleDirectiveProcessingListener implements DirectiveProcessingListener {

        @Override
        public void onDirectiveReceived(final Directive directive) {

        }

        @Override
        public void onDirectiveAccepted(final Directive directive) {

        }

        @Override
        public void onDirectiveRejected(final Directive directive, final Throwable exception) {

        }

        @Override
        public void onDirectivesResponded() {

        }

        @Override
        public void onDirectivesScheduled() {

        }

        @Override
        public void onDirectivesReceived(final Directive[] directive) {

        }
    }

    /**
     * Tracks directives that have been handed to the responder but not yet accepted or rejected.
     * It also pairs every onDirectivesScheduled with one later onDirectivesResponded.
     */
    final class DirectiveProcessingHelper {
        /**
         * Being a set, equal directives delivered twice are tracked once. The second accept or
         * reject for them is then ignored.
         */
        private final Set<Directive> directiveSet;
        private final List<DirectiveProcessingListener> listenerList;
        /**
         * True from an onDirectivesScheduled notification until the matching
         * onDirectivesResponded.
         */
        private final AtomicBoolean directivesScheduled;

        public DirectiveProcessingHelper() {
            this.directiveSet = new HashSet<>(6);
            this.listenerList = new ArrayList<>();
            this.directivesScheduled = new AtomicBoolean();
        }

        public void addListener(final DirectiveProcessingListener listener) {
            // Listeners are called while this lock is held, on whichever thread triggered the
            // callback.
            synchronized (listenerList) {
                listenerList.add(listener);
            }
        }

        public void accepted(final Directive directive) {
            synchronized (directiveSet) {
                // A directive that is not tracked, because it was never received or was already
                // settled, produces no callback. So each tracked directive is reported at most
                // once.
                if (!directiveSet.remove(directive)) {
                    return;
                }
            }
            synchronized (listenerList) {
                for (int i = listenerList.size() - 1; i >= 0; i--) {
                    listenerList.get(i).onDirectiveAccepted(directive);
                }
            }
            // Settling a directive may have been the last piece of outstanding work.
            notifyDirectivesResponded();
        }

        public void rejected(final Directive directive, final Throwable throwable) {
            synchronized (directiveSet) {
                if (!directiveSet.remove(directive)) {
                    return;
                }
            }
            synchronized (listenerList) {
                for (int i = listenerList.size() - 1; i >= 0; i--) {
                    listenerList.get(i).onDirectiveRejected(directive, throwable);
                }
            }
            notifyDirectivesResponded();
        }

        /**
         * Fires only when no event is pending, no directive is outstanding and a phase is open.
         * The compareAndSet makes it fire once per phase. For example, with two events posted, the
         * first returns one directive that is accepted while count is 1, so this returns early.
         * When the second returns an empty array, count is 0, the set is empty and the flag flips,
         * so listeners fire.
         */
        public void notifyDirectivesResponded() {
            if (pendingEventCount != 0) {
                return;
            }
            synchronized (directiveSet) {
                if (!directiveSet.isEmpty()) {
                    return;
                }
            }
            if (!directivesScheduled.compareAndSet(true, false)) {
                return;
            }
            synchronized (listenerList) {
                for (int i = listenerList.size() - 1; i >= 0; i--) {
                    listenerList.get(i).onDirectivesResponded();
                }
            }
        }

        /**
         * The compareAndSet from false to true means overlapping posts produce a single
         * onDirectivesScheduled.
         */
        public void notifyDirectivesScheduled() {
            if (!directivesScheduled.compareAndSet(false, true)) {
                return;
            }
            synchronized (listenerList) {
                for (int i = listenerList.size() - 1; i >= 0; i--) {
                    listenerList.get(i).onDirectivesScheduled();
                }
            }
        }

        public void received(final Directive[] directives) {
            // Opens a phase even when directives arrive without a posted event, as with plugin
            // respondToDirectives.
            notifyDirectivesScheduled();
            synchronized (directiveSet) {
                // All directives are recorded before any is dispatched. A callback that settles
                // one early therefore cannot find an empty set and close the phase while its
                // siblings are still unsent.
                directiveSet.addAll(Arrays.asList(directives));
            }
            synchronized (listenerList) {
                for (int i = listenerList.size() - 1; i >= 0; i--) {
                    listenerList.get(i).onDirectivesReceived(directives);
                }
            }
            // An empty array leaves nothing to wait on, so completion is checked directly.
            if (directives.length == 0) {
                notifyDirectivesResponded();
            } else {
                for (final Directive directive : directives) {
                    synchronized (listenerList) {
                        for (int i = listenerList.size() - 1; i >= 0; i--) {
                            listenerList.get(i).onDirectiveReceived(directive);
                        }
                    }
                    // Listeners hear onDirectiveReceived before the directive enters the responder
                    // chain.
                    responder.respond(directive);
                }
            }
        }
    }

    /**
     * Responsible for all of the communication to plugins.
     */
    final class PluginDelegate implements VoicePlugin.Delegate {
        @Override
        public Dialog getDialogRequest() {
            return dialog;
        }

        @Override
        public void handleException(final VoiceProcessorException exception) {
            Voice.this.handleException(exception);
        }

        @Override
        public Scheduler getEventScheduler() {
            return eventScheduler;
        }

        @Override
        public VoiceProcessor getProcessor() {
            // Throws instead of returning null when no processor is set.
            if (processor == null) {
                throw new IllegalStateException("Voice does not support an execution of events during an "
                        + "initialization");
            }
            return processor;
        }

        @Override
        public Downchannel getDownchannel() {
            return downchannel;
        }

        @Override
        public Collection<? extends Context> resolveContext() {
            // Queries resolvers from the newest to the oldest, skips null results and returns a
            // fresh list each call.
            final List<Context> contextList = new ArrayList<>();
            synchronized (contextResolverList) {
                for (int i = contextResolverList.size() - 1; i >= 0; i--) {
                    final Context context = contextResolverList.get(i).resolve();
                    if (context != null) {
                        contextList.add(context);
                    }
                }
            }
            return contextList;
        }

        @Override
        public Cancellable postEvent(final Event superbowlEvent) {
            return Voice.this.postEvent(superbowlEvent);
        }

        @Override
        public void respondToDirectives(final Directive[] directives) {
            if (responder == null) {
                throw new IllegalStateException("Voice does not support responding to directives during an "
                        + "initialization");
            }
            // Takes the same path as directives returned by the processor, but does not touch
            // pendingEventCount.
            directiveProcessingHelper.received(directives);
        }

        @Override
        public void addResponder(final VoiceResponder responder, final CompositeResponder.Filter filter) {
            extendedResponder.add(responder, filter);
        }

        @Override
        public void addResponderInSequence(final VoiceResponder responder, final CompositeResponder.Filter filter) {
            extendedSequenceResponder.add(responder, filter);
        }

        @Override
        public void addContextResolver(final ContextResolver<? extends Context> contextResolver) {
            // Uses the same lock as resolveContext, so adding a resolver cannot overlap an
            // iteration.
            synchronized (contextResolverList) {
                contextResolverList.add(contextResolver);
            }
        }
    }

    /**
     * Builder for {@link Voice}.
     */
    public static final class Builder {
        /**
         * Package-private fields that the Voice constructor reads directly.
         */
        List<VoicePlugin> pluginList = new ArrayList<>();
        List<ContextResolver<? extends Context>> contextResolverList = new ArrayList<>();
        SuperbowlProcessor processor;
        Downchannel downchannel;
        VoiceProcessor.ErrorListener errorListener;
        CompositeResponder.Filter sequencingFilter;
        /**
         * Default event scheduler unless eventScheduler() replaces it.
         */
        Scheduler scheduler = Schedulers.serial();

        /**
         * Adds a {@link VoicePlugin} to Voice.
         *
         * @param plugin plugin to add
         * @return a Builder to chain other methods
         */
        public Builder addPlugin(final VoicePlugin plugin) {
            Preconditions.notNull(plugin, "plugin == null");
            pluginList.add(plugin);
            return this;
        }

        /**
         * Adds multiple {@link VoicePlugin}'s to Voice.
         *
         * @param plugins plugins to add
         * @return a Builder to chain other methods
         */
        public Builder addPlugins(final VoicePlugin... plugins) {
            return addPlugins(Arrays.asList(plugins));
        }

        /**
         * Adds multiple {@link VoicePlugin}'s to Voice.
         *
         * @param pluginList plugins to add
         * @return a Builder to chain other methods
         */
        public Builder addPlugins(final Collection<? extends VoicePlugin> pluginList) {
            Preconditions.notNull(pluginList, "pluginList == null");
            this.pluginList.addAll(pluginList);
            return this;
        }

        /**
         * Adds a {@link ContextResolver} to Voice.
         *
         * @param contextResolver ContextResolver to add
         * @return a Builder to chain other methods
         */
        public Builder addContextResolver(final ContextResolver<? extends Context> contextResolver) {
            Preconditions.notNull(contextResolver, "contextResolver == null");
            contextResolverList.add(contextResolver);
            return this;
        }

        /**
         * Null is accepted here, but build() rejects a missing processor.
         */
        public Builder processor(final SuperbowlProcessor processor) {
            this.processor = processor;
            return this;
        }

        public Builder downchannel(final Downchannel downchannel) {
            this.downchannel = downchannel;
            return this;
        }

        public Builder sequencingFilter(final CompositeResponder.Filter filter) {
            Preconditions.notNull(filter, "filter == null");
            this.sequencingFilter = filter;
            return this;
        }

        public Builder eventScheduler(final Scheduler scheduler) {
            Preconditions.notNull(scheduler, "scheduler == null");
            this.scheduler = scheduler;
            return this;
        }

        /**
         * Creates Voice with the properties set. Has to be called from the main thread
         * and requires a processor.
         *
         * @return Voice instance
         */
        public Voice build() {
            // Must run on the main thread with a processor set. A missing sequencing filter is
            // replaced by the default one below.
            Preconditions.mainThread("build() has to be called from the main thread");
            Preconditions.notNull(processor, "processor == null");

            if (sequencingFilter == null) {
                sequencingFilter = new CompositeResponder.Filter() {
                    @Override
                    public boolean isSupported(final Directive directive) {
                        // Casts without checking, so the filter assumes every directive it sees is
                        // a SuperbowlDirective.
                        final String namespace = ((SuperbowlDirective) directive).getNamespace();
                        return "SpeechSynthesizer".equals(namespace) || "SpeechRecognizer".equals(namespace) ||
                               "AudioPlayer".equals(namespace);
                    }
                };
            }

            return new Voice(this);
        }
    }
}
