/*
 * Carries request metadata as a string map keyed by lowercase hyphenated names, filled through
 * Builder, read through typed accessors and converted to and from JSON. Builder setters fill the
 * map and build() hands that same map to the Header. Accessors read it, some parsing values into
 * numbers, lists, a domain or token objects. The Jackson serializer writes each key with an
 * "x-amzn-" prefix, and the deserializer keeps only prefixed fields and strips the prefix, so the
 * two round-trip. validate() checks the three entries treated as required.
 */
package com.amazon.core.api;

import static org.apache.commons.lang3.StringUtils.isBlank;
import static org.apache.commons.lang3.StringUtils.isEmpty;
import static org.apache.commons.lang3.StringUtils.isNotEmpty;

import GarnoTec.v1_0.CSRFHeaderElement;

import VelriDor.v1_0.ImmutableVideoPlaybackHeaderElement;
import VelriDor.v1_0.VideoPlaybackHeaderElement;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.ObjectCodec;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.annotation.Nullable;

/**
 * Jackson uses the nested classes below instead of bean introspection, so the JSON shape is the
 * prefixed key map rather than the accessor names.
 */
@JsonDeserialize(using = Header.HeaderDeserializer.class)
@JsonSerialize(using = Header.HeaderSerializer.class)
public final class Header {
    /**
     * Each setter stores its argument under a fixed key, overwriting any earlier value for that
     * key. A null argument is stored as a null entry, which readers see the same as an absent one.
     */
    public static final class Builder {
        /**
         * Passed to the Header by build() without copying, so setters called after build() also
         * change every Header already built from this builder.
         */
        private final Map<String, String> values = new HashMap<>();

        private Builder() {
        }

        public final Builder sessionId(final String string) {
            values.put("session-id", string);
            return this;
        }

        public final Builder userAgent(final String string) {
            values.put("user-agent", string);
            return this;
        }

        public final Builder deviceId(final String string) {
            values.put("device-id", string);
            return this;
        }

        public final Builder deviceTypeId(final String string) {
            values.put("device-type-id", string);
            return this;
        }

        public final Builder hardwareDeviceTypeId(final String string) {
            values.put("hardware-device-type-id", string);
            return this;
        }

        public final Builder deviceFamily(final String string) {
            values.put("device-family", string);
            return this;
        }

        public final Builder deviceModel(final String string) {
            values.put("device-model", string);
            return this;
        }

        public final Builder deviceManufacturer(final String string) {
            values.put("device-manufacturer", string);
            return this;
        }

        public final Builder deviceTimeZone(final String string) {
            values.put("device-time-zone", string);
            return this;
        }

        public final Builder deviceLanguage(final String string) {
            values.put("device-language", string);
            return this;
        }

        public final Builder currencyOfPreference(final String string) {
            values.put("currency-of-preference", string);
            return this;
        }

        public final Builder deviceWidth(final String string) {
            values.put("device-width", string);
            return this;
        }

        public final Builder deviceHeight(final String string) {
            values.put("device-height", string);
            return this;
        }

        public final Builder deviceScale(final String string) {
            values.put("device-scale", string);
            return this;
        }

        public final Builder osVersion(final String string) {
            values.put("os-version", string);
            return this;
        }

        public final Builder applicationVersion(final String string) {
            values.put("application-version", string);
            return this;
        }

        public final Builder referer(final String string) {
            values.put("referer", string);
            return this;
        }

        public final Builder pageUrl(final String string) {
            values.put("page-url", string);
            return this;
        }

        public final Builder affiliateTags(final String string) {
            values.put("affiliate-tags", string);
            return this;
        }

        public final Builder refMarker(final String string) {
            values.put("ref-marker", string);
            return this;
        }

        public final Builder requestId(final String string) {
            values.put("request-id", string);
            return this;
        }

        /**
         * Stored as its decimal string, so timestamp(42L) puts "42", which Header.timestamp()
         * parses back to 42.
         */
        public final Builder timestamp(final long time) {
            values.put("timestamp", Long.toString(time));
            return this;
        }

        public final Builder authentication(final String string) {
            values.put("authentication", string);
            return this;
        }

