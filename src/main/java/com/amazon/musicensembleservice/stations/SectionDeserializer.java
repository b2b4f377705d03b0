/*
 * Reads one JSON object into a Section. sectionTitle and sectionId are read as strings,
 * categoryMapIds goes through CategoryMapIdsDeserializer, and any other field is skipped.
 * deserialize validates the opening token and an optional leading "__type" tag, then
 * deserializeFields walks the fields to END_OBJECT. SectionsDeserializer calls INSTANCE once per
 * array element, and MODULE offers the same instance for registration on a mapper.
 */
package com.amazon.musicensembleservice.stations;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class SectionDeserializer extends JsonDeserializer<Section> {

    /**
     * The module for this deserializer.
     */
    public static final SimpleModule MODULE;
    /**
     * The singleton instance of this class.
     */
    public static final SectionDeserializer INSTANCE;

    static {
        // Created first so that MODULE below registers a non-null instance.
        INSTANCE = new SectionDeserializer();
        final Version VERSION = new Version(1, 0, 0, null, null, null);
        MODULE = new SimpleModule(
                "com.amazon.musicensembleservice.stations.SectionDeserializer",
                VERSION);
        MODULE.addDeserializer(Section.class, INSTANCE);
    }

    /**
     * Private constructor.  Use {@link #MODULE} or {@link #INSTANCE} to get an instance of
     * this class.
     */
    private SectionDeserializer() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @CheckForNull
    public Section deserialize(final JsonParser json,
                               final DeserializationContext ctxt)
            throws IOException {
        JsonToken tok = json.getCurrentToken();
        // A null element, as in [null], comes back as null and not as an empty Section.
        if (tok == JsonToken.VALUE_NULL) {
            return null;
        } else if (tok == JsonToken.START_OBJECT) {
            if (json.nextToken() == JsonToken.FIELD_NAME) {
                // The tag is honoured only as the first field; anywhere else it is skipped like
                // any unknown name.
                if ("__type".equals(json.getCurrentName())) {
                    if (json.nextToken() != null) {
                        final String type = json.getText();
                        json.nextToken();
                        // Only this exact tag is accepted; any other value throws
                        // UnsupportedOperationException, which is not a JsonParseException.
                        if ("com.amazon.musicensembleservice.stations#Section".equals(type)) {
                            return INSTANCE.deserializeFields(json, ctxt);
                        } else {
                            throw new UnsupportedOperationException(
                                    "Deserialization for the Sub-Type not supported: " + type);
                        }
                    } else {
                        throw new JsonParseException(json, "Unexpected end of input",
                                json.getTokenLocation());
                    }
                } else {
                    return deserializeFields(json, ctxt);
                }
            } else {
                // Reached for {} too: deserializeFields then sees END_OBJECT at once and returns a
                // Section with all three fields null.
                return deserializeFields(json, ctxt);
            }
        } else {
            throw new JsonParseException(json, "Expected start of object, got " + tok,
                    json.getTokenLocation());
        }
    }

    /**
     * Walks through the object, calling appropriate deserialization operations to
     * populate every field in turn.
     *
     * @param json The JSON parser.
     * @param ctxt The deserialization context to traverse objects with.
     * @return The populated object.
     *
     * @throws IOException Upon an error.
     */
    public Section deserializeFields(final JsonParser json,
                                     final DeserializationContext ctxt)
            throws IOException {
        Section o = new Section();
        JsonToken tok;
        // Expects the parser on a field name or END_OBJECT; truncated input makes the current
        // token null and ends in the exception below.
        while ((tok = json.getCurrentToken()) != JsonToken.END_OBJECT) {
            if (tok == JsonToken.FIELD_NAME) {
                final String fieldname = json.getCurrentName();
                if (json.nextToken() == null) {
                    throw new JsonParseException(json, "Unexpected end of input",
                            json.getTokenLocation());
                }
                // Example: {"sectionTitle":"A","sectionId":"1"} sets title "A" and id "1" and
                // leaves categoryMapIds null.
                if ("sectionTitle".equals(fieldname)) {
                    o.setSectionTitle(
                            SimpleDeserializers.deserializeString(json, ctxt));
                } else if ("categoryMapIds".equals(fieldname)) {
                    o.setCategoryMapIds(CategoryMapIdsDeserializer.INSTANCE.deserialize(json, ctxt));
                } else if ("sectionId".equals(fieldname)) {
                    o.setSectionId(
                            SimpleDeserializers.deserializeString(json, ctxt));
                } else {
                    // Unknown fields are dropped; skipChildren moves past a nested object or array
                    // and does nothing for a scalar.
                    json.skipChildren();
                }
                // Needed after every value so the loop re-tests a field name or END_OBJECT;
                // without it the value's last token would fail as "Expected field name".
                json.nextToken();
            } else {
                throw new JsonParseException(json, "Expected field name, got " + tok,
                        json.getTokenLocation());
            }
        }
        // The parser stays on END_OBJECT, which SectionsDeserializer's next nextToken call moves
        // past.
        return o;
    }

}
