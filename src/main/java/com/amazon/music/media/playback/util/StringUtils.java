package com.amazon.music.media.playback.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.Validate;

/**
 * String utility functions
 */
public class StringUtils {

    /**
     * Convert objects into strings (e.g. these might be used to redact values)
     * @param <C> The type each of the StringConverters can handle
     */
    public abstract static class StringConverter<C> {
        private Class<C> clazz;

        /**
         * Construct a new StringConverter
         * @param clazz The class/interface to convert (children of this class/interface
         *              will be converted using this converter)
         */
        public StringConverter(final Class<C> clazz) {
            this.clazz = clazz;
        }

        /**
         * @param clazz The class to check
         * @return Whether or not this converter can handle objects of the given class
         */
        public boolean accepts(@NonNull final Class<?> clazz) {
            // True for clazz itself and every subclass or implementer; a converter for Object
            // accepts every class.
            return this.clazz.isAssignableFrom(clazz);
        }

        /**
         * Convert the given object into a string
         * @param obj The object to convert into a string
         * @param shouldRedact Whether or not redaction should be done
         * @return The converted object
         */
        public abstract String toString(@NonNull C obj, boolean shouldRedact);
    }

    /**
     * Renders a map as {k=>v, k=>v} in entry-set order, or {} when empty. Keys and values go back
     * through StringUtils.toString, so nested maps, collections and Redactables use their own
     * converters.
     */
    private static class MapStringConverter extends StringConverter<Map<?, ?>> {
        private final boolean redactKeys;
        private final boolean redactValues;

        /**
         * Construct a converter for maps
         * @param redactKeys Whether the keys of the map should be redacted
         * @param redactValues Whether the values of the map should be redacted
         */
        public MapStringConverter(final boolean redactKeys, final boolean redactValues) {
            // Map.class is a raw Class, so a raw cast is needed to reach the parameterized type.
            super((Class<Map<?, ?>>) (Class) Map.class);

            this.redactKeys = redactKeys;
            this.redactValues = redactValues;
        }

        @Override
        public String toString(@NonNull final Map<?, ?> map, boolean shouldRedact) {
            final StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("{");
            boolean first = true;

            for (final Map.Entry<?, ?> entry : map.entrySet()) {
                if (!first) {
                    stringBuilder.append(", ");
                } else {
                    first = false;
                }

                // A side is redacted only when this converter redacts it and the caller asked; the
                // nested call applies the global switch again.
                stringBuilder.append(StringUtils.toString(entry.getKey(), redactKeys && shouldRedact));
                stringBuilder.append("=>");
                stringBuilder.append(StringUtils.toString(entry.getValue(), redactValues && shouldRedact));
            }

            return stringBuilder.append("}").toString();
        }
    }

    /**
     * Converts Iterators to a string representation to calling toString on each of the objects
     * contained within the iterator (in iterator order)
     */
    public static final StringConverter<Iterator<?>> ITERATOR_STRING_CONVERTER =
            new StringConverter<Iterator<?>>((Class<Iterator<?>>) (Class) Iterator.class)
    {
        // Draws the iterator to its end, so a caller's iterator is exhausted afterwards. Null
        // elements print as "null".
        @Override
        public String toString(@NonNull final Iterator<?> iterator, boolean shouldRedact) {
            final StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("{");
            boolean first = true;

            while (iterator.hasNext()) {
                final Object nextObject = iterator.next();
                if (!first) {
                    stringBuilder.append(", ");
                } else {
                    first = false;
                }

                stringBuilder.append(StringUtils.toString(nextObject, shouldRedact));
            }

            return stringBuilder.append("}").toString();
        }
    };

    /**
     * Converts Iterables to a string representation to calling toString on each of the objects
     * contained within the iterable (in iterator order)
     */
    public static final StringConverter<Iterable<?>> ITERABLE_STRING_CONVERTER =
            new StringConverter<Iterable<?>>((Class<Iterable<?>>) (Class) Iterable.class)
    {
        @Override
        public String toString(@NonNull final Iterable<?> iterable, boolean shouldRedact) {
            // Takes a fresh iterator each call, so the same Iterable can be printed again.
            return ITERATOR_STRING_CONVERTER.toString(iterable.iterator(), shouldRedact);
        }
    };

