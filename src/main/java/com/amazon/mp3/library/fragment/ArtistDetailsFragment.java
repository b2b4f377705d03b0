/*
 * Shows one artist's tracks in album-and-track order on top of TrackListFragment, with an action
 * bar header, a hero image, player controls and an options menu. When the activity is created,
 * init reads the artist URI from the arguments and either restores or fetches the header metadata.
 * It then starts the hero image job and builds the player controls. Background jobs report back
 * through onJobProgress and onJobFinished, which route each result by comparing the job id with
 * mHeaderJob, mGetHeroImageJob or mAvailabilityCheckJob. Job threads write fields such as
 * mHeroImage, mArtistAsin and mIsAvailable, and the finish callbacks apply them to views.
 */
package com.amazon.mp3.library.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.actionbar.view.ActionBarView;
import com.amazon.mp3.actionbar.view.PlayerControlsView;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.card.prime.StationUtils;
import com.amazon.mp3.download.ImageCacheUri;
import com.amazon.mp3.environment.url.EndpointsProvider;
import com.amazon.mp3.library.activity.LibraryActivityFactory;
import com.amazon.mp3.library.adapter.GroupedTrackListAdapter;
import com.amazon.mp3.library.adapter.TrackListAdapter;
import com.amazon.mp3.library.cache.image.CacheManager;
import com.amazon.mp3.library.cache.image.loader.ArtistHeroImageLoader;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.Artist;
import com.amazon.mp3.library.item.ItemWrapper;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.util.ShopLinkUtil;
import com.amazon.mp3.navigation.DeeplinkIntentKey;
import com.amazon.mp3.playlist.EntityPlaylistUtil;
import com.amazon.mp3.playlist.PlaylistSeedEntityType;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.music.downloads.notification.NotificationInfo;
import com.amazon.music.media.playback.ControlSource;
import com.amazon.music.media.playback.util.ThreadUtils;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.StoreLinkType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.share.ArtistShareProvider;

/**
 * The Artist Detail Fragment displays Albums and Tracks for a given artist
 */
public class ArtistDetailsFragment extends TrackListFragment {
    /** Access to the class name for Logging purposes **/
    private static final String TAG = ArtistDetailsFragment.class.getSimpleName();

    /** Projection to retrieve all the information needed for availability checks */
    private static final String[] AVAILABILITY_PROJECTION = new String[] {
            "content_catalog_status_max",
            "content_catalog_status_max_non_previous",
            "content_catalog_status_min",
            "content_ownership_status_min",
            "content_ownership_status_max"
    };

    /** The Jobs we're keeping track of */
    private long mHeaderJob;

    /** Handles to the different pieces of metadata we're using */
    private HeaderMetadata mHeaderMetadata;

    /**
     * Set lazily by getAlbumArtCache and nulled in onDestroy, so the next call after destruction
     * fetches the CacheManager instance again.
     */
    private CacheManager mArtCache;
    private ImageView mHeroImageView;
    /**
     * Written on the hero image job's thread and applied to mHeroImageView only in onJobFinished;
     * it stays null when no 16x9 hero image exists or none has loaded yet.
     */
    private Drawable mHeroImage;
    /**
     * Set by mHeroImageAnimationRunnable when the image had not arrived within the one-second
     * delay, so a late image fades in; an image that arrives earlier is shown without animation.
     */
    private boolean mShouldShowHeroImageAnimation;
    private ActionBarView mActionBarView;
    /**
     * The artist URI from the fragment arguments, without the tracks segment that getContentUri
     * adds; the header, hero image and availability jobs all query with it.
     */
    private Uri mContentUri;
    /**
     * Null until header metadata is restored or fetched; while it is null or empty, the share and
     * entity playlist menu items are removed and the SFA button is hidden.
     */
    private String mArtistAsin;
    /**
     * First derived from mContentUri in init, then overwritten by whatever the header metadata
     * carries.
     */
    private String mArtistId;
    private String mArtistName;

    /**
     * A value of -1 means no job of this kind is outstanding; onJobFinished resets each id to -1
     * once it has handled that job.
     */
    private long mGetHeroImageJob = -1;
    /**
     * Kept at -1 between checks so addAvailabilityCheckJob queues at most one availability check
     * at a time.
     */
    private long mAvailabilityCheckJob = -1;
    /**
     * Set by the hero image job from whether a 16x9 hero image exists for the artist id; the image
     * is loaded only when this is true.
     */
    private boolean mShouldUseHeroMode;

