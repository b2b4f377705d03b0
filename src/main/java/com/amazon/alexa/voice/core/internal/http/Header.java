package com.amazon.alexa.voice.core.internal.http;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * This class is an immutable representation of HTTP headers.
 * Example when encoded:
 *
 * <pre>
 *   Content-type: application/javascript; charset="utf-8"
 * </pre>
 *
 * Example when parsed:
 *
 * <pre>
 *   Header{value='application/javascript', parameters=[Parameter{name='charset', value='utf-8'}]}
 * </pre>
 */
public final class Header {
    /**
     * Cursor-based reader over one header string. Every reader skips leading whitespace first and
     * advances position past what it consumed, so calls must be made in the order the header's
     * parts appear.
     */
    static class Parser {
        /** String to be parsed */
        String string;

        /** Index where parsing ends */
        int position;

        /**
         * Creates parser for given header string
         * @param string which contains header
         */
        public Parser(String string) {
            this.string = string;
        }

        /**
         * Parse type
         * <p>
         *     Leading whitespaces are ignored. Not intended to completely
         *     validate input, any invalid character except / will result
         *     in exception.
         * </p>
         * @return parsed type
         * @throws IOException on invalid input
         */
        public String requireType() throws IOException {
            // Skips leading whitespaces
            skipWhitespace();

            // Starts parsing characters
            int start = position;
            // Only letters, digits and '-' are accepted, so whitespace before '/' also throws:
            // "audio /ogg" fails here.
            int length = string.length();

            // Parses input until valid characters ends, stops on /
            while (position < length) {
                char character = string.charAt(position);

                // Stop at first /
                if (character == '/') {
                    // The '/' is left unconsumed for the caller to read with
                    // requireCharacter('/').
                    break;
                }

                if (!isAllowedCharacter(character)) {
                    throw new IOException("Unexpected character: " + character);
                }

                position++;
            }

            int end = position;

            // Input such as "/ogg" or "" reaches here with nothing read.
            if (start == end) {
                throw new IOException("Type is required");
            }

            return string.substring(start, end);
        }

        /**
         * Parse next parameter value
         * <p>
         * Value can be simple token (i.e. audio/ogg) or quoted string
         * (i.e. "utf-8")
         * </p>
         * @return Next value or null if there are no more data
         * @throws IOException on invalid input
         */
        public String nextValue() throws IOException {
            skipWhitespace();

            // End of input after '=' gives the parameter a null value.
            if (position == string.length()) {
                return null;
            }

            char character = string.charAt(position);

            // Examine next token
            if (character == '"') {
                return nextQuotedString();
            } else {
                return nextToken();
            }
        }

        /**
         * Reads next quoted string
         * <p>
         *     Does not supports escape characters
         * </p>
         * @return parsed string without quotes or null if there is no more data
         * @throws IOException on invalid input
         */
        public String nextQuotedString() throws IOException {
            skipWhitespace();
            int start = position;
            int length = string.length();

            if (position == length || string.charAt(position) != '"') {
                throw new IOException("Quoted string is required");
            }

            // Skips the opening quote. Escapes are not handled, so the first following '"' closes
            // the string.
            position++;

            // Skips everything until closing quote
            while (position < length && string.charAt(position) != '"') {
                position++;
            }

            int end = position;

            // Closing quote was not found
            if (end == length) {
                return null;
            }

            // Skips closing quote
            position++;

            // start + 1 drops the opening quote. For "utf-8" in quotes, this yields utf-8.
            return string.substring(start + 1, end);
        }

        private void skipWhitespace() {
            int length = string.length();

            while (position < length) {
                if (!Character.isWhitespace(string.charAt(position))) {
                    return;
                }

                position++;
            }
        }

        /**
         * Reads next token, skipping leading whitespaces.
         * <p>
         * Stops on =, ; and whitespace
         * @return parsed string or null if there is no more data
         * @throws IOException on invalid input
         */
        public String nextToken() throws IOException {
            // Skips leading whitespaces
            skipWhitespace();

            int start = position;
            int length = string.length();
            char character;

            // Parses input until =, ; or whitespace
            while (position < length) {
                character = string.charAt(position);

                // Characters are not validated here, so a token may hold quotes, '/' or ':'.
                if (character == ';' || character == '=' ||
                    Character.isWhitespace(character)) {
                    break;
                }

                position++;
            }

            int end = position;

            // This happens at end of input or when the next character is ';' or '='.
            if (start == end) {
                return null;
            }

            return string.substring(start, end);
        }

