package com.amazon.mp3.net;

import com.amazon.music.platform.data.AdpInfo;
import com.amazon.mp3.util.Log;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * Signs an app request with the device's ADP credentials (see
 * {@link com.amazon.hermes.security.RequestSigner}), adding the token and signature headers.
 */
public final class RequestSigner {

    private static final String TAG = RequestSigner.class.getSimpleName();

    private RequestSigner() {
    }

    /**
     * @return true if the request was signed, false if it could not be
     */
    public static boolean signRequest(final AdpInfo adpInfo, final HttpRequestBuilder request) {
        final URL url;
        try {
            url = new URL(AbstractHttpClient.createRequestUrl(request).toString());
        } catch (final MalformedURLException e) {
            Log.error(TAG, "Cannot sign a request without a valid url", e);
            return false;
        }
        final String body = request.getBody();
        // A body is only sent with POST (see AbstractHttpClient), so that is the method signed.
        final boolean post = request.getMethod() == 1 || (request.getMethod() == -1 && body != null && !body.isEmpty());
        try {
            final Map<String, String> headers = com.amazon.hermes.security.RequestSigner.signRequest(
                    post ? "POST" : "GET", url, post ? body : null, adpInfo.getPrivateKey(), adpInfo.getAdpToken());
            for (final Map.Entry<String, String> header : headers.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
            return true;
        } catch (final IllegalArgumentException e) {
            Log.error(TAG, "Unable to sign the request", e);
            return false;
        }
    }
}