    /**
     * If the hero image hasn't been loaded when this runs,
     * set a flag so that a fade in animation is played when it becomes available
     */
    private Runnable mHeroImageAnimationRunnable = new Runnable(){
        @Override
        public void run() {
            // Runs one second after init posts it; if the image is already set, nothing happens
            // and no fade will play.
            if (mHeroImage == null) {
                mShouldShowHeroImageAnimation = true;
            }
        }
    };

    /**
     * Builds the artist content URI from the source id and an id generated from the artist name,
     * and asks for the header to be shown; the context parameter is not read.
     */
    public static ArtistDetailsFragment newInstance(Context context, String artistName, String sourceId) {
        Uri contentUri = MediaProvider.Artists.getContentUri(sourceId, IdGenerator.generateArtistId(artistName));

        Bundle args = new Bundle();
        args.putParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI", contentUri);
        args.putBoolean("com.amazon.mp3.library.EXTRA_SHOW_HEADER", true);

        ArtistDetailsFragment fragment = new ArtistDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Through the override below, this refresh also refreshes the group download state, so
        // download progress made while paused shows on return.
        notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Header metadata exists only after the header job has reported progress or state was
        // restored; saveState writes EXTRA_HAS_METADATA, which init checks on restore.
        if (mHeaderMetadata != null) {
            mHeaderMetadata.saveState(outState);
        }
    }

