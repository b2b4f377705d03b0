package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;

/**
 * Base of the offer queries (match, in, context, offer status, and, or, not); it has no fields of its own.
 */
public abstract class Query implements Comparable<Query> {


    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated Query other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        return 0;
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof Query)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { "com.amazon.musicsubscriptionofferservice.Query" });
    }
}
