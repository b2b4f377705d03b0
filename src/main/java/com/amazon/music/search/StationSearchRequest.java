/*
 * Builds single-kind station searches against the Catalog result type. The Builder hands the
 * customer id, ResultType.Catalog and the "station" search type to the shared SingleSearchRequest
 * builder. It supplies a pager creator that makes a StationPagerIterator for each sub-request, and
 * it packages the built sub-requests through create. The request class itself only forwards its
 * sub-requests, pager creator and customer id to its superclass.
 */
package com.amazon.music.search;

import androidx.annotation.NonNull;

import com.amazon.music.pager.PagerIterator;
import com.amazon.tenzing.textsearch.v1_1.ResultSpecification;

import java.util.List;

/** Represents a search query that can be performed on a music search service. */
public final class StationSearchRequest extends SingleSearchRequest<Station> {

  /**
   * The constructor is package-private, so code outside the package must obtain a request through
   * Builder.
   */
  StationSearchRequest(
      List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> requests,
      Builder.PagerCreator<Station> searchPagerCreator,
      String customerId) {
    super(requests, searchPagerCreator, customerId);
  }

  /** A builder for {@link StationSearchRequest}. */
  public static final class Builder
      extends SingleSearchRequest.Builder<
          Builder, Station, StationSearchRequest, Station.AdditionalFields> {

    /**
     * Create a search request builder for Stations.
     *
     * @param customerId The customer for this search.
     */
    public Builder(@NonNull final String customerId) {
      super(customerId, ResultType.Catalog, "station");
    }

    /**
     * Derives the label from the same "station" and Catalog pair that the constructor passes to
     * the base builder. Changing one without the other would make the two labels differ.
     */
    static String getResultLabel() {
      return SpecBuilder.getResultLabel("station", ResultType.Catalog);
    }

    @NonNull
    @Override
    protected Builder.PagerCreator<Station> getPagerCreator() {
      // Each call returns a new anonymous creator. Each of its create calls builds a fresh
      // StationPagerIterator bound to one sub-request and its result specification.
      return new Builder.PagerCreator<Station>() {
        @NonNull
        @Override
        public PagerIterator<PageResult<Station>> create(
            @NonNull SearchService searchService,
            @NonNull com.amazon.tenzing.textsearch.v1_1.SearchRequest searchRequest,
            @NonNull ResultSpecification resultSpecification) {
          return new StationPagerIterator(searchService, searchRequest, resultSpecification);
        }
      };
    }

    /**
     * Override hook that wraps the already-built sub-requests, pager creator and customer id in a
     * StationSearchRequest.
     */
    @NonNull
    @Override
    protected StationSearchRequest create(
        List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> requests,
        Builder.PagerCreator<Station> searchPagerCreator,
        String customerId) {
      return new StationSearchRequest(requests, searchPagerCreator, customerId);
    }
  }
}
