/*
 * Shows a tab of recommendation cards (albums, tracks, playlists, stations) built from widgets
 * returned by the recommendation service. onCreateView inflates the layout in a loading state,
 * creates a view monitor and calls init, which reuses a request read from the cache map or builds
 * a new one once the first user observer emits. subscribeMetadataRequest runs the request on an IO
 * thread and handles results on the main thread, building one card per supported widget or showing
 * an empty view; the view monitor switches between spinner, cards and error layout. onDestroyView
 * saves the request to the cache map and releases the subscription, views and cards, while
 * visibility and pause state decide when a page-view event is posted on the EventBus.
 */
package com.amazon.mp3.library.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.actionbar.view.ActionBarView;
import com.amazon.mp3.activity.BootstrapSingletonTask;
import com.amazon.mp3.activity.MusicHomeActivity;
import com.amazon.mp3.activity.NavigationActivity;
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.card.Card;
import com.amazon.mp3.card.CardFactory;
import com.amazon.mp3.card.prime.AlbumCardAdapter;
import com.amazon.mp3.card.prime.PlaylistCardAdapter;
import com.amazon.mp3.card.prime.PrimeCard;
import com.amazon.mp3.card.prime.StationCardAdapter;
import com.amazon.mp3.card.prime.TrackCardAdapter;
import com.amazon.mp3.card.prime.manager.AlbumCardManager;
import com.amazon.mp3.card.prime.manager.PlaylistCardManager;
import com.amazon.mp3.card.prime.manager.StationCardManager;
import com.amazon.mp3.card.prime.manager.TrackCardManager;
import com.amazon.mp3.eux.EUXProvider;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.prime.browse.BrowseContentSelectionProvider;
import com.amazon.mp3.prime.browse.RecommendationsFactory;
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum;
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist;
import com.amazon.mp3.prime.browse.metadata.PrimeTrack;
import com.amazon.mp3.prime.browse.pager.PaginatedDataType;
import com.amazon.mp3.prime.browse.pager.PaginatedRankType;
import com.amazon.mp3.search.model.Station;
import com.amazon.mp3.service.metrics.minerva.MinervaMetricsFactory;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.amazon.mp3.view.refinements.ViewLoadingMonitor;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;
import com.amazon.music.platform.locator.Providers;
import com.amazon.music.platform.providers.FeatureGateProvider;
import com.amazon.music.recommendation.RecommendationsContentSelector;
import com.amazon.music.recommendation.rx.RxRecommendation;
import com.amazon.music.recommendation.widgets.BrowseWidgetRequest;
import com.amazon.music.recommendation.widgets.RecommendationWidget;
import com.amazon.music.recommendation.widgets.RecommendationWidgetResult;
import com.amazon.music.storeservice.model.RecommendedAlbumItem;
import com.amazon.music.storeservice.model.RecommendedPlaylistItem;
import com.amazon.music.storeservice.model.RecommendedStationItem;
import com.amazon.music.storeservice.model.RecommendedTrackItem;
import com.amazon.music.widget.eux.EUXConfiguration;
import com.amazon.music.widget.eux.adapters.EUXBrowseRecommendationsAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fragment for the recommended browse page; instances are created through the nested Builder so
 * the fragment always carries an arguments bundle.
 */
public class RecommendationsTabFragment extends BasePrimeFragment {

	// Logging tag
	private static final String TAG = RecommendationsTabFragment.class.getSimpleName();

	/**
	 * Builds an empty card of the right kind for each widget type in buildRecommendationCard.
	 */
	private CardFactory cardFactory = new CardFactory();

	/**
	 * Tracks the card container's load state and drives which of spinner, cards and error layout
	 * is visible; created in onCreateView and nulled in onDestroyView, so late callbacks check it
	 * for null.
	 */
	private ViewLoadingMonitor mViewMonitor;

