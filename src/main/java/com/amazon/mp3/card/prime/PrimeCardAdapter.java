/*
 * Contract for card adapters whose items have ownership and download state: they expose a
 * StateProvider and request an item's state, optionally reporting to a listener.
 */
package com.amazon.mp3.card.prime;

import androidx.annotation.Nullable;

import com.amazon.mp3.card.CardAdapter;
import com.amazon.mp3.library.provider.StateProvider;

public interface PrimeCardAdapter<T> extends CardAdapter<T> {
    @Override
    int getOverflowMenuButtonResId();
    StateProvider<T> getStateProvider();
    void updateItemStatus(final T item);
    void updateItemStatus(final T item, @Nullable final StateProvider.Listener<T> listener);
}
