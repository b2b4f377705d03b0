package com.amazon.alexa.voice.core.responders;

import com.amazon.alexa.voice.core.VoiceResponder;

/**
 * Base of the responders that wrap and combine other responders.
 */
public abstract class ComposableResponder implements VoiceResponder {
}