	/**
	 * Cards currently attached to the card container; destroyCards empties it before every
	 * repopulation and on teardown.
	 */
	private List<Card> mRecommendationCards = new ArrayList<>();
	private final FeatureGateProvider featureGateProvider = Providers.INSTANCE.get(FeatureGateProvider.class);
	/**
	 * The pending service call; set from the cache map or by createMetadataRequest, saved to the
	 * cache map and cleared in onDestroyView.
	 */
	private Observable<RecommendationWidgetResult> mMetadataRequest;
	/**
	 * The single active subscription; replaced in subscribeMetadataRequest and unsubscribed in
	 * onDestroyView so results stop reaching released views.
	 */
	private Subscription mSubscription;
	/**
	 * True when the fragment was paused while visible, or is shown standalone, so the next
	 * onResume posts exactly one page-view event.
	 */
	private boolean mPausedSinceVisible;

	private View mLoadingView;

	private FrameLayout mRootView;

	private View mCardContainer;
	/**
	 * Only created by showEmptyView, so it stays null until an empty result arrives;
	 * onAllViewsLoaded checks it for that reason.
	 */
	private View mEmptyLayout;
	/**
	 * Bound to the layout's empty_layout view and used as the error state by the view monitor
	 * callbacks.
	 */
	private View mErrorLayout;

	/**
	 * Static factory method for RecommendationsTabFragment.
	 *
	 * @return new instance of this class
	 */
	private static RecommendationsTabFragment newInstance() {
		// Private, so the Builder is the only creator and arguments are always attached after
		// construction.
		return new RecommendationsTabFragment();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected String getFragmentTag() {
		return TAG;
	}

	@Override
	protected MediaProvider.PrimeBrowseTracksCollection.ContentSource getPageContentSource() {
		return MediaProvider.PrimeBrowseTracksCollection.ContentSource.RECOMMENDED;
	}

	@Override
	@Nullable
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
							 final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Inflated without attaching to the container; cards stay hidden and the spinner shows
		// until the first result is handled.
		mRootView = (FrameLayout) inflater.inflate(R.layout.recommendations_tab_layout, container, false);
		mCardContainer = mRootView.findViewById(R.id.card_container);
		mCardContainer.setVisibility(View.GONE);

		mListView = (ScrollView) mRootView.findViewById(R.id.list_view);
		mLoadingView = mRootView.findViewById(com.amazon.music.find.R.id.loading_spinner);
		mLoadingView.setVisibility(View.VISIBLE);

		mErrorLayout = mRootView.findViewById(R.id.empty_layout);
		mErrorLayout.setVisibility(View.GONE);

		// Must run after the spinner, card container and error layout are found, because the
		// monitor's callbacks and registerView use them.
		createViewMonitor();

		// In standalone mode a header with the given title replaces the activity header when the
		// title id is non-zero and the host is a NavigationActivity.
		Bundle args = this.getArguments();
		if (args != null
			&& args.containsKey("com.amazon.mp3.STANDALONE_FRAGMENT_KEY")) {
			Context context = this.getActivity();
			int titleId = args.getInt("com.amazon.mp3.STANDALONE_FRAGMENT_TITLE_KEY", 0);
			if (titleId != 0 && context instanceof NavigationActivity) {
				Resources res = context.getResources();
				ActionBarView actionBarView = new ActionBarView(getActivity(), res.getString(titleId), false, true);
				((NavigationActivity)context).setHeaderView(actionBarView);
				((NavigationActivity)context).requestHomeButtonAsBack();
			}
			// Set so the first onResume posts the page-view event even though no visibility hint
			// arrived.
			mPausedSinceVisible = true;
		}

		// Runs last, since the subscription callbacks touch the views and monitor assigned above.
		init();

		return (View)mRootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Stores the request under TAG before the field is cleared, so init on a recreated view
		// reads it back instead of creating a new one.
		getCacheMap().save(TAG, mMetadataRequest);

		// Unsubscribing before the views are nulled keeps pending callbacks from touching released
		// views.
		if (mSubscription != null) {
			mSubscription.unsubscribe();
			mSubscription = null;
		}

		mListView = null;
		mMetadataRequest = null;
		mRootView = null;
		mLoadingView = null;
		mEmptyLayout = null;
		mErrorLayout = null;
		// Dereferences mViewMonitor, so it must run before the field is nulled.
		destroyViewMonitor();
		mViewMonitor = null;
		// Casts mCardContainer to remove card views, so it must run before the container is
		// nulled.
		destroyCards();
		mCardContainer = null;
	}

