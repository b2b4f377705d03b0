// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.api.graphql;

import java.lang.reflect.Type;
import java.util.Map;

/** A GraphQL document with its variables, and the type its "data" is read into. */
public abstract class GraphQLRequest<R> {
    public interface VariablesSerializer {
        String serialize(Map<String, Object> variables);
    }

    private final Type responseType;
    private final VariablesSerializer variablesSerializer;

    protected GraphQLRequest(Type responseType, VariablesSerializer variablesSerializer) {
        this.responseType = responseType;
        this.variablesSerializer = variablesSerializer;
    }

    public abstract String getQuery();

    public abstract Map<String, Object> getVariables();

    public Type getResponseType() {
        return responseType;
    }

    /** The request body: {"query": ..., "variables": ...}. */
    public String getContent() {
        return "{\"query\": " + new com.google.gson.Gson().toJson(getQuery()) + ", \"variables\": " + variablesSerializer.serialize(getVariables()) + "}";
    }
}
