package com.amazon.music.search;

import com.amazon.music.pager.PagerIterator;
import com.amazon.tenzing.textsearch.v1_1.ResultSpecification;
import com.amazon.tenzing.textsearch.v1_1.SearchResponse;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Runs search requests against a search service and wraps the responses.
 */
public class Search {
    private final SearchService mService;

    public Search(final SearchService service) {
        mService = service;
    }

    /**
     * Sends each service request of the given request, in order, and keys every response by the
     * request's term for spell corrections.
     */
    public SearchResult search(final SearchRequest<?> request) throws VolleyError {
        final List<SearchResponse> responses = new ArrayList<>();
        final List<String> keys = new ArrayList<>();
        for (final com.amazon.tenzing.textsearch.v1_1.SearchRequest serviceRequest : request.getRequests()) {
            responses.add(mService.search(serviceRequest));
            keys.add(request.getTerm());
        }
        return new SearchResult(responses, keys);
    }

    /**
     * Fetches the next page of a single-section request, starting from the page token of its
     * spec. Returns null when the request holds no service request.
     */
    public <TResultItem extends ResultItem> PageResult<TResultItem> seeMoreSync(
            final SingleSearchRequest<TResultItem> request) throws ExecutionException {
        if (request.getRequests().isEmpty()) {
            return null;
        }
        final com.amazon.tenzing.textsearch.v1_1.SearchRequest serviceRequest = request.getRequests().get(0);
        final ResultSpecification spec = serviceRequest.getResultSpecs().get(0);
        final PagerIterator<PageResult<TResultItem>> iterator =
                request.getPagerIterator(mService, serviceRequest, spec);
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return new PageResult<>(Collections.<TResultItem>emptyList(), 0L);
    }
}
