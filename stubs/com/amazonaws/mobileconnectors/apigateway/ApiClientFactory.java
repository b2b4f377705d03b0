// Stand-in for the maker's AWS Mobile SDK (not fetched, by the project rules).
package com.amazonaws.mobileconnectors.apigateway;

import com.amazonaws.AmazonClientException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.mobileconnectors.apigateway.annotation.Operation;
import com.amazonaws.mobileconnectors.apigateway.annotation.Parameter;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

/**
 * Builds clients of annotated API Gateway interfaces. Each operation of a built client is one HTTP request to the
 * endpoint given before build plus the operation's path: its parameters go into the path, the query or the headers
 * as their annotations say, an unannotated one is the JSON body. A 2xx answer is parsed (Gson) into the operation's
 * return type; any other status throws {@link ApiClientException} with the service's status and message, and a
 * failed connection throws AmazonClientException.
 */
public class ApiClientFactory {

    private static final Gson GSON = new Gson();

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
        final boolean gzip = mClientConfiguration != null && mClientConfiguration.isEnableGzip();
        Object client = Proxy.newProxyInstance(apiClass.getClassLoader(), new Class<?>[] {apiClass},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        switch (method.getName()) {
                            case "equals": return proxy == args[0];
                            case "hashCode": return System.identityHashCode(proxy);
                            default: return apiClass.getName() + "@" + endpoint;
                        }
                    }
                    return invoke(endpoint, gzip, method, args == null ? new Object[0] : args);
                });
        return apiClass.cast(client);
    }

    private static Object invoke(String endpoint, boolean gzip, Method method, Object[] args) {
        Operation operation = method.getAnnotation(Operation.class);
        String path = operation.path();
        StringBuilder query = new StringBuilder();
        String body = null;
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            Parameter parameter = null;
            for (Annotation annotation : annotations[i]) {
                parameter = annotation instanceof Parameter ? (Parameter) annotation : parameter;
            }
            if (parameter == null) {
                body = GSON.toJson(args[i]);
            } else if (args[i] != null && "path".equals(parameter.location())) {
                path = path.replace("{" + parameter.name() + "}", encode(String.valueOf(args[i])));
            } else if (args[i] != null && "query".equals(parameter.location())) {
                query.append(query.length() == 0 ? '?' : '&').append(encode(parameter.name())).append('=')
                        .append(encode(String.valueOf(args[i])));
            }
        }
        String url = (endpoint == null ? "" : endpoint) + path + query;
        try {
            // Requests go out unsigned and with no API key header. The SDK's factory signs them
            // with SigV4 when it is given a credentials provider, and sends an x-api-key header
            // when it is given an API key.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(operation.method());
            connection.setRequestProperty("Accept", "application/json");
            if (gzip) {
                connection.setRequestProperty("Accept-Encoding", "gzip");
            }
            for (int i = 0; i < args.length; i++) {
                for (Annotation annotation : annotations[i]) {
                    if (annotation instanceof Parameter && "header".equals(((Parameter) annotation).location()) && args[i] != null) {
                        connection.setRequestProperty(((Parameter) annotation).name(), String.valueOf(args[i]));
                    }
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null && "gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            String text = read(in);
            if (status < 200 || status > 299) {
                throw new ApiClientException(status, text, operation.method() + " " + url);
            }
            if (method.getReturnType() == void.class || text.isEmpty()) {
                return null;
            }
            return GSON.fromJson(text, method.getGenericReturnType());
        } catch (IOException e) {
            throw new AmazonClientException("Unable to execute HTTP request: " + e.getMessage(), e);
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            stream.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
