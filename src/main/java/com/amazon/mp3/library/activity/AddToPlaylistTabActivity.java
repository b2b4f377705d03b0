/*
 * Hosts a tabbed library picker for adding tracks to one playlist, with a header showing the
 * playlist title and its track count or duration. handleIntent reads the playlist uri and source
 * from the launch intent, and checkAndModifyPlaylist reduces a tracks uri to its playlist uri and
 * marks cirrus playlists as scratch edits. Each tab's fragment is built lazily and receives the
 * same playlist uri and filter id. Header text is refreshed by a background task and a job, and
 * the PlaylistMgmt callbacks trigger those refreshes. Leaving through Done or Back saves a changed
 * playlist first, and the activity finishes only once the save activity returns.
 */
package com.amazon.mp3.library.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.fragment.FragmentTabActivity;
import com.amazon.mp3.fragment.FragmentTabHost;
import com.amazon.mp3.library.fragment.LibraryFragmentFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.service.sync.PlaylistSyncHelper;
import com.amazon.mp3.library.util.LibraryFilters;
import com.amazon.mp3.library.util.PlaylistMgmt;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.styles.BauhausTextStyler;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.music.curate.data.PlaylistIntentReceiverService;

import java.util.Hashtable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddToPlaylistTabActivity extends FragmentTabActivity
        implements PlaylistMgmt.OnPlaylistMgmt {
    private static final String TAG = AddToPlaylistTabActivity.class.getSimpleName();
    /**
     * Request code taken from UniqueCodeUtil, so a caller can match this activity's result in its
     * own onActivityResult.
     */
    public static final int REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();

    /**
     * Playlist being edited; it may be rewritten to drop a trailing tracks segment or to add the
     * scratch query flag, and every tab fragment receives the current value.
     */
    private Uri mPlaylistUri;
    /**
     * When false, savePlaylistIfChanged never launches the save activity, even if the playlist was
     * mutated.
     */
    private boolean mSaveOnDone;
    /**
     * True for the "cirrus-local" source; it turns off the signed-out exit in onResume and selects
     * the local sync branch in savePlaylistIfChanged.
     */
    private boolean mIsLocal;

    private String mSourceId;
    /**
     * One filter id made per activity instance and passed to every tab fragment, so all five tabs
     * share it.
     */
    private final int mFilterId = LibraryFilters.createFilterId();

    // Id of the running job that updates the songs count and duration.
    private long mUpdateSongsCountAndDurationJobId = -1;

    /**
     * Written by UpdateSongsCountAndDurationJob and read in onJobFinished; null means the job
     * produced no text.
     */
    private String mSongsCountAndDuration = null;
    /**
     * Header duration text; onSetDuration sets it, and getDuration fills in a zero-count value
     * when it is still null.
     */
    private String mPlaylistDuration;

    private TextView mPlaylistName;
    private TextView mPlaylistTrackCount;


    /**
     * Builds the launch intent whose three extras handleIntent reads back; saveOnDone false lets a
     * caller add tracks without the save step.
     */
    public static Intent getStartIntent(Context context, Uri uri, String sourceId,
            boolean saveOnDone) {
        Intent intent = new Intent(context, AddToPlaylistTabActivity.class);
        intent.putExtra("com.amazon.mp3.library.EXTRA_CONTENT_URI", uri);
        intent.putExtra("com.amazon.mp3.library.EXTRA_SOURCE_ID", sourceId);
        intent.putExtra("com.amazon.mp3.library.EXTRA_SHOULD_SAVE", saveOnDone);
        return intent;
    }

    /**
     * savePlaylistIfChanged returns true when a save activity was started; the activity then stays
     * open until onActivityResult finishes it.
     */
    private final View.OnClickListener mOnDoneClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (!savePlaylistIfChanged()) {
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before checkAndModifyPlaylist, which dereferences mPlaylistUri as filled in
        // here.
        handleIntent(getIntent());

        // Initialize view
        FragmentTabHost tabHost = getTabHost();
        tabHost.setLeftAligned(true);

        // Initialize fragment header
        ViewStub headerStub = (ViewStub) findViewById(R.id.PlaylistHeaderViewStub);
        // When the header stub is absent, the name and count views stay null and no Done listener
        // is attached.
        if (headerStub != null) {
            headerStub.setLayoutResource(R.layout.library_add_to_playlist_header);
            View inflated = headerStub.inflate();
            View headerBar = inflated.findViewById(R.id.HeaderBarFilter);
            if (headerBar != null) {
                headerBar.setVisibility(View.GONE);
            }
            mPlaylistName = (TextView) findViewById(com.amazon.music.find.R.id.PlaylistName);
            mPlaylistTrackCount = (TextView) findViewById(R.id.TrackCount);
            View doneButton = findViewById(R.id.DoneButton);
            doneButton.setOnClickListener(mOnDoneClickListener);
        }

        checkAndModifyPlaylist();
        // Replaces the source chosen in handleIntent with the one encoded in the playlist uri, so
        // the tabs browse the playlist's own source.
        mSourceId = MediaProvider.getSource(mPlaylistUri);
        mIsLocal = "cirrus-local".equals(mSourceId);
        // Tabs, the mutated-flag reset and the initial selection run only on a fresh start, not on
        // recreation from saved state.
        if (savedInstanceState == null) {
            // If we have previously updated this playlist, clear the flag
            PlaylistUtil.clearMutatedFlag(this);

            // Add the tabs
            tabHost.addTab(null, R.string.dmusic_library_playlists_tab);
            // Adds tabs 1 to 4 in order after tab 0, so tab indices match the cases in
            // lazyCreateFragmentForTab: 0 playlists, 1 artists, 2 albums, 3 songs, 4 genres.
            for (int i = 1; i < 5; i++) {
                switch (i) {
                    case 1:
                        tabHost.addTab(null, R.string.dmusic_library_artists_tab);
                        break;
                    case 2:
                        tabHost.addTab(null, R.string.dmusic_library_albums_tab);
                        break;
                    case 3:
                        tabHost.addTab(null, R.string.dmusic_library_songs_tab);
                        break;
                    case 4:
                        tabHost.addTab(null, R.string.dmusic_library_genres_tab);
                        break;
                }
            }

            if (mPlaylistUri != null && CirrusMediaSource.match(mPlaylistUri)
                    && !"true".equals(mPlaylistUri.getQueryParameter("scratch"))) {
                // If the playlist is in the cirrus source we will be in the process
                // of editing. We need to be sure to set the "scratch" flag on the
                // uri to tell the service this is a scratch edit.
                mPlaylistUri = PlaylistUtil.withAppendedScratchArgument(mPlaylistUri);
            }
            // Opens on tab 3, whose fragment is built from the playlist uri itself.
            tabHost.setSelectedTab(3);
        }
        updatePlaylistInfo();
    }

    /**
     * Reads extras when present; a missing source id defaults to "cirrus-local" if all radios are
     * off, otherwise "cirrus".
     */
    private void handleIntent(Intent intent) {
        String sourceId = null;
        Bundle bundle = null;
        if (intent != null && intent.getExtras() != null) {
            bundle = intent.getExtras();
            mPlaylistUri = intent.getParcelableExtra("com.amazon.mp3.library.EXTRA_CONTENT_URI");
            // A missing save extra defaults to true.
            mSaveOnDone = intent.getBooleanExtra("com.amazon.mp3.library.EXTRA_SHOULD_SAVE", true);
            sourceId = bundle.getString("com.amazon.mp3.library.EXTRA_SOURCE_ID");
        }

        if (sourceId == null) {
            sourceId = ConnectivityUtil.allRadiosOff() ?
                    "cirrus-local" :
                    "cirrus";
            if (intent != null) {
                // Writes the chosen source back into the intent so later reads of the same intent
                // see the same value.
                intent.putExtra("com.amazon.mp3.library.EXTRA_SOURCE_ID", sourceId);
            }
        }

        // Overriding inappropriate sourceId's based on device's capabilities
        if ("cirrus".equals(sourceId)
                && !AmazonApplication.getCapabilities().shouldCloudBeSupported()) {
            // A device that does not support the cloud is always moved to the local source, even
            // when the intent asked for "cirrus".
            sourceId = "cirrus-local";
        }

        mSourceId = sourceId;
        mIsLocal = "cirrus-local".equals(sourceId);
    }

    @Override
    public Fragment lazyCreateFragmentForTab(int tab) {
        Fragment fragment = null;
        Uri uri;
        Bundle args;
        switch (tab) {
            case 0:
                // The playlists list is put into playlist edit mode through a query flag, and the
                // target playlist is passed in as well.
                uri = MediaProvider.Playlists.getFilterContentUri(mSourceId, "").buildUpon()
                        .appendQueryParameter("playlist_edit_mode", "true").build();
                fragment = LibraryFragmentFactory.getFragment(
                        this,
                        uri,
                        mPlaylistUri);
                args = fragment.getArguments();
                args.putParcelable("com.amazon.mp3.library.EXTRA_PLAYLIST_URI", mPlaylistUri);
                args.putInt("com.amazon.mp3.EXTRA_LIBRARY_FILTER_ID", mFilterId);
                break;
            case 1:
                uri = MediaProvider.Artists.getFilterContentUri(mSourceId, "");
                fragment = LibraryFragmentFactory.getFragment(this, uri);
                args = fragment.getArguments();
                args.putParcelable("com.amazon.mp3.library.EXTRA_PLAYLIST_URI", mPlaylistUri);
                args.putInt("com.amazon.mp3.EXTRA_LIBRARY_FILTER_ID", mFilterId);
                break;
            case 2:
                uri = MediaProvider.Albums.getFilterContentUri(mSourceId, "");
                fragment = LibraryFragmentFactory.getFragment(this, uri);
                args = fragment.getArguments();
                args.putParcelable("com.amazon.mp3.library.EXTRA_PLAYLIST_URI", mPlaylistUri);
                args.putInt("com.amazon.mp3.EXTRA_LIBRARY_FILTER_ID", mFilterId);
                break;
            case 3:
                // Unlike the other tabs, this fragment is built straight from the playlist uri
                // rather than from a source filter uri.
                fragment = LibraryFragmentFactory.getFragment(this, mPlaylistUri);
                args = fragment.getArguments();
                args.putParcelable("com.amazon.mp3.library.EXTRA_PLAYLIST_URI", mPlaylistUri);
                args.putInt("com.amazon.mp3.EXTRA_LIBRARY_FILTER_ID", mFilterId);
                break;
            case 4:
                uri = MediaProvider.Genres.getFilterContentUri(mSourceId, "");
                fragment = LibraryFragmentFactory.getFragment(this, uri);
                args = fragment.getArguments();
                args.putParcelable("com.amazon.mp3.library.EXTRA_PLAYLIST_URI", mPlaylistUri);
                args.putInt("com.amazon.mp3.EXTRA_LIBRARY_FILTER_ID", mFilterId);
                break;
            default:
                break;
        }
        return fragment;
    }

    private void checkAndModifyPlaylist() {
        // If this is a track uri extract the playlist uri
        if ("tracks".equals
                (mPlaylistUri.getLastPathSegment())){

            List<String> pathSegments = mPlaylistUri.getPathSegments();

            String authority = mPlaylistUri.getAuthority();
            String encodedQuery = mPlaylistUri.getEncodedQuery();
            String scheme = mPlaylistUri.getScheme();

            Uri.Builder builder = new Uri.Builder();
            builder.scheme(scheme);
            builder.authority(authority);
            for (String segment : pathSegments) {
                if ("tracks".equals(segment))
                    break;
                builder.appendPath(segment);
            }
            builder.encodedQuery(encodedQuery);
            mPlaylistUri = builder.build();
        }
        // The scratch check avoids appending the flag a second time to a uri that already has
        // scratch=true.
        boolean isScratchUri =
                "true".equals(mPlaylistUri.getQueryParameter("scratch"));
        if (CirrusMediaSource.match(mPlaylistUri) && !isScratchUri) {
            mPlaylistUri = PlaylistUtil.withAppendedScratchArgument(mPlaylistUri);
        }
    }

    /**
     * Starts at most one count job at a time (-1 means none is running), and none while tab 3 is
     * selected or when the count view is missing.
     */
    private void updateSongsCountAndDuration() {
        if (getTabHost().getSelectedTab() != 3
                && mUpdateSongsCountAndDurationJobId == -1
                && (TextView) findViewById(R.id.TrackCount) != null) {
            mUpdateSongsCountAndDurationJobId = addJob(new UpdateSongsCountAndDurationJob());
        }
    }

    @Override
    protected void onJobFinished(long id, Job job, int status, Bundle results) {
        // Only the count job is handled here; other jobs go to the superclass.
        if (mUpdateSongsCountAndDurationJobId == id) {
            mUpdateSongsCountAndDurationJobId = -1;
            TextView mTrackCountAndDuration = (TextView) findViewById(R.id.TrackCount);
            if (null != mTrackCountAndDuration) {
                // If the job skipped its work, the text falls back to a zero tracks, zero duration
                // string.
                if (null == mSongsCountAndDuration) {
                    mSongsCountAndDuration = PlaylistUtil.calculateSongsDuration(this, 0, 0);
                }
                mTrackCountAndDuration.setText(mSongsCountAndDuration);
            }
        } else {
            super.onJobFinished(id, job, status, results);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initializeAlexa();
        updateSongsCountAndDuration();

        // Exit activity when SignOut
        if (!mIsLocal && AccountCredentialUtil.get(this).isSignedOut()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Alexa gets the back press first; if it consumes it, no save or exit occurs.
        if (handleBackButtonForAlexa()) {
            return;
        }
        if (!savePlaylistIfChanged()) {
            super.onBackPressed();
        }
    }

    /**
     * If the current playlist has changed start saving the playlist. If the
     * playlist is a local playlist flag it as updated since last sync.
     *
     * @return boolean True if the save has been started.
     */
    private boolean savePlaylistIfChanged() {
        // The application context is used because the lambdas below run after this method returns
        // and can outlive the activity.
        final Context cxt = getApplicationContext();
        boolean mProgressRunning = false;
        if (mPlaylistUri != null
                && mSaveOnDone
                && PlaylistUtil.getMutatedFlag(this)) {
            // Launches the save screen; its result arrives in onActivityResult, which clears the
            // flag and finishes.
            startActivityForResult(SavePlaylistActivity.getStartIntent(this, mPlaylistUri),
                    SavePlaylistActivity.REQUEST_CODE);
            mProgressRunning = true;
            // Looks up the playlist luid on an io thread and hands it to the update service on the
            // main thread; a blank luid only logs a warning.
            Observable.<String>create( emitter -> {
                emitter.onNext(PlaylistUtil.getPlaylistLuid(cxt, mPlaylistUri));
                emitter.onCompleted();
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((luid) -> {
                        if (StringUtils.isNotBlank(luid)) {
                            PlaylistIntentReceiverService.processUpdatePlaylist(cxt, luid);
                        } else {
                            Log.warning(TAG, "Luid not found for playlist: %s",
                                    mPlaylistUri != null ?
                                    mPlaylistUri.toString() : "null");
                        }
                    }, (e) -> {
                        Log.error(TAG, "Error when save playlist",
                                e.getMessage());
                    });
        }

        // Local playlists either sync the unified playlists to the cloud when nothing is being
        // saved, or get marked updated since last sync so a later sync picks up the edit.
        if (mIsLocal) {
            if (!mProgressRunning) {
                // The playlist was not changed; sync the unified playlists to the cloud.
                PlaylistSyncHelper.syncUnifiedPlaylistsToCloud(cxt);
            } else {
                // Flag the playlist as updated since last sync
                long playlistId = MediaProvider.Playlists.getPlaylistId(mPlaylistUri);
                PlaylistUtil.setUpdatedSinceLastSync(cxt, playlistId, true);
            }
        }

        return mProgressRunning;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the save activity, whatever its code, clears the mutated flag, passes
        // the result code on to this activity's caller and closes it.
        if (requestCode == SavePlaylistActivity.REQUEST_CODE) {
            PlaylistUtil.clearMutatedFlag(this);
            setResult(resultCode);
            finish();
        }
    }

    @Override
    public boolean onSearchRequested() {
        return false;
    }

    @Override
    public boolean onShuffleExist() {
        return false;
    }

    @Override
    public void onAddAllTracksCursorFinish() {
    }

    @Override
    public void onPlaylistChangedObserver() {
    }

    /**
     * Computes the track count and duration text off the tab host's current state, rechecking tab
     * 3 because the selection may change after the job was queued.
     */
    private class UpdateSongsCountAndDurationJob extends Job {
        public int run() throws Exception {
            if (getTabHost().getSelectedTab() != 3) {
                boolean isCirrus = CirrusMediaSource.match(mPlaylistUri);

                PlaylistUtil.PlaylistTrackInfo info = PlaylistUtil.createPlaylistInfo(
                        AddToPlaylistTabActivity.this, mPlaylistUri, isCirrus);
                mSongsCountAndDuration = PlaylistUtil.calculateSongsDuration(
                        AddToPlaylistTabActivity.this, info.mTrackCount, info.mCalcDuration);
            }
            return 0;
        }
    }

    @Override
    public Cursor onAddAllTracksCursor() {
        return null;
    }

    @Override
    public long onAddJob(Job job) {
        return 0;
    }

    @Override
    public void onUpdateCachePlaylist(Hashtable<String, PlaylistUtil.PlaylistTrack> newPlaylist) {
    }

    /**
     * Lazily falls back to the zero-count string so the header never shows null.
     */
    private String getDuration() {
        if (mPlaylistDuration == null) {
            mPlaylistDuration = PlaylistUtil.calculateSongsDuration(this, 0, 0);
        }
        return mPlaylistDuration;
    }

    private void setPlaylistDuration(String duration) {
        this.mPlaylistDuration = duration;
    }

    /**
     * Playlist caching and add-all-tracks completion both rerun the header refresh so the title
     * and duration follow the changes.
     */
    @Override
    public void onCachePlaylistJobFinish() {
        updatePlaylistInfo();
    }

    @Override
    public void onSetDuration(String durationString) {
        setPlaylistDuration(durationString);
    }

    @Override
    public void onAddAllTracksJobFinish() {
        updatePlaylistInfo();
    }

    /**
     * Loads the playlist name off the main thread, then sets both header views on the main thread,
     * with Bauhaus styling when that library mode is enabled.
     */
    private class UpdatePlaylistInfoTask extends AsyncTask<Void, Void, Void> {
        private String mTitle;

        @Override
        protected Void doInBackground(Void... params) {
            // Prepare the title
            mTitle = getString(R.string.dmusic_title_add_to_playlist,
                    PlaylistUtil.getPlaylistName(AddToPlaylistTabActivity.this, mPlaylistUri));
            return null;
            
        }

        @Override
        protected void onPostExecute(Void result) {
            // Uses whatever duration onSetDuration last supplied, or the zero-count fallback.
            String durationString = getDuration();
            if (AmazonApplication.getCapabilities().isBauhausLibraryEnabled()) {
                BauhausTextStyler styler = new BauhausTextStyler();
                mPlaylistName.setText(styler.styleText(mTitle));
                mPlaylistTrackCount.setText(styler.styleText(durationString));
            } else {
                mPlaylistName.setText(mTitle);
                mPlaylistTrackCount.setText(durationString);
            }

        }
    }

    /**
     * Each call starts a new task; several can overlap, and the last one to finish sets the
     * header.
     */
    private void updatePlaylistInfo() {
        new UpdatePlaylistInfoTask().execute();
    }
}
