package com.amazon.alexa.voice.core.responders;

import com.amazon.alexa.voice.core.Consumable;
import com.amazon.alexa.voice.core.Directive;
import com.amazon.alexa.voice.core.VoiceResponder;
import com.amazon.alexa.voice.core.internal.util.Preconditions;

import java.util.ArrayList;
import java.util.List;

/**
 * A {@link ComposableResponder} that delegates directives to {@link VoiceResponder}s
 * based on filters.
 */
public final class CompositeResponder extends ComposableResponder {

    /**
     * Kept in the order they were added. The first filter that supports a directive decides where
     * it goes.
     */
    private final List<ResponderHolder> responders = new ArrayList<>();

    /**
     * @param responder the delegate to forward directives to
     * @param filter the filter to control which to forward
     */
    public void add(VoiceResponder responder, Filter filter) {
        Preconditions.notNull(responder, "responder == null");
        Preconditions.notNull(filter, "filter == null");
        synchronized (responders) {
            responders.add(new ResponderHolder(responder, filter));
        }
    }

    @Override
    public void respond(Consumable<Directive> consumable) {
        VoiceResponder responder = findResponder(consumable.get());
        if (responder == null) {
            // Reached when no responder has been added or no filter matches. The directive is
            // rejected rather than silently dropped.
            consumable.reject(new IllegalArgumentException("No suitable " +
                    "responder was found for directive " +
                    consumable.get()));
            return;
        }
        // Forwarded outside the lock, so a slow delegate does not block add or other lookups.
        responder.respond(consumable);
    }

    private VoiceResponder findResponder(Directive directive) {
        synchronized (responders) {
            // The filters run while the lock is held, so a blocking filter stalls add and every
            // other respond call.
            for (int i = 0, size = responders.size(); i < size; i++) {
                final ResponderHolder holder = responders.get(i);
                if (holder.filter.isSupported(directive)) {
                    return holder.responder;
                }
            }
        }
        return null;
    }

    /**
     * A filter that controls what directives should be forwarded.
     */
    public interface Filter {

        /**
         * @param directive the directive to check if supported or not
         * @return true if it can be consumed otherwise false
         */
        boolean isSupported(Directive directive);
    }

    /**
     * A {@link Filter} implementation based on instances of directives.
     *
     * @see Class#isInstance(Object)
     */
    public static final class InstanceFilter implements Filter {

        private final Class<? extends Directive> aClass;

        public InstanceFilter(Class<? extends Directive> aClass) {
            Preconditions.notNull(aClass, "aClass == null");
            this.aClass = aClass;
        }

        @Override
        public boolean isSupported(Directive directive) {
            // Subclasses of the class also match. isInstance returns false for null, so a null
            // directive matches no InstanceFilter.
            return aClass.isInstance(directive);
        }
    }

    static final class ResponderHolder {

        private final VoiceResponder responder;

        private final Filter filter;

        public ResponderHolder(VoiceResponder responder, Filter filter) {
            this.responder = responder;
            this.filter = filter;
        }
    }
}
