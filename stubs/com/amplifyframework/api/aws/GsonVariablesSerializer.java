// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.api.aws;

import com.amplifyframework.api.graphql.GraphQLRequest;
import com.google.gson.Gson;
import java.util.Map;

/** Writes a request's variables as a JSON object. */
public final class GsonVariablesSerializer implements GraphQLRequest.VariablesSerializer {
    private final Gson gson = new Gson();

    @Override
    public String serialize(Map<String, Object> variables) {
        return gson.toJson(variables);
    }
}
