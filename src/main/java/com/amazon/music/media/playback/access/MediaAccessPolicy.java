package com.amazon.music.media.playback.access;

import javax.annotation.Nonnull;

/**
 * Decides what the current user may do with a media item, from the item's access info and the
 * user's subscription.
 */
public interface MediaAccessPolicy {

    String getContentSubscriptionMode();

    String getSubContentSubscriptionMode();

    MediaAccess getMediaAccess(@Nonnull MediaAccessInfo mediaAccessInfo);

    boolean isExplicitAllowed();
}
