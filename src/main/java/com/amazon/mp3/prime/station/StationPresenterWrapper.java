/*
 * Sits between a StationListPresenter and the real StationListView, and adds a
 * recommended-stations refinement fed by a separate fetcher. start or resume must run before
 * setRefinement, because they create the inner view wrapper that receives presenter results. pause
 * clears the real view, so later callbacks from the presenter or the fetcher are dropped. The
 * mIsRecs flag, set in setRefinement, decides whether presenter station results are forwarded and
 * whether paging goes to the fetcher. Fetcher pages skip the inner wrapper and go straight to the
 * real view.
 */
package com.amazon.mp3.prime.station;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.auth.AuthExceptionMetricsLogger;
import com.amazon.mp3.library.fetcher.FetchListener;
import com.amazon.mp3.library.fetcher.Fetcher;
import com.amazon.mp3.library.fetcher.FetcherError;
import com.amazon.mp3.prime.RecommendedStationsFetcher;
import com.amazon.mp3.util.Log;
import com.amazon.music.station.StationException;
import com.amazon.music.station.StationItem;
import com.amazon.music.station.StationManager;
import com.amazon.music.station.model.RefinementItem;
import com.amazon.music.station.model.SectionItem;
import com.amazon.music.station.presenter.StationListPresenter;
import com.amazon.music.station.view.StationListView;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * This class wraps StationListPresenter and adds to it logic to:
 * 1. Add the 'Recommended Stations' refinement to the refinement list
 * 2. Fetch recommended stations and populate the refinement
 */
public class StationPresenterWrapper {
    public static final String TAG = "StationPresenterWrapper";
    private final StationListPresenter mStationListPresenter;
    /**
     * Null when recommendations are disabled; every use of it checks for null first.
     */
    private final Fetcher<StationItem> mRecommendedStationsFetcher;
    /**
     * The real view; null before start and after pause, and every forwarding path checks it.
     */
    private StationListView mStationListView;
    private RefinementItem mStationRecsRefinement;
    private RefinementItem mQaRefinement = new RefinementItem("QA Stations", "QA Stations", null);
    /**
     * True while the recommendations refinement is selected and the capability allows it; it makes
     * onStationItemsLoaded drop presenter results and routes requestNextPage to the fetcher.
     */
    private boolean mIsRecs;
    private StationListViewWrapper mStationListViewWrapper;

    public StationPresenterWrapper(final StationListPresenter stationListPresenter, final Fetcher<StationItem> stationFetcher) {
        mStationListPresenter = stationListPresenter;
        mRecommendedStationsFetcher = stationFetcher;
        mStationRecsRefinement = new RefinementItem("Recommended Stations", "Recommended Stations", null);

        // Attached once for the wrapper's lifetime; the listener forwards each completed fetch to
        // whichever view is current.
        if (stationFetcher != null) {
            stationFetcher.addFetchListener(new StationFetchListener());
        }
    }

    public StationPresenterWrapper(final StationManager m) {
        this(new StationListPresenter(m), getRecommendedStationsFetcher(m));
    }

    private static RecommendedStationsFetcher getRecommendedStationsFetcher(final StationManager m) {
        // No fetcher when station recommendations are not enabled
        return AmazonApplication.getCapabilities().shouldShowStationsRecommendations() ? new RecommendedStationsFetcher(m) : null;
    }

    public void start(final StationListView v, final Context context) {
        mStationListView = v;
        // A new view wrapper is made on each start or resume, so metrics logging uses the context
        // passed in most recently.
        mStationListViewWrapper = new StationListViewWrapper(context);
        mStationListPresenter.start(mStationListViewWrapper);
    }

    public void resume(final StationListView v, final Context context) {
        mStationListView = v;
        mStationListViewWrapper = new StationListViewWrapper(context);
        mStationListPresenter.resume(mStationListViewWrapper);
    }

    public void pause() {
        mStationListPresenter.pause();
        // Pausing the presenter first, then clearing the view, turns any late callbacks into
        // no-ops instead of updates to a stale view.
        mStationListView = null;
    }

    public void refreshData() {
        if (mStationListPresenter != null) {
            mStationListPresenter.refreshData();
        }
    }

    public void setRefinement(final RefinementItem item) {
        // Cleared first so the cached recommendations replayed below pass through the wrapper
        // instead of being dropped; it is set again at the end.
        mIsRecs = false;
        if (mStationRecsRefinement.equals(item)) {
            // While a fetch runs nothing is sent, since onFetchCompleted will deliver the items;
            // an empty fetcher starts its first page, and a filled one replays what it already
            // holds.
            if (mRecommendedStationsFetcher != null && !mRecommendedStationsFetcher.isFetching()) {
                if (mRecommendedStationsFetcher.isEmpty()) {
                    mRecommendedStationsFetcher.requestNextPage();
                } else {
                    mStationListViewWrapper.onStationItemsLoaded(mStationRecsRefinement, (List) mRecommendedStationsFetcher.getFetchedItems());
                }
            }
            // Stays false when the capability is off, so presenter results keep flowing.
            mIsRecs = AmazonApplication.getCapabilities().shouldShowStationsRecommendations();
        } else if (mQaRefinement.getId().equals(item.getId())) {
            // Builds one hard-coded station whose title ends in a random digit from 0 to 9 and
            // hands it straight to the wrapper, bypassing the presenter.
            StationItem stationItem = new StationItem(true, true, false, false, "QA Station " + new Random().nextInt(10), "https://images-na.ssl-images-amazon.com/images/G/01/Gotham/gotham_ArtTriangleTemplate_Country_TodaysCountry.jpg", "b3961c75-3dbc-487d-9285-48af4fc621b9", "", "A2OT1MTTF0HDOK");
            mStationListViewWrapper.onStationItemsLoaded(mQaRefinement, Collections.singletonList(stationItem));
        } else {
            // Any other refinement is delegated; its results come back through the wrapper's
            // onStationItemsLoaded.
            mStationListPresenter.setRefinement(item);
        }
    }