    /**
     * Converts any array to a string representation to calling toString on each of the objects
     * contained within the array (in iterator order)
     */
    public static final StringConverter<Object> ARRAY_STRING_CONVERTER =
            new StringConverter<Object>(Object.class)
    {
        // Works for primitive arrays too, since Array.get boxes each element: int[]{1, 2} gives
        // "{1, 2}". Nested arrays recurse into nested braces.
        @Override
        public String toString(@NonNull final Object array, boolean shouldRedact) {
            // Create an iterator impl for arrays objects
            final Iterator<Object> iterator = new Iterator<Object>() {
                // The number of elements in the array
                private final int size = Array.getLength(array);

                // The current iterator position
                private int index = 0;

                public boolean hasNext() {
                    return index < size;
                }

                public Object next() {
                    return Array.get(array, index++);
                }
            };

            return ITERATOR_STRING_CONVERTER.toString(iterator, shouldRedact);
        }
    };

    /**
     * The default implementation of StringConverter
     */
    private static final StringConverter<Object> DEFAULT_STRING_CONVERTER =
            new StringConverter<Object>(Object.class)
    {
        @Override
        public String toString(@NonNull final Object obj, boolean shouldRedact) {
            // Objects no listed converter claims are printed whole or replaced entirely by
            // "<Redacted>".
            return shouldRedact ? "<Redacted>" : obj.toString();
        }
    };

    /**
     * Converter for Redactable objects
     */
    private static final StringConverter<Redactable> REDACTABLE_STRING_CONVERTER =
            new StringConverter<Redactable>(Redactable.class)
    {
        @Override
        public String toString(@NonNull final Redactable redactable, boolean shouldRedact) {
            // The flag passed on is already combined with the global switch.
            return redactable.toString(shouldRedact);
        }
    };

    /**
     * Converts Maps to a string representation which redacts the keys of the map only using calls
     * to toString/redactIfNeeded on each of the values
     */
    public static final MapStringConverter REDACT_KEYS_MAP_STRING_CONVERTER =
            new MapStringConverter(true, false);

    /**
     * Converts Maps to a string representation which redacts the values of the map only using calls
     * to toString/redactIfNeeded on each of the values
     */
    public static final MapStringConverter REDACT_VALUES_MAP_STRING_CONVERTER =
            new MapStringConverter(false, true);

    /**
     * Converts Maps to a string representation which redacts both the keys and the values of the
     * map using calls to toString/redactIfNeeded on each of them
     */
    public static final MapStringConverter REDACT_ALL_MAP_STRING_CONVERTER =
            new MapStringConverter(true, true);

    /**
     * The list of known StringConverters
     */
    private static final List<StringConverter> converters = new ArrayList<StringConverter>();

    static {
        // Order matters: the first converter that accepts a class wins. Redactable comes first so
        // a Redactable map or collection still controls its own output. Maps found this way redact
        // keys and values both; the other map converters apply only when passed explicitly. The
        // array and default converters accept every Object, so they are never listed.
        converters.add(REDACTABLE_STRING_CONVERTER);
        converters.add(REDACT_ALL_MAP_STRING_CONVERTER);
        converters.add(ITERABLE_STRING_CONVERTER);
        converters.add(ITERATOR_STRING_CONVERTER);
    }

    /**
     * Cache of classes being converted to strings (so we don't have to search for the appropriate
     * StringConverter which can handle the type)
     */
    private static final Map<Class<?>, StringConverter<?>> converterMap =
            new HashMap<Class<?>, StringConverter<?>>();

    /**
     * This is a list of the time units ordered from the smallest to the largest
     */
    private static final TimeUnit[] ORDERED_TIME_UNITS = new TimeUnit[]{
            TimeUnit.NANOSECONDS,
            TimeUnit.MICROSECONDS,
            TimeUnit.MILLISECONDS,
            TimeUnit.SECONDS,
            TimeUnit.MINUTES,
            TimeUnit.HOURS,
            TimeUnit.DAYS
    };

    /**
     * Suffixes for ORDERED_TIME_UNITS, index for index; both arrays must keep the same order and
     * length.
     */
    private static final String ORDERED_TIME_UNIT_STRINGS[] = new String[]{
        "ns",
        "us",
        "ms",
        "secs",
        "mins",
        "hours",
        "days"
    };

