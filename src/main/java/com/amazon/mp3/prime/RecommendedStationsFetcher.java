/*
 * Fetches pages of recommended radio stations from the station manager and turns them into
 * StationItem lists for the Fetcher paging it extends. Each doFetch call sends the continuation
 * token map saved by the previous call, saves the new token from the first recommendation block,
 * then converts every block's stations. A VolleyError is logged, flagged on the base fetcher, and
 * yields an empty page. requestNextPage tells each listener the fetch is complete, without another
 * request, once hasMore() is false.
 */
package com.amazon.mp3.prime;

import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil;
import com.amazon.mp3.library.fetcher.FetchListener;
import com.amazon.mp3.library.fetcher.Fetcher;
import com.amazon.mp3.util.Log;
import com.amazon.music.station.StationItem;
import com.amazon.music.station.StationManager;
import com.amazon.music.storeservice.model.BaseRecommendations;
import com.amazon.music.storeservice.model.GetStationRecommendationsResponse;
import com.amazon.music.storeservice.model.RecommendedStationItem;
import com.amazon.music.storeservice.model.StationRecommendations;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

public class RecommendedStationsFetcher extends Fetcher<StationItem> {
    private static final String TAG = RecommendedStationsFetcher.class.getSimpleName();
    /**
     * Continuation tokens keyed by widget id. It is null before the first page, and it goes back
     * to null whenever a response has no usable first block.
     */
    private Map mNextTokenMap;
    private final StationManager mStationManager;

    public RecommendedStationsFetcher(StationManager stationManager) {
        mStationManager = stationManager;
    }

    @Override
    public int getItemsPerPage() {
        // Same value as the 20s passed to getStationRecommendations in doFetch.
        return 20;
    }

    @Override
    protected Collection<StationItem> doFetch() {
        try {
            GetStationRecommendationsResponse stationsResponse = mStationManager.getStationRecommendations(20, 20, getParentalControls(), mNextTokenMap);

            // Saved before the stations are converted, so the next call continues from this
            // response's token.
            mNextTokenMap = getNextTokenMap(stationsResponse);

            return onResponse(stationsResponse);
        } catch (VolleyError e) {
            onErrorResponse(e, ErrorType.PROCESSING);
        }

        // Reached only after a VolleyError; the error flag set in onErrorResponse, not this empty
        // list, marks the failure.
        return new ArrayList<StationItem>(0);
    }

    @Override
    public void requestNextPage() {
        // Does nothing while a fetch is in progress, so overlapping requests are not started.
        if (!mIsFetching) {
            if (!hasMore()) {
                for (FetchListener<StationItem> l : mFetchListeners) {
                    // A null item collection with the current page number tells listeners that
                    // paging has ended.
                    l.onFetchCompleted(mPageNo, null);
                }
            } else {
                super.requestNextPage();
            }
        }
    }

    /**
     * Only the first recommendation block supplies the token, so blocks W1 and W2 give a one-entry
     * map from W1's widget id to W1's next token. A null, empty or null-first response gives null.
     */
    private Map getNextTokenMap(GetStationRecommendationsResponse response) {
        Map nextTokenMap = null;
        if (response != null && response.getRecommendations() != null && !response.getRecommendations().isEmpty()) {
            BaseRecommendations baseRecommendation = response.getRecommendations().get(0);

            if (baseRecommendation == null) {
                return null;
            }

            nextTokenMap = Collections.singletonMap(baseRecommendation.getWidgetId(), baseRecommendation.getNextResultsToken());
        }

        return nextTokenMap;
    }

    private Collection<StationItem> onResponse(GetStationRecommendationsResponse response) throws VolleyError {
        if (response == null || response.getRecommendations() == null) {
            return new ArrayList<StationItem>(0);
        }
        Collection<StationItem> returnItems = new ArrayList<StationItem>(response.getRecommendations().size());

        for (final BaseRecommendations recommendation : response.getRecommendations()) {
            if (recommendation == null) {
                continue;
            }
            // Every non-null block is treated as StationRecommendations, and its stations are
            // appended in response order across blocks.
            for (final RecommendedStationItem recommendedStationItem : ((StationRecommendations) recommendation).getStations()) {
                returnItems.add(createStationItemFromRecItem(recommendedStationItem));
            }
        }

        return returnItems;
    }

    private void onErrorResponse(VolleyError error, ErrorType errorType) {
        Log.error(TAG, error.toString());
        setHasError(true, errorType);
    }

    private StationItem createStationItemFromRecItem(RecommendedStationItem recommendedStationItem) {
        // Boolean.TRUE.equals turns a null flag into false, so a station with no isPrime value is
        // not shown for the free tier. getSeed() must be non-null.
        return new StationItem(Boolean.TRUE.equals(recommendedStationItem.isIsMusicSubscription()), // shownForUnlimited
                Boolean.TRUE.equals(recommendedStationItem.isIsPrime()), // shownForFreeTier
                Boolean.TRUE.equals(PrimeItemsTransformationUtil.isStationExplicit(recommendedStationItem.getSubscriptionTierToDetails(), "PRIME")), // isExplicitOnFreeTier
                Boolean.TRUE.equals(PrimeItemsTransformationUtil.isStationExplicit(recommendedStationItem.getSubscriptionTierToDetails(), "MUSIC_SUBSCRIPTION")), // isExplicitOnUnlimited
                recommendedStationItem.getStationTitle(),
                recommendedStationItem.getStationImageUrl(),
                recommendedStationItem.getSeed().getSeedId(),
                recommendedStationItem.getSeed().getType(),
                recommendedStationItem.getStationKey());
    }
}
