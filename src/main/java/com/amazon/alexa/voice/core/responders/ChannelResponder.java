/*
 * Holds a channel's activation for as long as each directive given to the delegate is still
 * pending. respond records the consumable, acquires activation, then passes the delegate a wrapper
 * instead of the original. When the delegate accepts or rejects the wrapper, consumed removes the
 * record and releases activation before the outcome reaches the original consumable. The deque
 * serves as both the record of pending directives and the lock that guards it.
 */
package com.amazon.alexa.voice.core.responders;

import com.amazon.alexa.voice.core.Consumable;
import com.amazon.alexa.voice.core.Directive;
import com.amazon.alexa.voice.core.VoiceResponder;
import com.amazon.alexa.voice.core.channel.Channel;
import com.amazon.alexa.voice.core.internal.util.Preconditions;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * A {@link VoiceResponder} that controls the activation of a {@link Channel} prior
 * to directives being accepted.
 */
public final class ChannelResponder extends ComposableResponder {

    private final VoiceResponder responder;

    private final Channel channel;

    /**
     * Consumables that have acquired activation and are not yet accepted or rejected.
     */
    private final Deque<Consumable<Directive>> responded;

    /**
     * @param responder delegate to handle directives
     * @param channel the channel to control activation of
     */
    public ChannelResponder(VoiceResponder responder, Channel channel) {
        Preconditions.notNull(responder, "responder == null");
        Preconditions.notNull(channel, "channel == null");
        this.responder = responder;
        this.channel = channel;
        responded = new ArrayDeque<>();
    }

    @Override
    public void respond(Consumable<Directive> consumable) {
        synchronized (responded) {
            // The record is added before the delegate sees the wrapper, so an accept or reject
            // from the delegate can always find it.
            responded.add(consumable);
        }
        channel.acquireActivation();
        responder.respond(new ChannelConsumable(consumable));
    }

    private void consumed(Consumable<Directive> consumable) {
        synchronized (responded) {
            // A second accept or reject on the same wrapper finds nothing to remove and returns
            // here, so each respond releases activation at most once.
            if (!responded.remove(consumable)) {
                return;
            }
        }
        // Called outside the lock, so the channel does not run while the deque is held.
        channel.releaseActivation();
    }

    class ChannelConsumable implements Consumable<Directive> {

        private final Consumable<Directive> consumable;

        public ChannelConsumable(Consumable<Directive> consumable) {
            this.consumable = consumable;
        }

        @Override
        public Directive get() {
            return consumable.get();
        }

        @Override
        public void accept() {
            // Activation is released before the wrapped consumable learns the outcome.
            consumed(consumable);
            consumable.accept();
        }

        @Override
        public void reject(Throwable throwable) {
            consumed(consumable);
            consumable.reject(throwable);
        }
    }
}
