package com.amazon.music.search.suggestion;

import com.amazon.tenzing.textsearch.v1_1.SuggestRequest;
import com.amazon.tenzing.textsearch.v1_1.SuggestResponse;
import com.android.volley.VolleyError;

/**
 * Answers a suggest request with the suggested terms.
 */
public interface SearchSuggestionService {
    SuggestResponse query(SuggestRequest request) throws VolleyError;
}