	/**
	 * Drops the listener and all registered views so the monitor raises no further visibility
	 * callbacks.
	 */
	private void destroyViewMonitor() {
		mViewMonitor.setOnViewsLoadingListener(null);
		mViewMonitor.deregisterAllViews();
	}

	/**
	 * Clears both click listeners on every card, removes each card from the container when the
	 * container still exists, then empties the list; used on teardown and before each
	 * repopulation.
	 */
	private void destroyCards() {
		ViewGroup cardContainer = (LinearLayout)mCardContainer;
		for (Card card : mRecommendationCards) {
			card.setOnItemClickListener(null);
			card.setFooterClickListener(null);
			if (cardContainer != null) {
				cardContainer.removeView((View) card);
			}
		}
		mRecommendationCards.clear();
	}

	@Override
	public void onResume() {
		super.onResume();

		Context context = this.getActivity().getApplicationContext();

		// Posts the event at most once per pause, then resets the flag.
		if (mPausedSinceVisible) {
			sendUiPageViewEvent();
			mPausedSinceVisible = false;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Records whether the tab was visible when paused, which onResume later reads.
		mPausedSinceVisible = this.getUserVisibleHint();
	}

	@Override
	public void setUserVisibleHint(final boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Becoming visible posts the event at once; becoming hidden clears the flag so a later
		// resume while hidden posts nothing.
		if (isVisibleToUser) {
			sendUiPageViewEvent();
		} else {
			mPausedSinceVisible = false;
		}
	}

	private void sendUiPageViewEvent() {
		Bundle b = this.getArguments();
		// Writes the page id into the fragment's own arguments bundle and posts that same bundle,
		// so the key stays in the arguments afterwards.
		b.putString("UI_PAGE_VIEW_PAGE_ID", "browseRecommended");
		EventBus.getDefault().post(b);
	}

	/**
	 * Performs the main initialization work:
	 *  - creates services requests
	 */
	private void init() {

		// A cached request from an earlier view takes priority over building a new one.
		Observable<RecommendationWidgetResult> cache = getCacheMap().read(TAG);
		if (cache != null) {
			mMetadataRequest = cache;
		} else {
			// The request is built asynchronously, so mMetadataRequest may still be null here; the
			// subscribe call below then returns at once and createMetadataRequest subscribes
			// itself later.
			createMetadataRequest(getMaxItemsCount());
		}
		subscribeMetadataRequest();
		// Hands the scroll view to the base fragment.
		setListView(mListView);
	}

	private void createViewMonitor() {
		mViewMonitor = new ViewLoadingMonitor();
		// The three callbacks keep exactly one of spinner, cards or error layout visible.
		mViewMonitor.setOnViewsLoadingListener(new ViewLoadingMonitor.OnViewsLoadingListener() {
			@Override
			public void onViewsLoading() {
				mLoadingView.setVisibility(View.VISIBLE);
				mCardContainer.setVisibility(View.GONE);
				mErrorLayout.setVisibility(View.GONE);
			}

			@Override
			public void onAllViewsLoaded() {
				// Also hides an empty view left from an earlier empty result and restores the
				// saved scroll position.
				mLoadingView.setVisibility(View.GONE);
				mCardContainer.setVisibility(View.VISIBLE);
				mErrorLayout.setVisibility(View.GONE);
				if (mEmptyLayout != null) {
					mEmptyLayout.setVisibility(View.GONE);
				}
				scrollToLastPosition();
			}

			@Override
			public void onViewsError() {
				// Shows the error layout and records one counter metric with the network type and
				// the page type, using UNKNOWN when the page type is null.
				mLoadingView.setVisibility(View.GONE);
				mErrorLayout.setVisibility(View.VISIBLE);
				mCardContainer.setVisibility(View.GONE);

				PageType pageType = getPageType();
				MinervaMetricsFactory.record("2bsee0c1", "abwc/2/03330400",
						"Counter", 1L, "NetworkConnectionType",
						MinervaMetricsFactory.getNetworkConnectionType(),
						"PageType", (pageType == null ? PageType.UNKNOWN : pageType).getMetricValue());
			}
		});
		// Only the card container is registered; every notifyViewState call in this class refers
		// to that view.
		mViewMonitor.registerView(mCardContainer);
	}

	@Override
	protected void refreshData() {
		// Builds a fresh request with the same item count; once the user observer emits it is
		// subscribed and replaces the previous subscription.
		createMetadataRequest(getMaxItemsCount());
	}

	@Override
	protected PageType getPageType() {
		return PageType.BROWSE_RECOMMENDED;
	}

	/**
	 * Intentionally empty override; this tab installs no touch listener.
	 */
	@Override
	public void setupTouchListener(final View.OnTouchListener onTouchListener) {}

	/**
	 * Creates Amazon Music Service request for metadata.
	 */
	private void createMetadataRequest(final int maxItemsCount) {
		// Only the first user observer emission builds the request. On error the failure is
		// logged and the error state is shown.
		BootstrapSingletonTask.get().registerUserObserver().take(1).subscribe(
				userObserver -> {
					// A null root means the view was destroyed before the user observer emitted,
					// so no request is built.
					if (mRootView == null) {
						return;
					}
					RxRecommendation recommendationService =
							RecommendationsFactory.createRxBrowseRecommendation(getActivity());

					RecommendationsContentSelector contentSelector =
							new BrowseContentSelectionProvider().getRecommendationsContentSelection(getActivity());

					// The request carries the item count, content selector and the device id and
					// type; the anonymous subclass initializer sets the explicit-language filter
					// from the app capabilities.
					mMetadataRequest = recommendationService.getBrowseRecommendationWidgetsResult(
							new BrowseWidgetRequest(
									maxItemsCount,
									contentSelector,
									AccountCredentialStorage.get().getDeviceId(),
									AccountCredentialStorage.get().getDeviceType()) {
								{
									setExplicitFilterEnabled(AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled());
								}
							});

					// Needed here because init's earlier subscribe call ran while the field was
					// still null.
					subscribeMetadataRequest();
				},
				throwable -> {
					Log.warning(TAG, "BootstrapSingletonTask error: " + throwable.getMessage());
					// Reads the root into a local so the null check and the post use the same
					// reference; View.post moves the error notification onto the UI thread, and
					// the monitor is checked again because the view may be destroyed by then.
					View root = mRootView;
					if (root != null) {
						root.post(() -> {
							if (mViewMonitor != null) {
								mViewMonitor.notifyViewState(mCardContainer, ViewLoadingMonitor.ViewState.ERROR);
							}
						});
					}
				});
	}

	/**
	 * Subscribes to the Amazon Music Service request for metadata when response
	 * is available.
	 */
	private void subscribeMetadataRequest() {
		// No request exists yet while the asynchronous build in createMetadataRequest is pending.
		if (mMetadataRequest == null) {
			return;
		}
		// Ensures only one subscription is active when a refresh or cached request is subscribed
		// again.
		if (mSubscription != null) {
			mSubscription.unsubscribe();
		}
		// Work runs on the IO scheduler while all callbacks run on the main thread, since they
		// change view visibility and add views.
		mSubscription = mMetadataRequest.cache()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<RecommendationWidgetResult>() {
					@Override
					public void onCompleted() {
						Log.debug(TAG,"Metadata Request On Completed");
					}

					@Override
					public void onError(Throwable e) {
						// In the case of error, just create an empty set of recommendation cards.
						if (mViewMonitor != null) {
							mViewMonitor.notifyViewState(mCardContainer, ViewLoadingMonitor.ViewState.ERROR);
							populateRecommendationCards(Arrays.<RecommendationWidget>asList());
						}
						Log.error(TAG, "Metadata Request On Error: ", e);
					}

					@Override
					public void onNext(RecommendationWidgetResult recommendationWidgetResult) {
						// A non-empty result moves the monitor through LOADING then LOADED around
						// the card build, which ends in onAllViewsLoaded; an empty result shows
						// the empty view instead, and onListViewCreated runs in both cases.
						if (!recommendationWidgetResult.getRecommendations().isEmpty()) {
							if (mViewMonitor != null) {
								mViewMonitor.notifyViewState(mCardContainer, ViewLoadingMonitor.ViewState.LOADING);
								populateRecommendationCards(recommendationWidgetResult.getRecommendations());
								mViewMonitor.notifyViewState(mCardContainer, ViewLoadingMonitor.ViewState.LOADED);
							}
						} else {
							showEmptyView();
						}
						onListViewCreated();
					}
				});
	}

