/*
 * Shares a user playlist by first asking the playlist library, on a background task, to create a
 * social share link, and only then running the base share flow. startShare runs
 * sociallySharePlaylist off the main thread; on success it stores mShareLink, derives
 * mPublicPlaylistId from it and calls super.startShare. On failure handleException leaves an
 * AlertDialog.Builder in mAlertBuilder, which onPostExecute shows on the main thread and then
 * clears. When the only sharing error is unshareable tracks, the dialog offers a retry that clears
 * mRejectForUnshareableTracks and calls startShare again.
 */
package com.amazon.music.share;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.amazon.music.destination.parser.SharedUserPlaylistDeeplinkParser;
import com.amazon.music.library.IdGenerator;
import com.amazon.music.library.PlaylistLibrary;
import com.amazon.music.library.SociallySharePlaylistRequest;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.musicplaylist.model.CannotSharePlaylistException;
import com.amazon.musicplaylist.model.InvalidBenefitsException;
import com.amazon.musicplaylist.model.PlaylistNotFoundException;
import com.amazon.musicplaylist.model.PlaylistVersionException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class used to provide share info for user playlists.
 */
public class UserPlaylistShareProvider extends ShareProvider {

    private static final String TAG = "UserPlaylistShareProvider";

    private String mPlaylistId;
    private String mPublicPlaylistId;
    private String mPlaylistVersion;
    private final String mPlaylistTitle;
    private boolean mRejectForUnshareableTracks;
    private PlaylistLibrary mPlaylistLibrary;
    /**
     * Written by the error handling on the background thread and read in onPostExecute; null means
     * there is no dialog to show.
     */
    private AlertDialog.Builder mAlertBuilder;
    private HashMap<String, Integer> mErrorMap;
    private ShareProviderClientAction mShareProviderClientAction;
    /**
     * Last error key that was found in mErrorMap; getErrorMessageFromMap falls back to it for keys
     * it does not know.
     */
    private String mErrorMessageKey = "DEFAULT_ERROR";
    private String mShareLink;

    /**
     * Instantiates a new playlist share provider.
     * @param context the context
     * @param refMarker the ref marker
     * @param playlistId the playlist id
     * @param playlistTitle the playlist title
     * @param playlistVersion the playlist version
     * @param playlistLibrary the playlist library
     * @param shareProviderClientAction the client action used to start a playlist sync
     * @param prevRefMarker the previous ref marker
     */
    public UserPlaylistShareProvider(Context context, String refMarker, String playlistId, String playlistTitle,
                                     String playlistVersion, PlaylistLibrary playlistLibrary,
                                     ShareProviderClientAction shareProviderClientAction, String prevRefMarker) {
        super(context, refMarker, R.string.dmusic_context_share_playlist, prevRefMarker, null);
        mPlaylistId = playlistId;
        mPlaylistTitle = playlistTitle;
        mPlaylistVersion = playlistVersion;
        mPlaylistLibrary = playlistLibrary;
        mShareProviderClientAction = shareProviderClientAction;
        mCustomShareSupported = true;
        init();
    }

    /**
     * The first request always rejects unshareable tracks; the map keys are the strings expected
     * in the server's sharingErrors list plus the local keys used by handleException.
     */
    private void init() {
        mRejectForUnshareableTracks = true;
        mErrorMap = new HashMap<>();
        mErrorMap.put("CONTAINS_TOO_MANY_TRACKS", R.string.dmusic_playlist_error_too_many_tracks);
        mErrorMap.put("CONTAINS_UNSHAREABLE_TRACKS", R.string.dmusic_playlist_error_unshareable_tracks);
        mErrorMap.put("NEED_MORE_TRACKS", R.string.dmusic_playlist_error_need_more_tracks);
        mErrorMap.put("INVALID_BENEFITS", R.string.dmusic_playlist_error_invalid_benefits);
        mErrorMap.put("DEFAULT_ERROR", R.string.dmusic_playlist_error_default);
        mErrorMap.put("LIBRARY_NEEDS_SYNC", R.string.dmusic_playlist_error_library_needs_sync);
    }

