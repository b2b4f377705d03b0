/*
 * Debounces suggestion queries. Each query cancels the previous scheduled task if it has not
 * finished, then schedules a new ThrottleQueryTask after the configured delay and hands it the
 * listener registered at that moment. A listener must be registered with setListener before query
 * is called. One single-thread executor is shared by every instance, so scheduled tasks from all
 * instances run one at a time. Instances come from Builder, which wraps the service in a
 * SearchSuggestion with the chosen result limit.
 */
package com.amazon.music.search.suggestion;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.Validate;

public class ThrottleSearchSuggestion {
    private static final ScheduledThreadPoolExecutor THREAD_POOL_EXECUTOR
            = new ScheduledThreadPoolExecutor(1);

    private ScheduledFuture scheduledFuture;
    private final SearchSuggestion searchSuggestion;

    //setter injection to notify clients when SuggestResponse is available
    private OnSuggestionReadyListener onSuggestionReadyListener;


    final long queryDelayMilliSeconds;

    ThrottleSearchSuggestion(final SearchSuggestion searchSuggestion,
                             final long queryDelayMilliSeconds) {
        Validate.notNull(searchSuggestion, "SearchSuggestion cannot be null");

        this.searchSuggestion = searchSuggestion;
        this.queryDelayMilliSeconds = queryDelayMilliSeconds;
    }

    /**
     * With a 200 ms delay, queries at 0 ms and 100 ms leave only the second task, which runs near
     * 300 ms, provided the first had not started. With cancel(false), a task that has already
     * started runs on. The cancel happens before the listener check, so a throw still drops the
     * earlier task.
     */
    public void query(final String query) throws SearchSuggestionException {
        if (scheduledFuture != null && !scheduledFuture.isDone()) {
            scheduledFuture.cancel(false); //cancel without interrupt
        }

        if (onSuggestionReadyListener == null) {
            throw new SearchSuggestionException(SearchSuggestionException.Reason.LISTENER_NOT_REGISTERED);
        }

        final ThrottleQueryTask task = new ThrottleQueryTask(
                searchSuggestion, query, onSuggestionReadyListener);

        scheduledFuture = THREAD_POOL_EXECUTOR.schedule(
                task, queryDelayMilliSeconds, TimeUnit.MILLISECONDS);
    }

    /**
     * Takes effect for later query calls only; tasks already scheduled keep the listener they were
     * given.
     */
    public void setListener(final OnSuggestionReadyListener onSuggestionReadyListener) {
        this.onSuggestionReadyListener = onSuggestionReadyListener;
    }

    public static Builder builder(final SearchSuggestionService service, final int maxResults) {
        Validate.notNull(service, "SearchSuggestionService cannot be null");
        Validate.isTrue(maxResults >= 1, "Max results cannot be less than 1");

        return new Builder(service, maxResults);
    }

    /**
     * Defaults to 10 results.
     */
    public static Builder builder(final SearchSuggestionService service) {
        return ThrottleSearchSuggestion.builder(service, 10);
    }

    public static final class Builder {
        private final SearchSuggestionService service;
        private final int maxResults;
        /**
         * Default delay between the last query call and its task running.
         */
        private long queryDelayMilliSeconds = 200;

        private Builder(final SearchSuggestionService service, final int maxResults) {
            Validate.notNull(service, "SearchSuggestionService cannot be null");
            Validate.isTrue(maxResults >= 1, "Max results cannot be less than 1");

            this.service = service;
            this.maxResults = maxResults;
        }

        int getMaxResults() {
            return maxResults;
        }

        public ThrottleSearchSuggestion build() {
            final SearchSuggestion searchSuggestion
                    = new SearchSuggestion(service, maxResults);
            return new ThrottleSearchSuggestion(searchSuggestion, queryDelayMilliSeconds);
        }
    }
}
