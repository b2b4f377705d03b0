// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.core.model.temporal;

import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/** The AWS scalar time types: a date-time with a UTC offset, and an epoch timestamp in seconds. */
public final class Temporal {
    private Temporal() {
    }

    /**
     * Amplify's DateTime can also be built from an ISO 8601 string and formatted back into one,
     * and Temporal there also has Date and Time types. This stub has none of these.
     */
    public static final class DateTime implements Comparable<DateTime> {
        private final long epochMillis;
        private final int offsetInSeconds;

        public DateTime(Date date, int offsetInSeconds) {
            this.epochMillis = date.getTime();
            this.offsetInSeconds = offsetInSeconds;
        }

        public Date toDate() {
            return new Date(epochMillis);
        }

        public int getOffsetTotalSeconds() {
            return offsetInSeconds;
        }

        @Override
        public int compareTo(DateTime other) {
            return Long.compare(epochMillis, other.epochMillis);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof DateTime && ((DateTime) o).epochMillis == epochMillis
                && ((DateTime) o).offsetInSeconds == offsetInSeconds;
        }

        @Override
        public int hashCode() {
            return Objects.hash(epochMillis, offsetInSeconds);
        }

        @Override
        public String toString() {
            return "Temporal.DateTime{" + epochMillis + ", offset=" + offsetInSeconds + "}";
        }
    }

    public static final class Timestamp implements Comparable<Timestamp> {
        private final long secondsSinceEpoch;

        public Timestamp(long time, TimeUnit unit) {
            this.secondsSinceEpoch = unit.toSeconds(time);
        }

        public Timestamp(Date date) {
            this(date.getTime(), TimeUnit.MILLISECONDS);
        }

        public static Timestamp now() {
            return new Timestamp(new Date());
        }

        public long getSecondsSinceEpoch() {
            return secondsSinceEpoch;
        }

        @Override
        public int compareTo(Timestamp other) {
            return Long.compare(secondsSinceEpoch, other.secondsSinceEpoch);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Timestamp && ((Timestamp) o).secondsSinceEpoch == secondsSinceEpoch;
        }

        @Override
        public int hashCode() {
            return Long.hashCode(secondsSinceEpoch);
        }

        @Override
        public String toString() {
            return "Temporal.Timestamp{" + secondsSinceEpoch + "}";
        }
    }
}
