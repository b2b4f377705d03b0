package com.amazon.mp3.external.api.uri;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amazon.mp3.activity.DialogActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.playback.harley.PlayQueueSequencer;
import com.amazon.mp3.playback.service.metrics.PlaybackMetricInformation;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.Log;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.util.Clock;
import com.amazon.music.metrics.mts.event.types.DirectedPlayStatus;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;

import java.io.Serializable;

/**
 * This is an internal class that is used by the external URI handling code to start
 * playing or to show a playlist, album, or single song.
 * <p/>
 * Please be aware once the activity is created, it will call into the library provider
 * to load up the song, playlist, or album in question and, depending on the content action,
 * start playing that resource when the sync has completed.
 */
public class SyncAndPlayActivity extends DialogActivity {
    /**
     * Chooses which query the lookup job runs. An intent without one of these values is sent to
     * the fallback playlist.
     */
    public static enum ContentType {
        TRACK,
        ALBUM,
        PLAYLIST,
    }

    /**
     * Decides what happens after the lookup succeeds. A missing or unknown value is treated as
     * VIEW.
     */
    public static enum ContentAction {
        PLAY,                   // Starts playing the content.
        PLAY_NOW_PLAYING,       // Starts playback and opens the NowPlaying screen.
        PLAY_DETAIL,            // Starts playback and opens the detail page.
        VIEW,                   // View without starting playback.
    }

    private static final String TAG = SyncAndPlayActivity.class.getSimpleName();

    /**
     * The keys carry the full class name as a prefix, so they cannot clash with other extras on
     * the same intent.
     */
    public static final String INTENT_EXTRA_ASIN = SyncAndPlayActivity.class.getName() + ".extra.ASIN";
    public static final String INTENT_EXTRA_CONTENT_ACTION = SyncAndPlayActivity.class.getName() + ".extra.CONTENT_ACTION";
    public static final String INTENT_EXTRA_CONTENT_TYPE = SyncAndPlayActivity.class.getName() + ".extra.CONTENT_TYPE";
    public static final String INTENT_EXTRA_TRACK_ASIN = SyncAndPlayActivity.class.getName() + ".extra.TRACK_ASIN";
    private ContentType mContentType;


    /**
     * @return The intent to start the SyncAndPlayActivity.
     */
    public static Intent getStartIntent(Context context) {
        return new Intent(context, SyncAndPlayActivity.class);
    }

    /**
     * -1 means no lookup has been queued. Any other value is the id of the job whose result this
     * activity waits for.
     */
    private long mSyncFindJobId = -1L;
    private ContentAction mContentAction = ContentAction.VIEW;
    /**
     * Set when the activity object is built, and passed to the sequencer as the playback start
     * time.
     */
    private final long mStartTime = Clock.now();

