package com.amazon.alexa.voice.core.responders;

import com.amazon.alexa.voice.core.Consumable;
import com.amazon.alexa.voice.core.Directive;

/**
 * Accepts every directive and does nothing else with it.
 */
public final class EmptyResponder extends ComposableResponder {
    @Override
    public void respond(final Consumable<Directive> consumable) {
        consumable.accept();
    }
}
