package com.amazon.music.router;

import android.content.Context;

import com.amazon.music.destination.core.Destination;

/**
 * A {@link DestinationHandler} whose navigation finishes later; it runs the callback itself once
 * the destination has been opened.
 *
 * @param <T> the kind of destination handled
 */
public interface AsyncDestinationHandler<T extends Destination> extends DestinationHandler<T> {

    void navigateTo(Context context, T destination, Runnable onNavigatedCallback);
}
