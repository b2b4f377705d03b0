package com.amazon.mp3.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.config.ConfigUtil;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.library.item.Playlist;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.ondemandplaylists.api.GetOnDemandPlaylistsService;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.platform.Outcome;
import com.amazon.music.platform.data.eligibility.Eligibility;
import com.amazon.music.platform.data.eligibility.PlaylistLimitEligibility;
import com.amazon.music.platform.playback.capabilities.AllAccessUserPlaylistCanAddCapability;
import com.amazon.music.platform.playback.capabilities.AllAccessUserPlaylistCanRemoveCapability;
import com.amazon.music.platform.playback.capabilities.error.EligibilityThrowable;
import com.amazon.music.views.library.metadata.PlaylistMetadata;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the changes made to the customer's all access user playlists (the user playlists made
 * on-demand) and answers whether tracks may still be added or removed. The rules themselves are
 * the playlist limit capabilities; this class supplies them the playlist's size and the changes it
 * has left. Removals made on the edit screen stay pending until the edit is saved.
 */
public final class AllAccessUserPlaylistLimitTracker {

    private static final String TAG = AllAccessUserPlaylistLimitTracker.class.getSimpleName();

    private static final String PREFS_NAME = "all_access_user_playlist_limits";
    private static final String CONFIG_KEY_MAX_EDIT_COUNT = "all_access_user_playlist_max_edit_count";
    private static final int DEFAULT_MAX_EDIT_COUNT = 10;
    /** A playlist above this size is over the limit (see AllAccessUserPlaylistCanAddCapability). */
    private static final int MAX_TRACK_COUNT = 50;

    /** Pending removals by playlist luid. */
    private static final Map<String, Integer> sPendingRemoves = new ConcurrentHashMap<>();

    public enum Response {
        SUCCESS,
        AAUP_PLAYLIST_TRACK_LIMIT,
        AAUP_RESTRICTION_LIMIT
    }

    private AllAccessUserPlaylistLimitTracker() {
    }

    public static int getAllAccessUserPlaylistMaxEditCount() {
        return ConfigUtil.getInt(CONFIG_KEY_MAX_EDIT_COUNT, DEFAULT_MAX_EDIT_COUNT);
    }

    /**
     * @return false only for an all access user playlist holding more tracks than the limit
     */
    public static boolean isAllAccessUserPlaylistCompliant(final PlaylistMetadata metadata) {
        if (metadata == null || !isAllAccessUserPlaylist(metadata.getLuid())) {
            return true;
        }
        final Integer trackCount = metadata.getTrackCount();
        return trackCount == null || trackCount <= MAX_TRACK_COUNT;
    }

    public static Playlist getPlaylist(final Uri playlistUri) {
        return AmazonApplication.getLibraryItemFactory().getPlaylist(playlistUri);
    }

    /**
     * @param tracksUri the tracks about to be added
     */
    public static Response canAdd(final Uri playlistUri, final Uri tracksUri) {
        final Context context = AmazonApplication.getContext();
        final String luid = PlaylistUtil.getPlaylistLuid(context, playlistUri);
        if (!isAllAccessUserPlaylist(luid)) {
            return Response.SUCCESS;
        }
        final PlaylistLimitEligibility eligibility = new PlaylistLimitEligibility(
                isRestricted(), getTrackCount(context, playlistUri), countRows(context, tracksUri), null,
                getChangesRemaining(luid));
        return toResponse(new AllAccessUserPlaylistCanAddCapability().canPerform(toMap(eligibility)));
    }

    /**
     * Whether one more track may be removed from the playlist being edited.
     */
    public static Response canRemove(final Uri playlistUri) {
        final Context context = AmazonApplication.getContext();
        final String luid = PlaylistUtil.getPlaylistLuid(context, playlistUri);
        if (!isAllAccessUserPlaylist(luid)) {
            return Response.SUCCESS;
        }
        final int pending = getPending(luid);
        final PlaylistLimitEligibility eligibility = new PlaylistLimitEligibility(
                isRestricted(), getTrackCount(context, playlistUri) + pending, null, pending + 1,
                getAllAccessUserPlaylistMaxEditCount() - getUsedChanges(luid));
        return toResponse(new AllAccessUserPlaylistCanRemoveCapability().canPerform(toMap(eligibility)));
    }

