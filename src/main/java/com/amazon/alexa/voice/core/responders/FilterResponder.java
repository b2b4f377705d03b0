package com.amazon.alexa.voice.core.responders;

import com.amazon.alexa.voice.core.Consumable;
import com.amazon.alexa.voice.core.Directive;
import com.amazon.alexa.voice.core.VoiceResponder;
import com.amazon.alexa.voice.core.internal.util.Preconditions;

/**
 * Passes a directive on to the wrapped responder only when the filter lets it through; any other
 * directive is rejected, so it does not stay pending.
 */
public final class FilterResponder extends ComposableResponder {
    private final VoiceResponder responder;
    private final Filter filter;

    public FilterResponder(final VoiceResponder responder, final Filter filter) {
        Preconditions.notNull(responder, "responder == null");
        Preconditions.notNull(filter, "filter == null");

        this.responder = responder;
        this.filter = filter;
    }

    @Override
    public void respond(final Consumable<Directive> consumable) {
        if (filter.shouldRespond(consumable.get())) {
            responder.respond(consumable);
        } else {
            consumable.reject(new IllegalStateException("Directive was filtered out: "
                    + consumable.get()));
        }
    }

    public interface Filter {
        boolean shouldRespond(Directive directive);
    }
}
