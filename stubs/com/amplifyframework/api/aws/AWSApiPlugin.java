// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.api.aws;

import com.amplifyframework.api.ApiException;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.core.plugin.Plugin;
import com.amplifyframework.core.model.temporal.Temporal;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONObject;

/**
 * Sends GraphQL requests over HTTP to the endpoint named in the configuration
 * ({"<api name>": {"endpoint": ..., "authorizationType": ...}}), with the function token as Authorization.
 */
public final class AWSApiPlugin implements Plugin {
    /** Lets the app shape the HTTP client of one API. */
    public interface OkHttpConfigurator {
        void applyConfiguration(OkHttpClient.Builder builder);
    }

    private static final MediaType JSON = MediaType.parse("application/json");
    private final ApiAuthProviders authProviders;
    private final Map<String, OkHttpConfigurator> configurators;
    private final Map<String, String> endpoints = new HashMap<>();
    private final Map<String, String> authorizationTypes = new HashMap<>();
    private final Map<String, OkHttpClient> clients = new HashMap<>();
    /** Reads AppSync's AWSDateTime scalar (ISO 8601 with an offset) into Temporal.DateTime. */
    private final Gson gson = new GsonBuilder().registerTypeAdapter(Temporal.DateTime.class,
        (JsonDeserializer<Temporal.DateTime>) (json, type, context) -> {
            OffsetDateTime time = OffsetDateTime.parse(json.getAsString());
            return new Temporal.DateTime(Date.from(time.toInstant()), time.getOffset().getTotalSeconds());
        }).create();

    private AWSApiPlugin(Builder builder) {
        authProviders = builder.authProviders;
        configurators = new HashMap<>(builder.configurators);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String getPluginKey() {
        return "awsAPIPlugin";
    }

    @Override
    public synchronized void configure(JSONObject pluginConfiguration) {
        if (pluginConfiguration == null) {
            return;
        }
        Iterator<String> names = pluginConfiguration.keys();
        while (names.hasNext()) {
            String name = names.next();
            JSONObject api = pluginConfiguration.optJSONObject(name);
            if (api == null || !api.has("endpoint")) {
                continue;
            }
            endpoints.put(name, api.optString("endpoint"));
            authorizationTypes.put(name, api.optString("authorizationType", AuthorizationType.NONE.name()));
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            OkHttpConfigurator configurator = configurators.get(name);
            if (configurator != null) {
                configurator.applyConfiguration(clientBuilder);
            }
            clients.put(name, clientBuilder.build());
        }
    }

    /** Runs the request on the first configured API and reads the reply (blocking). */
    public <R> GraphQLResponse<R> query(GraphQLRequest<R> request) throws ApiException {
        // Amplify's own query is asynchronous: it hands the response or ApiException to callbacks
        // and returns an operation. This stub blocks the calling thread and returns the response.
        String name;
        synchronized (this) {
            if (endpoints.isEmpty()) {
                throw new ApiException("No GraphQL API is configured.", "Configure Amplify with an API endpoint first.");
            }
            // The API is picked from a HashMap, so with more than one configured, which one is
            // used is not fixed. Amplify instead lets the caller name the API.
            name = endpoints.keySet().iterator().next();
        }
        Request.Builder http = new Request.Builder()
            .url(endpoints.get(name))
            .post(RequestBody.create(request.getContent(), JSON));
        // Only AWS_LAMBDA adds an Authorization header in this stub. Every other authorization
        // type goes out with no credentials, unlike Amplify, which adds an API key, SigV4 signing
        // or a user pool or OIDC token for those types.
        if (AuthorizationType.AWS_LAMBDA.name().equals(authorizationTypes.get(name))) {
            if (authProviders == null || authProviders.getFunctionAuthProvider() == null) {
                throw new ApiException.NonRetryableException("No function auth provider.", "Add one to ApiAuthProviders.");
            }
            http.header("Authorization", authProviders.getFunctionAuthProvider().getLatestAuthToken());
        }
        try (Response response = clients.get(name).newCall(http.build()).execute()) {
            String body = response.body() != null ? response.body().string() : "";
            if (response.code() >= 400 && response.code() < 500) {
                throw new ApiException.NonRetryableException("HTTP " + response.code() + ": " + body, "Check the request.");
            }
            if (!response.isSuccessful()) {
                throw new ApiException("HTTP " + response.code() + ": " + body, "Try again later.");
            }
            return parse(body, request);
        } catch (IOException e) {
            throw new ApiException("Request failed: " + e.getMessage(), e, "Check the connection.");
        }
    }

    private <R> GraphQLResponse<R> parse(String body, GraphQLRequest<R> request) throws ApiException {
        try {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            JsonElement data = json.get("data");
            R value = data == null || data.isJsonNull() ? null : gson.fromJson(data, request.getResponseType());
            List<GraphQLResponse.Error> errors = new ArrayList<>();
            if (json.has("errors") && json.get("errors").isJsonArray()) {
                for (JsonElement element : json.getAsJsonArray("errors")) {
                    JsonObject error = element.getAsJsonObject();
                    Map<String, Object> extensions = error.has("extensions")
                        ? gson.fromJson(error.get("extensions"), new TypeToken<Map<String, Object>>() { }.getType())
                        : null;
                    errors.add(new GraphQLResponse.Error(
                        error.has("message") ? error.get("message").getAsString() : null, extensions));
                }
            }
            return new GraphQLResponse<>(value, errors);
        } catch (RuntimeException e) {
            throw new ApiException("Unreadable GraphQL response: " + e.getMessage(), e, "Check the server.");
        }
    }

    public static final class Builder {
        private ApiAuthProviders authProviders;
        private final Map<String, OkHttpConfigurator> configurators = new HashMap<>();

        public Builder apiAuthProviders(ApiAuthProviders authProviders) {
            this.authProviders = authProviders;
            return this;
        }

        public Builder configureClient(String apiName, OkHttpConfigurator configurator) {
            configurators.put(apiName, configurator);
            return this;
        }

        public AWSApiPlugin build() {
            return new AWSApiPlugin(this);
        }
    }
}
