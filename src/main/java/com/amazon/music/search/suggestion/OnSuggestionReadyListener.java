package com.amazon.music.search.suggestion;

import java.util.List;

/**
 * Told the suggested terms of the last throttled query. Called on a background thread.
 */
public interface OnSuggestionReadyListener {
    void onSuggestionReady(List<String> suggestions);
}
