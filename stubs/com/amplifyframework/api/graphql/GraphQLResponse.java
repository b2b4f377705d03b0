// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.api.graphql;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class GraphQLResponse<T> {
    private final T data;
    private final List<Error> errors;

    public GraphQLResponse(T data, List<Error> errors) {
        this.data = data;
        this.errors = errors != null ? new ArrayList<>(errors) : Collections.emptyList();
    }

    public T getData() {
        return data;
    }

    public List<Error> getErrors() {
        return errors;
    }

    public boolean hasData() {
        return data != null;
    }

    public boolean hasErrors() {
        return !errors.isEmpty();
    }

    @Override
    public String toString() {
        return "GraphQLResponse{data=" + data + ", errors=" + errors + "}";
    }

    /** One entry of the response's "errors". */
    public static final class Error {
        /**
         * Amplify's Error also carries the error's locations and path, but this stub keeps only
         * the message and extensions.
         */
        private final String message;
        private final Map<String, Object> extensions;

        public Error(String message, Map<String, Object> extensions) {
            this.message = message;
            this.extensions = extensions;
        }

        public String getMessage() {
            return message;
        }

        public Map<String, Object> getExtensions() {
            return extensions;
        }

        @Override
        public String toString() {
            return "GraphQLResponse.Error{message=" + message + ", extensions=" + extensions + "}";
        }
    }
}
