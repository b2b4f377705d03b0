package com.amazon.mp3.util;

import com.amazon.mp3.actionbar.view.ActionBarSourceToggleView;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes a library source toggle on to every registered listener, in the order they were added.
 */
public class CompositeOnSourceChangedListener implements ActionBarSourceToggleView.SourceChangedListener {
    private final CopyOnWriteArrayList<ActionBarSourceToggleView.SourceChangedListener> mListeners =
            new CopyOnWriteArrayList<>();

    public void addSourceChangedListener(final ActionBarSourceToggleView.SourceChangedListener listener) {
        mListeners.addIfAbsent(listener);
    }

    public void removeOnSourceChangedListener(final ActionBarSourceToggleView.SourceChangedListener listener) {
        mListeners.remove(listener);
    }

    public void removeAllSourceChangedListeners() {
        mListeners.clear();
    }

    @Override
    public void onSourceToggled(final ActionBarSourceToggleView.Source source) {
        for (ActionBarSourceToggleView.SourceChangedListener listener : mListeners) {
            listener.onSourceToggled(source);
        }
    }
}
