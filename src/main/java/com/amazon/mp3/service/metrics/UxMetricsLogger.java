/*
 * Measures how long the app takes to respond to a user action and writes each result in
 * milliseconds through Log.debug. registerUserAction stamps a UserAction with System.nanoTime and
 * puts the metrics it starts on a watchlist. registerApplicationAction stamps an
 * ApplicationAction, then runs processMetric for each metric that action may finish. processMetric
 * subtracts the user time from the latest qualifying app time. A logged metric and its sibling
 * metrics leave the watchlist, so each registered user action yields at most one line per metric.
 * All timing state sits in static collections that every caller shares.
 */
package com.amazon.mp3.service.metrics;

import com.amazon.mp3.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class UxMetricsLogger {

    /**
     * Latest nanoTime for each user action. Registering the same action again overwrites it, which
     * restarts the measurement.
     */
    private final static Map<UserAction, Long> sUserActionTimes = new HashMap<UserAction, Long>(UserAction.values().length);
    /**
     * Latest nanoTime for each application action. Entries are overwritten but never removed.
     */
    private final static Map<ApplicationAction, Long> sAppliactionActionTimes = new HashMap<ApplicationAction, Long>(ApplicationAction.values().length);
    /**
     * Watchlist of metrics that may still be logged. It is filled by registerUserAction and
     * emptied by clearAssociatedMetrics.
     */
    private final static Set<Metric> sMetricLogEnabled = new HashSet<Metric>(Metric.values().length);

    /**
     * Registering again re-adds metrics that an earlier log removed, so one more result can be
     * logged for them.
     */
    public static void registerUserAction(UserAction action) {
        long nanoTime = System.nanoTime();
        Log.debug("UxMetricsLogger", "Registering user action %s with time %d", action, nanoTime);
        sUserActionTimes.put(action, nanoTime);
        Iterable<Metric> metrics = action.getAssociatedMetrics();
        for (Metric metric : metrics) {
            Log.debug("UxMetricsLogger", "Adding metric to watchlist: %s", metric);
            sMetricLogEnabled.add(metric);
        }
    }

    /**
     * The time must be stored before the metrics are computed, because processMetric reads this
     * action's own entry from sAppliactionActionTimes.
     */
    public static void registerApplicationAction(ApplicationAction action) {
        long nanoTime = System.nanoTime();
        Log.debug("UxMetricsLogger", "Registering application action %s with time %d", action, nanoTime);
        sAppliactionActionTimes.put(action, nanoTime);
        // processMetric returns null when a metric cannot be logged yet, so nulls are skipped here
        // and not printed.
        for(String s : getUxMetricLogStrings(action)) {
            if (s != null) {
                Log.debug("UxMetricsLogger", s);
            }
        }
    }

    /**
     * Returns one entry per associated metric, in HashSet order, with null for each metric that
     * produced nothing.
     */
    private static Iterable<String> getUxMetricLogStrings(ApplicationAction action) {
        List<String> logStrings = new ArrayList<String>();
        Iterable<Metric> metrics = action.getAssociatedMetrics();
        for (Metric metric : metrics) {
            logStrings.add(processMetric(metric));
        }
        return logStrings;
    }

    /**
     * Returns "METRIC : ms" or null. For example, the user time for LAUNCH_HOME is 1,000,000,000
     * ns, STORE_PROMO_FRAGMENT_COMPLETE is at 900,000,000 and STORE_ALBUM_LIST_FRAGMENT_COMPLETE
     * is at 1,250,000,000. The first is skipped as earlier than the user time, the second becomes
     * appTime, and the diff of 250,000,000 ns gives "LAUNCH_TO_HOME : 250".
     */
    private static String processMetric(Metric metric) {
        long appTime;
        long userTime = -1l;
        // The start time always comes from the one UserAction mapped to this metric, not from the
        // action that triggered the check.
        Long payload = sUserActionTimes.get(metric.getAssociatedUserAction());
        if (payload == null) {
            //Ux action never fired.
            return null;
        }
        userTime = payload.longValue();
        appTime = -1;
        // Only the end points listed by Metric.getAssociatedAppActions count here. The action that
        // triggered the check counts only if it is on that list.
        Iterable<ApplicationAction> appActions = metric.getAssociatedAppActions();
        for (ApplicationAction appAction : appActions) {
            Long appTimeRaw = sAppliactionActionTimes.get(appAction);
            // App times from before the current user action belong to an earlier interaction and
            // are ignored.
            if (appTimeRaw == null || appTimeRaw < userTime) {
                //This Application Action never fired after the user action
                continue;
            }
            // When several end points have fired, the latest one wins. The metric therefore spans
            // up to the last completion registered so far.
            appTime = Math.max(appTime, appTimeRaw.longValue());
        }
        if (appTime == -1) {
            //No application action for this metric has fired yet. Do not log a metric.
            return null;
        }
        // This check comes after the time lookups. A metric whose times all line up still logs
        // nothing once a sibling or an earlier log has removed it.
        if (!sMetricLogEnabled.contains(metric)) {
            //This metric has been disabled by another application action or log
            return null;
        }
        long diff = appTime - userTime;
        if (diff < 0) {
            //The user action happened after the app action. Do not log a metric.
            return null;
        }
        // The metric leaves the watchlist before its result is returned, so later app actions for
        // the same user action produce no second line.
        clearAssociatedMetrics(metric);
        // Truncates to whole milliseconds, so 1,999,999 ns becomes 1. A millisecond count above
        // Integer.MAX_VALUE wraps when cast to int.
        int time = (int) TimeUnit.NANOSECONDS.toMillis(diff);
        // Locale.US keeps the number formatted with ASCII digits whatever the device locale is.
        return String.format(Locale.US, "%s : %d", metric, time);
    }

    /**
     * Removes the metric and its siblings together. For the three LAUNCH_TO_STORE metrics,
     * whichever logs first stops the other two.
     */
    private static void clearAssociatedMetrics(Metric m) {
        Log.debug("UxMetricsLogger", "Removing metric from watchlist: %s", m);
        sMetricLogEnabled.remove(m);
        Iterable<Metric> metrics = m.getAssociatedMetrics();
        for (Metric metric : metrics) {
            Log.debug("UxMetricsLogger", "Removing metric from watchlist: %s", metric);
            sMetricLogEnabled.remove(metric);
        }
    }

    /**
     * Writes the raw value given in nanoseconds, with no conversion and no watchlist check.
     */
    static void logMetric(Metric metric, long nanoSeconds) {
        Log.debug("UxMetricsLogger", "%s : %d", metric, nanoSeconds);
    }

    /**
     * User-initiated starting points. Each one adds the metrics it begins to the watchlist.
     */
    public enum UserAction {
        LAUNCH_HOME,
        LAUNCHER_STORE_SEARCH,
        LAUNCHER_LIBRARY_SEARCH,
        STORE_TO_LIBRARY,
        STORE_SEARCH,
        LIBRARY_TO_STORE_SEARCH,
        ALBUM_DETAIL,
        STORE_SAMPLE,
        STORE_PURCHASE,
        LIBRARY_TO_STORE;

        /**
         * LAUNCHER_STORE_SEARCH starts three metrics at once. They end on different store screens,
         * and the first to complete removes the rest through clearAssociatedMetrics.
         */
        private Iterable<Metric> getAssociatedMetrics() {
            Set<Metric> metrics = new HashSet<Metric>();
            switch (this) {
                case LAUNCH_HOME:
                    metrics.add(Metric.LAUNCH_TO_HOME);
                    break;
                case STORE_SEARCH:
                    metrics.add(Metric.STORE_SEARCH);
                    break;
                case LIBRARY_TO_STORE_SEARCH:
                    metrics.add(Metric.LIBRARY_TO_STORE_SEARCH);
                    break;
                case LAUNCHER_STORE_SEARCH:
                    metrics.add(Metric.LAUNCH_TO_STORE_ALBUM_DETAIL);
                    metrics.add(Metric.LAUNCH_TO_STORE_TRACK_SEARCH);
                    metrics.add(Metric.LAUNCH_TO_STORE_ALBUM_SEARCH);
                    break;
                case LAUNCHER_LIBRARY_SEARCH:
                    metrics.add(Metric.LAUNCH_TO_LIBRARY_ALBUM_DETAIL);
                    break;
                case STORE_TO_LIBRARY:
                    metrics.add(Metric.STORE_TO_LIBRARY);
                    break;
                case LIBRARY_TO_STORE:
                    metrics.add(Metric.LIBRARY_TO_STORE);
                    break;
                case ALBUM_DETAIL:
                    metrics.add(Metric.ALBUM_DETAIL);
                    break;
                case STORE_SAMPLE:
                    metrics.add(Metric.STORE_SAMPLE);
                    break;
                case STORE_PURCHASE:
                    metrics.add(Metric.STORE_PURCHASE);
                    break;
            }
            return metrics;
        }
    }

    /**
     * Completion events. Each one triggers a check of the metrics it lists.
     */
    public enum ApplicationAction {
        LIBRARY_ACTIVITY_COMPLETE,
        LIBRARY_ALBUM_DETAIL_COMPLETE,
        STORE_ACTIVITY_COMPLETE,
        STORE_PROMO_FRAGMENT_COMPLETE,
        STORE_ALBUM_DETAIL_COMPLETE,
        STORE_ALBUM_LIST_FRAGMENT_COMPLETE,
        STORE_SAMPLE_PLAYBACK_STARTED,
        STORE_PURCHASE_COMPLETE,
        STORE_TRACK_LIST_FRAGMENT_COMPLETE;

        /**
         * These lists decide which metrics are checked, not which times count.
         * STORE_ACTIVITY_COMPLETE triggers a check of LAUNCH_TO_HOME and LIBRARY_TO_STORE, but
         * neither metric lists it as an end point, so its own time is never used.
         */
        private Iterable<Metric> getAssociatedMetrics() {
            Set<Metric> metrics = new HashSet<Metric>();
            switch (this) {
                case STORE_ACTIVITY_COMPLETE:
                    metrics.add(Metric.LIBRARY_TO_STORE);
                    metrics.add(Metric.LAUNCH_TO_HOME);
                    break;
                case STORE_PROMO_FRAGMENT_COMPLETE:
                    metrics.add(Metric.LAUNCH_TO_HOME);
                    metrics.add(Metric.LIBRARY_TO_STORE);
                    break;
                case STORE_ALBUM_LIST_FRAGMENT_COMPLETE:
                    metrics.add(Metric.LAUNCH_TO_HOME);
                    metrics.add(Metric.LIBRARY_TO_STORE);
                    metrics.add(Metric.LAUNCH_TO_STORE_ALBUM_SEARCH);
                    metrics.add(Metric.LIBRARY_TO_STORE_SEARCH);
                    metrics.add(Metric.STORE_SEARCH);
                    break;
                case STORE_ALBUM_DETAIL_COMPLETE:
                    metrics.add(Metric.LAUNCH_TO_STORE_ALBUM_DETAIL);
                    metrics.add(Metric.LIBRARY_TO_STORE_SEARCH);
                    metrics.add(Metric.STORE_SEARCH);
                    metrics.add(Metric.ALBUM_DETAIL);
                    break;
                case STORE_TRACK_LIST_FRAGMENT_COMPLETE:
                    metrics.add(Metric.LAUNCH_TO_STORE_TRACK_SEARCH);
                    metrics.add(Metric.LIBRARY_TO_STORE_SEARCH);
                    metrics.add(Metric.STORE_SEARCH);
                    break;
                case LIBRARY_ACTIVITY_COMPLETE:
                    metrics.add(Metric.STORE_TO_LIBRARY);
                    break;
                case LIBRARY_ALBUM_DETAIL_COMPLETE:
                    metrics.add(Metric.LAUNCH_TO_LIBRARY_ALBUM_DETAIL);
                    break;
                case STORE_SAMPLE_PLAYBACK_STARTED:
                    metrics.add(Metric.STORE_SAMPLE);
                    break;
                case STORE_PURCHASE_COMPLETE:
                    metrics.add(Metric.STORE_PURCHASE);
                    break;
            }
            return metrics;
        }
    }

    /**
     * Package-private. Callers outside this package drive the logger only through the two action
     * enums.
     */
    enum Metric {
        LAUNCH_TO_HOME,
        LAUNCH_TO_STORE_ALBUM_DETAIL,
        LAUNCH_TO_STORE_ALBUM_SEARCH,
        LAUNCH_TO_STORE_TRACK_SEARCH,
        LAUNCH_TO_LIBRARY_ALBUM_DETAIL,
        FIRST_CLOUD_SYNC,
        LIBRARY_TO_STORE,
        LIBRARY_TO_STORE_SEARCH,
        STORE_SEARCH,
        ALBUM_DETAIL,
        STORE_SAMPLE,
        STORE_PURCHASE,
        STORE_TO_LIBRARY;

        /**
         * FIRST_CLOUD_SYNC falls through to null. No ApplicationAction lists it, so processMetric
         * is never called for it.
         */
        private UserAction getAssociatedUserAction() {
            switch (this) {
                case LAUNCH_TO_HOME:
                    return UserAction.LAUNCH_HOME;
                case LAUNCH_TO_STORE_ALBUM_SEARCH:
                case LAUNCH_TO_STORE_TRACK_SEARCH:
                case LAUNCH_TO_STORE_ALBUM_DETAIL:
                    return UserAction.LAUNCHER_STORE_SEARCH;
                case LAUNCH_TO_LIBRARY_ALBUM_DETAIL:
                    return UserAction.LAUNCHER_LIBRARY_SEARCH;
                case LIBRARY_TO_STORE:
                    return UserAction.LIBRARY_TO_STORE;
                case STORE_TO_LIBRARY:
                    return UserAction.STORE_TO_LIBRARY;
                case LIBRARY_TO_STORE_SEARCH:
                    return UserAction.LIBRARY_TO_STORE_SEARCH;
                case STORE_SEARCH:
                    return UserAction.STORE_SEARCH;
                case ALBUM_DETAIL:
                    return UserAction.ALBUM_DETAIL;
                case STORE_SAMPLE:
                    return UserAction.STORE_SAMPLE;
                case STORE_PURCHASE:
                    return UserAction.STORE_PURCHASE;
            }
            return null;
        }

        /**
         * End points for each metric. A metric completes when any of them fires after its user
         * action. LAUNCH_TO_HOME and LIBRARY_TO_STORE share their end points, as do
         * LIBRARY_TO_STORE_SEARCH and STORE_SEARCH.
         */
        private Iterable<ApplicationAction> getAssociatedAppActions() {
            Set<ApplicationAction> appActions = new HashSet<ApplicationAction>();
            switch (this) {
                case LAUNCH_TO_HOME:
                case LIBRARY_TO_STORE:
                    appActions.add(ApplicationAction.STORE_PROMO_FRAGMENT_COMPLETE);
                    appActions.add(ApplicationAction.STORE_ALBUM_LIST_FRAGMENT_COMPLETE);
                    break;
                case LIBRARY_TO_STORE_SEARCH:
                case STORE_SEARCH:
                    appActions.add(ApplicationAction.STORE_TRACK_LIST_FRAGMENT_COMPLETE);
                    appActions.add(ApplicationAction.STORE_ALBUM_LIST_FRAGMENT_COMPLETE);
                    appActions.add(ApplicationAction.STORE_ALBUM_DETAIL_COMPLETE);
                    break;
                case LAUNCH_TO_STORE_ALBUM_SEARCH:
                    appActions.add(ApplicationAction.STORE_ALBUM_LIST_FRAGMENT_COMPLETE);
                    break;
                case LAUNCH_TO_STORE_TRACK_SEARCH:
                    appActions.add(ApplicationAction.STORE_TRACK_LIST_FRAGMENT_COMPLETE);
                    break;
                case LAUNCH_TO_STORE_ALBUM_DETAIL:
                case ALBUM_DETAIL:
                    appActions.add(ApplicationAction.STORE_ALBUM_DETAIL_COMPLETE);
                    break;
                case STORE_TO_LIBRARY:
                    appActions.add(ApplicationAction.LIBRARY_ACTIVITY_COMPLETE);
                    break;
                case LAUNCH_TO_LIBRARY_ALBUM_DETAIL:
                    appActions.add(ApplicationAction.LIBRARY_ALBUM_DETAIL_COMPLETE);
                    break;
                case STORE_SAMPLE:
                    appActions.add(ApplicationAction.STORE_SAMPLE_PLAYBACK_STARTED);
                    break;
                case STORE_PURCHASE:
                    appActions.add(ApplicationAction.STORE_PURCHASE_COMPLETE);
                    break;
            }
            return appActions;
        }

        /**
         * Only the three LAUNCH_TO_STORE metrics have siblings, and each lists the other two.
         * Every other metric clears only itself.
         */
        private Iterable<Metric> getAssociatedMetrics() {
            Set<Metric> metrics = new HashSet<Metric>();
            switch (this) {
                case LAUNCH_TO_STORE_ALBUM_DETAIL:
                    metrics.add(Metric.LAUNCH_TO_STORE_TRACK_SEARCH);
                    metrics.add(Metric.LAUNCH_TO_STORE_ALBUM_SEARCH);
                    break;
                case LAUNCH_TO_STORE_ALBUM_SEARCH:
                    metrics.add(Metric.LAUNCH_TO_STORE_ALBUM_DETAIL);
                    metrics.add(Metric.LAUNCH_TO_STORE_TRACK_SEARCH);
                    break;
                case LAUNCH_TO_STORE_TRACK_SEARCH:
                    metrics.add(Metric.LAUNCH_TO_STORE_ALBUM_DETAIL);
                    metrics.add(Metric.LAUNCH_TO_STORE_ALBUM_SEARCH);
                    break;
            }
            return metrics;
        }
    }
}
