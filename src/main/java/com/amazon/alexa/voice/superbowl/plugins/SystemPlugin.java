package com.amazon.alexa.voice.superbowl.plugins;

import com.amazon.alexa.voice.core.Cancellable;
import com.amazon.alexa.voice.core.Consumable;
import com.amazon.alexa.voice.core.Directive;
import com.amazon.alexa.voice.core.VoiceResponder;
import com.amazon.alexa.voice.core.internal.util.Preconditions;
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlDownchannel;
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlEvent;
import com.amazon.alexa.voice.core.processor.superbowl.SuperbowlProcessor;
import com.amazon.alexa.voice.core.processor.superbowl.directives.SetEndpointDirective;
import com.amazon.alexa.voice.core.processor.superbowl.events.SettingsUpdatedEvent;
import com.amazon.alexa.voice.core.processor.superbowl.events.SynchronizeStateEvent;
import com.amazon.alexa.voice.superbowl.VoicePlugin;
import com.amazon.alexa.voice.superbowl.plugins.system.RuntimeRepository;

/**
 * <p>
 * The default system plugin uses a {@link SystemRepository} (by default a {@link RuntimeRepository})
 * to provide the endpoint and locale for the {@link SuperbowlProcessor superbowl processor}.
 * </p>
 * <p>
 * The default system plugin responds to {@link SetEndpointDirective set endpoint directives} by
 * updating the repository, which updates the processor and an existing
 * {@link SuperbowlDownchannel downchannel}, and synchronizes state when the downchannel is activated.
 */
public final class SystemPlugin extends VoicePlugin {

    private final SystemRepository repository;
    private final SystemRepository.OnChangedListener repositoryChangedListener;

    public SystemPlugin() {
        this(new RuntimeRepository());
    }

    public SystemPlugin(SystemRepository repository) {
        Preconditions.notNull(repository, "repository == null");
        this.repository = repository;
        this.repositoryChangedListener = new SystemRepository.OnChangedListener() {

            @Override
            public void onEndpointChanged(SystemRepository repository) {
                ((SuperbowlProcessor) getProcessor()).setEndpoint(repository.getEndpoint());
                SuperbowlDownchannel downchannel = (SuperbowlDownchannel) getDownchannel();
                if (downchannel != null) {
                    downchannel.setEndpoint(repository.getEndpoint());
                }
            }

            @Override
            public void onLocaleChanged(SystemRepository repository) {
                // A locale change is reported with a settings event carrying the new locale.
                postEvent(
                        new SettingsUpdatedEvent.Builder()
                                .locale(repository.getLocale())
                                .build()
                );
            }
        };
    }

    /**
     * Send an event to update settings from the system repository
     *
     * @return cancellable to cancel the posting of the event
     */
    public Cancellable updateSettings(){
        // This sends the same event as a locale change, on demand, using the repository's current
        // locale.
        return postEvent(
            new SettingsUpdatedEvent.Builder()
                .locale(repository.getLocale())
                .build()
        );
    }

    @Override
    protected void onInitialize() {
        // The listener is registered here, so repository changes made before initialization are
        // not forwarded to the processor.
        repository.addOnChangedListener(repositoryChangedListener);
        addResponder(new VoiceResponder() {
            @Override
            public void respond(Consumable<Directive> consumable) {
                SetEndpointDirective directive = (SetEndpointDirective) consumable.get();
                // The endpoint reaches the processor and downchannel through the repository's
                // change listener, not directly.
                repository.setEndpoint(directive.getEndpoint());
                consumable.accept();
            }
        }, SetEndpointDirective.class);
        // Every activation of the downchannel sends a fresh synchronize-state event.
        getDownchannel().addListener(new SuperbowlDownchannel.SimpleListener() {
            @Override
            public void onDownchannelActivated() {
                super.onDownchannelActivated();
                sendSynchronizeState();
            }
        });
    }

    private Cancellable sendSynchronizeState() {
        // Context is resolved inside the factory, so the snapshot is taken when the event is
        // built, not when the listener fires.
        return postEventAsync(new SuperbowlEvent.Factory<SynchronizeStateEvent>() {
            @Override
            public SynchronizeStateEvent create() {
                return new SynchronizeStateEvent.Builder()
                        .addContext(resolveContext())
                        .build();
            }
        });
    }
}