        public final Builder videoPlayerToken(final String string) {
            values.put("video-player-token", string);
            return this;
        }

        public final Builder csrf(final String string) {
            values.put("csrf", string);
            return this;
        }

        public final Builder domain(final String string) {
            values.put("domain", string);
            return this;
        }

        public final Builder weblabIdOverrides(final String string) {
            values.put("weblab-id-overrides", string);
            return this;
        }

        public final Builder featureFlags(final String string) {
            values.put("feature-flags", string);
            return this;
        }

        public Header build() {
            return new Header(values);
        }

        /**
         * Throws IllegalArgumentException from validate() when request-id, device-id or
         * device-family is empty; build() alone performs no checks.
         */
        public Header buildAndValidate() {
            Header result = build();
            Header.validate(result);
            return result;
        }
    }

    /**
     * Keys are the bare names without the "x-amzn-" prefix; absent keys make most accessors return
     * null.
     */
    private final Map<String, String> values;

    public static final Builder builder() {
        return new Builder();
    }

    public String sessionId() {
        return values.get("session-id");
    }

    public String userAgent() {
        return values.get("user-agent");
    }

    public String deviceId() {
        return values.get("device-id");
    }

    @Nullable
    public String deviceTypeId() {
        return values.get("device-type-id");
    }

    @Nullable
    public String hardwareDeviceTypeId() {
        return values.get("hardware-device-type-id");
    }

    public String deviceFamily() {
        return values.get("device-family");
    }

    public String deviceModel() {
        return values.get("device-model");
    }

    @Nullable
    public String deviceManufacturer() {
        return values.get("device-manufacturer");
    }

    public String deviceTimeZone() {
        return values.get("device-time-zone");
    }

    public String deviceLanguage() {
        return values.get("device-language");
    }

    public String currencyOfPreference() {
        return values.get("currency-of-preference");
    }

    public String deviceWidth() {
        return values.get("device-width");
    }

    public String deviceHeight() {
        return values.get("device-height");
    }

    @Nullable
    public String deviceScale() {
        return values.get("device-scale");
    }

    public String osVersion() {
        return values.get("os-version");
    }

    public String applicationVersion() {
        return values.get("application-version");
    }

    public String referer() {
        return values.get("referer");
    }

    public String pageUrl() {
        return values.get("page-url");
    }

    public String affiliateTags() {
        return values.get("affiliate-tags");
    }

    public String refMarker() {
        return values.get("ref-marker");
    }

    public String requestId() {
        return values.get("request-id");
    }

    public long timestamp() {
        final String timestamp = values.get("timestamp");
        // Fails with RuntimeException when the entry is null or empty, and Long.parseLong throws
        // NumberFormatException for other non-numeric text such as "12a".
        if (!isNotEmpty(timestamp)) {
            throw new RuntimeException("Header#timestamp is empty or null");
        }
        return Long.parseLong(timestamp);
    }

    public String authentication() {
        return values.get("authentication");
    }

    // Overrides are separated by '&'
    public List<String> weblabIdOverrides() {
        final String overrides = values.get("weblab-id-overrides");
        if (isEmpty(overrides)) {
            return Collections.emptyList();
        }
        // String.split drops trailing empty pieces, so "a&b&" gives [a, b], while "a&&b" keeps an
        // empty middle entry. The list from Arrays.asList is fixed-size.
        return Arrays.asList(overrides.split("&"));
    }

    // Flags are separated by ','
    public List<String> featureFlags() {
        final String flags = values.get("feature-flags");
        if (isEmpty(flags)) {
            return Collections.emptyList();
        }
        // Same splitting rules with a comma: "x,y" gives [x, y]. The isEmpty check makes null or
        // empty text give an empty list instead of [""].
        return Arrays.asList(flags.split(","));
    }

    @Nullable
    public AmazonDomain domain() {
        // A missing domain entry resolves to US through lookupByValue, while a value not in its
        // table yields null, hence @Nullable.
        return AmazonDomain.lookupByValue(values.get("domain"));
    }
    
