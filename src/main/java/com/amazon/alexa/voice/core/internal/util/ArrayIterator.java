package com.amazon.alexa.voice.core.internal.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over the items of an array, in order; removing is not supported.
 *
 * @param <T> the item type
 */
public final class ArrayIterator<T> implements Iterator<T> {
    private final T[] items;
    private int index;

    public ArrayIterator(final T[] items) {
        Preconditions.notNull(items, "items == null");
        this.items = items;
    }

    @Override
    public boolean hasNext() {
        return index < items.length;
    }

    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return items[index++];
    }
}