	/**
	 * Returns the widget id for this recommendation
	 * <p>
	 * This is expected to be non-null.  To protect against unexpected null
	 * values, this returns an empty string instead of a null value.
	 *
	 * @return widget id for the recommendation; a non-null String
	 */
	private String getRecommendationWidgetId(final RecommendationWidget widget) {
		// Falls back to an empty string so the footer's paginated request always receives a
		// non-null id.
		if (widget.getWidgetId() == null) {
			return "";
		}
		return widget.getWidgetId();
	}

	/**
	 * Gets the content information for the widget from recommendation service.
	 *
	 * @return maps of widget information
	 */
	private List<Map<String, String>> getRecommendationContentInfo(final RecommendationWidget widget) {
		// Returns null when the widget has no info or no content-info map, otherwise a one-element
		// list wrapping that map; managers and footers receive whichever value results.
		List<Map<String, String>> contentInfo = null;
		if (widget.getInfo() != null && widget.getInfo().getContentInfoMap() != null) {
			contentInfo = Collections.singletonList(widget.getInfo().getContentInfoMap());
		}
		return contentInfo;
	}

	private void showEmptyView() {
		// Hides every other state so only the empty view remains visible.
		mLoadingView.setVisibility(View.GONE);
		mErrorLayout.setVisibility(View.GONE);
		mCardContainer.setVisibility(View.GONE);

		// Replaces any previous empty view with a new one added to the root.
		if (mEmptyLayout != null) {
			mRootView.removeView(mEmptyLayout);
		}
		mEmptyLayout = getEmptyView();

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		mEmptyLayout.setLayoutParams(lp);

		// Inserted at index 0 and then brought to front so it draws above the spinner, cards and
		// error layout.
		mRootView.addView(mEmptyLayout, 0);
		mEmptyLayout.bringToFront();
		mEmptyLayout.setVisibility(View.VISIBLE);
	}

