package com.amazon.mp3.task;

/**
 * This interface controls the task recurrence.
 */

public interface RecurrenceStrategy {
}
