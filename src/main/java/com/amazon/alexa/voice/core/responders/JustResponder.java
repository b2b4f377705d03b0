package com.amazon.alexa.voice.core.responders;

import com.amazon.alexa.voice.core.Consumable;
import com.amazon.alexa.voice.core.Directive;
import com.amazon.alexa.voice.core.VoiceResponder;
import com.amazon.alexa.voice.core.internal.util.Preconditions;

/**
 * A {@link ComposableResponder} that forwards directives to a delegate by creating
 * {@link Consumable} objects using the provided {@link Factory}.
 */
public final class JustResponder extends ComposableResponder {

    private final VoiceResponder responder;

    private final Factory factory;

    /**
     * @param responder delegate to forward directives to
     * @param factory   the factory to create Consumable objects
     */
    public JustResponder(VoiceResponder responder, Factory factory) {
        Preconditions.notNull(responder, "responder == null");
        Preconditions.notNull(factory, "factory == null");
        this.responder = responder;
        this.factory = factory;
    }

    /**
     * Signals a new directive to be responded to
     *
     * @param directive the directive to react to
     */
    public void respond(Directive directive) {
        // Checked here so the factory is never handed a null directive.
        Preconditions.notNull(directive, "directive == null");
        // Each call builds a new consumable through the factory and passes it to the same path as
        // a caller-supplied one.
        respond(factory.create(directive));
    }

    @Override
    public void respond(Consumable<Directive> consumable) {
        // Consumables given directly skip the factory and reach the delegate unchanged.
        responder.respond(consumable);
    }

    /**
     * A factory to create consumable object.
     */
    public interface Factory {

        /**
         * @param directive the directive to create a Consumable for
         * @return the Consumable object
         */
        Consumable<Directive> create(Directive directive);
    }
}
