/*
 * Executes the three recommendation operations as hermes CoralCall objects against the URL and
 * interceptor taken from the shared Configuration. Each method builds its call type, applies a
 * fresh retry policy and runs it with one shared Jackson ObjectMapper. It returns the parsed
 * response or throws the VolleyError the call raises. The configuration is read again on each call
 * rather than copied at construction.
 */
package com.amazon.music.recommendation;

import com.amazon.hermes.CoralCall;
import com.amazon.hermes.RequestInterceptor;
import com.amazon.music.storeservice.model.GetBrowseRecommendationsBySourceAsinsRequest;
import com.amazon.music.storeservice.model.GetBrowseRecommendationsBySourceAsinsResponse;
import com.amazon.music.storeservice.model.GetBrowseRecommendationsRequest;
import com.amazon.music.storeservice.model.GetBrowseRecommendationsResponse;
import com.amazon.music.storeservice.model.GetSimilarityRecommendationsRequest;
import com.amazon.music.storeservice.model.GetSimilarityRecommendationsResponse;
import com.amazon.musicensembleservice.GetBrowseRecommendationsBySourceAsinsCall;
import com.amazon.musicensembleservice.GetBrowseRecommendationsCall;
import com.amazon.musicensembleservice.GetSimilarityRecommendationsCall;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.net.URL;

public final class DefaultRecommendationService implements RecommendationService {

    /**
     * Static and final, so one mapper serves every call and every instance.
     */
    private static final ObjectMapper MAPPER = Mappers.getMapper();

    /**
     * DefaultRetryPolicy(20000, 1, 1f) means a 20,000 ms initial timeout, one retry and a backoff
     * multiplier of 1, so Volley raises the retry's timeout to 20,000 + 20,000 × 1 = 40,000 ms.
     * setRetryPolicy only checks this field for null and builds a new policy with the same values.
     */
    private RetryPolicy retryPolicy = new DefaultRetryPolicy(20000, 1, 1f);

    private final Configuration configuration;

    public DefaultRecommendationService(final Configuration configuration) {
        this.configuration = configuration;
    }

    @Override
    public GetBrowseRecommendationsResponse getBrowseRecommendation(final GetBrowseRecommendationsRequest request) throws VolleyError {
        final URL url = configuration.getRecommendationUrl();
        final RequestInterceptor interceptor = configuration.getRequestInterceptor();
        final CoralCall<GetBrowseRecommendationsRequest, GetBrowseRecommendationsResponse> call = new GetBrowseRecommendationsCall(url, request, interceptor);
        setRetryPolicy(call);
        // Returns only once the response is parsed or a VolleyError is thrown; callers in this
        // package wrap that error in RecommendationException.
        return call.execute(MAPPER);
    }

    @Override
    public GetSimilarityRecommendationsResponse getSimilarityRecommendation(final GetSimilarityRecommendationsRequest request) throws VolleyError {
        final URL url = configuration.getRecommendationUrl();
        final RequestInterceptor interceptor = configuration.getRequestInterceptor();
        final CoralCall<GetSimilarityRecommendationsRequest, GetSimilarityRecommendationsResponse> call = new GetSimilarityRecommendationsCall(url, request, interceptor);
        setRetryPolicy(call);
        return call.execute(MAPPER);
    }

    @Override
    public GetBrowseRecommendationsBySourceAsinsResponse getBrowseRecommendationsBySourceAsins(final GetBrowseRecommendationsBySourceAsinsRequest request) throws VolleyError {
        final URL url = configuration.getRecommendationUrl();
        final RequestInterceptor interceptor = configuration.getRequestInterceptor();
        final CoralCall<GetBrowseRecommendationsBySourceAsinsRequest, GetBrowseRecommendationsBySourceAsinsResponse> call = new GetBrowseRecommendationsBySourceAsinsCall(url, request, interceptor);
        setRetryPolicy(call);
        return call.execute(MAPPER);
    }

    /**
     * When retryPolicy is null, the call keeps its own default policy. Each call gets a fresh policy,
     * since a policy keeps its retry count and timeout.
     */
    private void setRetryPolicy(CoralCall call) {
        if (retryPolicy != null) {
            call.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1f));
        }
    }

}
