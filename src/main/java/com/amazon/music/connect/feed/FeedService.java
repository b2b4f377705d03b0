/*
 * Fetches one page of activity feed items from the feed API and turns the JSON reply into FeedItem
 * objects. Each call reads fresh credentials and device data from the IdentityProvider, builds a
 * query URL from the page window, and sends a GET with identity headers through an OkHttp client
 * that Firebase Performance wraps for timing. The call is synchronous, so it blocks the calling
 * thread until the response arrives. Parsing is handed to FeedServiceResponse.
 */
package com.amazon.music.connect.feed;

import com.amazon.music.connect.IdentityProvider;
import com.amazon.net.okhttp3.UnifiedOkHttpClient;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class FeedService {

    private final MediaType mediaType = MediaType.parse("application/json");
    private final OkHttpClient httpClient = UnifiedOkHttpClient.newClient();

    public final IdentityProvider identityProvider;
    private final String feedVersion;
    private final String feedApiEndpoint;

    public FeedService(IdentityProvider identityProvider, String feedVersion, String feedApiEndpoint) {
        this.identityProvider = identityProvider;
        // A null feed version falls back to "2", so the query always carries a feedVersion value.
        this.feedVersion = feedVersion != null ? feedVersion : "2";
        this.feedApiEndpoint = feedApiEndpoint;
    }

    public ArrayList<FeedItem> getFeedItems(int limit, int offset) throws Exception {
        // The token and ids are read on every call rather than cached, so a token the provider has
        // renewed is picked up on the next page load.
        String accessToken = identityProvider.getToken();
        String customerId = identityProvider.getCustomerId();
        String deviceId = identityProvider.getDeviceId();
        String deviceType = identityProvider.getDeviceType();

        // Locale.toString gives forms such as "en_US"; this value is URL-encoded below, but the
        // other parameters are appended as they are.
        String locale = Locale.getDefault().toString();

        String feedServiceApiEndpoint = feedApiEndpoint;

        // All four identity values and the endpoint are required. Any null stops the call before
        // the network is touched.
        if (accessToken == null || customerId == null || deviceId == null || deviceType == null || feedServiceApiEndpoint == null) {
            throw new Exception("Missing required request information");
        }

        // With limit 10 and offset 20 the query starts "?limit=10&offset=20", then adds
        // customerId, scoreVersion=1, feedVersion and locale in that order.
        String urlWithQueryParams = feedServiceApiEndpoint + "?limit=" + limit;
        urlWithQueryParams += "&offset=" + offset;
        urlWithQueryParams += "&customerId=" + customerId;
        urlWithQueryParams += "&scoreVersion=" + 1;
        urlWithQueryParams += "&feedVersion=" + feedVersion;
        urlWithQueryParams += "&locale=" + URLEncoder.encode(locale, "UTF-8");

        // HttpUrl.parse returns null for a string it cannot read as an http or https URL.
        HttpUrl httpUrl = HttpUrl.parse(urlWithQueryParams);

        JSONObject fakeJsonPayload = new JSONObject();

        RequestBody requestBody = RequestBody.create(this.mediaType, fakeJsonPayload.toString());
        Request request = new Request.Builder()
                .url(httpUrl)
                .get()
                // Customer Authorization token
                .header("x-amz-access-token", accessToken)
                .header("x-amz-device-type", deviceType)
                .header("x-amz-device-id", deviceId)
                 .build();


        // A non-success HTTP status throws; a body that is not a JSON object makes
        // FeedServiceResponse throw JSONException to the caller.
        Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request));
        if (!response.isSuccessful()) {
            response.close();
            throw new Exception("Feed request failed with HTTP status " + response.code());
        }
        // Reading the body as a string consumes it and closes the response.
        String rawResponse = response.body().string();
        FeedServiceResponse feedServiceResponse = new FeedServiceResponse(rawResponse);
        return feedServiceResponse.getFeedItems();
    }

}
