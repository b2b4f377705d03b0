package com.amazon.alexa.voice.core.processor.superbowl;

import com.amazon.alexa.voice.core.Directive;

import java.io.IOException;

/**
 * A long-lived connection on which the voice service pushes directives to the device unasked.
 */
public interface Downchannel {
    /**
     * Opens the connection if it is not open yet.
     */
    void activate() throws IOException;

    void addListener(Listener listener);

    /**
     * Told when the connection opens or closes and of each directive it brings.
     */
    interface Listener {
        void onDownchannelActivated();

        void onDownchannelDeactivated();

        void onDirectiveReceived(Directive directive);
    }
}
