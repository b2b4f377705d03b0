package com.amazon.music.search.suggestion;

import java.util.List;

/**
 * Runs one throttled query and hands its terms to the listener. A failed query tells the listener
 * nothing.
 */
class ThrottleQueryTask implements Runnable {
    private final SearchSuggestion searchSuggestion;
    private final String query;
    private final OnSuggestionReadyListener listener;

    ThrottleQueryTask(final SearchSuggestion searchSuggestion, final String query,
                      final OnSuggestionReadyListener listener) {
        this.searchSuggestion = searchSuggestion;
        this.query = query;
        this.listener = listener;
    }

    @Override
    public void run() {
        final List<String> suggestions;
        try {
            suggestions = searchSuggestion.query(query);
        } catch (SearchSuggestionException e) {
            return;
        }
        listener.onSuggestionReady(suggestions);
    }
}
