/*
 * Reads a polymorphic InstantSearchResult from a JSON object. The object's leading "__type" field
 * picks the concrete subtype. After reading that field, the method passes the rest of the object
 * to the chosen deserializer's deserializeFields. When there is no leading "__type", control
 * reaches this class's own deserializeFields, which always throws because the type is abstract.
 * JSON null gives null, and a static block registers the shared instance in a SimpleModule.
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class InstantSearchResultDeserializer extends JsonDeserializer<InstantSearchResult> {
    public static final InstantSearchResultDeserializer INSTANCE = new InstantSearchResultDeserializer();
    public static final SimpleModule MODULE
            = new SimpleModule("com.amazon.tenzing.textsearch.v1_1.InstantSearchResultDeserializer",
            new Version(1, 0, 0, null, null, null));

    static {
        // INSTANCE is created earlier in the static initialization order, so it is non-null here.
        MODULE.addDeserializer(InstantSearchResult.class, InstantSearchResultDeserializer.INSTANCE);
    }

    private InstantSearchResultDeserializer() {
    }

    @Override
    @CheckForNull
    public InstantSearchResult deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        InstantSearchResult result;
        JsonToken currentToken = jp.getCurrentToken();

        if (currentToken == JsonToken.VALUE_NULL) {
            result = null;
        }
        // A leading "__type" field selects the concrete subtype
        else if (currentToken ==JsonToken.START_OBJECT) {
            // Leaves START_OBJECT to look at the first field.
            currentToken = jp.nextToken();
            if (currentToken == JsonToken.FIELD_NAME) {
                String fieldName = jp.getCurrentName();
                if ("__type".equals(fieldName)) {
                    currentToken = jp.nextToken();
                    if (currentToken == null) {
                        throw new JsonParseException(jp, "Unexpected end of input",
                                jp.getTokenLocation());
                    }
                    String reference = jp.getText();
                    // Advancing past the type value puts the parser on the next field name or
                    // END_OBJECT, which is where the subtype field loops expect to start.
                    currentToken = jp.nextToken();
                    if ("com.amazon.tenzing.textsearch.v1_1#InstantEntityResult".equals(reference)) {
                        result = InstantEntityResultDeserializer.INSTANCE.deserializeFields(jp, ctxt);
                    } else if ("com.amazon.tenzing.textsearch.v1_1#InstantTextResult".equals(reference)) {
                        result = InstantTextResultDeserializer.INSTANCE.deserializeFields(jp, ctxt);
                    } else if ("com.amazon.tenzing.textsearch.v1_1#InstantSearchResult".equals(reference)) {
                        // Naming the abstract base type routes to the method below, which throws
                        // UnsupportedOperationException.
                        result = InstantSearchResultDeserializer.INSTANCE.deserializeFields(jp, ctxt);
                    } else {
                        // Any name not listed above fails, including an empty string.
                        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + reference);
                    }
                } else {
                    // Without a leading "__type" the call lands on the abstract deserializeFields
                    // and throws. An empty object takes the branch below and throws the same way,
                    // so only objects that begin with a known subtype name can be read.
                    result = deserializeFields(jp, ctxt);
                }
            } else {
                result = deserializeFields(jp, ctxt);
            }
        } else {
            throw new JsonParseException(jp, "Expected start of object, got " + currentToken,
                    jp.getTokenLocation());
        }
        return result;
    }

    public InstantSearchResult deserializeFields(JsonParser jp, DeserializationContext ctxt) throws IOException {
        // Has no fields to fill, so it always throws whatever the parser holds.
        throw new UnsupportedOperationException("Deserialization for abstract type not supported");
    }
}
