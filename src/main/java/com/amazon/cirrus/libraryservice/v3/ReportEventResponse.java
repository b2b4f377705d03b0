/*
 * Represents an empty ReportEvent reply. Having no state, all instances are equal, tie in ordering
 * and share one hash.
 */
package com.amazon.cirrus.libraryservice.v3;

import java.util.Arrays;

/**
 * The service's answer to a ReportEvent call; it carries no fields.
 */
public class ReportEventResponse implements Comparable<ReportEventResponse> {


    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated ReportEventResponse other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        // There is nothing to compare, so any non-null argument gives 0, while null gives -1.
        return 0;
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof ReportEventResponse)) {
            return false;
        }
        // Any ReportEventResponse, including a subclass instance, is equal to this one.
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { "com.amazon.cirrus.libraryservice.v3.ReportEventResponse" });
    }
}
