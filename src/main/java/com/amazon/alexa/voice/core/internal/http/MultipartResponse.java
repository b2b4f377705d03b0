package com.amazon.alexa.voice.core.internal.http;

import com.amazon.alexa.voice.core.internal.util.ArrayIterator;
import com.amazon.alexa.voice.core.internal.util.Preconditions;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Immutable container with few partial responses parsed from multipart response.
 * <p>
 * This class does not support classic access to headers, it only iterates
 * over raw data.
 * </p>
 * <p>
 * Visibility warning - do not add any methods which would violate encapsulation.
 * </p>
 */
public final class MultipartResponse implements Iterable<MultipartResponse.PartialResponse> {
    /**
     * Never reassigned after construction.
     */
    private PartialResponse[] responses;

    private MultipartResponse(PartialResponse[] responses) {
        this.responses = responses;
    }

    public int getCount() {
        return responses.length;
    }

    @Override
    public Iterator<PartialResponse> iterator() {
        return new ArrayIterator<>(responses);
    }

    /**
     * Parses and creates multipart form data from given content type and body.
     * <p>
     * This implementation does not support appropriate custom multipart characters
     * (RFC2046#section-5.1.1) as well as other explicitly forbidden characters
     * (RFC2046#section-5.1).
     * @param headers content type containing the boundary parameter
     * @param data multipart response body
     * @return multipart data converted into an object
     */
    public static MultipartResponse create(String headers, byte[] data) throws IOException {
        Preconditions.notNull(headers, "contentType == null");
        Preconditions.notNull(data, "body == null");

        // Lookup is case-insensitive. A quoted boundary arrives without its quotes.
        String boundary = Header.parse(headers).get("boundary");

        if (boundary == null) {
            throw new IOException("Invalid content type " + headers);
        }

        Multipart multipartParser = new Multipart(data, boundary);
        ArrayList<PartialResponse> partialResponses = new ArrayList<>();

        while (true) {
            Multipart.Part part = multipartParser.nextPart();

            if (part == null) {
                break;
            }

            // Parts reference the same body array. Nothing is copied.
            partialResponses.add(new PartialResponse(part.data(),
                                                     part.offset(),
                                                     part.size()));
        }

        return new MultipartResponse(
            partialResponses.toArray(new PartialResponse[partialResponses.size()]));
    }

    /**
     * Container for partial response data.
     * <p>
     * Header values are not decoded, usage should be limited to some
     * special cases - i.e. accessing content-disposition header.
     * </p>
     * <p>
     * Visibility warning - do not add any methods which would violate encapsulation.
     * </p>
     */
    public static class PartialResponse {
        private final byte[] body;
        private final int offset;
        private final int size;
        /** Even number of headers - key, value conventions */
        private final String[] nameValues;

        /**
         * Reads "Name: value" lines ending in CRLF until an empty line. When a line is malformed,
         * position stays at that line's start, so it and everything after it become the body.
         */
        PartialResponse(byte[] data, int offset, int size) {
            ArrayList<String> headers = new ArrayList<>();
            int position = offset;

            while (true) {
                int endOfLine = nextEndOfLine(position, data, offset, size);

                if (endOfLine == -1) {
                    // Invalid multipart format
                    break;
                } else if (endOfLine == position) {
                    // Empty line marks the end of headers
                    position = endOfLine + 2;
                    // Skip two end of lines chars since there wasn't any header
                    break;
                }

                int headerLength = endOfLine - position;
                int separator = findSeparator(data, position, headerLength);

                if (separator == -1) {
                    // Without ':' there is nothing we can do
                    break;
                }

                // separator is relative to the line start. The name is decoded with the platform
                // default charset.
                String name = new String(data, position, separator).trim();

                // A name with characters other than letters, digits or '-' ends header parsing.
                if (!isValidHeaderName(name)) {
                    break;
                }

                // trim removes the space after ':' and any trailing line-break characters.
                String value = new String(data,
                                          position + separator + 1,
                                          headerLength - separator).trim();
                headers.add(name);
                headers.add(value);
                position = Math.min(endOfLine + 2, offset + size);
            }

            this.body = data;
            // The body covers everything from position to the part's end. For a part at offset 100
            // with size 50 whose headers end at 130, the body is offset 130, size 20.
            this.size = size + offset - position;
            this.offset = position;
            nameValues = headers.toArray(new String[headers.size()]);
        }

        private boolean isValidHeaderName(String name) {
            int nameLength = name.length();

            if (nameLength == 0) {
                return false;
            }

            for (int index = 0; index < nameLength; index++) {
                char character = name.charAt(index);

                if ((character < 'a' || character > 'z') &&
                    (character < 'A' || character > 'Z') &&
                    (character < '0' || character > '9') &&
                    character != '-') {
                    return false;
                }
            }

            return true;
        }

        /**
         * Returns the first ':' relative to offset, so a value may itself contain ':'.
         */
        private int findSeparator(byte[] data, int offset, int length) {
            for (int i = 0; i < length; i++) {
                if (data[offset + i] == ':') {
                    return i;
                }
            }

            return -1;
        }

        /**
         * Returns the index of a CR followed by LF, or of a CR that is the last byte. Returns end
         * if no CR occurs before the data runs out, and -1 only when position already starts at or
         * past end.
         */
        private int nextEndOfLine(int position, byte[] data, int offset, int size) {
            int end = offset + size;

            while (position < end) {
                if (data[position] == '\r' && (position + 1 == end || data[position + 1] == '\n')) {
                    return position;
                }

                position++;

                // No more data
                if (position == end) {
                    return end;
                }
            }

            return -1;
        }

        /**
         * Gets all raw partial response data. This data can be used to access
         * partial response headers and body using additional input parameters.
         * @return all partial response data
         */
        public byte[] body() {
            return body;
        }

        public int offset() {
            return offset;
        }

        public int size() {
            return size;
        }

        /**
         * Gets header matching given name.
         * @param name header name
         * @return header matching specified name or null if there is no such
         * header for previously specified name
         */
        public String header(String name) {
            // name must not be null. Names sit at even indexes and values follow them. The first
            // case-insensitive match wins.
            int nameValuesLastIndex = nameValues.length - 1;

            // Skips values
            for (int index = 0; index < nameValuesLastIndex; index += 2) {
                // Ignores letter case for header names
                if (name.equalsIgnoreCase(nameValues[index])) {
                    return nameValues[index + 1];
                }
            }

            return null;
        }
    }
}
