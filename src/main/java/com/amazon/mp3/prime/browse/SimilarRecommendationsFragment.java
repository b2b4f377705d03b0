/*
 * Shows recommendations similar to one catalog item as up to four cards (albums, stations, songs,
 * playlists), on its own page or embedded in an album detail page. Builder arguments give the
 * item's ASIN, the data type and the page type, which onCreate reads back. onCreateView builds the
 * views and a loading monitor, then gets or builds a recommendation Observable and subscribes to
 * it. Results arrive on the main thread and fill each card, and the monitor switches between
 * spinner, cards and the empty layout. onDestroyView stores the Observable under the fragment tag
 * so a recreated view for the same ASIN can reuse it.
 */
package com.amazon.mp3.prime.browse;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.actionbar.ActionBarProvider;
import com.amazon.mp3.actionbar.view.ActionBarView;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.card.Card;
import com.amazon.mp3.card.prime.AlbumCardAdapter;
import com.amazon.mp3.card.prime.PlaylistCardAdapter;
import com.amazon.mp3.card.prime.PrimeCard;
import com.amazon.mp3.card.prime.StationCardAdapter;
import com.amazon.mp3.card.prime.TrackCardAdapter;
import com.amazon.mp3.card.prime.manager.AlbumCardManager;
import com.amazon.mp3.card.prime.manager.PlaylistCardManager;
import com.amazon.mp3.card.prime.manager.StationCardManager;
import com.amazon.mp3.card.prime.manager.TrackCardManager;
import com.amazon.mp3.fragment.headerbar.OverflowMenuReceiver;
import com.amazon.mp3.fragment.navigation.NavigationProvider;
import com.amazon.mp3.library.fragment.BasePrimeFragment;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity;
import com.amazon.mp3.prime.Branding;
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum;
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.prime.browse.pager.PaginatedDataType;
import com.amazon.mp3.prime.browse.pager.PaginatedRankType;
import com.amazon.mp3.search.model.Station;
import com.amazon.mp3.service.metrics.MetricsLogger;
import com.amazon.mp3.styles.StyleSheetProvider;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.mp3.util.extensions.ActivityKt;
import com.amazon.mp3.view.refinements.ViewLoadingMonitor;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiContentViewEvent;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.music.recommendation.RecommendationResult;
import com.amazon.music.recommendation.RecommendationsContentSelector;
import com.amazon.music.recommendation.SimilarityRequest;
import com.amazon.music.recommendation.rx.RxRecommendation;
import com.amazon.music.storeservice.model.RecommendedAlbumItem;
import com.amazon.music.storeservice.model.RecommendedPlaylistItem;
import com.amazon.music.storeservice.model.RecommendedStationItem;
import com.amazon.music.storeservice.model.RecommendedTrackItem;
import com.amazon.music.views.library.styles.keys.FontStyleKey;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Receives the action bar provider through setActionBarProvider and applies its header in
 * onResume. Card click and footer listeners are set while results are applied and cleared when the
 * view is destroyed.
 */