    @Nullable
    public CSRFHeader csrf() {
        final String csrf = values.get("csrf");
        // Blank means null, empty or whitespace only; such values give null without parsing.
        if (isBlank(csrf)) {
            return null;
        }
        try {
            // The stored string is itself JSON. After parsing, the ImmutableCSRFHeader builder
            // rejects a null token, nonce or timestamp with NullPointerException, and any parse or
            // build failure is rethrown wrapped in RuntimeException.
            final CSRFHeaderElement element = Mappers.mapper().readValue(csrf, CSRFHeaderElement.class);
            return ImmutableCSRFHeader.builder()
                    .token(element.token())
                    .rndNonce(element.rndNonce())
                    .timestamp(element.timestamp())
                    .build();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Nullable
    public VideoPlaybackHeaderElement videoPlaybackHeader() {
        final String videoPlayerToken = values.get("video-player-token");
        if(isBlank(videoPlayerToken)) {
            return null;
        }
        try {
            // Parses the stored JSON text and copies token and expiration into an immutable
            // element. Failures surface as a RuntimeException wrapping the cause, as in csrf().
            final VideoPlaybackHeaderElement element = Mappers.mapper().readValue(videoPlayerToken, VideoPlaybackHeaderElement.class);
            return ImmutableVideoPlaybackHeaderElement.builder()
                    .token(element.token())
                    .expirationMS(element.expirationMS())
                    .build();
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String toString() {
        // Prints every stored entry, including authentication and token strings, in HashMap order.
        return "Header{values=" + values + '}';
    }

    /**
     * Package-private so only Builder and the deserializer create instances; the map is kept as
     * given, not copied.
     */
    Header(final Map<String, String> values) {
        this.values = values;
    }

    /**
     * Checks request-id, device-id and device-family in that order and throws on the first that is
     * null or empty. Whitespace-only values pass because isEmpty does not trim, and a null h
     * throws NullPointerException.
     */
    public static void validate(final Header h) {
        if (isEmpty(h.requestId())) {
            throw new IllegalArgumentException("Empty Request ID");
        }
        if (isEmpty(h.deviceId())) {
            throw new IllegalArgumentException("Empty Device ID");
        }
        if (isEmpty(h.deviceFamily())) {
            throw new IllegalArgumentException("Empty Device Family");
        }
    }

    static final class HeaderDeserializer extends StdDeserializer<Header> {

        public HeaderDeserializer() {
            this(null);
        }

        public HeaderDeserializer(Class<Header> vc) {
            super(vc);
        }

        @Override
        public final Header deserialize(final JsonParser jsonParser, final DeserializationContext ctxt) throws IOException {
            ObjectCodec codec = jsonParser.getCodec();
            // Reads the whole object into a tree so its fields can be walked by name.
            JsonNode node = codec.readTree(jsonParser);
            Iterator<Entry<String, JsonNode>> fields = node.fields();

            final Map<String, String> values = new HashMap<>();
            while (fields.hasNext()) {
                final Entry<String, JsonNode> entry = fields.next();
                // Only keys with the "x-amzn-" prefix are kept, so "x-amzn-device-id":"d1" becomes
                // device-id=d1 and other fields are dropped. textValue() returns null for
                // non-string nodes, so a numeric timestamp is stored as null.
                if (entry.getKey().startsWith("x-amzn-")) {
                    values.put(entry.getKey().substring("x-amzn-".length()), entry.getValue().textValue());
                }
            }
            // The result is not validated; callers needing the required fields call validate().
            return new Header(values);
        }
    }

    static final class HeaderSerializer extends StdSerializer<Header> {

        public HeaderSerializer() {
            // No-argument constructor for Jackson, matching @JsonSerialize on Header.
            this(null);
        }

        public HeaderSerializer(Class<Header> vc) {
            super(vc);
        }

        @Override
        public void serialize(final Header value, final JsonGenerator jgen, final SerializerProvider provider) throws IOException {
            jgen.writeStartObject();
            for (final Entry<String, String> entry : value.values.entrySet()) {
                // Re-adds the prefix to each bare key, the reverse of the deserializer, so the key
                // device-id is written as x-amzn-device-id.
                jgen.writeStringField("x-amzn-" + entry.getKey(), entry.getValue());
            }
            jgen.writeEndObject();
        }
    }

}