	private View getEmptyView() {
		// Builds a new view from the current configuration on every call.
		EUXConfiguration euxConfiguration = EUXProvider.buildEUXConfiguration(getContext());
		EUXBrowseRecommendationsAdapter euxAdpt = new EUXBrowseRecommendationsAdapter(getContext());
		return euxAdpt.getView(euxConfiguration);
	}

	/**
	 * Populates the Card UI elements with the updated recommendations
	 */
	private void populateRecommendationCards(List<RecommendationWidget> widgetResultList) {
		// Existing cards are destroyed first so repeated results replace rather than append;
		// widgets whose card is null are skipped and the rest keep the service's order.
		ViewGroup container = (LinearLayout)mCardContainer;

		//Remove the existing Cards and instantiate them again
		destroyCards();
		for (RecommendationWidget recommendation : widgetResultList) {
			Card card = buildRecommendationCard(recommendation);
			if (card!=null) {
				mRecommendationCards.add(card);
				container.addView((View) card);
			}
		}
	}

	/**
	 * Builds the Card according to the RecommendationWidget Type
	 *
	 * @return the populated card, or null for unsupported types
	 */
	private Card buildRecommendationCard(final RecommendationWidget recommendation) {
		Card card;
		// ALBUMS_UPSELL and ALBUMS share the album population and differ only in card kind;
		// STATIONS builds a card only when the capability allows it and otherwise falls through to
		// default, and that null is dropped by the caller.
		switch (recommendation.getType()) {
			case ALBUMS_UPSELL:
				card = cardFactory.buildAlbumsUpsellCard(getContext());
				populateRecommendedAlbums((PrimeCard<PrimeAlbum>) card, recommendation);
				return card;
			case ALBUMS:
				card = cardFactory.buildAlbumsCard(getContext());
				populateRecommendedAlbums((PrimeCard<PrimeAlbum>) card, recommendation);
				return card;
			case TRACKS:
				card = cardFactory.buildTracksCard(getContext());
				populateRecommendedTracks((PrimeCard<PrimeTrack>) card, recommendation);
				return card;
			case PLAYLISTS:
				card = cardFactory.buildPlaylistsCard(getContext());
				populateRecommendedPlaylists((PrimeCard<PrimePlaylist>) card, recommendation);
				return card;
			case STATIONS:
				if (AmazonApplication.getCapabilities().shouldShowStationsRecommendations()) {
					card = cardFactory.buildStationsCard(getContext());
					populateRecommendedStations((Card<Station, StationCardAdapter>) card, recommendation);
					return card;
				}
			default:
				return null;
		}
	}

