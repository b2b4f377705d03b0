/*
 * Builds the ADP headers for a request: the token as given, the algorithm name and a signature.
 * The signed text joins method, path, a UTC timestamp, body and token with newlines. It is signed
 * with SHA256withRSA over its UTF-8 bytes, using the private key that readKey decodes from PEM or
 * bare Base64.
 */
package com.amazon.hermes.security;

import android.util.Base64;

import java.net.URL;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Signs a request with the device's ADP credentials: the token goes out as it is, and the method,
 * path, time, body and token are signed with the device's RSA private key (PKCS#8, Base64).
 */
public final class RequestSigner {

    public static final String HEADER_TOKEN = "x-adp-token";
    public static final String HEADER_ALGORITHM = "x-adp-alg";
    public static final String HEADER_SIGNATURE = "x-adp-signature";
    static final String ALGORITHM = "SHA256withRSA";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private RequestSigner() {
    }

    public static Map<String, String> signRequest(String method, URL url, String body, String privateKey,
            String adpToken) {
        final String timestamp = timestamp(new Date());
        final String path = url.getFile().isEmpty() ? "/" : url.getFile();
        // A null body is signed as an empty string, so null and "" give the same signed text.
        final String toSign = method + "\n" + path + "\n" + timestamp + "\n" + (body == null ? "" : body) + "\n"
                + adpToken;

        final Map<String, String> headers = new HashMap<String, String>();
        headers.put(HEADER_TOKEN, adpToken);
        // The header value is "SHA256withRSA:1.0".
        headers.put(HEADER_ALGORITHM, ALGORITHM + ":1.0");
        try {
            final Signature signature = Signature.getInstance(ALGORITHM);
            signature.initSign(readKey(privateKey));
            signature.update(toSign.getBytes(UTF_8));
            // NO_WRAP keeps the Base64 on one line, and the timestamp follows a colon, for example
            // "<base64>:<timestamp>".
            headers.put(HEADER_SIGNATURE,
                    Base64.encodeToString(signature.sign(), Base64.NO_WRAP) + ":" + timestamp);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            // Invalid Base64 (IllegalArgumentException) and key or algorithm failures all leave as
            // one IllegalArgumentException, with the original as its cause.
            throw new IllegalArgumentException("Can't sign the request with the given private key", e);
        }
        return headers;
    }

    private static PrivateKey readKey(String privateKey) throws GeneralSecurityException {
        // Strips the BEGIN/END armor lines (with or without "RSA") and all whitespace, leaving the
        // bare Base64 of the PKCS#8 key; a bare Base64 string passes through unchanged.
        final String pem = privateKey
                .replaceAll("-----(BEGIN|END) (RSA )?PRIVATE KEY-----", "")
                .replaceAll("\\s", "");
        final byte[] der = Base64.decode(pem, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    private static String timestamp(Date date) {
        // SimpleDateFormat is not thread-safe, so each call builds its own. The result is UTC to
        // the second, with a literal Z.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }
}
