package com.amazon.music.search;

import com.amazon.music.contentEncoding.ContentEncoding;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the content encoding strings of search documents into ContentEncoding values.
 */
final class ContentEncodingDecoder {

    private ContentEncodingDecoder() {
    }

    /**
     * The encodings come out in a fixed order (HD, UHD, IMMERSIVE, DOLBY_ATMOS, SONY_360); unknown
     * strings are ignored and null gives an empty list.
     */
    static List<ContentEncoding> loadFrom(final List<String> contentEncodingValues) {
        final List<ContentEncoding> contentEncodings = new ArrayList<>();
        if (contentEncodingValues == null) {
            return contentEncodings;
        }
        if (contentEncodingValues.contains("hdAvailable")) {
            contentEncodings.add(ContentEncoding.HD);
        }
        if (contentEncodingValues.contains("uhdAvailable")) {
            contentEncodings.add(ContentEncoding.UHD);
        }
        if (contentEncodingValues.contains("immersive")) {
            contentEncodings.add(ContentEncoding.IMMERSIVE);
        }
        if (contentEncodingValues.contains("atmosAvailable")) {
            contentEncodings.add(ContentEncoding.DOLBY_ATMOS);
        }
        if (contentEncodingValues.contains("ra360Available")) {
            contentEncodings.add(ContentEncoding.SONY_360);
        }
        return contentEncodings;
    }
}
