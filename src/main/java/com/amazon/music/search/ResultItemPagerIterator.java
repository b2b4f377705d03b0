/*
 * Pages through search results one page per fetch, turning each hit into a result item through the
 * subclass's getResultItem. hasNext() makes the service call and buffers either the page or the
 * failure; next() hands that buffer over and clears it, so the two calls must alternate. The first
 * fetch uses the original request's page size, and later ones send only the continuation token,
 * all through one ResultSpecification that the iterator mutates. Paging stops once a response
 * carries no next-page token or returns an empty page.
 */
package com.amazon.music.search;

import com.amazon.music.pager.PagerIterator;
import com.amazon.tenzing.textsearch.v1_1.Hit;
import com.amazon.tenzing.textsearch.v1_1.ResultSpecification;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutionException;

import org.apache.commons.lang3.StringUtils;

abstract class ResultItemPagerIterator<TResultItem extends ResultItem> implements PagerIterator<PageResult<TResultItem>> {
    private final SearchService mService;
    private final com.amazon.tenzing.textsearch.v1_1.SearchRequest mOriginalRequest;
    private final ResultSpecification mResultSpec;
    private String mNextToken = null;
    private List<TResultItem> mCurrentPage = null;
    private long mTotalHits = 0L;
    private ExecutionException mException = null;
    private boolean mFirstRequest = true;

    public ResultItemPagerIterator(SearchService service, com.amazon.tenzing.textsearch.v1_1.SearchRequest originalRequest,
                                   ResultSpecification resultSpec) {
        this.mService = service;
        this.mOriginalRequest = originalRequest;
        this.mResultSpec = resultSpec;
        this.mNextToken = resultSpec.getPageToken();
        // A page token already present in the spec makes paging resume from that token instead of
        // starting from the first page.
        this.mFirstRequest = StringUtils.isEmpty(this.mNextToken);
    }

    private List<TResultItem> convertResultsList(List<Hit> hits, Map<String, String> contentInfo) {
        // A null hit list becomes an empty page, which hasNext() then reports as the end.
        int sizeOfHits = hits != null ? hits.size() : 0;
        List<TResultItem> resultList = new ArrayList(sizeOfHits);
        if (hits != null) {
            for (int i = 0; i < hits.size(); ++i) { resultList.add(this.getResultItem(hits.get(i), contentInfo)); }
        }
        return resultList;
    }

    protected abstract TResultItem getResultItem(Hit hit, Map<String, String> contentInfo);

    private com.amazon.tenzing.textsearch.v1_1.SearchRequest createRequest() {
        if (this.mFirstRequest) {
            // The page size comes from the first spec of the original request, so that request
            // must hold at least one spec.
            int maxResults = this.mOriginalRequest.getResultSpecs().get(0).getMaxResults();

            // override the properties of the current resultSpecification
            this.mResultSpec.setMaxResults(maxResults);
            this.mResultSpec.setPageToken(null);
        } else if (!StringUtils.isEmpty(this.mNextToken)) {
            // Continuation requests send only the token and clear the size; for example, the first
            // call sends maxResults 20 with no token, and a reply with nextPage t2 makes the
            // second call send token t2 with no size.
            this.mResultSpec.setMaxResults(null);
            this.mResultSpec.setPageToken(this.mNextToken);
        }

        // generate and return the new search request using
        // the query, features, queryMetadata from the original request and the modified result Specs
        com.amazon.tenzing.textsearch.v1_1.SearchRequest request =
            com.amazon.tenzing.textsearch.v1_1.SearchRequest.builder()
                .withQuery(this.mOriginalRequest.getQuery())
                .withFeatures(this.mOriginalRequest.getFeatures())
                .withQueryMetadata(this.mOriginalRequest.getQueryMetadata())
                .build();

        // The shared, mutated spec becomes the only spec in the new request.
        request.setResultSpecs(Arrays.asList(new ResultSpecification[]{this.mResultSpec}));

        return request;
    }

    public boolean hasNext() {
        if (this.mException != null) {
            return false;
        } else if (this.mCurrentPage != null) {
            // A buffered page is reported without fetching again, so repeated hasNext() calls cost
            // only one request.
            return this.mCurrentPage.size() > 0;
        } else if (!this.mFirstRequest && StringUtils.isEmpty(this.mNextToken)) {
            // Once past the first fetch, an empty token means the last page has already been read.
            return false;
        } else {
            // Creates request
            com.amazon.tenzing.textsearch.v1_1.SearchRequest request = this.createRequest();

            try {

                com.amazon.tenzing.textsearch.v1_1.SearchResult searchResult =
                        this.mService.search(request).getResults().get(0);
                Map<String, String> contentInfo = SearchResult.getContentInfo(searchResult);
                List<TResultItem> newList = this.convertResultsList(searchResult.getHits(), contentInfo);

                // State advances only after a successful call, so a failure leaves the token and
                // flag unchanged.
                this.mFirstRequest = false;
                this.mNextToken = searchResult.getNextPage();
                this.mCurrentPage = newList;
                this.mTotalHits = searchResult.getTotalHitCount();

                return this.mCurrentPage.size() > 0;
            } catch (VolleyError e) {
                this.mException = new ExecutionException(e.getMessage(), e);
                // Returns true on failure so that the caller calls next(), which rethrows the
                // failure; because the token and flag are unchanged, a later hasNext() repeats the
                // same request.
                return true;
            }
        }
    }

    public PageResult<TResultItem> next() throws NoSuchElementException, ExecutionException {
        if (this.mException != null) {
            ExecutionException excep = this.mException;
            // Clearing both fields lets the next hasNext() retry the fetch.
            this.mException = null;
            this.mCurrentPage = null;
            throw excep;
        } else if (this.mCurrentPage == null) {
            // Reached when next() is called without a preceding hasNext() that buffered a page.
            throw new ExecutionException("The current page is null.That usually mans hasNext() was never called.", new Exception());
        } else if (this.mCurrentPage.isEmpty()) {
            throw new NoSuchElementException();
        } else {
            List<TResultItem> toReturn = this.mCurrentPage;
            // Clearing the buffer makes the next hasNext() fetch the following page.
            this.mCurrentPage = null;
            return new PageResult<TResultItem>(toReturn, this.mTotalHits, this.mNextToken);
        }
    }

}