    public static void incrementAddCounter(final Uri playlistUri, final int count) {
        final String luid = PlaylistUtil.getPlaylistLuid(AmazonApplication.getContext(), playlistUri);
        if (isAllAccessUserPlaylist(luid)) {
            addUsedChanges(luid, count);
        }
    }

    public static void incrementPendingRemoveChanges(final Uri playlistUri) {
        final String luid = PlaylistUtil.getPlaylistLuid(AmazonApplication.getContext(), playlistUri);
        if (isAllAccessUserPlaylist(luid)) {
            sPendingRemoves.put(luid, getPending(luid) + 1);
        }
    }

    /** The edit was saved: its removals count as used changes. */
    public static void savePendingChanges(final Uri playlistUri) {
        final String luid = PlaylistUtil.getPlaylistLuid(AmazonApplication.getContext(), playlistUri);
        if (luid == null) {
            return;
        }
        final Integer pending = sPendingRemoves.remove(luid);
        if (pending != null && pending > 0) {
            addUsedChanges(luid, pending);
        }
    }

    /** The edit was dropped: its removals are forgotten. */
    public static void resetPendingChanges(final Uri playlistUri) {
        final String luid = PlaylistUtil.getPlaylistLuid(AmazonApplication.getContext(), playlistUri);
        if (luid != null) {
            sPendingRemoves.remove(luid);
        }
    }

    /** The playlist was deleted: its changes are forgotten. */
    public static void removeOnDemandUserPlaylist(final String luid) {
        if (luid == null) {
            return;
        }
        sPendingRemoves.remove(luid);
        getPrefs().edit().remove(luid).apply();
    }

    private static boolean isAllAccessUserPlaylist(final String luid) {
        return luid != null && GetOnDemandPlaylistsService.get().isOnDemandUserPlaylist(luid);
    }

    private static boolean isRestricted() {
        return Feature.is_all_access_user_playlist_restrictions_enabled.isEnabled();
    }

    private static int getPending(final String luid) {
        final Integer pending = sPendingRemoves.get(luid);
        return pending == null ? 0 : pending;
    }

    private static int getUsedChanges(final String luid) {
        return getPrefs().getInt(luid, 0);
    }

    private static int getChangesRemaining(final String luid) {
        return getAllAccessUserPlaylistMaxEditCount() - getUsedChanges(luid) - getPending(luid);
    }

    private static synchronized void addUsedChanges(final String luid, final int count) {
        getPrefs().edit().putInt(luid, getUsedChanges(luid) + count).apply();
    }

    private static int getTrackCount(final Context context, final Uri playlistUri) {
        return PlaylistUtil.getPlaylistTracksCount(context, PlaylistUtil.getPlaylistId(playlistUri),
                MediaProvider.getSource(playlistUri));
    }

    private static int countRows(final Context context, final Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            return cursor == null ? 0 : cursor.getCount();
        } catch (final RuntimeException e) {
            Log.error(TAG, "Unable to count the tracks of " + uri, e);
            return 0;
        } finally {
            DbUtil.closeCursor(cursor);
        }
    }

    private static Map<String, Eligibility> toMap(final PlaylistLimitEligibility eligibility) {
        return Collections.<String, Eligibility>singletonMap(eligibility.getTYPE(), eligibility);
    }

    private static Response toResponse(final Outcome<Boolean> outcome) {
        if (outcome instanceof Outcome.Failure) {
            final Throwable cause = ((Outcome.Failure) outcome).getCause();
            if (cause == EligibilityThrowable.AAUPMaxPlaylistSize.INSTANCE) {
                return Response.AAUP_PLAYLIST_TRACK_LIMIT;
            }
            return Response.AAUP_RESTRICTION_LIMIT;
        }
        return Response.SUCCESS;
    }

    private static SharedPreferences getPrefs() {
        return AmazonApplication.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
