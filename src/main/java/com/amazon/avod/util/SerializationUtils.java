/*
 * Encodes a string in a caller-chosen charset and gzip-compresses it into an in-memory byte array.
 */
package com.amazon.avod.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

import javax.annotation.Nonnull;

/**
 * Helpers turning values into bytes.
 */
public final class SerializationUtils {
    private SerializationUtils() {
    }

    /** @return the string in the charset, gzip-compressed */
    @Nonnull
    public static byte[] gzipStringToBytes(@Nonnull final Charset charset, @Nonnull final String value) throws IOException {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(value.getBytes(charset));
        }
        // Read only after the try block has closed the gzip stream, which writes the gzip trailer
        // into the bytes.
        return bytes.toByteArray();
    }
}
