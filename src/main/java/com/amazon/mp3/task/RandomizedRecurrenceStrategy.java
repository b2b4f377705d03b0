/*
 * Holds settings for a randomized recurrence delay: a minimum and maximum in seconds, a maximum
 * recurrence count and a Random source, with no methods of its own.
 */
package com.amazon.mp3.task;

import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * This class controls the task recurrence.
 */
public class RandomizedRecurrenceStrategy implements RecurrenceStrategy {
    protected String mTAG = this.getClass().getSimpleName();

    private long mRecurranceDelayMinInSeconds = 68400; //19 hours
    private long mRecurranceDelayMaxInSeconds = 100800; //28 hours
    private TimeUnit mRecurranceDelayTimeUnit = TimeUnit.SECONDS;
    private long mMaxRecurrance = -1;
    private Random mRandom = new Random();
}
