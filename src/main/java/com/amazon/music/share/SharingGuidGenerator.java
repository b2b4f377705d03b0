package com.amazon.music.share;

import java.security.SecureRandom;

/**
 * Makes random identifiers of a fixed length from letters and digits, added to shared links so
 * each share can be told apart.
 */
public class SharingGuidGenerator {

    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".toCharArray();

    private final SecureRandom random = new SecureRandom();
    private final int length;

    public SharingGuidGenerator(final int length) {
        if (length < 1) {
            throw new IllegalArgumentException("length must be positive");
        }
        this.length = length;
    }

    public String next() {
        final char[] guid = new char[length];
        for (int i = 0; i < length; i++) {
            guid[i] = ALPHABET[random.nextInt(ALPHABET.length)];
        }
        return new String(guid);
    }
}
