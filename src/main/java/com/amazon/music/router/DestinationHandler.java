package com.amazon.music.router;

import android.content.Context;

import com.amazon.music.destination.core.Destination;

/**
 * Opens the screen for one kind of {@link Destination}. Registered with the {@link Router}.
 *
 * @param <T> the kind of destination handled
 */
public interface DestinationHandler<T extends Destination> {

    void navigateTo(Context context, T destination);
}
