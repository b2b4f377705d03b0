package com.amazon.music.nautilus;

import java.util.Set;

/**
 * Told which parts of the customer's subscription changed after the subscription data was
 * refreshed.
 */
public interface MusicSubscriptionStateChangeListener {

    void onMusicSubscriptionStateChange(Set<MusicSubscriptionStateField> changedFields);
}
