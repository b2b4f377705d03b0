package com.amazon.music.file;

/**
 * Turns an item into the text record a {@link FileWriter} appends.
 *
 * @param <T> the item type
 * @param <X> the exception the transformation may throw
 */
public interface FileItemTransformer<T, X extends Exception> {

    String transform(T item) throws X;
}
