package com.amazon.music.search;

import androidx.annotation.NonNull;

import com.amazon.music.pager.PagerIterator;
import com.amazon.tenzing.textsearch.v1_1.ResultSpecification;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Represents a search query that can be performed on a music search service. */
public final class SportsSearchRequest extends SingleSearchRequest<SportsItem> {
  /**
   * Package-private: instances are made only through Builder.create.
   */
  SportsSearchRequest(
      List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> requests,
      Builder.PagerCreator<SportsItem> searchPagerCreator,
      String customerId) {
    super(requests, searchPagerCreator, customerId);
  }

  /** A builder for {@link SportsSearchRequest}. */
  public static final class Builder
      extends SingleSearchRequest.Builder<Builder, SportsItem, SportsSearchRequest, AdditionalFields> {
    /** Additional fields to fetch, keyed by sports document type. */
    private final Map<String, AdditionalFields[]> mAdditionals = new HashMap<>();

    /**
     * Create a search request builder for Sports.
     *
     * @param customerId The id of the customer to perform the search on.
     */
    public Builder(@NonNull String customerId) {
      // Both sports document types are registered up front with null additional fields. A search
      // that never calls withAdditionalFields therefore still covers programs and competitions.
      super(customerId, ResultType.Sports, "sports");
      mAdditionals.put("program", null);
      mAdditionals.put("competition", null);
      // The spec builder receives the whole map, so every change to mAdditionals must be followed
      // by this call again.
      getSpecBuilder().withDocumentTypes(mAdditionals);
    }

    static String getResultLabel() {
      return SpecBuilder.getResultLabel("sports", ResultType.Sports);
    }

    /**
     * Specify additional fields to fetch for a {@link Program}.
     *
     * @param additionalFields The set of additional fields on program to fetch.
     * @return This builder.
     */
    @NonNull
    public Builder withAdditionalFields(@NonNull Program.AdditionalFields... additionalFields) {
      // A second call replaces earlier program fields rather than adding to them. The full map is
      // resent so the competition entry is kept.
      mAdditionals.put("program", additionalFields);
      getSpecBuilder().withDocumentTypes(mAdditionals);
      return this;
    }
    
    /**
     * Specify additional fields to fetch for a {@link Competition}.
     *
     * @param additionalFields The set of additional fields on competition to fetch.
     * @return This builder.
     */
    @NonNull
    public Builder withAdditionalFields(@NonNull Competition.AdditionalFields... additionalFields) {
      // Same rule as the program overload: this replaces the competition entry only and resends
      // the map with both types.
      mAdditionals.put("competition", additionalFields);
      getSpecBuilder().withDocumentTypes(mAdditionals);
      return this;
    }

    /**
     * Results are read by SportsPagerIterator, which maps program and competition documents and
     * returns null for anything else.
     */
    @NonNull
    @Override
    protected PagerCreator<SportsItem> getPagerCreator() {
      return new PagerCreator<SportsItem>() {

        @NonNull
        @Override
        public PagerIterator<PageResult<SportsItem>> create(
            @NonNull SearchService searchService,
            @NonNull com.amazon.tenzing.textsearch.v1_1.SearchRequest searchRequest,
            @NonNull ResultSpecification resultSpecification) {
          return new SportsPagerIterator(searchService, searchRequest, resultSpecification);
        }
      };
    }

    @NonNull
    @Override
    protected SportsSearchRequest create(
        List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> requests,
        Builder.PagerCreator<SportsItem> searchPagerCreator,
        String customerId) {
      return new SportsSearchRequest(requests, searchPagerCreator, customerId);
    }
  }
}
