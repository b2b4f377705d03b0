/*
 * Shows one genre's tracks, grouped by album, beneath a header with genre artwork and player
 * controls that play, shuffle or download the whole genre. newInstance packs the genre name, count
 * text and genre content URI into the arguments. Once the activity exists, init reads them back,
 * queues an artwork job, builds the action bar header and controls, and publishes a navigation
 * event. GenreArtJob fills two shared drawable fields, and AvailabilityCheckJob sets mIsAvailable;
 * the latter is queued whenever the track cursor arrives or is requeried. onJobFinished tells the
 * jobs apart by the ids kept in mGenreArtJob and mAvailabilityCheckJob, where -1 means none is
 * pending, then applies the artwork or refreshes the controls.
 */
package com.amazon.mp3.library.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.actionbar.view.ActionBarView;
import com.amazon.mp3.actionbar.view.PlayerControlsView;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.ImageCacheUri;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.adapter.GroupedTrackListAdapter;
import com.amazon.mp3.library.adapter.TrackListAdapter;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.item.Genre;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.ImageProcessor;
import com.amazon.mp3.util.RoundedCornerImageProcessor;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.music.downloads.notification.NotificationInfo;
import com.amazon.music.events.NavigationAppEvent;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;

import java.util.List;

public class GenreDetailFragment extends TrackListFragment {

    /**
     * Aggregate catalog and ownership status columns read from the genre row by
     * AvailabilityCheckJob; each name here must match a getColumnIndexOrThrow lookup there, or
     * that lookup throws.
     */
    private static final String[] AVAILABILITY_PROJECTION = new String[] {
        "content_catalog_status_min",
        "content_catalog_status_max_non_previous",
        "content_catalog_status_max",
        "content_ownership_status_min",
        "content_ownership_status_max",
    };

    /**
     * Id returned by addJob for the pending job of each kind, or -1 when none is pending;
     * onJobFinished compares incoming ids against these and resets the matching one to -1.
     */
    private long mAvailabilityCheckJob = -1;
    private long mGenreArtJob = -1;
    /**
     * The genre URI itself, as passed in the arguments, unlike getContentUri, which points at its
     * tracks; it is used for the genre id and the availability query.
     */
    private Uri mGenreContentUri;

    private String mGenreName;
    private String mAlbumAndSongCount;

    private ImageProcessor mImageProcessor;

    private ActionBarView mActionBarView;
    /**
     * Filled by GenreArtJob and drawn into the header's two image views when that job finishes;
     * either may stay null, in which case its view is left alone.
     */
    private Drawable mCompositeOrRegularArtwork;
    private Drawable mAlbumArtwork;

    /**
     * Edge length requested from the image cache, and the max size of the lone artwork view in the
     * single-album case; set in init to half the device width.
     */
    private int mArtWorkSize;