public class SimilarRecommendationsFragment extends BasePrimeFragment
        implements OverflowMenuReceiver {

    private static final String TAG = SimilarRecommendationsFragment.class.getSimpleName();

    /**
     * Stays null until setActionBarProvider is called; onResume skips header setup while it is
     * null.
     */
    private ActionBarProvider mActionBarProvider;
    /**
     * Parent of all four cards; the card for the requested data type is moved to index 0 so it is
     * shown first.
     */
    private LinearLayout mCardContainer;
    private View mLoadingView;
    private View mEmptyLayout;

    /**
     * The four card views are looked up in onCreateView and used by the populate methods, the
     * monitor and onDestroyView, so none of those may run before the view exists.
     */
    private PrimeCard<PrimeAlbum> mSimilarAlbumsCard;
    private Card<Station, StationCardAdapter> mSimilarStationsCard;
    private PrimeCard<PrimeTrack> mSimilarSongsCard;
    private PrimeCard<PrimePlaylist> mSimilarPlaylistsCard;
    /**
     * Tracks the loading state of each registered card and drives the spinner, card container and
     * empty layout through its listener.
     */
    private ViewLoadingMonitor mViewMonitor;

    /**
     * Built by createMetadataRequest or read from the cache map, and saved back to the cache map
     * when the view is destroyed.
     */
    private Observable<RecommendationResult> mMetadataRequest;
    /**
     * Current subscription to the request; it is unsubscribed before resubscribing and when the
     * view is destroyed.
     */
    private Subscription mSubscription;


    /**
     * ASIN of the item the recommendations are similar to; also part of the fragment tag and
     * passed to each card's footer action.
     */
    private String mSimilarToAsin;
    private PaginatedDataType mDataType;
    private PageType mPageType;

    /**
     * Looked up once from the platform locator when the fragment is constructed and handed to the
     * track and album card managers.
     */
    private final FeatureGateProvider featureGateProvider;

    public SimilarRecommendationsFragment() {
        super();
        featureGateProvider = Providers.INSTANCE.get(FeatureGateProvider.class);
    }

    /**
     * Writes the ASIN, data type and page type into the argument bundle under this class's keys,
     * and build() attaches that bundle to a new fragment, so onCreate can read the same keys back.
     */
    public static class Builder extends BasePrimeFragment.BaseBuilder {

        public Builder(@NonNull Bundle bundle) {
            super(bundle);
        }

        public Builder setAsin(final String asin) {
            bundle.putString(SIMILAR_RECS_FRAGMENT_ASIN_KEY, asin);
            return this;
        }

        public Builder setDataType(final PaginatedDataType dataType) {
            bundle.putSerializable(SIMILAR_RECS_FRAGMENT_DATA_TYPE_KEY, dataType);
            return this;
        }

        public Builder setPageType(final PageType pageType) {
            bundle.putSerializable(SIMILAR_RECS_FRAGMENT_PAGE_TYPE_KEY, pageType);
            return this;
        }

        /**
         * Returns the base fragment type but always creates this class, with the builder's bundle
         * as its arguments.
         */
        @Override
        public BasePrimeFragment build() {
            SimilarRecommendationsFragment fragment = SimilarRecommendationsFragment.newInstance();
            fragment.setArguments(bundle);
            return fragment;
        }

    }

    private static SimilarRecommendationsFragment newInstance() {
        return new SimilarRecommendationsFragment();
    }

    /* Argument Bundle Keys start with this base */
    private static final String SIMILAR_RECS_FRAGMENT_BASE_KEY = "SIMILAR_RECS_FRAGMENT_";

    /* Simple Key ASIN indicates the defined ID in the store it is similar to */
    private static final String SIMILAR_RECS_FRAGMENT_ASIN_KEY = SIMILAR_RECS_FRAGMENT_BASE_KEY
            + "ASIN_KEY";
    /* Key DATA_TYPE maps to values defined in {@link PaginatedDataType} */
    private static final String SIMILAR_RECS_FRAGMENT_DATA_TYPE_KEY = SIMILAR_RECS_FRAGMENT_BASE_KEY
            + "DATA_TYPE_KEY";
    /**
     * Optional; onCreate falls back to BROWSE_SIMILARITY_RECOMMENDATIONS when this key is missing.
     */
    private static final String SIMILAR_RECS_FRAGMENT_PAGE_TYPE_KEY = SIMILAR_RECS_FRAGMENT_BASE_KEY
            + "PAGE_TYPE_KEY";

    /**
     * The tag keys the cached request, so each ASIN gets its own entry: for an ASIN value A the
     * tag is "SimilarRecommendationsFragment_A". A null ASIN gives the suffix "null".
     */
    @Override
    protected String getFragmentTag() {
        return TAG + "_" + mSimilarToAsin;
    }
    
    @Override
    protected MediaProvider.PrimeBrowseTracksCollection.ContentSource getPageContentSource() {
        return MediaProvider.PrimeBrowseTracksCollection.ContentSource.SIMILAR;
    }

    @Override
    public void setActionBarProvider(ActionBarProvider provider) {
        mActionBarProvider = provider;
    }

    /**
     * Reads the arguments before onCreateView, which depends on the data type and page type. With
     * no bundle, all three fields stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSimilarToAsin = bundle.getString(SIMILAR_RECS_FRAGMENT_ASIN_KEY, null);
            mDataType = (PaginatedDataType)bundle.getSerializable(SIMILAR_RECS_FRAGMENT_DATA_TYPE_KEY);
            // The page type is read twice: once to test for null and once to assign it. A missing
            // value defaults to the browse similarity page type, so later equals checks against
            // DETAIL_ALBUM are false.
            mPageType = (PageType) bundle.getSerializable(SIMILAR_RECS_FRAGMENT_PAGE_TYPE_KEY) == null ?
                PageType.BROWSE_SIMILARITY_RECOMMENDATIONS :
                (PageType) bundle.getSerializable(SIMILAR_RECS_FRAGMENT_PAGE_TYPE_KEY);
        }
    }

    /**
     * The header is rebuilt on every resume. Inside the now-playing activity the action bar is
     * shown with an empty title; anywhere else the similar-recommendations title is used. The home
     * button acts as back in both cases.
     */
    @Override
    public void onResume() {
        super.onResume();
        String actionBardTitle = getString(R.string.dmusic_similar_recs_context_menu_title);
        ActionBarView headerView = null;
        if (getActivity() instanceof NowPlayingFragmentActivity) {
            ((NowPlayingFragmentActivity) getActivity()).showActionBar();
            headerView = new ActionBarView(getActivity(), "");
        } else {
            headerView = new ActionBarView(getActivity(), actionBardTitle);
        }
        if (mActionBarProvider != null) {
            mActionBarProvider.setHeaderView(headerView);
            mActionBarProvider.requestHomeButtonAsBack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.similar_recommendations_layout, container, false);
        mSimilarAlbumsCard = root.findViewById(R.id.similar_albums);
        mSimilarStationsCard = root.findViewById(R.id.similar_stations);
        mSimilarSongsCard = root.findViewById(R.id.similar_songs);
        mSimilarPlaylistsCard = root.findViewById(R.id.similar_playlists);

        mSimilarAlbumsCard.setHeaderText(getString(R.string.dmusic_similar_albums_for_you));
        mSimilarSongsCard.setHeaderText(getString(R.string.dmusic_similar_songs_for_you));
        mSimilarPlaylistsCard.setHeaderText(getString(R.string.dmusic_similar_playlists_for_you));
        mSimilarStationsCard.setHeaderText(getString(R.string.dmusic_similar_stations_for_you));


        // On an album detail page the card headers are restyled to fit into that page, see
        // setAlbumDetailPageCardHeaderStyling.
        if (PageType.DETAIL_ALBUM.equals(mPageType)) {
            setAlbumDetailPageCardHeaderStyling(mSimilarAlbumsCard);
            setAlbumDetailPageCardHeaderStyling(mSimilarStationsCard);
            setAlbumDetailPageCardHeaderStyling(mSimilarSongsCard);
            setAlbumDetailPageCardHeaderStyling(mSimilarPlaylistsCard);
        }

        // Header fonts follow the style sheet only when that capability is enabled; otherwise the
        // layout's default fonts remain.
        if (AmazonApplication.getCapabilities().isSonicRushEnabled()) {
            setHeaderFontStyle(mSimilarAlbumsCard);
            setHeaderFontStyle(mSimilarStationsCard);
            setHeaderFontStyle(mSimilarSongsCard);
            setHeaderFontStyle(mSimilarPlaylistsCard);
        }

        mCardContainer = root.findViewById(R.id.card_container);
        mCardContainer.setVisibility(View.GONE);

        mListView = (ScrollView) root.findViewById(R.id.list_view);
        mLoadingView = root.findViewById(com.amazon.music.find.R.id.loading_spinner);
        mLoadingView.setVisibility(View.VISIBLE);
        mEmptyLayout = root.findViewById(R.id.empty_layout);
        mEmptyLayout.setVisibility(View.GONE);

        orderCardsByDataType();
        createViewMonitor();

        init();

        return root;
    }

    private void setHeaderFontStyle(final Card card) {
        // Observes with the view as owner, so the header font follows later style sheet
        // changes as well as the first one until the view is destroyed.
        StyleSheetProvider.getStyleSheet().observe(getViewLifecycleOwner(), styleSheet ->
                card.setHeaderFontStyle(styleSheet.getFontStyle(FontStyleKey.HEADLINE_4)));
    }

    /**
     * Saves the request under the fragment tag before tearing down, so a later onCreateView for
     * the same ASIN finds it in init. Unsubscribing stops result callbacks from touching cards
     * after their view is gone. Clearing the monitor and card listeners leaves the card views
     * without references to this fragment's handlers.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getCacheMap().save(getFragmentTag(), mMetadataRequest);
        mSubscription.unsubscribe();
        mViewMonitor.deregisterAllViews();

        mViewMonitor.setOnViewsLoadingListener(null);

        mSimilarStationsCard.setFooterClickListener(null);
        mSimilarStationsCard.setOnItemClickListener(null);
        mSimilarPlaylistsCard.setFooterClickListener(null);
        mSimilarPlaylistsCard.setOnItemClickListener(null);
        mSimilarSongsCard.setFooterClickListener(null);
        mSimilarSongsCard.setOnItemClickListener(null);
        mSimilarAlbumsCard.setFooterClickListener(null);
        mSimilarAlbumsCard.setOnItemClickListener(null);
    }

    /**
     * Hides the subheader by removing its padding and height. The header container's top padding
     * is the larger spacing minus the header's own top padding, so the header text sits the larger
     * spacing below the card top. For example, with 100 px of larger spacing and a header that
     * already pads 16 px on top, the container gets 84 px on top and the smaller spacing below.
     */
    private void setAlbumDetailPageCardHeaderStyling(View card) {

        TextView subheaderTextView = (TextView) card.findViewById(R.id.subheader);
        View headerContainerView = card.findViewById(com.amazon.music.find.R.id.header_container);
        View headerView = card.findViewById(com.amazon.music.find.R.id.header);

        int smallerMargin = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_20dp);
        int biggerMargin = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_40dp);

        subheaderTextView.setPadding(0, 0, 0, 0);
        subheaderTextView.setHeight(0);
        headerContainerView.setPadding(0, biggerMargin - headerView.getPaddingTop(),
                0, smallerMargin);
    }

    /**
     * Requires a data type from the arguments; a switch on a null enum throws
     * NullPointerException. The matching card is removed and added back at index 0, so it moves to
     * the top while the other cards keep their order. For example, PLAYLIST puts the playlists
     * card first.
     */
    private void orderCardsByDataType() {
        Card card = null;
        switch (mDataType) {
            case ALBUM:
                card = mSimilarAlbumsCard;
                break;
            case PLAYLIST:
                card = mSimilarPlaylistsCard;
                break;
            case STATION:
                card = mSimilarStationsCard;
                break;
            case TRACK:
                card = mSimilarSongsCard;
                break;
        }
        mCardContainer.removeView(card);
        mCardContainer.addView(card, 0);
    }

    /**
     * A request cached under this fragment's tag (saved by onDestroyView) is reused instead of
     * building a new one. Either way it is subscribed at once and the scroll view is handed to the
     * base class.
     */
    private void init() {
        // The unchecked cast relies on onDestroyView being the writer of this cache key, and it
        // always stores the recommendation Observable.
        Observable<RecommendationResult> request = (Observable<RecommendationResult>) getCacheMap().read(getFragmentTag());
        if (request != null) {
            mMetadataRequest = request;
        } else {
            createMetadataRequest();
        }
        subscribeMetadataRequest();
        setListView(mListView);
    }

    /**
     * The listener maps monitor states to the three views: loading shows only the spinner, all
     * loaded shows only the cards and restores the scroll position, and error hides both. On album
     * detail pages the error state also keeps the empty layout hidden, so the embedded section
     * disappears instead of showing an error.
     */
    private void createViewMonitor() {
        mViewMonitor = new ViewLoadingMonitor();
        mViewMonitor.setOnViewsLoadingListener(new ViewLoadingMonitor.OnViewsLoadingListener() {
            @Override
            public void onViewsLoading() {
                mLoadingView.setVisibility(View.VISIBLE);
                mCardContainer.setVisibility(View.GONE);
                mEmptyLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAllViewsLoaded() {
                mLoadingView.setVisibility(View.GONE);
                mCardContainer.setVisibility(View.VISIBLE);
                mEmptyLayout.setVisibility(View.GONE);
                scrollToLastPosition();
            }

            @Override
            public void onViewsError() {
                mLoadingView.setVisibility(View.GONE);
                mCardContainer.setVisibility(View.GONE);
                if (PageType.DETAIL_ALBUM.equals(mPageType)) {
                    mEmptyLayout.setVisibility(View.GONE);
                } else {
                  mEmptyLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        mViewMonitor.registerView(mSimilarAlbumsCard);
        mViewMonitor.registerView(mSimilarPlaylistsCard);
        mViewMonitor.registerView(mSimilarSongsCard);
        // The stations card is registered only under the same capability check used in onError and
        // populateSimilarityCards, so the set of registered cards matches the set that later gets
        // notified.
        if (AmazonApplication.getCapabilities().shouldShowStationsRecommendations()) {
            mViewMonitor.registerView(mSimilarStationsCard);
        }
    }

    /**
     * Always builds a new request. It resubscribes only when a view exists, unsubscribing first so
     * results from the old request no longer reach the cards.
     */
    @Override
    protected void refreshData() {
        createMetadataRequest();
        if (getView() != null) {
            mSubscription.unsubscribe();
            subscribeMetadataRequest();
        }
    }

    @Override
    protected PageType getPageType()  {
        return mPageType;
    }

    /**
     * Does nothing when the activity is not available, leaving mMetadataRequest as it was. The
     * request asks for getMaxItemsCount() items similar to the ASIN, with the device's id and type
     * and the explicit-language filter setting. Child users also get an identity context token on
     * the request.
     */
    private void createMetadataRequest() {
        FragmentActivity activity = getActivity();
        if (ActivityKt.isAvailable(activity)) {
            final RxRecommendation recommendation =  RecommendationsFactory.createRxBrowseRecommendation(activity);
            final RecommendationsContentSelector contentSelector = new BrowseContentSelectionProvider()
                                            .getRecommendationsContentSelection(activity);
            SimilarityRequest request = new SimilarityRequest(getMaxItemsCount(),
                    mSimilarToAsin,
                    contentSelector,
                    AccountCredentialStorage.get().getDeviceId(),
                    AccountCredentialStorage.get().getDeviceType())
                    .setExplicitFilterEnabled(AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled());

            ChildUserUtil childUserUtil = ChildUserUtil.INSTANCE;
            if (childUserUtil.isChildUser(activity)) {
                request.setMusicRequestIdentityContextToken(childUserUtil.getMusicRequestIdentityContextToken(activity));
            }

            mMetadataRequest = recommendation.getSimilarityRecommendationResult(request);
        }
    }

    /**
     * Work is subscribed on the IO scheduler and delivered on the Android main thread, so the
     * callbacks can update views directly. mMetadataRequest must be non-null here.
     */
    private void subscribeMetadataRequest() {
        mSubscription = mMetadataRequest.cache()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<RecommendationResult>() {

                    @Override
                    public void onCompleted() {
                        Log.debug(TAG, "Metadata Request On Completed");
                    }

                    // Marks every registered card as failed so the monitor reaches its error
                    // state; the stations card is included only when it was registered.
                    @Override
                    public void onError(Throwable e) {
                        mViewMonitor.notifyViewState(mSimilarPlaylistsCard, ViewLoadingMonitor.ViewState.ERROR);
                        mViewMonitor.notifyViewState(mSimilarAlbumsCard, ViewLoadingMonitor.ViewState.ERROR);
                        mViewMonitor.notifyViewState(mSimilarSongsCard, ViewLoadingMonitor.ViewState.ERROR);
                        if (AmazonApplication.getCapabilities().shouldShowStationsRecommendations()) {
                            mViewMonitor.notifyViewState(mSimilarStationsCard, ViewLoadingMonitor.ViewState.ERROR);
                        }
                        Log.debug(TAG, "Metadata Request On Error: " + e);
                    }

                    // When all four lists are empty, the empty layout is shown directly without
                    // going through the monitor. Otherwise the cards are filled, and each populate
                    // method reports LOADED, and then the base class is told the list is ready.
                    @Override
                    public void onNext(RecommendationResult recommendationResult) {
                        if (isRecommentationEmpty(recommendationResult)) {
                            handleEmptyRecommentation();
                        } else {
                            populateSimilarityCards(recommendationResult);
                            onListViewCreated();
                        }
                    }
                });
    }

    /**
     * Sets the same visibility as the monitor's error state. Outside album detail pages it also
     * replaces the empty layout's text with the no-music-found message.
     */
    private void handleEmptyRecommentation() {
        mLoadingView.setVisibility(View.GONE);
        mCardContainer.setVisibility(View.GONE);
        if (PageType.DETAIL_ALBUM.equals(mPageType)) {
            mEmptyLayout.setVisibility(View.GONE);
        } else {
            TextView emptyText = mEmptyLayout.findViewById(com.amazon.music.find.R.id.error_service_text);
            emptyText.setText(R.string.dmusic_library_empty_filter_no_music_found);
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when all four lists are empty; a result with a single track, album, playlist or
     * station counts as non-empty.
     */
    private boolean isRecommentationEmpty(RecommendationResult recommendationResult) {
        return recommendationResult.getAlbums().isEmpty()
                && recommendationResult.getPlaylists().isEmpty()
                && recommendationResult.getStations().isEmpty()
                && recommendationResult.getTracks().isEmpty();
    }

    /**
     * Tracks, albums and playlists are always filled. Stations are filled only when station
     * recommendations are enabled, which matches the cards registered with the monitor.
     */
    private void populateSimilarityCards(RecommendationResult recommendationResult) {
        populateSimilarTracks(recommendationResult.getTracks());
        populateSimilarAlbums(recommendationResult.getAlbums());
        populateSimilarPlaylists(recommendationResult.getPlaylists());
        if (AmazonApplication.getCapabilities().shouldShowStationsRecommendations()) {
            populateSimilarStations(recommendationResult.getStations());
        }
    }

    /**
     * Sends one impression event for a collection view, with the content name, its container
     * index, the number of items a user can reach and the current wall-clock time in milliseconds.
     */
    private void emitUIContentView(final ContentName contentName,
                                   final int containerPosition,
                                   final int accessibleItems) {
        long currentTime = System.currentTimeMillis();
        final UiContentViewEvent detailPageSimRecsContentViewEvent = UiContentViewEvent.clientEventBuilder()
                .withContainerType(ContainerType.UI_COLLECTION_VIEW)
                .withContentName(contentName)
                .withContainerIndex(containerPosition)
                .withNumItemsAccessible(accessibleItems)
                .withImpressionTimestamp(currentTime)
                .build();
        MetricsLogger.sendEvent(detailPageSimRecsContentViewEvent);
    }

    /**
     * Shows at most five tracks. The card manager receives the full converted list, and the flag
     * passed to populate is true when at least five came back. For example, 7 tracks show 5 with
     * the flag true, and 3 tracks show 3 with the flag false.
     */
    private void populateSimilarTracks(final List<RecommendedTrackItem> tracks) {
        List<PrimeTrack> primeTracks = PrimeItemsTransformationUtil
                .toPrimeTrackListFromRecommendations(tracks);
        List<PrimeTrack> tracksToDisplay = reduceListToCardSize(primeTracks, 5);
        AddButtonListener addButtonListener = new AddButtonListener();

        TrackCardAdapter adapter = new TrackCardAdapter(
                getActivity(), tracksToDisplay, addButtonListener, false, false,
                Branding.shouldShowPrimeBranding());
        // The listener is created before the adapter, which takes it, so the adapter is attached
        // afterward to complete the two-way link.
        addButtonListener.setAdapter(adapter);
        TrackCardManager trackCardManager = new TrackCardManager(
                this, mNetworkErrorDialogHandler, mSimilarSongsCard, primeTracks, null, getPageType().name(), featureGateProvider);
        mSimilarSongsCard.setOnItemClickListener(trackCardManager);

        // The footer opens the paginated similar-tracks list for this ASIN, using a fresh unique
        // code and the card's header text as the title.
        mSimilarSongsCard.setFooterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreFooterClicked(PaginatedDataType.TRACK, PaginatedRankType.SIMILAR,
                        String.valueOf(UniqueCodeUtil.nextUniqueCode()),
                        mSimilarSongsCard.getHeaderText().toString(), mSimilarToAsin);
            }
        });

        mSimilarSongsCard.populate(adapter, primeTracks.size() >= 5);
        mViewMonitor.notifyViewState(mSimilarSongsCard, ViewLoadingMonitor.ViewState.LOADED);
    }

    /**
     * The album limit is two rows of grid tiles: with 3 columns, at most 6 albums are shown.
     * Albums are the only card that reports an impression, and only on album detail pages when at
     * least one album came back.
     */
    private void populateSimilarAlbums(final List<RecommendedAlbumItem> albums) {
        int maxNumAlbums =
                getActivity().getResources().getInteger(R.integer.grid_tile_num_columns) * 2;
        List<PrimeAlbum> primeAlbums = PrimeItemsTransformationUtil
                .toPrimeAlbumListFromRecommendations(albums);
        List<PrimeAlbum> albumsToShow = reduceListToCardSize(primeAlbums, maxNumAlbums);
        AlbumCardAdapter adapter = new AlbumCardAdapter.Builder(getActivity(), albumsToShow)
                .useGrid()
                .build();
        // The host must be either the now-playing activity or the music home activity; any other
        // activity makes this cast throw ClassCastException.
        NavigationProvider navigationProvider = getActivity() instanceof NowPlayingFragmentActivity ?
            (NowPlayingFragmentActivity) getActivity() : (MusicHomeActivity) getActivity();
        AlbumCardManager albumCardManager = new AlbumCardManager(this,
                mNetworkErrorDialogHandler,
                mSimilarAlbumsCard, null, getPageType().name(), PageType.DETAIL_ALBUM.equals(mPageType), featureGateProvider);
        mSimilarAlbumsCard.setOnItemClickListener(albumCardManager);

        mSimilarAlbumsCard.setFooterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreFooterClicked(PaginatedDataType.ALBUM, PaginatedRankType.SIMILAR,
                        String.valueOf(UniqueCodeUtil.nextUniqueCode()),
                        mSimilarAlbumsCard.getHeaderText().toString(), mSimilarToAsin);
            }
        });

        mSimilarAlbumsCard.populate(adapter, primeAlbums.size() >= maxNumAlbums);
        mViewMonitor.notifyViewState(mSimilarAlbumsCard, ViewLoadingMonitor.ViewState.LOADED);

        if (PageType.DETAIL_ALBUM.equals(mPageType) && primeAlbums.size() > 0) {
            // Reports the albums card at container index 2, with the shown count as accessible
            // items. For example, 10 albums with a limit of 6 report 6, and 4 albums report 4.
            emitUIContentView(ContentName.SIMILAR_ALBUMS_RECOMMENDER,
                    2, Math.min(primeAlbums.size(), maxNumAlbums));
        }
    }

    /**
     * Shows at most five playlists and passes true to populate when at least five were converted.
     * The playlist card manager needs a navigation provider, taken from whichever of the two
     * supported activities hosts this fragment.
     */
    private void populateSimilarPlaylists(final List<RecommendedPlaylistItem> playlists) {
        List<PrimePlaylist> primePlaylists = PrimeItemsTransformationUtil
                .toPrimePlaylistListFromRecommendations(playlists);
        List<PrimePlaylist> playlistsToShow = reduceListToCardSize(
                primePlaylists, 5);
        PlaylistCardAdapter adapter;

        adapter = new PlaylistCardAdapter(getActivity(), playlistsToShow, false);
        NavigationProvider navigationProvider = getActivity() instanceof NowPlayingFragmentActivity ?
            (NowPlayingFragmentActivity) getActivity() : (MusicHomeActivity) getActivity();
        PlaylistCardManager playlistCardManager = new PlaylistCardManager(this,
                navigationProvider, mNetworkErrorDialogHandler, mSimilarPlaylistsCard);
        mSimilarPlaylistsCard.setOnItemClickListener(playlistCardManager);
        mSimilarPlaylistsCard.setFooterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreFooterClicked(PaginatedDataType.PLAYLIST, PaginatedRankType.SIMILAR,
                        String.valueOf(UniqueCodeUtil.nextUniqueCode()),
                        mSimilarPlaylistsCard.getHeaderText().toString(), mSimilarToAsin);
            }
        });

        mSimilarPlaylistsCard.populate(adapter, primePlaylists.size() >= 5);
        mViewMonitor.notifyViewState(mSimilarPlaylistsCard, ViewLoadingMonitor.ViewState.LOADED);
    }

    /**
     * Uses the same two-row grid limit as albums. Here the populate flag is based on the size of
     * the incoming recommendation list rather than the converted station list.
     */
    private void populateSimilarStations(final List<RecommendedStationItem> stations) {
        int maxNumStations = getActivity().getResources().getInteger(R.integer.grid_tile_num_columns) * 2;
        List<Station> primeStations = PrimeItemsTransformationUtil
                .toStationListFromRecommendations(stations);
        List<Station> stationsToShow = reduceListToCardSize(primeStations, maxNumStations);
        StationCardAdapter adapter = new StationCardAdapter(
                getActivity(), stationsToShow, true, false);

        // Station clicks are reported with an unknown playback page type.
        StationCardManager stationCardManager = new StationCardManager(this, mNetworkErrorDialogHandler, PlaybackPageType.UNKNOWN);
        mSimilarStationsCard.setOnItemClickListener(stationCardManager);

        mSimilarStationsCard.setFooterClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreFooterClicked(PaginatedDataType.STATION, PaginatedRankType.SIMILAR,
                        String.valueOf(UniqueCodeUtil.nextUniqueCode()),
                        mSimilarStationsCard.getHeaderText().toString(), mSimilarToAsin);

            }
        });

        mSimilarStationsCard.populate(adapter, stations.size() >= maxNumStations);
        mViewMonitor.notifyViewState(mSimilarStationsCard, ViewLoadingMonitor.ViewState.LOADED);
    }

    /**
     * Evaluates to 10: the inner max of 5 and 5 is 5, and the outer max of 10 and 5 is 10. This is
     * the item count requested from the recommendation service, while the cards then trim to their
     * own limits.
     */
    private int getMaxItemsCount() {
        return Math.max(
                10,
                Math.max(5, 5));
    }

    /**
     * Uses the same string resource as the action bar title set in onResume outside the
     * now-playing activity.
     */
    @Nullable
    @Override
    public String getScreenTitle() {
        return getString(R.string.dmusic_similar_recs_context_menu_title);
    }

}
