package com.amazon.music.media.playback.player.impl;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaLink;
import com.amazon.music.media.playback.PlayStatus;
import com.amazon.music.media.playback.PlaybackException;
import com.amazon.music.media.playback.player.AbstractPlayer;
import com.amazon.music.media.playback.player.PlayRequest;
import com.amazon.music.media.playback.player.PlayRequestStatus;
import com.amazon.music.media.playback.util.Clock;

import java.util.Map;

/**
 * This player will take play requests and pass them off to {@link MediaItemPlayer}
 * created by a {@link MediaItemPlayer.Factory factory}.
 * These players may be pre-cached and prefetched in order to start playback of the next track as
 * quickly as possible.
 * <p>
 * To implement a custom player use the {@link MediaItemPlayer} and {@link MediaItemPlayer.Factory}
 * classes.
 */
public class MultiplexPlayer extends AbstractPlayer
{

    /** The factory that is creating the players that we will use when playing media items */
    private MediaItemPlayer.Factory playerFactory;

    /** The current player controlling this queue */
    private MediaItemPlayer currentPlayer;

    /** Listener attached to every player created by {@link #playerFactory}; only acts on {@link #currentPlayer} */
    private MediaItemPlayer.Listener mediaItemPlayerListener = new MediaItemPlayer.Listener()
    {
        // Every player's status change is recorded on its own request before the current-player
        // check. Only the current player's changes drive looping, advancing or the overall play
        // status.
        @Override
        public void onPlayRequestStatusChanged(MediaItemPlayer mediaItemPlayer,
                                               PlayRequestStatus oldStatus,
                                               PlayRequestStatus newStatus,
                                               long positionMillis,
                                               PlaybackException error,
                                               ChangeReason changeReason)
        {
            logger.info("onPlayRequestStatusChanged(" + oldStatus + "->" + newStatus + ", error: " + error + ")" + mediaItemPlayer.getLoggerSuffix());

            // One timestamp is shared by the status update and any index change that follows, so
            // the events they produce line up in time.
            long eventTime = Clock.now();
            setPlayRequestStatus(mediaItemPlayer.getPlayRequest(), newStatus, positionMillis, eventTime, mediaItemPlayer.getAmountCached(), error, changeReason, null);

            // Only interested if it's the current player
            if (currentPlayer == mediaItemPlayer)
            {
                logger.info("onPlayRequestStatusChanged is for currentPlayer.");
                if (newStatus == PlayRequestStatus.TERMINATED)
                {
                    // The current item has ended, so either loop it or move on to the next one
                    PlayRequest playRequest = getCurrentPlayRequest();
                    if (isLoopMediaItem())
                    {
                        // The request is set back to NOT_STARTED at position 0 before seeking, so
                        // the repeat starts from a fresh status.
                        setPlayRequestStatus(playRequest, PlayRequestStatus.NOT_STARTED, 0, eventTime, -1f, null, changeReason, null);
                        mediaItemPlayer.seek(0L, changeReason);
                        // When playback is not expected, the looped item stays at position 0
                        // without playing.
                        if (getPlayStatus().shouldBePlaying())
                        {
                            mediaItemPlayer.play(changeReason);
                        }
                        // Listeners hear about the repeat only after the seek and any play call
                        // have been issued.
                        notifyRepeatingMediaItem();
                    }
                    else
                    {
                        // The request is no longer the current one after the index moves.
                        // updatePlayers then detaches this player and picks up the next item's
                        // player.
                        setCurrentIndex(getCurrentIndex() + 1, null, ChangeReason.MEDIA_ITEM_END, eventTime);
                        updatePlayers(changeReason);
                    }
                }
                else
                {
                    // Non-terminal changes of the current player only refresh the aggregate play
                    // status.
                    updatePlayStatus(changeReason, null);
                }
            }
        }

        @Override
        public void onMediaLinkSelected(MediaItemPlayer mediaItemPlayer, MediaLink mediaLink)
        {
            // Ignore for prefetching players
            if (mediaItemPlayer.getPlayRequest() != null)
            {
                setMediaLink(mediaItemPlayer.getPlayRequest(), mediaLink);
            }
        }

    };