    /**
     * Checks the intent and queues exactly one lookup job. A missing ASIN or content type goes to
     * the fallback playlist instead.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Do not start the sync twice.
        if (mSyncFindJobId != -1L) {
            return;
        }

        Intent intent = getIntent();

        final String asin = intent.getStringExtra(INTENT_EXTRA_ASIN);
        // Only a missing ASIN is rejected here; an empty string still reaches the job.
        if (asin == null) {
            onError();
            return;
        }

        // get the ContentType
        final Serializable contentTypeSerial = intent.getSerializableExtra(INTENT_EXTRA_CONTENT_TYPE);

        // contentTypeSerial can be missing or of the wrong type
        if (!(contentTypeSerial instanceof ContentType)) {
            onError();
            return;
        }

        mContentType = (ContentType) contentTypeSerial;

        // Get the ContentAction
        final Serializable contentActionSerial = intent.getSerializableExtra(INTENT_EXTRA_CONTENT_ACTION);
        // A bad action does not stop the request. It falls back to VIEW, so the content is at
        // least shown.
        if (contentActionSerial instanceof ContentAction) {
            mContentAction = (ContentAction) contentActionSerial;
        } else {
            Log.warning(TAG, "Passed in an invalid type for the content action");
            mContentAction = ContentAction.VIEW;
        }

        // Pass the request into a background job. The result will then be reported back via onJobFinished.
        final FindUriByAsinJob.QueryByAsin query;
        switch (mContentType) {
            case TRACK:
                query = new QuerySongByAsin(this);
                break;

            case ALBUM:
                query = new QueryAlbumByAsin(this);
                break;

            case PLAYLIST:
                query = new QueryPlaylistByAsin(this);
                break;

            // Reached only if a ContentType is added without a matching query.
            default:
                onError();
                return;
        }

        // Check to see if the track asin was passed in. If it was, the FindUriByAsinJob can map to that track
        // before starting playback.
        final String startTrackAsin = intent.getStringExtra(INTENT_EXTRA_TRACK_ASIN);
        // Null and empty both mean there is no start track, so the job is built without one.
        if (TextUtils.isEmpty(startTrackAsin)) {
            mSyncFindJobId = addJob(new FindUriByAsinJob(query, asin, 15L));
        } else {
            mSyncFindJobId = addJob(new FindUriByAsinJob(query, asin, startTrackAsin, 15L));
        }
    }

    @Override
    protected Dialog createDialog() {
        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog_windowNoTitle_progressbar);
        dialog.setContentView(R.layout.common_progress_spinner);
        dialog.setCancelable(false);

        final TextView message = (TextView) dialog.findViewById(R.id.message);
        message.setText(R.string.dmusic_status_loading);
        message.setVisibility(View.VISIBLE);

        return dialog;
    }

    @Override
    protected void onJobFinished(long jobId, Job job, int resultCode, Bundle result) {
        super.onJobFinished(jobId, job, resultCode, result);

        // Results for other jobs are left to the superclass. Only result code 1 with a non-null
        // bundle counts as success.
        if (mSyncFindJobId == jobId) {
            if (resultCode == 1 && result != null) {
                onSuccess(result);
            } else {
                onError();
            }
        }
    }

    /**
     * This always finishes, so the activity never stays open behind the fallback screen.
     */
    private void onError() {
        // Something went wrong. Just navigate to the cloud smart playlist, so at least it is the correct provider.
        startActivity(LibraryActivityFactory.getIntentForContentUri(this,
                MediaProvider.SmartPlaylists.getContentUri("cirrus", 1L)));

        finish();
    }

    private void onSuccess(Bundle result) {
        Uri navigationUri = result.getParcelable(FindUriByAsinJob.RESULT_COLLECTION_URI);
        // The navigation URI is required even for PLAY, which never opens it.
        if (navigationUri == null) {
            onError();
            return;
        }

        switch (mContentAction) {
            case PLAY_NOW_PLAYING:
                if (startPlayback(result)) {
                    // Launch the Now Playing screen since playback is now initialized.
                    startActivity(LibraryActivityFactory.getIntentForContentUri(this, MediaProvider.NowPlaying.CONTENT_URI));
                } else {
                    // Playback did not start, so the detail page opens instead.
                    startActivity(LibraryActivityFactory.getIntentForContentUri(this, navigationUri));
                }
                break;

            case PLAY_DETAIL:
                // The detail page opens whether or not playback started.
                startPlayback(result);
                startActivity(LibraryActivityFactory.getIntentForContentUri(this, navigationUri));
                break;

            case PLAY:
                startPlayback(result);
                break;

            case VIEW:
                startActivity(LibraryActivityFactory.getIntentForContentUri(this, navigationUri));
                break;
        }

        finish();
    }

    /**
     * Returns false and starts nothing when there is no playable URI or the start index is
     * negative. A missing index key means 0. A key that holds a non-int value reads as -1 and is
     * refused.
     */
    private boolean startPlayback(Bundle bundle) {
        final Uri playbackUri = bundle.getParcelable(FindUriByAsinJob.RESULT_PLAYABLE_URI);
        int startIndex = 0;
        if (bundle.containsKey(FindUriByAsinJob.RESULT_START_TRACK_INDEX)) {
            startIndex = bundle.getInt(FindUriByAsinJob.RESULT_START_TRACK_INDEX, -1);
        }
        if (playbackUri != null && startIndex >= 0) {
            // Only a single track counts as a directed play. Albums and playlists are reported as
            // not directed.
            DirectedPlayStatus directedPlayStatus = ContentType.TRACK.equals(mContentType) ? DirectedPlayStatus.DIRECTED : DirectedPlayStatus.NOT_DIRECTED;
            PlaybackMetricInformation playbackMetricInformation = new PlaybackMetricInformation(directedPlayStatus, PlaybackPageType.MOBILE_WEB);
            PlayQueueSequencer.getInstance().start(
                ControlSource.APP_UI,
                playbackUri,
                null,
                null,
                null,
                startIndex,
                false,
                playbackMetricInformation,
                mStartTime);
            return true;
        }
        return false;
    }
}
