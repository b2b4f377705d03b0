// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.api;

import com.amplifyframework.api.aws.AWSApiPlugin;
import com.amplifyframework.api.graphql.GraphQLRequest;
import com.amplifyframework.api.graphql.GraphQLResponse;
import com.amplifyframework.core.Consumer;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/** The API category: its plugins, and GraphQL queries run through the first of them. */
public final class ApiCategory {
    private final Set<AWSApiPlugin> plugins = new LinkedHashSet<>();

    public synchronized void addPlugin(AWSApiPlugin plugin) {
        plugins.add(plugin);
    }

    public synchronized Set<AWSApiPlugin> getPlugins() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(plugins));
    }

    /** Blocking: runs the request and returns its response. */
    public <R> GraphQLResponse<R> query(GraphQLRequest<R> request) throws ApiException {
        AWSApiPlugin plugin;
        synchronized (this) {
            if (plugins.isEmpty()) {
                throw new ApiException("No API plugin was added.", "Add AWSApiPlugin before querying.");
            }
            plugin = plugins.iterator().next();
        }
        return plugin.query(request);
    }

    public <R> void query(GraphQLRequest<R> request, Consumer<GraphQLResponse<R>> onResponse,
                          Consumer<ApiException> onFailure) {
        GraphQLResponse<R> response;
        try {
            response = query(request);
        } catch (ApiException e) {
            onFailure.accept(e);
            return;
        }
        onResponse.accept(response);
    }
}