    /**
     * Get the StringConverter associated with objects of the given class
     * @param obj The object whose string representation is going to be generated
     * @param <T> The concrete type of obj
     * @return The relevant StringConverter
     */
    @SuppressWarnings("unchecked")
    private static <T> StringConverter<? super T> getStringConverter(@NonNull final T obj) {
        StringConverter<? super T> stringConverter;

        // This lock also guards the converters list, which registerStringConverter changes under
        // the same lock.
        synchronized (converterMap) {
            final Class clazz = obj.getClass();
            // Keyed by exact runtime class, so each subclass is resolved and cached on its own,
            // including classes that fell back to the default.
            stringConverter = (StringConverter<T>) converterMap.get(clazz);

            if (stringConverter == null) {
                stringConverter = DEFAULT_STRING_CONVERTER;

                for (final StringConverter converter : converters) {
                    if (converter.accepts(clazz)) {
                        stringConverter = converter;
                        break;
                    }
                }

                // Put the StringConverter for this class in the map so that subsequent queries
                // can be done in constant time
                converterMap.put(clazz, stringConverter);
            }
        }

        return stringConverter;
    }

    /**
     * Register a new StringConverter
     * @param converter The StringConverter to register
     */
    public static void registerStringConverter(StringConverter<?> converter) {
        synchronized (converterMap) {
            // A converter already in the list is ignored. New ones are appended after the
            // built-ins, so they only take classes that no earlier converter accepts.
            if (!converters.contains(converter)) {
                converters.add(converter);
                // Cached results, including default fallbacks, may now resolve to the new
                // converter, so the whole cache is dropped.
                converterMap.clear();
            }
        }
    }

    /**
     * Convert the given string (which may be null) into a non-null string (by returning the empty
     * string if the input string is null)
     * @param input The input string (may be null)
     * @return The input string (unless input was null - then the empty string)
     */
    public static @NonNull String nullToEmpty(final @Nullable String input) {
        return input == null ? "" : input;
    }

    /**
     * Convert the given string (which may be the empty string) into a null string (by returning
     * null if the input string is the empty string)
     * @param input The input string (may be empty)
     * @return The input string (unless input is the empty string - then null)
     */
    public static @Nullable String emptyToNull(final @NonNull String input) {
        // A null input comes back as null, since "".equals(null) is false.
        return "".equals(input) ? null : input;
    }

    /**
     * Is the given string null or the empty string?
     * @param inputString The input string
     * @return Whether or not the given string is null or the empty string
     */
    public static boolean isEmpty(final @Nullable String inputString) {
        return inputString == null || inputString.length() == 0;
    }

    /**
     * Convert the object to a string (using the appropriate StringConverter)
     * @param obj The object to convert
     * @return The string representation of object
     */
    public static String toString(final Object obj) {
        return toString(obj, false);
    }

    /**
     * Convert the object to a string (using the appropriate StringConverter).
     * Call this for objects which may contain sensitive data that needs to be redacted.
     * @param obj The object to convert
     * @return The string representation of object
     */
    public static String redactIfNeeded(final Object obj) {
        return toString(obj, true);
    }

    /**
     * Convert the object to a string using its own toString()
     * @param obj The object to convert
     * @param defaultResult The result to return if obj or its toString() is null
     * @return The string representation of object
     */
    public static String toString(final Object obj, final String defaultResult) {
        final String string;

        // Both a null object and a null toString() result give defaultResult, which may itself be
        // null.
        if (obj != null) {
            final String objToString = obj.toString();
            string = objToString != null ? objToString : defaultResult;
        } else {
            string = defaultResult;
        }

        return string;
    }

    /**
     * Convert the object to a string (using the appropriate StringConverter)
     * @param shouldRedact Whether or not any redaction needs to occur
     * @param obj The object to convert
     * @return The string representation of object
     */
    public static <T> String toString(final T obj, boolean shouldRedact) {
        // Null prints as "null" and is never redacted.
        if (obj == null) {
            return "null";
        } else {
            // Arrays are handled here rather than by the lookup, because ARRAY_STRING_CONVERTER
            // accepts every Object and so cannot sit in the converters list.
            final StringConverter stringConverter = obj.getClass().isArray() ?
                    ARRAY_STRING_CONVERTER :  getStringConverter(obj);
            return toString(obj, stringConverter, shouldRedact);
        }
    }