    /**
     * Returns true only if a recommendations page is loading after the request; for other
     * refinements paging is not handled here and false is returned.
     */
    public boolean requestNextPage() {
        if (mIsRecs && mRecommendedStationsFetcher != null) {
            mRecommendedStationsFetcher.requestNextPage();
            return mRecommendedStationsFetcher.isFetching();
        }
        return false;
    }

    private SectionItem getSectionItemById(final Set<SectionItem> sections, final String id) {
        for (SectionItem sectionItem : sections) {
            if (id.equals(sectionItem.getId())) {
                return sectionItem;
            }
        }
        return null;
    }

    private class StationListViewWrapper implements StationListView {

        private final Context mContext;
        private final AuthExceptionMetricsLogger mExceptionMetricsLogger;

        public StationListViewWrapper(final Context context) {
            mContext = context.getApplicationContext();
            mExceptionMetricsLogger = new AuthExceptionMetricsLogger(context);
        }

        @Override
        public void onRefinementItemLoaded(final Map<SectionItem, List<RefinementItem>> refinementItems) {
            mExceptionMetricsLogger.successfulCall();
            if (AmazonApplication.getCapabilities().shouldShowStationsRecommendations()) {
                // Looks up the refinements of the section whose id is allStations; if no section
                // matches, this lookup gives null.
                List<RefinementItem> sectionRefinements = refinementItems.get(getSectionItemById(refinementItems.keySet(), "allStations"));
                if (sectionRefinements != null) {
                    //if section is empty or the last refinement doesn't have station recs id, add station recs
                    if ((sectionRefinements.isEmpty()) || (!"Recommended Stations".equals(sectionRefinements.get(sectionRefinements.size() - 1).getId()))) {
                        sectionRefinements.add(mStationRecsRefinement);
                    }
                } else {
                    // With no allStations section, a new section is added that holds only the
                    // recommendations refinement.
                    refinementItems.put(new SectionItem("Recommended Stations", "Recommended Stations"), Collections.singletonList(mStationRecsRefinement));
                }
            }

            if (mStationListView != null) {
                mStationListView.onRefinementItemLoaded(refinementItems);
            }
        }

        @Override
        public void onStationItemsLoaded(final RefinementItem refinementItem, final List<StationItem> stationItems) {
            mExceptionMetricsLogger.successfulCall();
            // While recommendations are selected, presenter results are discarded so they cannot
            // replace the fetcher's list.
            if (!mIsRecs && mStationListView != null) {
                // Drop null stations and stations without a key
                Observable.from(stationItems).filter(new Func1<StationItem, Boolean>() {
                    @Override
                    public Boolean call(final StationItem stationItem) {
                        // Null entries and stations with an empty or null key are removed, the
                        // latter with a warning; for example [A, null, B with empty key] forwards
                        // only [A].
                        if (stationItem != null && TextUtils.isEmpty(stationItem.getKey())) {
                            Log.warning(TAG, "got one station which has null key title: %s seedId: %s seedType: %s ", stationItem.getTitle(), stationItem.getSeedId(),
                                    stationItem.getSeedType());
                            return false;
                        } else if (stationItem == null) {
                            return false;
                        }

                        return true;
                    }
                }).toList().toSingle().subscribe(new Action1<List<StationItem>>() {
                    @Override
                    public void call(final List<StationItem> stationItems) {
                        mStationListView.onStationItemsLoaded(refinementItem, stationItems);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {

                    }
                });
            }
        }

        @Override
        public void onNetworkError(final StationException ex) {
            // Network errors are passed on without being recorded by the metrics logger, unlike
            // processing errors.
            if (mStationListView != null) {
                mStationListView.onNetworkError(ex);
            }
        }

        @Override
        public void onProcessingError(final StationException ex) {
            mExceptionMetricsLogger.exceptionThrown(ex);
            if (mStationListView != null) {
                mStationListView.onProcessingError(ex);
            }
        }
    }

    private class StationFetchListener implements FetchListener<StationItem> {

        @Override
        public void onFetchStarted(final int pageNo) {

        }

        @Override
        public void onFetchCompleted(final int pageNo, final Collection<StationItem> items) {
            // Sends the fetcher's whole accumulated list, not just this page, straight to the real
            // view, without the null and key filter.
            if (mStationListView != null && mRecommendedStationsFetcher != null) {
                mStationListView.onStationItemsLoaded(mStationRecsRefinement, (List) mRecommendedStationsFetcher.getFetchedItems());
            }
        }

        @Override
        public void onNetworkError(final int pageNo, final FetcherError<StationItem> error) {
            if (mStationListView != null) {
                // The fetcher error is wrapped in a StationException that carries only its detail
                // message.
                mStationListView.onNetworkError(new StationException(new Exception(error.getDetailMessage())));
            }
        }

        @Override
        public void onProcessingError(final int pageNo, final FetcherError<StationItem> error) {
            if (mStationListView != null) {
                mStationListView.onProcessingError(new StationException(new Exception(error.getDetailMessage())));
            }
        }
    }
}
