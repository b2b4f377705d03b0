package com.amazon.avod.content;

import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.content.urlvending.ContentUrlSelector;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.event.EventDispatcher;
import com.amazon.avod.playback.PlaybackSessionProtocol;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One session of fetching a title's content: begun, then ended; it posts its events on its
 * dispatcher.
 */
public interface ContentSession {
    void begin();

    boolean isActive();

    void end(boolean isFinal);

    @Nonnull
    ContentSessionContext getContext();

    @Nonnull
    EventDispatcher getEventDispatcher();

    @Nullable
    AudioVideoUrls getAudioVideoUrls();

    /** @return the audit ping URL of the ad agency, if the content names one */
    @Nullable
    String getAuditPingUrl(@Nonnull String adAgency);

    /** Fetches the manifest of live content again. */
    void refreshManifest();

    void setPlaybackRestrictedToBufferedContent(boolean isRestricted);

    long getTotalNeededSizeInBytes();

    long getRemainingNeededSizeInBytes();

    /** @return how far into the title the fetched content reaches */
    @Nonnull
    TimeSpan getLastAvailableTime();

    /**
     * @return the id the content service gave this consumption, if any
     */
    @Nullable
    String getConsumptionId();

    /**
     * @return what picks the URL the session streams from; null before the URLs are known
     */
    @Nullable
    ContentUrlSelector getContentUrlSelector();

    /** Sets the one listener told of the session's download events; null for none. */
    void setListener(@Nullable ContentSessionEventListener listener);

    /** @return the protocol that streams the session's content to the player */
    @Nonnull
    PlaybackSessionProtocol getProtocol();

    /** @return whether the player should switch to another audio adaptation set (e.g. another language) */
    boolean shouldSwitchAudioAdaptationSet();
}