    /**
     * Convert the object to a string (using the specified StringConverter)
     * @param obj The object to convert
     * @param stringConverter The converter
     * @param shouldRedact Whether or not any redaction needs to occur
     * @return The string representation of object
     */
    public static <T> String toString(final T obj,
                                      final StringConverter<? super T> stringConverter,
                                      boolean shouldRedact)
    {
        // Redaction happens only when the caller asks and the global switch is on. Passing a
        // converter skips the lookup, e.g. to use REDACT_KEYS_MAP_STRING_CONVERTER, which is not
        // in the list.
        return obj == null ? "null" : stringConverter.toString(obj, shouldRedact && shouldRedact());
    }

    /**
     * Convert (in milliseconds) to a human readable string
     * @param duration The length of time (in milliseconds). Can be negative.
     * @return The length of time expressed in a human readable string
     */
    public static String getDurationString(final long duration) {
        return getDurationString(duration, TimeUnit.MILLISECONDS);
    }
    /**
     * Convert (in timeUnit)s to a human readable string
     * @param duration The length of time. Can be negative.
     * @param timeUnit The units of duration
     * @return The length of time expressed in a human readable string
     */
    public static String getDurationString(final long duration,
                                           final TimeUnit timeUnit)
    {
        // Is this a negative duration or not?
        final boolean isNegative = duration < 0;

        // Scale by 1000 so that three fractional digits of the chosen time unit are kept
        final long absoluteDuration = Math.abs(duration) * 1000;
        // Validate.notNull throws NullPointerException for a null unit. Only the magnitude is
        // formatted and the sign is added at the end, so negative input reads like positive. The
        // ×1000 scaled magnitude fits in a long only while |duration| stays within Long.MAX_VALUE
        // / 1000.
        TimeUnit chosenTimeUnit = Validate.notNull(timeUnit);

        long durationInChosenTimeUnit = absoluteDuration;
        
        // Find the appropriate time unit to use (we want to only use 3 digits for
        // the value we present). The index ends on the position of the chosen time unit.
        int maxViableTimeUnitIndex = 0;

        // Skips ahead to the index of the given unit. From there it moves up one unit at a time
        // while the next unit holds at least one whole unit, which is 1000 in the scaled value.
        // DAYS is never used as a source, so when DAYS is reached or given, the index ends at 6.
        // Every TimeUnit is in the array, so the index always ends on chosenTimeUnit.
        for (final int maxI = ORDERED_TIME_UNITS.length - 2;
             maxViableTimeUnitIndex <= maxI;
             ++maxViableTimeUnitIndex) {
            if (ORDERED_TIME_UNITS[maxViableTimeUnitIndex] == chosenTimeUnit) {
                TimeUnit tempTimeUnit = ORDERED_TIME_UNITS[maxViableTimeUnitIndex + 1];
                // Converted from the original scaled value, not the previous step, and truncated
                // by TimeUnit.convert. E.g. 90500 ms scales to 90,500,000, which is 90500 in
                // SECONDS, then 1508 in MINUTES, then 25 in HOURS. That is under 1000, so minutes
                // are chosen.
                long tempTimeLength = tempTimeUnit.convert(absoluteDuration, timeUnit);

                if (tempTimeLength >= 1000) {
                    chosenTimeUnit = tempTimeUnit;
                    durationInChosenTimeUnit = tempTimeLength;
                } else {
                    break;
                }
            }
        }
        
        final String durationString;

        // Special case short durations in the given time unit (show them unadorned)
        if (chosenTimeUnit == timeUnit && Math.abs(duration) < 1000) {
            // Values under 1000 that stayed in the given unit print as a plain integer, e.g. 250
            // ms gives "250 ms". The unit check matters for HOURS: 30 hours is 30,000 scaled,
            // which is 1250 in DAYS, so it becomes "1.25 days".
            durationString = Long.toString(Math.abs(duration));
        } else if (durationInChosenTimeUnit < 100000 &&
                   (chosenTimeUnit == TimeUnit.HOURS || chosenTimeUnit == TimeUnit.MINUTES))
        {
            // Show hours or minutes similar to how a digital watch would:
            // convert fractional hours/minutes to minutes/seconds
            int remainder = (((int)durationInChosenTimeUnit) + 8) % 1000;
            // Every minutes or hours result lands here, since 60 minutes or 24 hours already move
            // up a unit. The +8 adds 0.008 of a unit before truncation. The thousandths become
            // seconds or minutes: 1508 gives 1516 % 1000 = 516, ×60 = 30960, /1000 = 30, so "1:30
            // mins".
            remainder *= 60;
            remainder /= 1000;
            // Uses the same +8 so the whole part carries when the fraction rolls over: 1995
            // becomes 2003, giving "2:00" rather than "1:00".
            durationString = (durationInChosenTimeUnit + 8) /1000 + ":" +
                             String.format(Locale.US, "%02d", remainder);
        } else {
            // Under 10 units shows two decimals (2500 gives "2.50"), under 100 one decimal (45000
            // gives "45.0"), then whole units with grouping commas. Locale.US fixes the separators
            // whatever the device locale. Only DAYS can reach a billion whole units, so the last
            // case reads "billions of days".
            if (durationInChosenTimeUnit < 10000) {
                // Show the smallest number possible
                durationString = String.format(Locale.US,
                                               "%1.2f",
                                               durationInChosenTimeUnit / 1000.0);
            } else if (durationInChosenTimeUnit < 100000) {
                // Graceful deterioration - at least show two digits of precision
                durationString = String.format(Locale.US,
                                               "%2.1f",
                                               durationInChosenTimeUnit / 1000.0);
            } else if (durationInChosenTimeUnit < 1000000000000L) {
                // Graceful deterioration: just return the whole units and forget the rest
                durationString = String.format(Locale.US,
                                               "%,d",
                                               durationInChosenTimeUnit / 1000);
            } else {
                // Wow what a long time this is. Just give up and return that it's big
                durationString = "billions of";
            }
        }
        
        // The suffix comes from the loop's final index, which always matches chosenTimeUnit.
        return new StringBuilder().append(isNegative ? "-" : "")
                                  .append(durationString).append(" ")
                                  .append(ORDERED_TIME_UNIT_STRINGS[maxViableTimeUnitIndex])
                                  .toString();
    }

