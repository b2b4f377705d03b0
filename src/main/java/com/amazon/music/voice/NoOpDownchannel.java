package com.amazon.music.voice;

import com.amazon.alexa.voice.core.processor.superbowl.Downchannel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A downchannel that opens no connection: directives arrive only as responses to the events the
 * app sends, so none is ever received here. Activating it tells the listeners it is active.
 */
public class NoOpDownchannel implements Downchannel {
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void activate() {
        for (Listener listener : listeners) {
            listener.onDownchannelActivated();
        }
    }

    @Override
    public void addListener(Listener listener) {
        listeners.add(listener);
    }
}
