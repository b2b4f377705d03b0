/*
 * Turns an InstantSearchQueryRequest into a service InstantSearchRequest capped at maxResults,
 * runs it through the injected InstantSearchSuggestionService, and maps the response into an
 * InstantSearchQueryResult. Failures from the service come back as SearchSuggestionException. A
 * missing query or a null response yields null.
 */
package com.amazon.music.search.suggestion.instantsearch;

import com.amazon.music.search.suggestion.SearchSuggestionException;
import com.amazon.tenzing.textsearch.v1_1.InstantSearchRequest;
import com.amazon.tenzing.textsearch.v1_1.InstantSearchResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InstantSearchSuggestion {
    private static final Logger LOGGER = LoggerFactory.getLogger(InstantSearchSuggestion.class
                                                                         .getSimpleName());

    private final InstantSearchSuggestionService instantSearchService;
    private final int maxResults;

    public InstantSearchSuggestion(final InstantSearchSuggestionService service,
                                   final int maxResults) {
        Validate.notNull(service, "InstantSearchSuggestionService cannot be null");
        Validate.isTrue(maxResults >= 1, "Max results cannot be less than 1");

        this.instantSearchService = service;
        this.maxResults = maxResults;
    }

    public InstantSearchQueryResult query(final InstantSearchQueryRequest request)
            throws SearchSuggestionException {
        // StringUtils.isBlank treats null, empty and whitespace-only text as blank, so a query of
        // "  " returns null without calling the service.
        if (request == null || StringUtils.isBlank(request.getQuery())) {
            LOGGER.error("The query passed is null or empty. Returning null");
            return null;
        }

        final InstantSearchRequest instantSearchRequest = InstantSearchRequest.builder()
            .withQuery(request.getQuery())
            .withMaxResults(maxResults)
            .withActivityId(request.getActivityId())
            .withContentTier(request.getContentTier())
            .withTextSpec(request.getTextSpec())
            .withEntitySpec(request.getEntitySpec())
            .withQueryId(request.getQueryId())
            .build();

        InstantSearchResponse result;

        try {
            result = instantSearchService.query(instantSearchRequest);
        } catch (final Exception e) {
            LOGGER.error("Error while executing search suggestion call", e);
            throw new SearchSuggestionException(e);
        }

        // Callers must handle null both here and for a blank query.
        if (result == null) {
            LOGGER.debug("Received null response");
            return null;
        }

        return InstantSearchQueryResult.builder()
            .withResults(result.getResults())
            .withQueryId(result.getQueryId())
            .build();
    }
}
