/*
 * Decides what may be done with one track from a fixed set of account settings. getMediaAccess
 * runs the track's MediaAccessInfo through ordered gates and returns one of the three
 * BasicMediaAccess values. The first failing gate returns NONE. A track that passes every gate
 * gets CAN_PLAY_FOREVER when any of its access types is also a ghost-listen type, and CAN_PLAY
 * otherwise. Every constructor argument lands in a final field, so a policy does not change after
 * it is built.
 */
package com.amazon.music.media.playback.access;

import androidx.annotation.NonNull;

import com.amazon.music.ContentAccessType;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

import org.apache.commons.lang3.Validate;

public class BasicMediaAccessPolicy implements MediaAccessPolicy
{

    private final String contentSubscriptionMode;
    private final String subContentSubscriptionMode;
    private final boolean allowExplicit;
    private final Set<ContentAccessType> playTypes;
    private final Set<ContentAccessType> ghostListenTypes;
    private final boolean isConnectedToChromecast;

    public BasicMediaAccessPolicy(@NonNull String contentSubscriptionMode, String subContentSubscriptionMode, boolean allowExplicit,
            @NonNull Collection<ContentAccessType> playTypes, @NonNull Collection<ContentAccessType> ghostListenTypes,
            @NonNull boolean isConnectedToChromecast)
    {
        // Validate.notNull throws NullPointerException on a null mode and returns the value
        // otherwise; the sub mode may be null.
        this.contentSubscriptionMode = Validate.notNull(contentSubscriptionMode);
        this.subContentSubscriptionMode = subContentSubscriptionMode;
        this.allowExplicit = allowExplicit;

        // Both type sets are copied into new EnumSets, so later changes to the caller's
        // collections do not alter this policy.
        this.playTypes = EnumSet.noneOf(ContentAccessType.class);
        this.playTypes.addAll(playTypes);

        this.ghostListenTypes = EnumSet.noneOf(ContentAccessType.class);
        this.ghostListenTypes.addAll(ghostListenTypes);

        this.isConnectedToChromecast = isConnectedToChromecast;
    }

    @Override
    public String getContentSubscriptionMode()
    {
        return contentSubscriptionMode;
    }

    @Override
    public String getSubContentSubscriptionMode()
    {
        return subContentSubscriptionMode;
    }

    /**
     * Check order: 1. If casting, is the track castable? 2. Is the track explicit? Is explicit allowed?
     * 3. Is any of the track's access types playable? 4. Does the track allow play online or offline
     * (or are we casting)? 5. Is the track available to ghost listen?
     */
    @Override
    public MediaAccess getMediaAccess(MediaAccessInfo mediaAccessInfo)
    {
        if (isConnectedToChromecast && !mediaAccessInfo.isCastable())
        {
            return BasicMediaAccess.NONE;
        }

        if (!allowExplicit && mediaAccessInfo.isExplicit())
        {
            return BasicMediaAccess.NONE;
        }

        if (!intersects(playTypes, mediaAccessInfo.getContentAccessTypes()))
        {
            return BasicMediaAccess.NONE;
        }

        // Casting lifts the online/offline requirement: a track that is neither available offline
        // nor allowed online still passes here when isConnectedToChromecast is true, having
        // already passed the castable gate above.
        if (!mediaAccessInfo.isAvailableOffline() && !mediaAccessInfo.isAllowedOnline() && !isConnectedToChromecast)
        {
            return BasicMediaAccess.NONE;
        }

        // Example: playTypes {PRIME}, ghostListenTypes {OWNED}, not casting, explicit allowed,
        // track allowed online with types {PRIME, OWNED}: every gate passes and OWNED is shared
        // with ghostListenTypes, so the result is CAN_PLAY_FOREVER; with types {PRIME} alone it is
        // CAN_PLAY.
        if (intersects(ghostListenTypes, mediaAccessInfo.getContentAccessTypes()))
        {
            return BasicMediaAccess.CAN_PLAY_FOREVER;
        }

        return BasicMediaAccess.CAN_PLAY;
    }

    @Override
    public boolean isExplicitAllowed()
    {
        return allowExplicit;
    }

    /**
     * True when the two sets share any element; an empty s1 gives false, so an empty playTypes
     * denies every track at the third gate.
     */
    private boolean intersects(Set<?> s1, Set<?> s2)
    {
        for (Object o : s1)
        {
            if (s2.contains(o))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (o == null || getClass() != o.getClass())
        {
            return false;
        }

        BasicMediaAccessPolicy that = (BasicMediaAccessPolicy) o;

        if (allowExplicit != that.allowExplicit)
        {
            return false;
        }
        // subContentSubscriptionMode takes no part in equality, so two policies differing only in
        // it compare equal.
        if (!contentSubscriptionMode.equals(that.contentSubscriptionMode))
        {
            return false;
        }
        if (!playTypes.equals(that.playTypes))
        {
            return false;
        }
        if (isConnectedToChromecast != that.isConnectedToChromecast)
        {
            return false;
        }
        return ghostListenTypes.equals(that.ghostListenTypes);

    }

    @Override
    public int hashCode()
    {
        // Uses only fields that equals also compares, so equal policies always get equal hashes.
        int result = contentSubscriptionMode.hashCode();
        result = 31 * result + (allowExplicit ? 1 : 0);
        result = 41 * result + (isConnectedToChromecast ? 1 : 0);
        return result;
    }

    @Override
    public String toString()
    {
        return "BasicMediaAccessPolicy{" + "allowExplicit=" + allowExplicit + ", contentSubscriptionMode=" + contentSubscriptionMode
                + ", subContentSubscriptionMode=" + subContentSubscriptionMode + ", playTypes=" + playTypes + ", ghostListenTypes="
                + ghostListenTypes + ", isConnectedToChromecast=" + isConnectedToChromecast + '}';
    }
}