    /**
     * Players that will be used to fetch the next media item so that it may play quickly and
     * potentially gapless after the current item finishes.
     */
    private final LruCache<MediaItem, MediaItemPlayer> prefetchPlayers =
            new LruCache<MediaItem, MediaItemPlayer>(1)
            {
                // This runs on eviction, on replacement and on evictAll. A removed player is
                // always closed, including one still referenced as currentPlayer.
                @Override
                protected void entryRemoved(boolean evicted, final MediaItem mediaItem,
                                            final MediaItemPlayer oldValue, final MediaItemPlayer newValue)
                {
                    logger.info("prefetchPlayers.entryRemoved(" + mediaItem + ")" + oldValue.getLoggerSuffix());
                    super.entryRemoved(evicted, mediaItem, oldValue, newValue);
                    oldValue.close();
                }


                // LruCache calls this on a get() miss. Settings are copied at creation; a null
                // from the factory is returned as-is and nothing is cached.
                @Override
                protected MediaItemPlayer create(MediaItem mediaItem)
                {
                    logger.info("prefetchPlayers.create(" + mediaItem + ")");
                    MediaItemPlayer mp = playerFactory.createMediaItemPlayer(mediaItem, mediaItemPlayerListener);
                    if (mp != null)
                    {
                        mp.setPlaybackConfig(getPlaybackConfig());
                        mp.setBitRateSelection(getBitRateSelection());
                        mp.setSpatialEnabled(isSpatialEnabled());
                    }
                    return mp;
                }

            };

    public MultiplexPlayer(@NonNull Context context, @NonNull MediaItemPlayer.Factory playerFactory)
    {
        super(context, playerFactory.getName(), null, true, true, true);
        this.playerFactory = playerFactory;
    }

    // -- Lifecycle management --

    public void updatePrefetchSize()
    {
        // Until a config exists the cache keeps its initial size of 1, which is room for the
        // current player only.
        if (getPlaybackConfig() == null)
        {
            return; // No playback config set yet.
        }
        // The cache holds the current item plus prefetchCount upcoming ones. For example, a
        // prefetchCount of 2 gives a size of 3. Shrinking evicts and so closes the extra players.
        int requestedSize = getPlaybackConfig().getPrefetchCount();
        int currentSize = prefetchPlayers.maxSize();
        if (currentSize != requestedSize + 1)
        {
            // Touch the current player's entry so it is the most recently used and survives a shrink.
            MediaItemPlayer mp = currentPlayer;
            if (mp != null && mp.getPlayRequest() != null
                    && prefetchPlayers.snapshot().get(mp.getPlayRequest().getMediaItem()) == mp)
            {
                prefetchPlayers.get(mp.getPlayRequest().getMediaItem());
            }
            prefetchPlayers.resize(requestedSize + 1);
        }
    }

    @Override
    protected void onConfigurationChanged()
    {
        super.onConfigurationChanged();

        // Handle the lifecycle behavior for prefetchCount
        updatePrefetchSize();
    }

    @Override
    protected void onCurrentVolumeChanged(float newVolume)
    {
        // The field is read once so the null check and the call act on the same player.
        MediaItemPlayer mp = currentPlayer;
        if (mp != null)
        {
            mp.setVolume(newVolume);
        }
    }

    // -- Control --

    @Override
    public void seek(long positionMillis, ChangeReason changeReason, ControlSource controlSource)
    {
        logger.info("seek(" + positionMillis + ")");

        // Call the currentPlayer directly.
        MediaItemPlayer mp = currentPlayer;
        if (mp != null)
        {
            mp.seek(positionMillis, changeReason);
        }
    }

    @Override
    protected void onConnect()
    {
        logger.info("onConnect()");
        updatePrefetchSize();
    }

    @Override
    protected void onDisconnect()
    {
        logger.info("onDisconnect()");
        // evictAll closes every cached player, the current one included when it is still cached;
        // the reference is then dropped.
        prefetchPlayers.evictAll();
        currentPlayer = null;
    }

    // -- QueueListener

    @Override
    protected void onQueueChanged(final int oldQueueId, final int newQueueId,
                                  final int oldIndex, final int newIndex,
                                  final int queueSize, final ChangeReason changeReason,
                                  final ControlSource controlSource)
    {
        logger.info("onQueueChanged(" + oldQueueId + ", " + newQueueId + ", " + oldIndex + ", " + newIndex + ", " + queueSize + ", " + changeReason + ", " + controlSource + ")");
        // Any queue change may change the current request, so players are re-evaluated.
        updatePlayers(changeReason);
    }

    // -- Abstract

    @Override
    protected void doPlay(ChangeReason changeReason, ControlSource controlSource, long playbackEventTime)
    {
        logger.info("doPlay()");
        // Call the currentPlayer directly.
        MediaItemPlayer mp = currentPlayer;
        if (mp != null)
        {
            mp.play(changeReason);
        }
        else
        {
            // Without a current player the status is reported as LOADING. updatePlayers below may
            // then create one.
            setPlayStatus(PlayStatus.LOADING, null, changeReason, controlSource, playbackEventTime);
        }
        updatePlayers(changeReason);
    }

    @Override
    protected void doPause(boolean force, ChangeReason changeReason, ControlSource controlSource)
    {
        logger.info("doPause()");
        // Call the currentPlayer directly.
        MediaItemPlayer mp = currentPlayer;
        if (mp != null)
        {
            // Pausing touches only the current player; prefetching players keep whatever state
            // they have.
            mp.pause();
        }
    }