    @Override
    protected Uri getLink() {
        // Takes the text after the last slash of the returned share URL, so a link ending in
        // "/p/XYZ" gives "XYZ"; it needs mShareLink, which is only set once sociallySharePlaylist
        // has succeeded.
        String shareId = mShareLink.substring(mShareLink.lastIndexOf('/') + 1);
        return appendRefMarker(getBaseUrl()
                .buildUpon()
                .appendPath("user-playlists")
                .appendPath(shareId)
                .build());
    }

    @Override
    protected String getMessage() {
        return String.format(getString(R.string.dmusic_message_share_user_playlist), mPlaylistTitle, getLink());
    }

    @Override
    protected String getSubject() {
        return String.format(getString(R.string.dmusic_subject_share_user_playlist), mPlaylistTitle);
    }

    @Override
    protected EntityIdType getEntityIdType() {
        return EntityIdType.SHARED_PLAYLIST_ID;
    }

    @Override
    protected String getEntityId() {
        return mPublicPlaylistId;
    }

    /**
     * Returns the library's own playlist id, while getEntityId returns the public id parsed from
     * the share link.
     */
    @Override
    protected String getPrivateEntityId() {
        return mPlaylistId;
    }

    @Override
    protected ShareProviderType getShareProviderType() {
        return ShareProviderType.USER_PLAYLIST;
    }

    @Override
    protected String getSubtitle() {
        return getString(R.string.dmusic_subtitle_share_playlist);
    }

    @Override
    protected String getTitle() {
        return mPlaylistTitle;
    }

    /**
     * The anonymous AsyncTask keeps a reference to this provider, which is why the lint warning is
     * suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    @Override
    public void startShare() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(final Void... params) {
                sociallySharePlaylist();
                return null;
            }

            @Override
            protected void onPostExecute(final Void result) {
                // Runs on the main thread after the library call; the builder is null here when
                // the share request succeeded.
                if (mAlertBuilder != null) {
                    mAlertBuilder.show();
                    // Clearing it keeps a later retry from showing the old dialog again.
                    mAlertBuilder = null;
                }
            }
        }.execute();
    }

    private void sociallySharePlaylist() {
        final SociallySharePlaylistRequest request = getSociallySharePlaylistRequest();

        try {
            // The order matters: the public id is parsed from mShareLink, and the base share flow
            // runs last so the link and ids are set; an exception from any of these three steps
            // goes to handleException.
            mShareLink = mPlaylistLibrary.sociallySharePlaylist(request).getUrl().toString();
            setPublicPlaylistId();
            super.startShare();
        } catch (final Exception e) {
            handleException(e);
        }
    }

    /**
     * The owned-playlist id is built from the private id and sent with the cached version; a stale
     * version comes back as PlaylistVersionException.
     */
    private SociallySharePlaylistRequest getSociallySharePlaylistRequest() {
        final SociallySharePlaylistRequest.Builder builder = mPlaylistLibrary.getSociallyShareRequestBuilder()
                .withOwnedPlaylist(IdGenerator.generateOwnedPlaylistId(mPlaylistId), mPlaylistVersion);

        if (mRejectForUnshareableTracks) {
            builder.rejectForUnshareableTracks();
        }

        return builder.build();
    }