	/**
	 * Adds tracks card.
	 */
	private void populateRecommendedTracks(final PrimeCard<PrimeTrack> card, final RecommendationWidget<RecommendedTrackItem> widget) {
		// Convert recommendation items to Prime model which is used in further processing
		List<PrimeTrack> convertedTracks = PrimeItemsTransformationUtil.toPrimeTrackListFromRecommendations(widget.getItems());
		// The adapter shows the reduced list while the click manager gets the full converted list;
		// with 7 tracks the more-footer flag below is true, with 4 it is false.
		List<PrimeTrack> shortList = reduceListToCardSize(convertedTracks, 5);
		final List<Map<String, String>> infoMaps = getRecommendationContentInfo(widget);

		// The listener is created first for the adapter's constructor and linked back to the
		// adapter afterwards, since each needs the other.
		AddButtonListener addButtonListener = new AddButtonListener();
		TrackCardAdapter adapter = new TrackCardAdapter(getActivity(), shortList, addButtonListener, false, true, false);
		addButtonListener.setAdapter(adapter);

		card.setOnItemClickListener(new TrackCardManager(this, this.mNetworkErrorDialogHandler, card,
				convertedTracks, infoMaps, "BROWSE_RECOMMENDED", featureGateProvider));

		// The footer opens the paginated recommended view with a fresh unique code, the card's
		// header text and the widget id.
		card.setFooterClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onMoreFooterClicked(PaginatedDataType.TRACK, PaginatedRankType.RECOMMENDED,
						infoMaps, String.valueOf(UniqueCodeUtil.nextUniqueCode()),
						card.getHeaderText().toString(), null,
						getRecommendationWidgetId(widget));
			}
		});

		// The second argument is true when at least 5 tracks were converted.
		card.populate(adapter, convertedTracks.size() >= 5);
	}

	/**
	 * Adds Playlists card.
	 */
	private void populateRecommendedPlaylists(final PrimeCard<PrimePlaylist> card, final RecommendationWidget<RecommendedPlaylistItem> widget) {
		// Convert recommendation items to Prime model which is used in further processing
		List<PrimePlaylist> convertedPlaylists = PrimeItemsTransformationUtil.toPrimePlaylistListFromRecommendations(widget.getItems());
		List<PrimePlaylist> shortList = reduceListToCardSize(convertedPlaylists, 5);
		final List<Map<String, String>> infoMaps = getRecommendationContentInfo(widget);

		PlaylistCardAdapter adapter = new PlaylistCardAdapter(getActivity(), shortList, false);
		// Casts the host activity to MusicHomeActivity, so this card requires that host and throws
		// a ClassCastException under any other.
		card.setOnItemClickListener(new PlaylistCardManager(this, (MusicHomeActivity) getActivity(),
				mNetworkErrorDialogHandler, card, infoMaps, "BROWSE_RECOMMENDED"));

		card.setFooterClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onMoreFooterClicked(PaginatedDataType.PLAYLIST, PaginatedRankType.RECOMMENDED,
						infoMaps, String.valueOf(UniqueCodeUtil.nextUniqueCode()),
						card.getHeaderText().toString(), null,
						getRecommendationWidgetId(widget));
			}
		});

		// The second argument is true when at least 5 playlists were converted.
		card.populate(adapter, convertedPlaylists.size() >= 5);
	}

	/**
	 * Adds Albums card.
	 */
	private void populateRecommendedAlbums(final PrimeCard<PrimeAlbum> card, final RecommendationWidget<RecommendedAlbumItem> widget) {
		// Two rows of the grid: with 3 columns the limit is 6, and the more-footer flag turns true
		// once 6 albums are converted.
		final int maxItems = getActivity().getResources().getInteger(R.integer.grid_tile_num_columns) * 2;

		// Convert recommendation items to Prime model which is used in further processing
		List<PrimeAlbum> convertedAlbums = PrimeItemsTransformationUtil.toPrimeAlbumListFromRecommendations(widget.getItems());
		List<PrimeAlbum> shortList = reduceListToCardSize(convertedAlbums, maxItems);
		final List<Map<String, String>> infoMaps = getRecommendationContentInfo(widget);

		// The adapter lays albums out in a grid and shows each album's recommendation reason.
		AlbumCardAdapter adapter = new AlbumCardAdapter.Builder(getActivity(), shortList).useGrid().showRecommendationReason().build();
		card.setOnItemClickListener(new AlbumCardManager(this, mNetworkErrorDialogHandler, card, infoMaps, "BROWSE_RECOMMENDED"));

		card.setFooterClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onMoreFooterClicked(PaginatedDataType.ALBUM, PaginatedRankType.RECOMMENDED,
						infoMaps, String.valueOf(UniqueCodeUtil.nextUniqueCode()),
						card.getHeaderText().toString(), null,
						getRecommendationWidgetId(widget));
			}
		});

		card.populate(adapter, convertedAlbums.size() >= maxItems);
	}

	/**
	 * Adds stations card.
	 */
	private void populateRecommendedStations(final Card<Station, StationCardAdapter> card, final RecommendationWidget<RecommendedStationItem> widget) {
		// Same two-row limit as albums, taken from the grid column count.
		final int maxItems = getActivity().getResources().getInteger(R.integer.grid_tile_num_columns) * 2;
		List<Station> convertedStations = PrimeItemsTransformationUtil.toStationListFromRecommendations(widget.getItems());
		List<Station> shortList = reduceListToCardSize(convertedStations, maxItems);
		final List<Map<String, String>> infoMaps = getRecommendationContentInfo(widget);

		StationCardAdapter adapter = new StationCardAdapter(getActivity(), shortList, true, true);
		// Unlike the other managers, this one receives no card and uses an UNKNOWN playback page
		// type.
		card.setOnItemClickListener(new StationCardManager(this, mNetworkErrorDialogHandler,
				PlaybackPageType.UNKNOWN, infoMaps, "BROWSE_RECOMMENDED"));

		card.setFooterClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onMoreFooterClicked(PaginatedDataType.STATION, PaginatedRankType.RECOMMENDED,
						infoMaps, String.valueOf(UniqueCodeUtil.nextUniqueCode()),
						card.getHeaderText().toString(), null,
						getRecommendationWidgetId(widget));
			}
		});

		// The second argument is true when the converted station count reaches the two-row limit.
		card.populate(adapter, convertedStations.size() >= maxItems);
	}

	/**
	 * @return the maximum number of items expected to be returned
	 */
	private int getMaxItemsCount() {
		// Evaluates to 10: the inner call gives max(5, 5) = 5 and the outer gives max(10, 5) = 10.
		return Integer.max(10,
				Integer.max(5,
						5));

	}

	/**
	 * Builder class for RecommendationTabFragment only.
	 *
	 */
	public static class Builder extends BasePrimeFragment.BaseBuilder {

		/**
		 * Public constructor.
		 *
		 * @param args
		 *            - arguments to be saved as fragment arguments.
		 */
		public Builder(@NonNull final Bundle args) {
			// Keeps the bundle in the base builder so build can attach it as the fragment's
			// arguments.
			super(args);
		}

		/**
		 * Builds the new instance of RecommendationsTabFragment.
		 *
		 * @return new instance of RecommendationsTabFragment
		 */
		@Override
		public BasePrimeFragment build() {
			// Arguments are set right after construction, before the fragment is added anywhere,
			// so onCreateView and sendUiPageViewEvent can read them.
			BasePrimeFragment fragment = RecommendationsTabFragment.newInstance();
			fragment.setArguments(bundle);
			return fragment;
		}
	}
}
