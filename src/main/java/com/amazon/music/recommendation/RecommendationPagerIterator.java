/*
 * Implements the Pager's iterator for one recommendation type. Each next() fetches a page through
 * the provider, picks the first section whose type matches and returns its items. Mutable fields
 * (nextPageToken, widgetId, hasNext) carry the cursor from one call to the next, so each page
 * request depends on the one before it.
 */
package com.amazon.music.recommendation;

import com.amazon.music.pager.PagerIterator;
import com.amazon.music.storeservice.model.BaseRecommendations;
import com.android.volley.VolleyError;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutionException;

/**
 * Iterator of recommendations of a given type {@code T}.
 * The request will perform {@link RecommendationRequest} and it may
 * fire paging request until there are no more result or
 * a given page has no recommendation for a given type.
 *
 * @param <T> recommendation type
 * @see RecommendationRequest
 */
public final class RecommendationPagerIterator<T> implements PagerIterator<List<T>> {

    private final RecommendationProvider provider;
    private final RecommendationRequest request;
    private final RecommendationType type;

    /**
     * -1 together with a null widgetId marks the first page for the browse provider; the options
     * constructor replaces both.
     */
    private int nextPageToken = -1;
    private Map<String, String> contentInfo;

    private boolean hasNext = true;
    private String widgetId;

    public RecommendationPagerIterator(final RecommendationProvider provider,
                                       final RecommendationRequest request,
                                       final RecommendationType type) {
        this.provider = provider;
        this.request = request;
        this.type = type;
    }

    /**
     * options must not be null; a null here throws NullPointerException on getWidgetId.
     */
    public RecommendationPagerIterator(final RecommendationProvider provider,
                                       final RecommendationRequest request,
                                       final RecommendationType type,
                                       final RecommendationRequestPageOptions options) {
        this(provider, request, type);
        this.widgetId = options.getWidgetId();
        this.nextPageToken = options.getNextPageToken();
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public List<T> next() throws NoSuchElementException, ExecutionException {
        try {
            final RecommendationPageRequest pageRequest = new RecommendationPageRequest(request, nextPageToken, widgetId);
            final List<BaseRecommendations> recommendations = provider.getRecommendationsPage(pageRequest);
            BaseRecommendations extracted = null;
            for (BaseRecommendations baseRecommendations : recommendations) {
                // Only the first matching section is used; sections of other types in the same
                // response are ignored.
                if (type == RecommendationType.fromString(baseRecommendations.getRecommendationType())) {
                    extracted = baseRecommendations;
                    break;
                }
            }
            // A page without a matching section ends iteration and yields an empty list instead of
            // throwing NoSuchElementException.
            if (extracted == null) {
                hasNext = false;
                return Collections.emptyList();
            }
            prepareNextRequest(extracted);
            return RecommendationUtils.fromRecommendations(extracted);
        } catch (VolleyError e) {
            // Failures reach the Pager as an ExecutionException wrapping a
            // RecommendationException, whose reason is derived from the VolleyError.
            throw new ExecutionException(new RecommendationException(e));
        }
    }

    private void prepareNextRequest(final BaseRecommendations baseRecommendations) {
        final Integer nextResultsToken = baseRecommendations.getNextResultsToken();
        // Null is tested first because comparing a null Integer with an int would unbox and throw.
        // A repeated token would refetch the same page forever: with current token 20, a response
        // token of 40 continues at 40, while 20 stops.
        if (nextResultsToken == null || nextResultsToken == this.nextPageToken) {
            hasNext = false;
        } else {
            this.nextPageToken = nextResultsToken;
            this.widgetId = baseRecommendations.getWidgetId();
            final List<BaseRecommendations> singletonResponse = Collections.singletonList(baseRecommendations);
            final RecommendationResult recommendationResult = RecommendationUtils.fromResponse(singletonResponse);
            // If several infos carry a map, the last one wins; infos without a map leave the
            // earlier value in place.
            for (RecommendationInfo recommendationInfo : recommendationResult.getRecommendationInfos()) {
                Map<String, String> contentInfoMap = recommendationInfo.getContentInfoMap();
                if (contentInfoMap != null) {
                    this.contentInfo = contentInfoMap;
                }
            }
        }
    }
}
