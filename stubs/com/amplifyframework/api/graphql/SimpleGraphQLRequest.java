// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.api.graphql;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public final class SimpleGraphQLRequest<R> extends GraphQLRequest<R> {
    private final String document;
    private final Map<String, Object> variables;

    public SimpleGraphQLRequest(String document, Map<String, Object> variables, Type responseType,
                                VariablesSerializer variablesSerializer) {
        super(responseType, variablesSerializer);
        this.document = document;
        this.variables = new HashMap<>(variables);
    }

    @Override
    public String getQuery() {
        return document;
    }

    @Override
    public Map<String, Object> getVariables() {
        return variables;
    }
}