    @Override
    public boolean canPlay(Uri uri)
    {
        return playerFactory.canPlay(uri);
    }

    // -- Logic

    private void updatePlayers(ChangeReason changeReason)
    {
        logger.info("updatePlayers() changeReason: " + changeReason);

        // Set stuff on the ones that need to keep playing
        PlayRequest playRequest = getCurrentPlayRequest();

        if (currentPlayer != null)
        {
            // Requests are compared by reference, so a new PlayRequest for the same item still
            // swaps players.
            if (currentPlayer.getPlayRequest() != playRequest)
            {
                logger.info("currentPlayer has changed, so pausing the old one.");
                MediaItemPlayer oldPlayer = currentPlayer;
                // currentPlayer is cleared before pausing, so status callbacks caused by the pause
                // fail the listener's current-player check. The old player is paused, not closed,
                // and stays cached for reuse.
                currentPlayer = null;
                oldPlayer.pause();
            }
        }

        if (playRequest != null && currentPlayer == null)
        {
            logger.info("We have a new currentRequest, so creating currentPlayer.");
            // We need a new currentPlayer, so let's get one while we still have the currentPlayerMediaItem in the cache
            // We will still hold on the reference.
            currentPlayer = prefetchPlayers.get(playRequest.getMediaItem());
            if (currentPlayer == null)
            {
                logger.info("No player available for the current media item.");
                updatePlayStatus(changeReason, null);
                return;
            }
            currentPlayer.clearError();
            currentPlayer.setPlayRequest(playRequest, changeReason);
            currentPlayer.setBitRateSelection(getBitRateSelection());
            currentPlayer.setSpatialEnabled(isSpatialEnabled());
            setMediaLink(playRequest, currentPlayer.getMediaLink(false));
            currentPlayer.setVolume(getCurrentVolume());
            // Fetching starts before play so playback can begin as soon as data arrives.
            currentPlayer.prefetch();

            if (getPlayStatus().shouldBePlaying())
            {
                logger.info("state is " + getPlayStatus() + ", so calling currentPlayer.play().");
                currentPlayer.play(changeReason);
            }
            else
            {
                logger.info("state is " + getPlayStatus() + ", so NOT calling currentPlayer.play().");
            }
        }

        // Prefetch this and the next x-1 different media items
        int prefetchSize = prefetchPlayers.maxSize();

        // Prefetching needs a playing state and room beyond the current item, since a size of 1
        // holds only the current one.
        if (getPlayStatus().shouldBePlaying() && prefetchSize > 1)
        {
            // Get an accurate list of the items currently in the cache
            Map<MediaItem, MediaItemPlayer> cacheSnapshot = prefetchPlayers.snapshot();

            // Prime the cache with those that exist, in order
            for (int i = 0; i < prefetchSize; i++)
            {
                // Touching the items in queue order, starting with the current one, leaves every
                // item outside the upcoming window older than all of them. Those items are evicted
                // first when new players are created.
                PlayRequest pr = getPlayRequest(getCurrentIndex() + i);
                // A null request means the queue has ended before the window did.
                if (pr == null == true)
                {
                    break;
                }
                else if (cacheSnapshot.containsKey(pr.getMediaItem()))
                {
                    // Touch the entry so it moves up in the LRU order
                    prefetchPlayers.get(pr.getMediaItem());
                }
            }
            // Go through adding the ones that don't exist
            int totalFetching = 0;
            // This caps how many players start fetching in one pass. Items already fully fetched
            // or in error do not count toward the cap, and the pass stops creating players once
            // the cap is hit. For example, with a size of 4 and a cap of 1, only the first
            // unfinished item is fetched.
            int maxFetching = getPlaybackConfig().getSimultaneousPrefetchCount();
            for (int i = 0; i < prefetchSize && totalFetching < maxFetching; i++)
            {
                PlayRequest pr = getPlayRequest(getCurrentIndex() + i);
                if (pr == null == true)
                {
                    break;
                }
                MediaItemPlayer nextPlayer = prefetchPlayers.get(pr.getMediaItem());
                if (!nextPlayer.isFullyFetched() && nextPlayer.getError() == null)
                {
                    nextPlayer.prefetch();
                    totalFetching++;
                }
            }
        }
        else
        {
            if (getPlayStatus().shouldBePlaying())
                ; // Nothing to do
            else if (currentPlayer != null)
            {
                logger.info("would have paused currentPlayer because state is " + getPlayStatus());
            }
        }

        // The aggregate play status is always recomputed, whichever branch ran.
        updatePlayStatus(changeReason, null);
    }

}