    /**
     * The genre id is derived from the name through IdGenerator, so no id has to be passed in; the
     * header flag asks the base list to show a header.
     */
    public static GenreDetailFragment newInstance(String genreName, String genreAlbumAndSongCount, String sourceId) {
        //generate Genre Uri
        Uri contentUri = MediaProvider.Genres.getContentUri(sourceId, IdGenerator.generateGenreId(genreName));
        // Pass information about which genre to display
        Bundle args = new Bundle();
        // init reads these keys back, taking the URI key into mGenreContentUri.
        args.putString("ARG_GENRE_NAME", genreName);
        args.putString("ARG_ALBUM_AND_SONG_COUNT", genreAlbumAndSongCount);
        args.putParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI", contentUri);
        args.putBoolean("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true);
        GenreDetailFragment fragment = new GenreDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // init needs getView and getActivity, so it runs here, after the base class has set up the
        // view, not at construction.
        init();
    }

    @Override
    protected void initHomeNav() {
        requestHomeButtonAsUp();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops the action bar header that init set, so it is not left attached once the view is
        // gone.
        removeHeaderView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the list and, through the override below, the group download state, so the
        // controls reflect downloads that changed while the screen was paused.
        this.notifyDataSetChanged();
    }

    /**
     * Example: a genre URI ending in its id becomes the same URI with "/tracks" appended; the list
     * adapter, the download button and the now-playing intent all use this form.
     */
    @Override
    public Uri getContentUri() {
        // We don't need to listen on the genre uri, we care about when the tracks
        // themselves change
        return super.getContentUri().buildUpon().appendEncodedPath("tracks")
                .build();
    }

    @Override
    protected String[] getProjection() {
        // Album-track projection and sort order, so rows arrive in album track order for the
        // grouped adapter.
        return AmazonApplication.getLibraryItemFactory().getAlbumTrackSortProjection();
    }

    @Override
    protected String getSortOrder() {
        return CirrusMediaSource.getAlbumTrackSortOrder();
    }

    @Override
    protected void initListViewHeaderForPortrait() {
        View header = View.inflate(getActivity(), R.layout.library_genre_detail_header, null);
        // Need to disable the header because ListAdapter might complain if you
        // receive a click on the header.
        header.setEnabled(false);
        header.setOnClickListener(null);
        ((ListView) getListView()).addHeaderView(header);
    }

    @Override
    protected void onCursorChanged(Cursor results, Cursor oldCursor) {
        super.onCursorChanged(results, oldCursor);

        // If the results cursor is valid then query for the genre's availability
        if (results != null) {
            // A null cursor queues no check; addAvailabilityCheckJob also skips queuing while a
            // check is already pending.
            addAvailabilityCheckJob();
        }
    }

    @Override
    protected String getCollectionName() {
        return mGenreName;
    }

    @Override
    protected void onCursorRequeried(Cursor c) {
        super.onCursorRequeried(c);
        addAvailabilityCheckJob();
    }

    @Override
    protected void showEmptyUI() {
        // With nothing to show, the controls are disabled outright; hideEmptyUI restores them from
        // their computed state rather than just enabling them.
        super.showEmptyUI();
        if (mPlayerControlsView != null) {
            mPlayerControlsView.setEnabled(false);
        }
    }

    @Override
    protected void hideEmptyUI() {
        super.hideEmptyUI();

        if (mPlayerControlsView != null) {
            updatePlayerControlsViewState();
        }
    }

    /**
     * Resetting a stored id to -1 marks that kind as no longer pending, which lets
     * addAvailabilityCheckJob queue a new check on the next cursor change.
     */
    @Override
    protected void onJobFinished(long id, Job job, int resultCode, Bundle resultData) {
        // If it's an result for an GenreArtJob then inform fragment to show the artwork on the screen
        if (id == mGenreArtJob) {
            mGenreArtJob = -1;

            // The placeholder shown while art loads is looked up only in portrait, so it is hidden
            // only there.
            if (ScreenUtil.isPortrait()) {
                View placeHolder = getView().findViewById(R.id.GenreDetailPlaceHolder);
                placeHolder.setVisibility(View.GONE);
            }

            // Each drawable is cast to BitmapDrawable for the rounded-corner processor; a drawable
            // of another type would make this cast throw ClassCastException.
            if (mCompositeOrRegularArtwork != null) {
                ImageView compositeOrRegularArtworkImageView = (ImageView) getView().findViewById(R.id.CompositeOrRegularArtwork);
                this.mImageProcessor.process((BitmapDrawable)mCompositeOrRegularArtwork, compositeOrRegularArtworkImageView);
            }

            if (mAlbumArtwork != null) {
                ImageView albumArtworkView = (ImageView) getView().findViewById(R.id.AlbumArtwork);
                this.mImageProcessor.process((BitmapDrawable)mAlbumArtwork, albumArtworkView);
            }
        } else if (id == mAvailabilityCheckJob) {
            // If it's an result for an AvailabilityCheckJob then inform fragment that the
            // job is finished
            mAvailabilityCheckJob = -1;
            if (mPlayerControlsView != null) {
                updatePlayerControlsViewState();
            }
        }
        // The base class still sees every finished job, these two included.
        super.onJobFinished(id, job, resultCode, resultData);
    }

    @Override
    protected TrackListAdapter createTrackListAdapter() {
        // Built on the tracks URI, so it lists the genre's tracks rather than the genre row.
        return new GroupedTrackListAdapter(getActivity(),
                getContentUri(),
                this,
                false);
    }

    private void init() {
        // mGenreContentUri must be set before GenreArtJob and AvailabilityCheckJob run, since both
        // read it.
        this.mGenreContentUri = (Uri) getArguments().getParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI");

        // Query for artwork
        mGenreArtJob = addJob(new GenreArtJob());

        // Example: a device 1080 pixels wide gives artwork 540 pixels on a side.
        mArtWorkSize = ScreenUtil.getDeviceWidth() / 2;

        this.mGenreName = getArguments().getString("ARG_GENRE_NAME");
        this.mAlbumAndSongCount = getArguments().getString("ARG_ALBUM_AND_SONG_COUNT");

        // Shows the genre name and the count text as given; it becomes the list header that
        // onDestroyView removes.
        this.mActionBarView = new ActionBarView(getActivity(), this.mGenreName,this.mAlbumAndSongCount);
        this.setHeaderView(this.mActionBarView);
        this.requestHomeButtonAsUp();

        // Applied to each artwork drawable in onJobFinished.
        this.mImageProcessor = new RoundedCornerImageProcessor(getContext());

        initDetailPlayerControlsFragment();

        // Records that the genre detail page was opened, identified by genre name.
        NavigationAppEvent.builder(PageType.DETAIL_GENRE.getMetricValue())
                .withOrientation(ScreenUtil.getScreenOrientation(getContext()))
                .withItemIdentifier(mGenreName)
                .withItemIdentifierType("GENRE_NAME")
                .publish();
    }

    private void initDetailPlayerControlsFragment() {
        // A local source is treated as offline: the third constructor argument becomes false and
        // setOffline gets true.
        boolean offLine = isSourceLocal();

        mPlayerControlsView = new PlayerControlsView(
                getActivity(),
                createNowPlayingIntent(),
                !offLine,
                getPlaybackPageType());
        mPlayerControlsView.setOffline(offLine);
        mPlayerControlsView.setTrackInformationFetcher(mFetcher);
        mPlayerControlsView.setSelectionProvider(mSelectionProvider);
        mPlayerControlsView.setDownloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group state is set before the download starts, and the value read back
                // afterwards goes straight to the controls, so they change state without waiting
                // for onGroupDownloadStateUpdated.
                setGroupDownloadState(-2);

                Uri uri = getContentUri();
                // The notification carries the genre name and a cache URI for the genre image,
                // keyed by the genre id.
                Uri cacheUri = ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.GENRE.intValue(), MediaProvider.Genres.getGenreId(getContentUri()));
                NotificationInfo info = new NotificationInfo(mGenreName, null, cacheUri.toString());

                // Everything under the tracks URI is downloaded as one group.
                startDownload(uri.toString(), uri, false /*downloadAsLowRes*/, info);
                mPlayerControlsView.setDownloadingState(getGroupDownloadState());
            }
        });
        mPlayerControlsView.setDownloadProgressListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same notification info as the download button, then leaves the tap to
                // the base handler, with no low-res option offered.
                Uri cacheUri = ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.GENRE.intValue(), MediaProvider.Genres.getGenreId(getContentUri()));

                NotificationInfo info = new NotificationInfo(mGenreName, null, cacheUri.toString());
                handleDownloadBtnClick(false /*offerLowResOption*/, info);
            }
        });
        // mIsAvailable may not yet reflect the availability check; when that job finishes,
        // updatePlayerControlsViewState refreshes the controls.
        mPlayerControlsView.setEnabled(mIsAvailable);

        // One listener serves both buttons and only sends a metric, telling them apart by view id;
        // any other id leaves item null, which is sent as is, with -1 as the last argument.
        View.OnClickListener controlsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActionType item = null;
                if(com.amazon.music.find.R.id.PlayButton == view.getId()) {
                    item = ActionType.PLAY_GENRE;
                } else if (com.amazon.music.find.R.id.ShuffleButton == view.getId()) {
                    item = ActionType.PLAY_SHUFFLE_ALL;
                }
                sendUiClickMetric(item, mGenreName, EntityIdType.GENRE_NAME, Integer.valueOf(-1));
            }
        };

        mPlayerControlsView.setPlayListener(controlsClickListener);
        mPlayerControlsView.setShuffleListener(controlsClickListener);

        RelativeLayout detailPlayerControlsFragment = null;
        // Each orientation's layout supplies its own container id for the controls.
        if (ScreenUtil.isPortrait()) {
            detailPlayerControlsFragment = (RelativeLayout) getView().findViewById(R.id.DetailPlayerControlsFragment);
        } else {
            detailPlayerControlsFragment = (RelativeLayout) getView().findViewById(R.id.ArtworkPlayerControlsFragment);
        }
        detailPlayerControlsFragment.addView(mPlayerControlsView);
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Every data refresh also refreshes the group download state; the two callbacks below pass
        // state and progress to the controls once they exist.
        refreshGroupDownloadState();
    }

    @Override
    protected void onGroupDownloadStateUpdated() {
        // Null until init has built the controls, so updates that arrive earlier are dropped.
        if (this.mPlayerControlsView != null) {
            this.mPlayerControlsView.setDownloadingState(getGroupDownloadState());
        }
    }

    @Override
    protected void onGroupProgressUpdated(final int progress) {
        if (this.mPlayerControlsView != null) {
            this.mPlayerControlsView.setDownloadingProgress(progress);
        }
    }

    private Intent createNowPlayingIntent() {
        // Opens now playing with the genre's tracks in this fragment's sort order, starting at
        // position 0, the first track.
        Intent intent = LibraryActivityFactory.getIntentForContentUri(this.getActivity(), MediaProvider.NowPlaying.CONTENT_URI);
        intent.putExtra("com.amazon.mp3.library.EXTRA_COLLECTION_SORT_ORDER", this.getSortOrder());
        intent.putExtra("com.amazon.mp3.library.EXTRA_COLLECTION_URI", this.getContentUri());
        intent.putExtra("com.amazon.mp3.library.EXTRA_TRACK_POSITION", 0);
        return intent;
    }

    private void addAvailabilityCheckJob() {
        // At most one availability check is pending; calls made while one is queued are dropped,
        // and the reset in onJobFinished reopens the slot.
        if (mAvailabilityCheckJob == -1) {
            mAvailabilityCheckJob = addJob(new AvailabilityCheckJob());
        }
    }

    /**
     * init fills the three fields below, then the portrait or landscape path picks which image
     * goes where, writing only the two shared drawables; views are changed in onJobFinished or
     * through mHandler.
     */
    private class GenreArtJob extends Job {

        List<Long> albumIdsList;
        int numberOfAlbumsInGenre;
        String albumIdOfLastListElement;

        @Override
        public int run() throws Exception {
            // This is the job's own init, not the fragment's; it expects at least one album, since
            // it reads the last element.
            init();

            if (ScreenUtil.isPortrait()) {
                initPortraitArtwork();
            }else {
                initLandscapeArtwork();
            }
            return Job.RESULT_SUCCESS;
        }

        private void initPortraitArtwork() {
            // With five or more albums, the genre composite goes into CompositeOrRegularArtwork
            // and the last album's cover into AlbumArtwork; fewer albums use album covers only.
            if (numberOfAlbumsInGenre >= 5) {
                mCompositeOrRegularArtwork = getCompositeArtwork();
                mAlbumArtwork = getAlbumArtwork(albumIdOfLastListElement);
            } else {
                mCompositeOrRegularArtwork = getAlbumArtwork(albumIdOfLastListElement);

                if (albumIdsList.size() > 1) {
                    // Example: three albums give index 1, the second to last, while the last, at
                    // index 2, is already shown above.
                    String albumIdSecondToLast = Long.toString(albumIdsList.get(numberOfAlbumsInGenre - 2));
                    mAlbumArtwork = getAlbumArtwork(albumIdSecondToLast);
                } else {
                    // With a single album, hide the album artwork on top and let the remaining artwork fill its size
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handleSingleAlbumArtCase();
                        }
                    });
                }
            }
        }

        /**
         * Landscape sets only mAlbumArtwork: the composite for five or more albums, else the last
         * album's cover; mCompositeOrRegularArtwork keeps whatever value it had.
         */
        private void initLandscapeArtwork() {
            if (numberOfAlbumsInGenre >= 5) {
                mAlbumArtwork = getCompositeArtwork();
            } else {
                mAlbumArtwork = getAlbumArtwork(albumIdOfLastListElement);
            }
        }

        private void init() {
            albumIdsList = PlaylistUtil.getAlbumIds(getContentUri());
            numberOfAlbumsInGenre = albumIdsList.size();
            // Example: ids [11, 42, 7] give a count of 3 and "7" as the last id, the string key
            // the image cache takes.
            albumIdOfLastListElement = Long.toString(albumIdsList.get(numberOfAlbumsInGenre - 1));
        }

        private Drawable getCompositeArtwork() {
            String imageId = Long.toString( MediaProvider.Genres.getGenreId(mGenreContentUri) );
            // Requested from the cache as a GENRE item keyed by the genre id from
            // mGenreContentUri, at mArtWorkSize.
            return CacheManager.getInstance().getOnCurrentThread(ImageLoaderFactory.ItemType.GENRE, getSourceId(), mArtWorkSize, imageId, true);
        }

        private Drawable getAlbumArtwork(String imageId) {
            return CacheManager.getInstance().getOnCurrentThread(ImageLoaderFactory.ItemType.ALBUM, getSourceId(), mArtWorkSize, imageId, true);
        }

        /**
         * Hides the upper image and caps the other at mArtWorkSize in both directions; it does
         * nothing if the fragment has no view by the time the posted call runs.
         */
        private void handleSingleAlbumArtCase() {
            View view = getView();
            if(view != null) {
                View albumArtworkImageView = view.findViewById(R.id.AlbumArtwork);
                albumArtworkImageView.setVisibility(View.GONE);

                ImageView compositeOrRegularArtworkImageView = (ImageView) view.findViewById(R.id.CompositeOrRegularArtwork);
                compositeOrRegularArtworkImageView.setMaxHeight(mArtWorkSize);
                compositeOrRegularArtworkImageView.setMaxWidth(mArtWorkSize);
            }
        }
    }

    /**
     * Reads the genre row's status columns into a Genre and stores its verdict in mIsAvailable;
     * onJobFinished then updates the controls.
     */
    private class AvailabilityCheckJob extends Job {
        @Override
        public int run() throws Exception {
            Cursor c = getContext().getContentResolver().query(mGenreContentUri, AVAILABILITY_PROJECTION, null, null,null);
            // A null cursor ends the job with RESULT_ERROR and leaves mIsAvailable unchanged;
            // onJobFinished ignores resultCode when it clears the pending id.
            if (c == null) {
                return Job.RESULT_ERROR;
            }
            try {
                // With no row, nothing is set and the job still reports success, so the previous
                // mIsAvailable stands.
                if (c.moveToFirst()) {
                    // Fill in the availability data.
                    Genre genre = new Genre();
                    genre.setContentUri(mGenreContentUri);

                    genre.setMinContentCatalogStatusValue(c.getInt(c
                            .getColumnIndexOrThrow("content_catalog_status_min")));

                    genre.setMaxNonPreviousContentCatalogStatusValue(c.getInt(c
                            .getColumnIndexOrThrow("content_catalog_status_max_non_previous")));

                    genre.setMaxContentCatalogStatusValue(c.getInt(c
                            .getColumnIndexOrThrow("content_catalog_status_max")));

                    genre.setMinContentOwnershipStatusValue(c.getInt(c
                            .getColumnIndexOrThrow("content_ownership_status_min")));

                    genre.setMaxContentOwnershipStatusValue(c.getInt(c
                            .getColumnIndexOrThrow("content_ownership_status_max")));

                    // Is this genre available
                    mIsAvailable = genre.isAvailable();
                }
            } finally {
                // Closed in finally, so a missing column, which makes getColumnIndexOrThrow throw,
                // still releases the cursor.
                c.close();
            }
            return Job.RESULT_SUCCESS;
        }
    }

    @Override
    protected boolean shouldSaveLastViewedSource() {
        // Opening a genre does not update the remembered last viewed source.
        return false;
    }

    @Override
    protected PlaybackPageType getPlaybackPageType() {
        return PlaybackPageType.GENRE_DETAIL;
    }

    @Override
    protected PageType getPageType() {
        return PageType.DETAIL_GENRE;
    }

    @Override
    protected boolean shouldUseFastScroll() {
        return false;
    }

    @Override
    protected int getLandscapeLayout() {
        return R.layout.library_genre_detail;
    }
}
