package com.amazon.music.destination;

import com.amazon.music.destination.parser.Action;

/**
 * Link to a genre page; the genre id is the collection ASIN.
 */
public class GenresDestination extends AsinActionDestination {
    private final Target target;

    public GenresDestination(final Target target, final String genreId, final Action action, final String ref, final String tag) {
        super(genreId, null, action, ref, tag);
        this.target = target;
    }

    public Target getTarget() {
        return target;
    }
}
