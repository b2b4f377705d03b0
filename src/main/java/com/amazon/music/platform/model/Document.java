package com.amazon.music.platform.model;

/**
 * Base of every search document type (tracks, albums, artists, stations, podcasts, videos, ...).
 * It holds no fields of its own: subclasses fold its equality, hash and ordering into theirs,
 * so two documents tie here and their own fields decide.
 */
public abstract class Document implements Comparable<Document> {

    private static final int classNameHashCode =
            java.util.Arrays.hashCode(new Object[] {"com.amazon.music.platform.model.Document"});

    /**
     * A null argument sorts after this; any two documents otherwise tie at this level.
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated final Document other) {
        if (other == null) {
            return -1;
        }
        return 0;
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof Document;
    }

    @Override
    public int hashCode() {
        return classNameHashCode;
    }
}
