package com.amazon.mp3.navigation;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

import org.apache.commons.lang3.Validate;

/**
 * Used for scenarios where it is useful to have an intent instance simulate the experience of
 * starting an activity, and then start a second activity after the first is completed.
 *
 * This is achieved by using a stack {@link ActivityStacker#chainIntents}
 * pattern by storing the information for the second intent inside of the first intent that is
 * provided.
 *
 * In order for this pattern to actually start multiple activities, simply call the
 * {@link ActivityStacker#shouldGetNextActivityIntent} and {@link ActivityStacker#getNextActivityIntent}
 * methods at the appropriate time when leaving each activity in order to decide if this is the
 * last activity you want to start, or if one of the the activities that were chained together
 * should be started instead.
 */
public class ActivityStacker {


    private static final String EXTRA_ACTIVITY_CLASS_NAME = "com.amazon.mp3.navigator.EXTRA_ACTIVITY_CLASS_NAME";
    private static final String EXTRA_ACTIVITY_BUNDLE_KEY = "com.amazon.mp3.navigator.EXTRA_ACTIVITY_BUNDLE_KEY";
    private static final String EXTRA_STACKED_INTENT_UUID_KEY = "com.amazon.mp3.navigator.EXTRA_STACKED_INTENT_UUID_KEY";
    private static final int MAX_STACKED_INTENTS = 50;
    /**
     * Process-wide record of live chain UUIDs, capped at 50. An intent whose UUID is not here,
     * because it was consumed, evicted or created in an earlier process, counts as having no
     * chained activity.
     */
    private static final LinkedBlockingQueue<String> sStackedIntentQueue = new LinkedBlockingQueue<String>(MAX_STACKED_INTENTS);

    /**
     * This method assumes that both of the activities that are chained together are not being
     * launched with {@link android.content.Intent#FLAG_ACTIVITY_NEW_TASK}, so it is important to
     * make sure that all stacked intent chains are configured to be started inside of the same
     * task.
     *
     * Note: A stacked intent should are always chained so that previous activity is pushed onto the
     * the activity which is supposed to follow it. Once an activity is pushed onto a top of the stack,
     * it can never be set as the next activity intent.
     *
     * @param firstActivityOnStackIntent The first intent that will be created and managed by
     *                                   calling shouldGetNextActivityIntent on the activity
     *                                   associated with this intent.
     * @param secondActivityOnChainIntent The second intent that should be launched after the
     *                                    activity associated with {@code firstActivityOnStackIntent}
     *                                    is launched and shouldGetNextActivityIntent evaluates to
     *                                    true
     * @return Modified version of {@code firstActivityOnStackIntent} which can be used as a single
     *         atomic unit, which can internally start two activity which do not necessarily know about
     *         each other.
     *
     */
    public Intent chainIntents(Intent firstActivityOnStackIntent, Intent secondActivityOnChainIntent) {
        // Validation runs before any change, so a rejected pair leaves both intents untouched.
        validateActivityIntentsCanBeStacked(firstActivityOnStackIntent, secondActivityOnChainIntent);
        //Basically, you take the activity class name and the extras for the second intent, and put
        //them inside of an extra bundle for the first intent
        firstActivityOnStackIntent.putExtras(copyActivityIntentInfoIntoBundle(
                secondActivityOnChainIntent.getComponent().getClassName(),
                secondActivityOnChainIntent.getExtras())
        );
        // Returns the same instance that was passed in, now carrying the second activity's class
        // name, its extras and a fresh UUID.
        return firstActivityOnStackIntent;
    }

    private void validateActivityIntentsCanBeStacked(final Intent firstActivityIntent, final Intent secondActivityIntent) {
        Validate.notNull(firstActivityIntent);
        Validate.notNull(secondActivityIntent);

        // Only one level of chaining is allowed; a first intent already holding a next-activity
        // class is rejected.
        if (intentContainsNextActivityClassName(firstActivityIntent)) {
            throw new IllegalArgumentException("Cannot chain activities provided " +
                    "because the first activity's intent already" +
                    "has a second activity intent inside of it.");
        }

        String firstClassName = getActivityClassNameFromIntent(firstActivityIntent);
        String secondClassName = getActivityClassNameFromIntent(secondActivityIntent);

        // Both intents need an explicit component. An implicit intent has no class name and is
        // rejected.
        if (TextUtils.isEmpty(firstClassName) || TextUtils.isEmpty(secondClassName)) {
            throw new IllegalArgumentException("Both intents provided must contain a valid activity class name");
        } else if (firstClassName.equals(secondClassName)) {
            throw new IllegalArgumentException(String.format("Cannot chain two intents for " +
                    "the same activity together. Input: %s", firstClassName));
        }
    }

    private boolean intentContainsNextActivityClassName(Intent activityIntent) {
        return activityIntent.getStringExtra(ActivityStacker.EXTRA_ACTIVITY_CLASS_NAME) != null;
    }

    private String getActivityClassNameFromIntent(Intent activityIntent) {
        ComponentName componentName = activityIntent.getComponent();
        if (componentName == null) {
            return null;
        }

        return componentName.getClassName();
    }

