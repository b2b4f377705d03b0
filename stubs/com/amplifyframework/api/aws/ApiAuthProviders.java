// Stand-in for AWS Amplify for Android, which this project may not take from the registry (the maker's own SDK).
package com.amplifyframework.api.aws;

import com.amplifyframework.api.aws.sigv4.FunctionAuthProvider;

public final class ApiAuthProviders {
    private final FunctionAuthProvider functionAuthProvider;

    private ApiAuthProviders(FunctionAuthProvider functionAuthProvider) {
        this.functionAuthProvider = functionAuthProvider;
    }

    public static Builder builder() {
        return new Builder();
    }

    public FunctionAuthProvider getFunctionAuthProvider() {
        return functionAuthProvider;
    }

    public static final class Builder {
        private FunctionAuthProvider functionAuthProvider;

        public Builder functionAuthProvider(FunctionAuthProvider functionAuthProvider) {
            this.functionAuthProvider = functionAuthProvider;
            return this;
        }

        public ApiAuthProviders build() {
            return new ApiAuthProviders(functionAuthProvider);
        }
    }
}
