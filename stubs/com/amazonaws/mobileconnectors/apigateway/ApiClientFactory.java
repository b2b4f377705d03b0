// Stand-in for the maker's AWS Mobile SDK (not fetched, by the project rules).
package com.amazonaws.mobileconnectors.apigateway;

import com.amazonaws.AmazonClientException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.mobileconnectors.apigateway.annotation.Operation;

import java.lang.reflect.Proxy;

/**
 * Builds clients of annotated API Gateway interfaces. This stand-in makes no network calls:
 * every operation of a built client throws AmazonClientException (not connected), which is the
 * failure callers already handle.
 */
public class ApiClientFactory {

    private String mEndpoint;
    private ClientConfiguration mClientConfiguration;

    public ApiClientFactory endpoint(String endpoint) {
        mEndpoint = endpoint;
        return this;
    }

    public ApiClientFactory clientConfiguration(ClientConfiguration clientConfiguration) {
        mClientConfiguration = clientConfiguration;
        return this;
    }

    public <T> T build(Class<T> apiClass) {
        final String endpoint = mEndpoint;
        Object client = Proxy.newProxyInstance(apiClass.getClassLoader(), new Class<?>[] {apiClass},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals": return proxy == args[0];
                            case "hashCode": return System.identityHashCode(proxy);
                            default: return apiClass.getName() + "@" + endpoint;
                        }
                    }
                    Operation operation = method.getAnnotation(Operation.class);
                    String call = operation == null ? method.getName()
                            : operation.method() + " " + endpoint + operation.path();
                    throw new AmazonClientException("Not connected: no network client for " + call);
                });
        return apiClass.cast(client);
    }
}
