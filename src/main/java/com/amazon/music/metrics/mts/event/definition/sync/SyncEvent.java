/*
 * Base for sync metrics events that carry a duration. The constructor checks the millisecond value
 * against a range of zero to twelve hours and, if it passes, records it as a durationSeconds
 * attribute. Validation runs before conversion, so an out-of-range value throws
 * CirrusInvalidDataException and no duration attribute is added.
 */
package com.amazon.music.metrics.mts.event.definition.sync;

import com.amazon.music.metrics.mts.MTSEvent;
import com.amazon.music.metrics.mts.event.EventTimeConverter;
import com.amazon.music.metrics.mts.event.exception.CirrusInvalidDataException;
import com.amazon.music.metrics.util.RangeValidator;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

abstract class SyncEvent extends MTSEvent {
    /**
     * Twelve hours is 43,200,000 milliseconds, which is the upper bound handed to RangeValidator.
     */
    private final static long TWELVE_HOURS_IN_MILLISECONDS = TimeUnit.HOURS.toMillis(12);

    protected SyncEvent(final String eventName, long milliseconds) throws CirrusInvalidDataException {
        super(eventName);
        addEventAttributes(eventName, milliseconds);
    }

    private void addEventAttributes(String eventName, long milliseconds) throws CirrusInvalidDataException {
        validateTime(eventName, milliseconds);

        EventTimeConverter eventTimeConverter = new EventTimeConverter();
        addAttribute("durationSeconds", eventTimeConverter.convertToRoundedSeconds(milliseconds));
    }

    private void validateTime(String eventName, long milliseconds) throws CirrusInvalidDataException {
        if (!withinValidTime(milliseconds)) {
            throw new CirrusInvalidDataException(createErrorString(eventName, milliseconds));
        }
    }

    private String createErrorString(String eventName, long milliseconds) {
        // For example, event name "x" with -5 gives "x milliseconds is outside of valid range:
        // -5". Locale.US keeps the number format fixed.
        return String.format(Locale.US, "%s milliseconds is outside of valid range: %d", eventName, milliseconds);
    }

    private boolean withinValidTime(long milliseconds) {
        RangeValidator rangeValidator = new RangeValidator();
        return rangeValidator.withinRange(milliseconds, 0, TWELVE_HOURS_IN_MILLISECONDS);
    }
}
