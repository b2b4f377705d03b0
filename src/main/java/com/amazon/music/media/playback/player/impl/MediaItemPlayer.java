/*
 * Abstract per-item player that picks a MediaLink for a MediaItem, remembers links that failed and
 * reports play-request status changes to a Listener. The constructor subscribes to the item's link
 * updates and close unsubscribes, then flushes. Selection returns a cached link until linkFailed
 * clears it. Otherwise it drops null, expired and unsupported links, removes failed ones, sorts
 * the rest by closeness to this player's bit-rate selection and takes the first, optionally
 * restoring failed links once. Status lives in the current PlayRequest and is changed only through
 * setPlayRequestStatus, which forwards to the listener; subclasses supply the transport
 * operations.
 */
package com.amazon.music.media.playback.player.impl;

import android.net.Uri;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.amazon.music.media.playback.ChangeReason;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemListener;
import com.amazon.music.media.playback.MediaLink;
import com.amazon.music.media.playback.PlaybackException;
import com.amazon.music.media.playback.config.BitRateSelection;
import com.amazon.music.media.playback.config.PlaybackConfig;
import com.amazon.music.media.playback.player.PlayRequest;
import com.amazon.music.media.playback.player.PlayRequestStatus;
import com.amazon.music.media.playback.player.PositionTracker;
import com.amazon.music.media.playback.util.StrictMode;
import com.amazon.music.media.playback.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MediaItemPlayer {
    protected final Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());

    protected final MediaItem mediaItem;

    /**
     * Preferred bit rate that compareMediaLinks measures each link against.
     */
    private BitRateSelection bitRateSelection;
    private boolean spatialEnabled;
    private PlayRequest curPlayRequest;
    /**
     * Cached selection; while non-null, getNextMediaLink returns it without filtering it again.
     */
    private MediaLink mediaLink;
    /**
     * Links excluded from selection until restoreFailedMediaLinks clears the set; membership
     * relies on MediaLink equality.
     */
    private final Set<MediaLink> failedLinks = new HashSet<>();
    /**
     * Sticky: set by any status change that carries an exception and cleared only by clearError.
     */
    private PlaybackException error;
    private final Listener listener;
    private PlaybackConfig playbackConfig;

    public interface Factory {
        /**
         * @return The name of this transport.  The purpose of this method is to aid in information only.
         */
        String getName();

        /**
         * @param uri The Uri to test against.
         * @return Whether this Factory can create an instance to handle this MediaItem.
         */
        boolean canPlay(Uri uri);

        /**
         * @return A new MediaItemPlayer.
         */
        MediaItemPlayer createMediaItemPlayer(@NonNull MediaItem mediaItem, @NonNull Listener listener);
    }

    public interface Listener {
        /**
         * The status of the PlayRequest has changed.
         *
         * @param player the player whose status changed.
         * @param prevStatus the playback status before changes
         * @param newStatus the playback status after changes
         * @param positionMillis Current position in milliseconds of the player.
         * @param error the playback error if any encountered
         * @param playbackChangedReason {@link ChangeReason} of the update.
         */
        void onPlayRequestStatusChanged(MediaItemPlayer player, PlayRequestStatus prevStatus, PlayRequestStatus newStatus, long positionMillis, PlaybackException error, ChangeReason playbackChangedReason);


        void onMediaLinkSelected(MediaItemPlayer player, MediaLink mediaLink);
    }

    public MediaItemPlayer(@NonNull MediaItem mediaItem, @NonNull Listener listener) {
        this.mediaItem = mediaItem;
        // Validate.notNull throws NullPointerException for a null listener; mediaItem is not
        // checked, but the next line dereferences it.
        this.listener = Validate.notNull(listener);
        // Field initializers run before the constructor body, so mediaLinksListener is already
        // assigned here.
        mediaItem.addMediaItemListener(mediaLinksListener);
    }

    public abstract long getPositionMillis();

    public abstract void setVolume(float volume);

    public BitRateSelection getBitRateSelection() {
        return bitRateSelection;
    }

    public void setBitRateSelection(BitRateSelection bitRateSelection) {
        this.bitRateSelection = bitRateSelection;
    }

    public boolean isSpatialEnabled() {
        return spatialEnabled;
    }

    public void setSpatialEnabled(boolean spatialEnabled) {
        this.spatialEnabled = spatialEnabled;
    }

    /**
     * Sets the {@link PlayRequest}.  Pauses the current request, if any, before switching to the new one.
     */
    public void setPlayRequest(@NonNull PlayRequest pl, ChangeReason reason) {
        logger.info("setPlayRequest(" + pl + ")");
        // Identity check: passing the current request again does nothing, with no seek and no
        // play.
        if (curPlayRequest != pl) {
            if (curPlayRequest != null) {
                // Runs while curPlayRequest still points at the old request, so the pause applies
                // to it.
                pause();
            }
            curPlayRequest = pl;

            /*
             * Move to the correct time of this PlayRequest...and start playing if we are supposed to.
             */
            seek(pl.getPositionTracker().getCurrentPosition(), reason);
            if (pl.getPlayRequestStatus().shouldBePlaying()) {
                play(reason);
            }
        }
    }

    public PlayRequest getPlayRequest() {
        return curPlayRequest;
    }

    public PositionTracker getPositionTracker() {
        return curPlayRequest == null ? null : curPlayRequest.getPositionTracker();
    }

    public abstract void play(ChangeReason reason);

    public abstract void pause();

    public abstract void seek(long posMs, ChangeReason reason);

    public abstract void flush();

    public abstract void prefetch();

    protected abstract void onMediaLinksChanged();

    protected abstract void onErrorFetchingMediaLinks(PlaybackException pe);

    public abstract boolean isFullyFetched();

    public final void clearError() {
        error = null;
    }

    public final PlaybackException getError() {
        return error;
    }

    public abstract float getAmountCached();

    public boolean shouldBePlaying() {
        return getPlayRequestStatus().shouldBePlaying();
    }

    @CallSuper
    public void close() {
        // The listener is removed before flush, so link updates cannot reach the subclass during
        // or after shutdown.
        mediaItem.removeMediaItemListener(mediaLinksListener);
        flush();
    }

    /**
     * Delegates to compareMediaLinks so that subclass overrides also decide the sort order.
     */
    private final Comparator<MediaLink> linkComparator = new Comparator<MediaLink>() {
        @Override
        public int compare(MediaLink lhs, MediaLink rhs) {
            return MediaItemPlayer.this.compareMediaLinks(lhs, rhs);
        }
    };

    /**
     * A negative result means lhs is preferred. A link matching this player's own selection always
     * comes first, and under every branch LOW sorts behind the other values.
     */
    protected int compareMediaLinks(@NonNull MediaLink lhs, @NonNull MediaLink rhs) {
        BitRateSelection thisBrs = getBitRateSelection();
        BitRateSelection lhsBrs = lhs.getBitRateSelection();
        BitRateSelection rhsBrs = rhs.getBitRateSelection();
        if (lhsBrs == rhsBrs) {
            return 0;
        }
        if (thisBrs == lhsBrs) {
            return -1;
        }
        if (thisBrs == rhsBrs) {
            return 1;
        }

        // For example, with own HIGH, lhs MEDIUM and rhs AUTO, neither matches, neither lhs-AUTO
        // nor rhs-LOW holds, but rhs is AUTO, so 1 is returned and AUTO wins.
        if (thisBrs == BitRateSelection.HIGH) {
            if (lhsBrs == BitRateSelection.AUTO || rhsBrs == BitRateSelection.LOW) {
                return -1;
            }
            if (rhsBrs == BitRateSelection.AUTO || lhsBrs == BitRateSelection.LOW) {
                return 1;
            }
            return 0;
        } else if (thisBrs == BitRateSelection.AUTO) {
            // With own AUTO, MEDIUM is the runner-up and LOW is last.
            if (lhsBrs == BitRateSelection.MEDIUM || rhsBrs == BitRateSelection.LOW) {
                return -1;
            }
            if (rhsBrs == BitRateSelection.MEDIUM || lhsBrs == BitRateSelection.LOW) {
                return 1;
            }
            return 0;
        }

        // Otherwise prefer AUTO, then HIGH.
        if (lhsBrs == BitRateSelection.AUTO || rhsBrs == BitRateSelection.LOW) {
            return -1;
        } else if (rhsBrs == BitRateSelection.AUTO || lhsBrs == BitRateSelection.LOW) {
            return 1;
        }

        return 0;
    }

    protected MediaLink getMediaLink(boolean restoreIfNecessary) {
        // The result is cached and reported to the listener on every call, even when the cached
        // link is reused or the result is null.
        mediaLink = getNextMediaLink(restoreIfNecessary);
        listener.onMediaLinkSelected(this, mediaLink);
        return mediaLink;
    }

    private boolean hasUsableLink() {
        // Never restores failed links, so a check cannot clear failure history as a side effect.
        return getNextMediaLink(false) != null;
    }

    /**
     * @return The next MediaLink to try, in order of preference.
     */
    private MediaLink getNextMediaLink(boolean restoreIfNecessary) {
        logger.info("getNextMediaLink(" + restoreIfNecessary + ")");
        // The cached link is returned without checking whether it has since expired.
        if (mediaLink != null) {
            return mediaLink;
        }
        final List<MediaLink> mediaLinks = mediaItem.getMediaLinks();
        logger.info("mediaItem.getMediaLinks() => " + StringUtils.toString(mediaLinks));
        if (mediaLinks.isEmpty()) {
            return null;
        }

        final List<MediaLink> remaining = new ArrayList<MediaLink>(mediaLinks);

        // Clean up expired or unsupported links
        for (int i = remaining.size(); --i >= 0; ) {
            MediaLink ml = remaining.get(i);
            if (ml == null || ml.isExpired() || !supports(ml)) {
                logger.info("removing " + ml + " because " + (ml == null ? "null" : ml.isExpired() ? "expired" : "not supported."));
                remaining.remove(i);
            }
        }
        // If nothing survives filtering, null is returned without restoring failed links, because
        // restoring cannot help.
        if (remaining.isEmpty()) {
            return null;
        }

        // Don't use previously failed links.
        remaining.removeAll(failedLinks);

        // Sort them by preferences
        Collections.sort(remaining, linkComparator);

        // Collections.sort is stable, so links that compare equal keep the item's original order.
        logger.info("remaining after failed links removed: " + StringUtils.toString(remaining));

        if (!remaining.isEmpty()) {
            return remaining.get(0);
        }

        // Restores only when asked and only if something failed; the recursive call passes false,
        // so the set is cleared at most once. Example: two links, both failed, restore true: the
        // set is cleared, the recursion sees both again and returns the preferred one.
        if (restoreIfNecessary && !failedLinks.isEmpty()) {
            restoreFailedMediaLinks();
            return getNextMediaLink(false);
        }

        return null;
    }

    /**
     * Accepts every link by default; subclasses override this to filter links during selection.
     */
    protected boolean supports(@NonNull MediaLink ml) {
        return true;
    }

    protected void linkFailed() {
        logger.info("linkFailed()");
        // The current cached link joins the failed set and the cache is cleared, so the next
        // getMediaLink selects afresh.
        failedLinks.add(mediaLink);
        mediaLink = null;
    }

    protected void restoreFailedMediaLinks() {
        logger.info("restoreFailedMediaLinks()");
        failedLinks.clear();
    }

    private final MediaItemListener mediaLinksListener = new MediaItemListener() {
        @Override
        public void onMediaLinksChanged(MediaItem mediaItem) {
            // If no link is usable, an auto-retry error with COLLECTION recoverability is raised
            // through the same path as a fetch failure.
            if (!hasUsableLink()) {
                onErrorFetchingMediaLinks(mediaItem, new PlaybackException(new PlaybackException.Config(PlaybackException.Recoverability.COLLECTION).metricsName("NoUsableLinks").mediaItem(mediaItem).description("None of the returned MediaLinks were usable.").autoRetry(true)));
            } else {
                MediaItemPlayer.this.onMediaLinksChanged();
            }
        }

        @Override
        public void onErrorFetchingMediaLinks(MediaItem mediaItem, PlaybackException pe) {
            MediaItemPlayer.this.onErrorFetchingMediaLinks(pe);
        }
    };

    public final PlayRequestStatus getPlayRequestStatus() {
        // NOT_STARTED when no request has been set yet.
        return curPlayRequest == null ? PlayRequestStatus.NOT_STARTED : curPlayRequest.getPlayRequestStatus();
    }

    protected final void onError(PlaybackException pe) {
        // The next status comes from the current one via onError, and the exception is attached.
        setPlayRequestStatus(getPlayRequestStatus().onError(), pe);
    }

    protected final void setPlayRequestStatus(@NonNull PlayRequestStatus prs) {
        setPlayRequestStatus(prs, null, null);
    }

    protected final void setPlayRequestStatus(@NonNull PlayRequestStatus prs, PlaybackException pe) {
        setPlayRequestStatus(prs, pe, null);
    }

    protected final void setPlayRequestStatus(@NonNull PlayRequestStatus prs, PlaybackException pe, ChangeReason changeReason) {

        logger.info("setPlayRequestStatus(" + prs + ")", pe);

        // Despite the annotation, null is guarded: the validation failure is reported and the
        // status stays unchanged.
        if (prs == null) {
            StrictMode.validationFailed(prs, "status is null");
            return;
        }

        // The error is recorded even when the status itself does not change.
        if (pe != null) {
            error = pe;
        }
        final PlayRequestStatus oldStatus = getPlayRequestStatus();
        // Listeners are told when the status changes or when any exception is passed, so repeated
        // errors at the same status are still reported.
        if (oldStatus != prs || pe != null) {
            if (pe == null) {
                logger.info("setPlayRequestStatus(" + prs + ")" + getLoggerSuffix());
            } else {
                logger.error("setPlayRequestStatus(" + prs + ", " + pe + ")" + getLoggerSuffix(), pe);
            }

            // Without a request, the change is not delivered; only a status that should be playing
            // triggers the strict-mode crash, and any other status is silently dropped.
            if (curPlayRequest != null) {
                listener.onPlayRequestStatusChanged(this, oldStatus, prs, getPositionMillis(), pe, changeReason);
            } else if (prs.shouldBePlaying()) {
                StrictMode.crashIfStrict("Attempting to set PlayRequestStatus to " + prs + ", but no PlayRequest has been set.", pe);
            }
        }
    }

    public final String getRequestString() {
        // Falls back to the item's description when no request has been set.
        return curPlayRequest != null ? curPlayRequest.toString() : mediaItem.toString();
    }

    public final String getLoggerSuffix() {
        return " - " + getRequestString();
    }

    public PlaybackConfig getPlaybackConfig() {
        return playbackConfig;
    }

    public void setPlaybackConfig(PlaybackConfig playbackConfig) {
        this.playbackConfig = playbackConfig;
    }
}