    //There is an assumption made that the extras supplied for someActivityClassName do not already
    //contain any extra information
    private Bundle copyActivityIntentInfoIntoBundle(String activityClassName, Bundle extras) {
        Bundle newExtras = new Bundle();
        //add in extra that holds the class name of the second activity we will need to spawn
        newExtras.putString(ActivityStacker.EXTRA_ACTIVITY_CLASS_NAME, activityClassName);
        if (extras != null) { //put the second intent's extras in the bundle
            newExtras.putBundle(ActivityStacker.EXTRA_ACTIVITY_BUNDLE_KEY, extras);
        }
        // The UUID is registered when the chain is built, so it counts as live before the first
        // intent is even launched.
        final String uuid = UUID.randomUUID().toString();
        newExtras.putString(EXTRA_STACKED_INTENT_UUID_KEY, uuid);
        addUuid(uuid);
        return newExtras;
    }

    /**
     * Used for determining if the next activity should actually be started automatically based on
     * the intent currently being used to launch an activity
     *
     * @param currentActivitysIntent The intent that is currently being used to launch one of
     *                               your activities
     * @return True if the current activity's intent has stacked intent information inside of it, and
     * the global context recognizes the intent, false otherwise
     */
    public boolean shouldGetNextActivityIntent(Intent currentActivitysIntent) {
        // Both the class-name extra and a registered UUID are required. A replayed or restored
        // intent whose UUID was removed or evicted returns false.
        return intentContainsNextActivityClassName(currentActivitysIntent) &&
                isStackedIntentRecognized(currentActivitysIntent);
    }

    private boolean isStackedIntentRecognized(Intent currentActivitysIntent) {
        final String uuid = currentActivitysIntent.getStringExtra(EXTRA_STACKED_INTENT_UUID_KEY);
        if (uuid == null) {
            return false;
        } else {
            return containsUuid(uuid);
        }
    }

    /**
     * Used for the purpose of obtaining a stacked intent to be launched once the current intent is about
     * to begin whatever lifecycle operation is about to begin on it.
     * @param context The context used to build the next intent
     * @param currentActivitysIntent The current activity's intent that has a stacked intent
     *                               index embedded in it
     * @return The intent for the next activity in the chain
     */
    public Intent getNextActivityIntent(Context context, Intent currentActivitysIntent)
            throws GetNextActivityIntentException {
        // Enforces the call order: shouldGetNextActivityIntent must be true before this is called.
        if (!shouldGetNextActivityIntent(currentActivitysIntent)) {
            throw new GetNextActivityIntentException("You must only call getNextActivityIntent" +
                    "if shouldGetNextActivityIntent is true!");
        }
        String activityClassName = currentActivitysIntent.getStringExtra(EXTRA_ACTIVITY_CLASS_NAME);
        Bundle extras = currentActivitysIntent.getBundleExtra(EXTRA_ACTIVITY_BUNDLE_KEY);
        //Remove the extras for this activity just in case they accidentally call this method twice
        //or call it when they are done with the chain of activities because we don't want to
        //be holding onto very old intent objects which never get wiped
        currentActivitysIntent.removeExtra(EXTRA_ACTIVITY_BUNDLE_KEY);
        currentActivitysIntent.removeExtra(EXTRA_ACTIVITY_CLASS_NAME);
        // Unregistering the UUID makes a second call fail the guard, even though the UUID extra
        // itself stays on the intent.
        removeUuid(currentActivitysIntent.getStringExtra(EXTRA_STACKED_INTENT_UUID_KEY));
        return rebuildIntentFromClassNameAndExtras(context, activityClassName, extras);
    }

    private Intent rebuildIntentFromClassNameAndExtras(Context context, String activityClassName, Bundle extras)
            throws GetNextActivityIntentException {
        try {
            // By this point the chain extras and the UUID are already removed, so a failed class
            // lookup still consumes the chain.
            Class<?> activityClass = Class.forName(activityClassName);
            Intent activityIntent = new Intent(context, activityClass);
            if (extras != null) {
                activityIntent.putExtras(extras);
            }
            return activityIntent;
        } catch (ClassNotFoundException e) {
            throw new GetNextActivityIntentException("Unable rebuild intent because invalid class name was provided", e);
        }
    }

    /**
     * Inner class with package-private constructors, so only code in this package holding an
     * ActivityStacker can create one.
     */
    public class GetNextActivityIntentException extends Exception {
        GetNextActivityIntentException(String message) {
            super(message);
        }
        GetNextActivityIntentException(String message, Throwable cause) { super(message, cause); }
    }

    /**
     * Synchronized so the offer, poll and offer sequence runs as one step. With 50 slots, the 51st
     * chain evicts the first, whose intent then no longer resolves.
     */
    private static synchronized void addUuid(String uuid) {
        // When the queue is full, drop the oldest entry to make room
        if(!sStackedIntentQueue.offer(uuid)){
            sStackedIntentQueue.poll();
            sStackedIntentQueue.offer(uuid);
        }
    }

    /**
     * Linear scan over at most 50 entries.
     */
    private static synchronized boolean containsUuid(String uuid) {
        return sStackedIntentQueue.contains(uuid);
    }

    /**
     * An unknown UUID returns false, and callers here ignore the result.
     */
    private static synchronized boolean removeUuid(String uuid) {
        return sStackedIntentQueue.remove(uuid);
    }
}