        /**
         * Reads next token, skipping leading whitespaces
         * @return parsed string
         * @throws IOException if token is missing or on invalid input
         */
        public String requireToken() throws IOException {
            String token = nextToken();

            if (token == null) {
                throw new IOException("Token is required");
            }

            return token;
        }

        /**
         * Reads next character if it is equal to provided expected character
         * with leading whitespaces skipped
         * @param expected character to be read
         * @return true if character was read and skipped, otherwise false
         * @throws IOException on invalid input
         */
        public boolean skipCharacter(char expected) throws IOException {
            skipWhitespace();

            if (position < string.length() &&
                string.charAt(position) == expected) {
                position++;
                return true;
            }

            return false;
        }

        /**
         * Returns next character if it is equal to provided expected character
         * with leading whitespaces skipped
         * @param expected character to be matched
         * @return expected character
         * @throws IOException if input character does not match expected one
         */
        public char requireCharacter(char expected) throws IOException {
            skipWhitespace();

            if (position != string.length() &&
                string.charAt(position) == expected) {
                position++;
                return expected;
            }

            throw new IOException(
                "Character '" + expected + "' is required");
        }

        /**
         * Letters, digits and '-' only.
         */
        boolean isAllowedCharacter(char character) {
            return (character >= 'a' && character <= 'z')
                   || (character >= '0' && character <= '9')
                   || (character >= 'A' && character <= 'Z')
                   || (character == '-');
        }
    }

    public static class Parameter {
        final String name;
        final String value;

        public Parameter(String name, String value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Names compare case-insensitively. A null name matches only a parameter whose name is
         * null, which parse never creates.
         */
        public boolean isSameName(String name) {
            if (name == null) {
                return this.name == null;
            }

            return name.equalsIgnoreCase(this.name);
        }

        @Override
        public String toString() {
            return "Parameter{" +
                   "name='" + name + '\'' +
                   ", value='" + value + '\'' +
                   '}';
        }
    }

    private final String value;
    private final Parameter[] parameters;

    private Header(String value, Parameter[] parameters) {
        this.value = value;
        this.parameters = parameters;
    }

    /**
     * Parses header
     * @param string header to be parsed
     * @return parsed header
     * @throws IOException on invalid input
     */
    public static Header parse(String string) throws IOException {
        if (string == null) {
            throw new IOException("string == null");
        }

        Parser parser = new Parser(string);

        // Java evaluates '+' operands left to right, so the three reads run in header order. For
        // "audio/ogg" the result is "audio" + '/' + "ogg".
        String type = parser.requireType() +
                      parser.requireCharacter('/') +
                      parser.requireToken();

        ArrayList<Parameter> params = new ArrayList<>();

        while (true) {
            // The ';' is optional, so "a/b x=1" parses the same as "a/b; x=1".
            parser.skipCharacter(';');
            String name = parser.nextToken();

            // Parsing stops at the first place where no token can be read, and the rest of the
            // input is ignored. For "a/b;;c=1" or "a/b; =x" no parameter is kept.
            if (name == null) {
                break;
            }

            String value = null;

            // Without '=' the parameter is kept with a null value.
            if (parser.skipCharacter('=')) {
                value = parser.nextValue();
            }

            // Duplicate names are all kept. get returns the first one.
            params.add(new Parameter(name, value));
        }

        return new Header(type, params.toArray(new Parameter[params.size()]));
    }

    /**
     * Returns full value of this header, i.e. audio/ogg
     * @return value of this header
     */
    public String getValue() {
        return value;
    }

    /**
     * Returns number of parameters
     * @return number of parameters, i.e. for
     * <pre>
     *   Content-type: application/javascript; charset="utf-8"
     * </pre>
     * value is 1
     */
    public int getCount() {
        return parameters.length;
    }

    /**
     * Gets value of parameter for given name
     * @param name of parameter to be obtained
     * @return null if there is no such parameter, otherwise it's value
     */
    public String get(String name) {
        // The first parameter with a matching name wins. A null result means either no such
        // parameter or one given without a value.
        for (int i = 0; i < parameters.length; i++) {
            final Parameter parameter = parameters[i];

            if (parameter.isSameName(name)) {
                return parameter.value;
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return "Header{" +
               "value='" + value + '\'' +
               ", parameters=" + Arrays.toString(parameters) +
               '}';
    }
}
