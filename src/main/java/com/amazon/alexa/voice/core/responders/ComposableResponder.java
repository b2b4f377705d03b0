package com.amazon.alexa.voice.core.responders;

import com.amazon.alexa.voice.core.Function;
import com.amazon.alexa.voice.core.VoiceResponder;

/**
 * Base of the responders that wrap and combine other responders.
 */
public abstract class ComposableResponder implements VoiceResponder {
    /**
     * @return the responder the function makes of this one (for example this one wrapped in
     *         another)
     */
    public final VoiceResponder compose(final Function<VoiceResponder, VoiceResponder> function) {
        try {
            return function.apply(this);
        } catch (final RuntimeException e) {
            throw e;
        } catch (final Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