    /**
     * Get a stack trace from here - make entries in the stack name classes (not just method names)
     * @param maxFrames The maximum number of frames to return
     * @return This thread's stack trace
     */
    public static String getStackTrace(final int maxFrames) {
        // Starts at index 3 to leave out the frames of the trace capture and of this method.
        return getStackTrace(Thread.currentThread().getStackTrace(), 3, maxFrames);
    }

    /**
     * Generic method for converting a stack trace array to a string with control over the number
     * of elements returned
     */
    private static String getStackTrace(final StackTraceElement[] stackTrace,
                                        final int startIndex,
                                        final int maxFrames)
    {
        // maxFrames of zero or less means no limit. The stop is clamped to the array length, so a
        // stack shorter than startIndex gives an empty string.
        final int stopIndex =
                Math.min(maxFrames <= 0 ? Integer.MAX_VALUE : startIndex + maxFrames,
                         stackTrace.length);

        final StringBuilder stackString = new StringBuilder();

        for (int i = startIndex; i < stopIndex; ++i) {
            // Each frame starts with a newline, so the result can be appended straight after a
            // message.
            stackString.append("\n    at ").append(stackTrace[i].toString());
        }

        return stackString.toString();
    }

    /**
     * Interface which can be implemented by any class of object that can produce a (possibly
     * redacted) string representation of itself
     */
    public static interface Redactable {
        /**
         * Convert the object to a string
         * @param omitMessage Whether or not sensitive content should be redacted
         * @return The string representation of object
         */
        public String toString(final boolean omitMessage);
    }

    /**
     * Global switch, on by default; while false, no converter is asked to redact.
     */
    private static boolean redact = true;

    public static boolean shouldRedact() {
        return redact;
    }

    public static void setShouldRedact(final boolean newRedact) {
        redact = newRedact;
    }
    
    /**
     * Prevent instantiation
     */
    private StringUtils() {
        // Nothing to do here
    }
}