    private void handleException(final Exception e) {
        Log.w(TAG, "SociallySharePlaylistException: " + e.getMessage());
        Log.w(TAG, "SociallyShareRequest: playlistId = " + mPlaylistId + " playlistTitle = " + mPlaylistTitle + " playlistVersion = " + mPlaylistVersion);

        // A default dialog is set first, so a JSON parse failure or a PlaylistNotFoundException
        // still ends with this dialog.
        mAlertBuilder = getBaseAlertDialog(getErrorMessageFromMap("DEFAULT_ERROR"))
                .setPositiveButton(R.string.dmusic_context_share_ok, null);

        final Throwable cause = e.getCause();
        final boolean hasCause = cause != null;

        // Each check looks at the exception and at its direct cause, so a wrapped library
        // exception is handled the same way.
        if (e instanceof CannotSharePlaylistException || (hasCause && (cause instanceof CannotSharePlaylistException))) {

            final ObjectMapper mapper = new ObjectMapper();
            try {
                final Throwable source = (e instanceof CannotSharePlaylistException) ? e : cause;
                // The exception message is read as a JSON object whose "sharingErrors" entry lists
                // error keys, for example {"sharingErrors":["NEED_MORE_TRACKS"]}.
                final Map<String, Object> errors = mapper.readValue(source.getMessage(), Map.class);
                final List<String> sharingErrors = (List<String>) errors.get("sharingErrors");
                handleCannotSharePlaylistException(sharingErrors);
            } catch (final IOException ioe) {
                Log.e(TAG, "SociallySharePlaylist ObjectMapper error: " + ioe.getMessage(), ioe);
            }

        } else if (e instanceof InvalidBenefitsException || (hasCause && (cause instanceof InvalidBenefitsException))) {
            mAlertBuilder = getBaseAlertDialog(getErrorMessageFromMap("INVALID_BENEFITS"))
                    .setPositiveButton(R.string.dmusic_context_share_ok, null);

        } else if (e instanceof PlaylistVersionException || (hasCause && cause instanceof PlaylistVersionException)) {
            mAlertBuilder = getBaseAlertDialog(getErrorMessageFromMap("LIBRARY_NEEDS_SYNC"))
                    .setPositiveButton(R.string.dmusic_context_share_ok, null);
            // Starts a playlist sync through the client action so that a later attempt can send a
            // current version.
            mShareProviderClientAction.startUserPlaylistsSync(getContext());

        } else if (!(e instanceof PlaylistNotFoundException) && !(hasCause && (cause instanceof PlaylistNotFoundException))) {
            Log.e(TAG, "Unknown SociallySharePlaylist errorType: ", e);
            mAlertBuilder = getBaseAlertDialog(getErrorMessageFromMap("DEFAULT_ERROR"))
                    .setPositiveButton(R.string.dmusic_context_share_ok, null);
        }
    }

    private void handleCannotSharePlaylistException(final List<String> sharingErrors) {

        // A missing or empty error list falls back to the generic message.
        if (sharingErrors == null || sharingErrors.size() < 1) {
            mAlertBuilder = getBaseAlertDialog(getErrorMessageFromMap("DEFAULT_ERROR"))
                    .setPositiveButton(R.string.dmusic_context_share_ok, null);
            return;
        }

        final String firstError = sharingErrors.get(0);
        // Only when unshareable tracks is the sole error can the user choose to share anyway; the
        // click clears the flag and restarts, so the next request leaves out
        // rejectForUnshareableTracks.
        if (sharingErrors.size() == 1 && "CONTAINS_UNSHAREABLE_TRACKS".equals(firstError)) {

            mAlertBuilder = getBaseAlertDialog(getErrorMessageFromMap(firstError))
                    .setPositiveButton( R.string.dmusic_context_share, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, final int which) {
                            mRejectForUnshareableTracks = false;
                            startShare();
                        }
                    })
                    .setNegativeButton( R.string.dmusic_context_share_cancel, null);

            return;
        }

        // With other errors present, the unshareable-tracks entry is removed so the dialog names
        // the next one, e.g. ["CONTAINS_UNSHAREABLE_TRACKS","NEED_MORE_TRACKS"] shows the
        // need-more-tracks message.
        sharingErrors.remove("CONTAINS_UNSHAREABLE_TRACKS");

        mAlertBuilder = getBaseAlertDialog(getErrorMessageFromMap(sharingErrors.get(0)))
                .setPositiveButton( R.string.dmusic_context_share_ok, null);
    }

    private AlertDialog.Builder getBaseAlertDialog(final int errorMessageResourceId) {

        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.dmusic_context_share_playlist)
                .setMessage(errorMessageResourceId);
    }

    /**
     * An unknown key reuses the previous key, e.g. "FOO" after "INVALID_BENEFITS" returns the
     * invalid-benefits message; with no earlier key it returns DEFAULT_ERROR.
     */
    private int getErrorMessageFromMap(final String errorMessageKey) {
        if (mErrorMap.containsKey(errorMessageKey)) {
            mErrorMessageKey = errorMessageKey;
        }
        return mErrorMap.get(mErrorMessageKey);
    }

    /**
     * The public playlist id comes from parsing the share URL as a shared-playlist deep link, not
     * from mPlaylistId.
     */
    private void setPublicPlaylistId() {
        final SharedUserPlaylistDeeplinkParser parser = new SharedUserPlaylistDeeplinkParser();
        mPublicPlaylistId = parser.parse(Uri.parse(mShareLink)).getPlaylistId();
    }

    @Override
    protected String getEntityTypeString() {
        return getString(R.string.dmusic_context_share_content_type_user_playlist);
    }

}