    /**
     * Called when the Activity has been created and all Views used by the current Fragment
     * have been initialized. This is a good method to store references to View components
     * (such as ListViews, ImageViews and other more complex Views that the user interacts with).
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init looks up views with getView, so it has to run here, after the view hierarchy
        // exists.
        init(savedInstanceState);
    }

    @Override
    protected void initHomeNav() {
        requestHomeButtonAsUp();
    }

    @Override
    public void onDestroy() {
        mArtCache = null;
        super.onDestroy();
    }

    @Override
    protected String getCollectionName() {
        // Null until header metadata arrives.
        return mArtistName;
    }

    /**
     * Called when a previously created view has been detached from the fragment.
     * Removes the header view before the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        // The header is removed before super tears down the list view it was added to.
        removeHeaderView();
        super.onDestroyView();
    }

    /*================================================================================
     OPTIONS MENU METHODS
     ================================================================================*/
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Items from this menu are pruned per artist in onPrepareOptionsMenu.
        inflater.inflate(R.menu.menu_artist_detail, menu);
    }

    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        // Returning before super avoids requireContext and getString, which need an attached
        // fragment.
        if (getActivity() == null) {
            Log.warning(TAG, "Can't show menu for \"" + mArtistName + "\" because fragment is detached");
            return;
        }
        super.onPrepareOptionsMenu(menu);

        int size = menu.size();
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            // The shop item is removed for a blacklisted artist, when the store is not supported,
            // or for a child user; otherwise its title gets the artist name once that is known.
            if (item.getItemId() == R.id.MenuMoreBy) {
                if (ShopLinkUtil.isArtistBlacklisted(mArtistName) ||
                        !AmazonApplication.getCapabilities().isStoreSupported() ||
                        ChildUserUtil.INSTANCE.isChildUser(requireContext())) {
                    menu.removeItem(R.id.MenuMoreBy);
                }
                else if (mArtistName != null) {
                    item.setTitle(getString(R.string.dmusic_context_shop_for, mArtistName));
                }
            }
        }

        // Sharing needs an ASIN, an artist that is not blacklisted and platform sharing support.
        if (TextUtils.isEmpty(mArtistAsin)
                || ShopLinkUtil.isArtistBlacklisted(mArtistName)
                || !AmazonApplication.getCapabilities().isSharingSupported())
            menu.removeItem(R.id.MenuArtistShare);

        // The entity playlist entry needs both an ASIN and entity playlist support.
        if (TextUtils.isEmpty(mArtistAsin)
                || !AmazonApplication.getCapabilities().isEntityPlaylistSupported()) {
            menu.removeItem(R.id.MenuArtistGoToEntityPlaylist);
        }
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The result from super is ignored; once a context exists, this method returns true for
        // any item, handled or not.
        super.onOptionsItemSelected(item);
        final Context context = getContext();
        if (context == null) {
            return false;
        }
        final int itemId = item.getItemId();
        if (itemId == R.id.MenuArtistGoToEntityPlaylist) {
            // The click metric is sent before the ASIN null check below, so it can carry a null
            // entity id.
            final UiClickEvent entityPlaylistMetricEvent = UiClickEvent.builder(ActionType.GO_ENTITY_PLAYLIST)
                    .withInteractionType(InteractionType.TAP)
                    .withPageType(getPageType())
                    .withEntityId(mArtistAsin)
                    .withEntityIdType(EntityIdType.ASIN)
                    .withEventTime(System.currentTimeMillis())
                    .build();
            MetricsHolder.getManager().handleEvent(entityPlaylistMetricEvent);

            if (mArtistAsin != null) {
                final Fragment entityPlaylistFragment = EntityPlaylistUtil.buildEntityPlaylistFetchFragment(mArtistAsin,
                        PlaylistSeedEntityType.ARTIST);
                mNavigationProvider.changeScreenFragment(entityPlaylistFragment, true, true, true);
            }
        } else if (itemId == R.id.MenuArtistShare) {
            // Sharing starts only when both the artist name and the ASIN are known.
            final String musicDomain = EndpointsProvider.get().getMusicDomain();
            if (mArtistName != null && mArtistAsin != null) {
                final ArtistShareProvider provider =
                        new ArtistShareProvider(context, musicDomain, mArtistAsin, mArtistName, null);
                provider.startShare();
            }
        } else if (itemId == R.id.MenuMoreBy) {
            // The store link is built from the artist id rather than the ASIN, so it does not
            // depend on the fetched ASIN.
            if (mArtistId != null && mArtistName != null) {
                final Intent intent = ShopLinkUtil.getArtistExploreIntent(context, mArtistId, mArtistName,
                        ItemWrapper.ItemType.ARTIST);
                context.startActivity(intent);
                MetricsLogger.clickedOnStoreLink(StoreLinkType.ARTIST);
            }
        }
        return true;
    }

    /*================================================================================
     TRACK LIST OVERRIDES
     ================================================================================*/
    /**
     * @return The {@link Uri} for the content backing this list
     */
    @Override
    public Uri getContentUri() {
        // Appends a single "tracks" segment to the artist URI so the list shows the artist's
        // tracks, and returns a URI already ending in "tracks" unchanged, so repeated calls never
        // stack segments.
        final Uri uri = super.getContentUri();
        if (!uri.getLastPathSegment().equals("tracks")) {
            return uri.buildUpon().appendEncodedPath("tracks").build();
        } else {
            return uri;
        }
    }

    /**
     * @return The list of fields requested from the {@link Uri} being presented
     */
    @Override
    protected String[] getProjection() {
        // The projection and sort order below also feed createNowPlayingIntent, so the now playing
        // screen orders tracks the same way as this list.
        return AmazonApplication.getLibraryItemFactory().getAlbumTrackSortProjection();
    }

    /**
     * @return Sort order string by which this data is sorted
     */
    @Override
    protected String getSortOrder() {
        return CirrusMediaSource.getAlbumTrackSortOrder();
    }

    /**
     * @return The cache used for storage and retrieval of artwork
     */
    @Override
    protected CacheManager getAlbumArtCache() {
        if (mArtCache == null) {
            mArtCache = CacheManager.getInstance();
        }

        return mArtCache;
    }

    @Override
    protected void initListViewHeaderForPortrait() {
        final Context context = getContext();
        if (context != null) {
            // The header is disabled and has no click listener, so it does not behave like a
            // tappable track row in the list.
            final View view = View.inflate(context, R.layout.library_artist_detail_header, null);
            view.setEnabled(false);
            view.setOnClickListener(null);
            ((ListView) getListView()).addHeaderView(view);
        }
    }

    /**
     * Called when a Job has reported progress.
     *
     * @param id    ID of the Job
     * @param job   Job that reported the progress
     * @param data  Progress data reported
     */
    @Override
    protected void onJobProgress(long id, Job job, Bundle data) {
        // The header job broadcasts progress once its data is filled in, so mHeaderMetadata is set
        // here before onJobFinished reads it for the same job.
        if (id == mHeaderJob) {
            mHeaderMetadata = ((HeaderMetadataJob) job).mData;
        }
        super.onJobProgress(id, job, data);
    }

    /**
     * Called when a Job has finished.
     *
     * @param id     ID of the Job
     * @param job    Job that finished
     * @param result Result of the Job
     * @param data   Data that was generated by the Job
     */
    @Override
    protected void onJobFinished(long id, Job job, int result, Bundle data) {
        if (id == mGetHeroImageJob) {
            mGetHeroImageJob = -1;
            // The image is shown only if the job loaded one, and it fades in only if the delayed
            // runnable had already found it missing.
            if (mHeroImageView != null && mHeroImage != null) {
                mHeroImageView.setImageDrawable(mHeroImage);
                mHeroImageView.setVisibility(View.VISIBLE);
                if (mShouldShowHeroImageAnimation) {
                    setHeroImageAnimation();
                }
            }
        } else if (id == mAvailabilityCheckJob) {
            mAvailabilityCheckJob = -1;
            // The controls can be missing if init returned early without an activity.
            if (mPlayerControlsView != null) {
                updatePlayerControlsViewState();
            }
        } else if (id == mHeaderJob) {
            // initHeaderMetadata ignores the data unless the view exists and the fragment is still
            // added.
            initHeaderMetadata(getView(), mHeaderMetadata);
            mHeaderJob = -1;

            if (mArtistName != null) {
                // Asks for the options menu again now that the artist name used by its items is
                // known.
                setHasOptionsMenu(getHasOptionsMenu());
            }
        }

        // Super runs last, so this class's fields are already up to date when the base class
        // handles the finish.
        super.onJobFinished(id, job, result, data);
    }

    /**
     * @see TrackListFragment#createTrackListAdapter()
     */
    @Override
    protected TrackListAdapter createTrackListAdapter() {
        final Context context = getContext();
        if (context != null) {
            // Returns null without a context; the adapter reads the tracks URI from getContentUri.
            final TrackListAdapter adapter =
                    new GroupedTrackListAdapter(context, getContentUri(), this, false);
            adapter.initNightwingSettings();
            return adapter;
        }
        return null;
    }

    /*================================================================================
     PRIVATE METHODS
     ================================================================================*/
    /**
     * Initialize by retrieving necessary {@link Uri}
     *
     * @param savedInstance saved state to restore the header metadata from, may be null
     */
    private void init(final Bundle savedInstance) {
        // Without arguments nothing is set up: no jobs, no header and no player controls.
        Bundle args = getArguments();
        if (args != null) {
            mContentUri = args.getParcelable("com.amazon.mp3.library.EXTRA_CONTENT_URI");
            // The numeric artist id is stored as a string, so an id of 42 becomes "42".
            mArtistId = String.valueOf(MediaProvider.Artists.getArtistId(mContentUri));
            // This runs before any metadata is restored or fetched in this call, so in a new
            // instance mArtistAsin is still null and the artist id becomes the page id.
            prepareUiPageViewMetric();

            // restore metadata if we can
            if (savedInstance != null) {
                final Context context = getContext();
                // EXTRA_HAS_METADATA is written only by HeaderMetadata.saveState, so its absence
                // means there is nothing to restore.
                if (context != null && savedInstance.getBoolean("EXTRA_HAS_METADATA", false)) {
                    mHeaderMetadata = new HeaderMetadata();
                    mHeaderMetadata.restoreFromBundle(savedInstance, context);
                    initHeaderMetadata(getView(), mHeaderMetadata);
                }
            }

            // Load surface metadata if we didn't restore it
            if (mArtistAsin == null) {
                // An artist restored without an ASIN also ends up here, so its metadata is fetched
                // again.
                mHeaderJob = addJob(new HeaderMetadataJob());
            } else {
                setHasOptionsMenu(getHasOptionsMenu());
            }

            View view = getView();
            if (view != null) {
                // The hero view is looked up once here; if it is missing, onJobFinished skips
                // showing the image.
                mHeroImageView = (ImageView)view.findViewById(R.id.ArtistDetailImage);
            }

            // The hero image job runs even when the metadata was restored.
            mGetHeroImageJob = addJob(new GetHeroImageJob());
            // After one second, the runnable decides whether a late hero image should fade in.
            mHandler.postDelayed(mHeroImageAnimationRunnable, 1000);
            initDetailPlayerControlsFragment();
        }
    }

    private void initHeaderMetadata(final View view, final HeaderMetadata data){
        // The isAdded check matters because initActionBarText calls getResources, which needs an
        // attached fragment.
        if (data != null && view != null && isAdded()) {
            mArtistName = data.mArtistName;
            mArtistId = data.mArtistId;
            mArtistAsin = data.mArtistAsin;

            // initActionBarText reads mHeaderMetadata rather than data; on both call paths they
            // are the same object.
            initActionBarText();
        }
    }

    private void prepareUiPageViewMetric() {
        String refmarker = null;
        String associateTag = null;
        final Bundle args = getArguments();
        if (args != null) {
            refmarker = args.getString(DeeplinkIntentKey.KEY_REF_MARKER.toString());
            associateTag = args.getString(DeeplinkIntentKey.KEY_ASSOCIATE_TAG.toString());
        }
        String pageIdType;
        // The ASIN is preferred as the page id, and the artist id is used only when no ASIN is
        // known.
        String pageId = mArtistAsin;
        //1a. source id is asin
        if(mArtistAsin != null) {
            pageIdType = "ASIN";
        } else {
            //1b. source id is artist id
            pageId = mArtistId;
            pageIdType = "ARTIST_ID";
        }
        sendUiPageViewMetric(getPageType(), pageId, pageIdType, refmarker, associateTag);
    }

    private void initActionBarText() {
        // Without metadata, both counts stay zero and the plural strings are formatted for 0.
        int albumCount = 0;
        int songCount = 0;

        if (mHeaderMetadata != null) {
            albumCount = mHeaderMetadata.mAlbumCount;
            songCount = mHeaderMetadata.mSongCount;
            mArtistName = mHeaderMetadata.mArtistName;
        }

        Resources res = getResources();
        // getQuantityString picks the plural form for the count and formats it in; for example, 1
        // album and 12 songs give two strings that are joined with ", " as the subtitle.
        String album_plural = res.getQuantityString(R.plurals.dmusic_library_albums_count, albumCount, albumCount);
        String songs_plural = res.getQuantityString(R.plurals.dmusic_library_songs_count, songCount, songCount);

        if (getContext() != null) {
            // Each call builds a new ActionBarView and replaces the previous header view.
            mActionBarView = new ActionBarView(getActivity(), mArtistName, album_plural + ", " + songs_plural);
            setHeaderView(mActionBarView);
            requestHomeButtonAsUp();
        }
    }

    private void initDetailPlayerControlsFragment() {
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A local source counts as offline; the constructor gets the negation, and setOffline gets
        // the same flag.
        boolean isOffline = isSourceLocal();
        mPlayerControlsView = new PlayerControlsView(activity, createNowPlayingIntent(activity), !isOffline, getPlaybackPageType());
        mPlayerControlsView.setOffline(isOffline);
        mPlayerControlsView.setTrackInformationFetcher(mFetcher);
        mPlayerControlsView.setSelectionProvider(mSelectionProvider);

        mPlayerControlsView.setDownloadListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // When playback and download are blocked, the download button shows an upsell
                // instead of starting a download.
                if (mShouldBlockPlaybackAndDownload) {
                    UpsellUtil.showBlockingUpsell(getActivity(),
                            mArtistAsin,
                            UpsellReason.DOWNLOAD_CONTENT,
                            UpsellSourceEntity.ARTIST);
                } else {
                    final Uri contentUri = getContentUri();
                    // The artist art uri is used for the download notification
                    final Uri artUri = ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.ARTIST.intValue(),
                            MediaProvider.Artists.getArtistId(getContentUri()));
                    NotificationInfo notificationInfo = new NotificationInfo(mArtistName, null, artUri.toString());
                    // The download uses the tracks URI, and the controls' download state is
                    // updated right after starting.
                    startDownload(contentUri.toString(), contentUri, false, notificationInfo);
                    mPlayerControlsView.setDownloadingState(getGroupDownloadState());
                }
            }
        });

        final View.OnClickListener playAndShuffleListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // For a view that is neither button, the action type and reason stay null and are
                // passed on as null.
                ActionType actionType = null;
                UpsellReason reason = null;

                if (com.amazon.music.find.R.id.PlayButton == v.getId()) {
                    actionType = ActionType.PLAY_ARTIST;
                    reason = UpsellReason.PLAY;
                } else if (com.amazon.music.find.R.id.ShuffleButton == v.getId()) {
                    actionType = ActionType.PLAY_SHUFFLE_ALL;
                    reason = UpsellReason.SHUFFLE_ALL;
                }
                // The metric is sent on every click, blocked or not; apart from that, this
                // listener acts only when blocked, by showing the upsell.
                sendUiClickMetric(actionType, mArtistAsin, mArtistId, -1);
                if (mShouldBlockPlaybackAndDownload) {
                    UpsellUtil.showBlockingUpsell(getActivity(),
                            mArtistAsin,
                            reason,
                            UpsellSourceEntity.ARTIST);
                }
            }
        };

        mPlayerControlsView.setPlayListener(playAndShuffleListener);
        mPlayerControlsView.setShuffleListener(playAndShuffleListener);

        mPlayerControlsView.setDownloadProgressListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The artist art uri is used for the download notification
                final Uri artUri = ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.ARTIST.intValue(),
                        MediaProvider.Artists.getArtistId(getContentUri()));
                NotificationInfo notificationInfo = new NotificationInfo(mArtistName, null, artUri.toString());
                // Builds the same notification info as the download button and passes the click to
                // handleDownloadBtnClick.
                handleDownloadBtnClick(false, notificationInfo);
            }
        });


        // The state is set before the controls are attached to the layout.
        updatePlayerControlsViewState();

        final View view = getView();
        if (view != null) {
            RelativeLayout container;
            // Portrait and landscape layouts hold the controls in different containers.
            if(ScreenUtil.isPortrait()) {
                container = (RelativeLayout) view.findViewById(R.id.DetailPlayerControlsFragment);
            } else {
                container = (RelativeLayout) view.findViewById(R.id.ArtworkPlayerControlsFragment);
            }
            container.addView(mPlayerControlsView);
        }

        // mArtistAsin is set here only if metadata was restored; otherwise HeaderMetadataJob calls
        // setupSFAButton again with the fetched ASIN.
        setupSFAButton(mArtistAsin);
    }

    /**
     * @see TrackListFragment#notifyDataSetChanged()
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Every data refresh also recomputes the group download state shown by the controls.
        refreshGroupDownloadState();
    }

    /**
     * @see TrackListFragment#onGroupDownloadStateUpdated()
     */
    @Override
    protected void onGroupDownloadStateUpdated() {
        // Download callbacks can arrive before the controls exist, hence the null checks here and
        // below.
        if (mPlayerControlsView != null) {
            mPlayerControlsView.setDownloadingState(getGroupDownloadState());
        }
    }

    @Override
    protected void onGroupProgressUpdated(int progress) {
        if (mPlayerControlsView != null) {
            mPlayerControlsView.setDownloadingProgress(progress);
        }
    }

    /**
     * Create now playing intent to update and launch the now playing screen,
     * carrying this list's content uri and sort order.
     */
    private Intent createNowPlayingIntent(final Activity activity) {
        // The intent carries this list's tracks URI and sort order and starts at position 0.
        final Intent intent = LibraryActivityFactory.getIntentForContentUri(activity, MediaProvider.NowPlaying.CONTENT_URI);

        intent.putExtra("com.amazon.mp3.library.EXTRA_COLLECTION_SORT_ORDER", getSortOrder());
        intent.putExtra("com.amazon.mp3.library.EXTRA_COLLECTION_URI", getContentUri());
        intent.putExtra("com.amazon.mp3.library.EXTRA_TRACK_POSITION", 0);

        return intent;
    }

    /**
     * Callback executed when the current cursor has been requeried.
     *
     * @param new_cursor New cursor
     */
    @Override
    protected void onCursorRequeried(Cursor new_cursor) {
        super.onCursorRequeried(new_cursor);

        // Each requery queues an availability check, since availability may have changed with the
        // data.
        addAvailabilityCheckJob();
    }

    /**
     * Callback executed when the cursor has changed.
     *
     * @param new_cursor New cursor
     * @param old_cursor Old cursor
     */
    @Override
    protected void onCursorChanged(Cursor new_cursor, Cursor old_cursor) {
        super.onCursorChanged(new_cursor, old_cursor);
        // A null cursor has no rows to check, so no availability job is queued.
        if (new_cursor != null) {
            addAvailabilityCheckJob();
        }
    }

    @Override
    protected void showEmptyUI() {
        super.showEmptyUI();
        if (mPlayerControlsView != null) {
            // The controls are disabled while the list is empty; hideEmptyUI recomputes their
            // state instead of simply re-enabling them.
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

    private void addAvailabilityCheckJob() {
        // A cursor change that arrives while a check is still running does not queue a second
        // check.
        if (-1 == mAvailabilityCheckJob) {
            mAvailabilityCheckJob = addJob(new AvailabilityCheckJob());
        }
    }

    /**
     * Set custom animation for when hero image loads
     */
    private void setHeroImageAnimation() {
        if (mHeroImageView != null) {
            // The image fades from fully transparent to opaque over 500 ms, and the background
            // resource is then cleared.
            Animation alpha = new AlphaAnimation(0.0f, 1.0f);
            alpha.setDuration(500);
            mHeroImageView.startAnimation(alpha);
            mHeroImageView.setBackgroundResource(0);
        }
    }

    /*================================================================================
    SFA METHODS
    ================================================================================*/
    private void setupSFAButton(final String sourceId){
        // Called both from init and from HeaderMetadataJob's thread, so view changes are posted to
        // the main thread; the click listener itself is set directly.
        if(AmazonApplication.getCapabilities().isEntityPlaylistSupported()){
            ThreadUtils.callOnMainThread(() -> {
                mPlayerControlsView.disableSFA();
            });
        }
        // A null or empty source id hides the SFA button; otherwise the button starts an
        // artist-seeded station and logs the click.
        if(TextUtils.isEmpty(sourceId)){
            ThreadUtils.callOnMainThread(() -> {
                mPlayerControlsView.hideSFAButton();
            });
        } else {
            mPlayerControlsView.setSFAListener(v -> {
                StationUtils.startSFA(getActivity(), sourceId,
                        "ARTIST_SEED", PlaybackPageType.ARTIST_DETAIL, ControlSource.APP_UI);
                StationUtils.sendStartSFAUiClickMetrics(sourceId, EntityIdType.SFA_ARTIST_SEED);
            });
            ThreadUtils.callOnMainThread(() -> {
                mPlayerControlsView.showSFAButton();
            });
        }
    }

    @Override
    protected PlaybackPageType getPlaybackPageType() {
        return PlaybackPageType.ARTIST_DETAIL;
    }

    @Override
    protected PageType getPageType() {
        return PageType.DETAIL_ARTIST;
    }

    @Override
    public boolean getHasOptionsMenu() {
        // Always true, so init and onJobFinished always re-request the options menu.
        return true;
    }

    @Override
    protected int getLandscapeLayout() {
        return R.layout.library_artist_detail;
    }

    @Override
    protected boolean shouldSaveLastViewedSource() {
        return false;
    }

    @Override
    protected boolean shouldUseFastScroll() {
        return false;
    }

    /*================================================================================
    HELPER CLASSES
    ================================================================================*/
    /**
     * Store information about the metadata on the Surface
     */
    private class HeaderMetadata {
        /**
         * Plain holder filled either by HeaderMetadataJob or by restoreFromBundle; only the name,
         * id, ASIN and counts are saved to the bundle.
         */
        String mArtistName;
        String mArtistId;
        String mArtistAsin;
        int mAlbumCount;
        int mSongCount;
        /**
         * Set only by restoreFromBundle, and only when the hero art is already cached.
         */
        Drawable mArtistArt;

        public void saveState(Bundle outState) {
            outState.putString("EXTRA_ARTIST_NAME", mArtistName);
            outState.putString("EXTRA_ARTIST_ID", mArtistId);
            outState.putString("EXTRA_ARTIST_ASIN", mArtistAsin);
            outState.putInt("EXTRA_ALBUM_COUNT", mAlbumCount);
            outState.putInt("EXTRA_SONG_COUNT", mSongCount);
            // This flag is what init checks before restoring.
            outState.putBoolean("EXTRA_HAS_METADATA", true);
        }

        public void restoreFromBundle(Bundle input, Context context) {
            mArtistName = input.getString("EXTRA_ARTIST_NAME");
            mArtistId = input.getString("EXTRA_ARTIST_ID");
            mArtistAsin = input.getString("EXTRA_ARTIST_ASIN");
            mAlbumCount = input.getInt("EXTRA_ALBUM_COUNT");
            // Counts that are missing from the bundle read as 0.
            mSongCount = input.getInt("EXTRA_SONG_COUNT", 0);

            // Restore album art
            Resources resources = context.getResources();
            // The pixel size is part of the cache key, along with the item type and artist id.
            int size = resources.getDimensionPixelSize(R.dimen.detail_view_art_size);

            CacheManager cache = CacheManager.getInstance();

            // The art is read on the current thread only when the cache already holds it at this
            // size.
            if (mArtistId != null && cache.contains(ImageLoaderFactory.ItemType.ARTIST_HERO, size, mArtistId)) {
                mArtistArt = cache.getOnCurrentThread(ImageLoaderFactory.ItemType.ARTIST_HERO, size, mArtistId, true);
            }
        }
    }

    /**
     * Job that fetches the metadata for the Artist being presented
     */
    private class HeaderMetadataJob extends Job {
        /**
         * Filled on the job's thread and handed to the fragment through onJobProgress.
         */
        final HeaderMetadata mData = new HeaderMetadata();

        @Override
        public int run() throws Exception {
            Artist artist = AmazonApplication.getLibraryItemFactory().getArtist(mContentUri);
            // A missing artist gives a null name and ASIN and zero counts.
            mData.mArtistAsin = artist == null ? null : artist.getAsin();
            mData.mArtistName = artist == null ? null : artist.getName();
            mData.mArtistId = mArtistId;
            // The long counts are narrowed to int.
            mData.mAlbumCount = artist == null ? 0 : (int)artist.getAlbumCount();
            mData.mSongCount = artist == null ? 0 : (int)artist.getTrackCount();
            // Broadcasting before returning lets onJobProgress store mData before onJobFinished
            // applies it.
            broadcastProgress(null);
            // The SFA button is set up again with the fetched ASIN, which init did not have yet.
            setupSFAButton(mData.mArtistAsin);
            return Job.RESULT_SUCCESS;
        }
    }

    /**
     * Job that fetches the artist hero image
     */
    private class GetHeroImageJob extends Job {
        @Override
        public int run() throws Exception {
            ArtistHeroImageLoader loader = (ArtistHeroImageLoader)ImageLoaderFactory.getInstance().getImageLoader(ImageLoaderFactory.ItemType.ARTIST_HERO);
            if (mArtistId != null) {
                // When no 16x9 hero image exists, mHeroImage stays null and onJobFinished shows
                // nothing.
                mShouldUseHeroMode = loader.has16x9HeroImage(mArtistId);
                if(mShouldUseHeroMode) {
                    mHeroImage = getHeroImage();
                }
            }
            return Job.RESULT_SUCCESS;
        }

        /**
         * Loads the hero image at the hero width from the art cache
         */
        private Drawable getHeroImage() {
            Resources resources = getContext().getResources();
            int width = resources.getDimensionPixelSize(R.dimen.artist_detail_hero_width);
            Bundle args = getArguments();
            if (args != null && mContentUri != null) {
                // The cache key combines the source id from the arguments, the hero width and the
                // artist id taken from mContentUri; the result is both stored in mHeroImage and
                // returned.
                mHeroImage = getAlbumArtCache().getOnCurrentThread(ImageLoaderFactory.ItemType.ARTIST_HERO, args.getString("com.amazon.mp3.library.EXTRA_SOURCE_ID"), width, Long.toString(MediaProvider.Artists.getArtistId(mContentUri)),
                        true);
            }
            return mHeroImage;
        }
    }

    /**
     * Queries the artist URI for the minimum and maximum catalog and ownership status and builds a
     * throwaway Artist from the first row. It stores that artist's availability in mIsAvailable,
     * which onJobFinished passes on to the player controls.
     */
    private class AvailabilityCheckJob extends Job {
        @Override
        public int run() throws Exception {
            ContentResolver contentResolver = getContext().getContentResolver();
            if (contentResolver != null && mContentUri != null) {

                Cursor cursor = contentResolver.query(mContentUri, AVAILABILITY_PROJECTION, null, null, null);
                if(cursor == null) {
                    // A null cursor is reported as an error and leaves mIsAvailable unchanged.
                    return Job.RESULT_ERROR;
                }
                try {
                    // An empty cursor still returns success, with mIsAvailable unchanged.
                    if (cursor.moveToFirst()) {
                        AbstractItem artist = new Artist();
                        artist.setContentUri(mContentUri);
                        artist.setMinContentCatalogStatusValue(cursor.getInt(cursor
                                .getColumnIndexOrThrow("content_catalog_status_min")));
                        artist.setMaxNonPreviousContentCatalogStatusValue(cursor.getInt(cursor
                                .getColumnIndexOrThrow("content_catalog_status_max_non_previous")));
                        artist.setMaxContentCatalogStatusValue(cursor.getInt(cursor
                                .getColumnIndexOrThrow("content_catalog_status_max")));
                        artist.setMinContentOwnershipStatusValue(cursor.getInt(cursor
                                .getColumnIndexOrThrow("content_ownership_status_min")));
                        artist.setMaxContentOwnershipStatusValue(cursor.getInt(cursor
                                .getColumnIndexOrThrow("content_ownership_status_max")));
                        mIsAvailable = artist.isAvailable();
                    }
                } finally {
                    // The cursor is closed even if getColumnIndexOrThrow throws because a column
                    // is missing.
                    cursor.close();
                }

                return Job.RESULT_SUCCESS;
            }
            return Job.RESULT_ERROR;
        }
    }

}
