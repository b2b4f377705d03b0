// Stand-in for the Coral Android client library (CoralAndroidClient), which the registry doesn't serve.
package com.amazon.CoralAndroidClient.ClientBase;

import com.amazon.CoralAndroidClient.Connector.HttpURLConnectionFactory;
import com.amazon.CoralAndroidClient.Exception.ClientException;
import com.amazon.CoralAndroidClient.Exception.NativeException;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each operation as a JSON POST to endpoint + operation name, on one worker thread, and hands
 * the JSON answer, read into the operation's output type, to the result handler. A failed attempt
 * is tried again up to the retry count; the last failure goes to the handler.
 */
public abstract class ClientBase {

    private static final Gson GSON = new Gson();
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private String endpoint = "";
    private HttpURLConnectionFactory connectionFactory;
    private int maxRetry;

    public String getEndpoint() throws NativeException {
        return endpoint;
    }

    public void setEndpoint(String endpoint) throws NativeException {
        this.endpoint = endpoint == null ? "" : endpoint;
    }

    public void setHttpURLConnectionFactory(HttpURLConnectionFactory connectionFactory) {
        this.connectionFactory = connectionFactory;
    }

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = Math.max(0, maxRetry);
    }

    protected <T extends ClientOutput> void callAsync(final String operation, final Object input,
            final Class<T> outputType, final ResultHandler handler) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ClientException failure = null;
                for (int attempt = 0; attempt <= maxRetry; attempt++) {
                    try {
                        T output = call(operation, input, outputType);
                        if (handler != null) {
                            handler.onSuccess(output);
                        }
                        return;
                    } catch (ClientException e) {
                        failure = e;
                    }
                }
                if (handler != null) {
                    handler.onException(failure);
                }
            }
        });
    }

    private <T> T call(String operation, Object input, Class<T> outputType) throws ClientException {
        if (endpoint.isEmpty()) {
            throw new NativeException("No endpoint set for " + operation);
        }
        HttpURLConnection connection = null;
        try {
            URL url = new URL(endpoint + operation);
            connection = connectionFactory != null
                    ? connectionFactory.create(url, null) : (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(GSON.toJson(input).getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status / 100 != 2) {
                throw new ClientException(operation + " failed with HTTP " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                return GSON.fromJson(readAll(in), outputType);
            }
        } catch (IOException | RuntimeException e) {
            throw new NativeException(e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int read;
        while ((read = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
