/*
 * Hands directives to a delegate one at a time, in arrival order. The directive now with the
 * delegate is kept in currentConsumable, and later ones wait in a FIFO queue. Both are guarded by
 * the queue's monitor. The delegate gets a wrapper, and its accept or reject first passes the
 * outcome to the original, then calls respondNext to forward the next waiting directive. clear
 * rejects only the waiting directives and leaves the one in progress alone.
 */
package com.amazon.alexa.voice.core.responders;

import com.amazon.alexa.voice.core.Consumable;
import com.amazon.alexa.voice.core.Directive;
import com.amazon.alexa.voice.core.VoiceResponder;
import com.amazon.alexa.voice.core.internal.util.Preconditions;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.CancellationException;

public final class SequenceResponder extends ComposableResponder {

    private final VoiceResponder responder;

    private final Deque<Consumable<Directive>> queue;

    /**
     * Null when idle. Only read or written while holding the queue lock.
     */
    private Consumable<Directive> currentConsumable;

    /**
     * @param responder the responder to forward to in a serial manner
     */
    public SequenceResponder(VoiceResponder responder) {
        Preconditions.notNull(responder, "responder == null");
        this.responder = responder;
        queue = new ArrayDeque<>();
    }

    @Override
    public void respond(Consumable<Directive> consumable) {
        boolean forward;
        synchronized (queue) {
            // For example, three calls with no accept in between: the first is forwarded, the
            // second and third are queued, and size() then returns 2.
            if (currentConsumable == null) {
                forward = true;
                currentConsumable = consumable;
            } else {
                forward = false;
                queue.add(consumable);
            }
        }
        // The delegate is called after the lock is released, so it never runs while the queue is
        // held.
        if (forward) {
            responder.respond(new SequenceConsumable(consumable));
        }
    }

    /**
     * @return the number of directives in the queue, if a directive
     * is being handled it will not be counted into the size
     */
    public int size() {
        synchronized (queue) {
            return queue.size();
        }
    }

    /**
     * Clears the queue and cancels all of its directives
     */
    public void clear() {
        // One exception instance is shared by every directive rejected in this call.
        CancellationException exception = new CancellationException("Directives " +
                                                                    "sequence was dropped!");
        synchronized (queue) {
            while (true) {
                final Consumable<Directive> consumable = queue.poll();
                if (consumable == null) {
                    // Reached once the queue is empty. currentConsumable is untouched, so the
                    // in-progress directive can still finish and advance the sequence.
                    return;
                }
                // reject runs while the queue lock is held.
                consumable.reject(exception);
            }
        }
    }

    private void respondNext() {
        final Consumable<Directive> consumable;
        synchronized (queue) {
            consumable = queue.poll();
            // When the queue is empty, poll yields null, which resets the responder to idle so the
            // next respond is forwarded at once.
            currentConsumable = consumable;
        }
        if (consumable != null) {
            responder.respond(new SequenceConsumable(consumable));
        }
    }

    final class SequenceConsumable implements Consumable<Directive> {

        private final Consumable<Directive> consumable;

        public SequenceConsumable(Consumable<Directive> consumable) {
            this.consumable = consumable;
        }

        @Override
        public Directive get() {
            return consumable.get();
        }

        @Override
        public void accept() {
            consumable.accept();
            // Advancing happens only after the original consumable has been told the outcome.
            respondNext();
        }

        @Override
        public void reject(Throwable throwable) {
            consumable.reject(throwable);
            respondNext();
        }
    }
}
