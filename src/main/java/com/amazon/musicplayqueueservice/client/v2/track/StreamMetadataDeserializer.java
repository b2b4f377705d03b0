/*
 * Turns a JSON object into a StreamMetadata by reading the parser token by token. deserialize
 * checks the opening token and accepts an optional leading "__type" field, which must name exactly
 * this type. It then hands the parser to deserializeFields, which walks the remaining fields and,
 * for each known name, calls a setter or a nested singleton deserializer. The shared INSTANCE is
 * also registered in MODULE, so a Jackson ObjectMapper that registers MODULE sends StreamMetadata
 * values here.
 */
package com.amazon.musicplayqueueservice.client.v2.track;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.amazon.musicplayqueueservice.client.common.ParentalControlsDeserializer;
import com.amazon.musicplayqueueservice.model.StringToStringMapDeserializer;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class StreamMetadataDeserializer extends JsonDeserializer<StreamMetadata> {

    /**
     * Single shared instance that holds no state, so one object serves every parse. It must be
     * declared before the static block below: static initializers run in textual order, and the
     * block would otherwise see a null INSTANCE.
     */
    public static final StreamMetadataDeserializer INSTANCE = new StreamMetadataDeserializer();

    public static final SimpleModule MODULE = new SimpleModule(
            "com.amazon.musicplayqueueservice.client.v2.track.StreamMetadataDeserializer",
            new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(StreamMetadata.class, INSTANCE);
    }

    /**
     * Private so that INSTANCE and MODULE are the only ways to obtain this deserializer.
     */
    private StreamMetadataDeserializer() {
    }

    /**
     * Deserializes {@link StreamMetadata} object.
     *
     * @param p {@link JsonParser} must be positioned at {@link JsonToken#VALUE_NULL} or {@link JsonToken#START_OBJECT}
     * @param ctxt {@link DeserializationContext}
     * @return the parsed {@link StreamMetadata} object or null if {@link JsonToken#VALUE_NULL} is encountered
     */
    @Override
    @CheckForNull
    public StreamMetadata deserialize(final JsonParser p,
                             final DeserializationContext ctxt) throws IOException {
        // Reads the token the caller left the parser on without advancing. The branches below
        // handle a JSON null, anything that is not an object, and the object cases.
        JsonToken token = p.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        } else if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(p, "Expected start of object, got " + token, p.getTokenLocation());
        } else if ((token = p.nextToken()) != JsonToken.FIELD_NAME) {
            return deserializeFields(p, ctxt);
        } else if ("__type".equals(p.getCurrentName())) {
            token = p.nextToken();
            if (token == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // type holds the tag's text. The following nextToken moves onto the next FIELD_NAME or
            // END_OBJECT, which is the position deserializeFields requires.
            final String type = p.getText();
            p.nextToken();
            // Any tag other than this exact type name, a subtype's included, aborts with
            // UnsupportedOperationException rather than a JsonParseException.
            if (!"com.amazon.musicplayqueueservice.client.v2.track#StreamMetadata".equals(type)) {
                throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + type);
            }
            return INSTANCE.deserializeFields(p, ctxt);
        } else {
            return deserializeFields(p, ctxt);
        }
    }

    /**
     * Deserializes the fields of the {@link StreamMetadata} object.
     *
     * @param p {@link JsonParser} must be positioned at a {@link JsonToken#FIELD_NAME} or {@link JsonToken#END_OBJECT}
     * @param ctxt {@link DeserializationContext}
     * @return the parsed {@link StreamMetadata} object
     */
    public StreamMetadata deserializeFields(final JsonParser p,
                                             final DeserializationContext ctxt) throws IOException {
        final StreamMetadata result = new StreamMetadata();
        // The loop rereads the current token instead of advancing, because each pass ends with its
        // own nextToken. On exit the parser sits on END_OBJECT, the last token of this value,
        // which is where Jackson expects a deserializer to leave it.
        for (JsonToken token = p.getCurrentToken(); token != JsonToken.END_OBJECT; token = p.getCurrentToken()) {
            if (token != JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
            }
            final String fieldName = p.getCurrentName();
            // Moves from the field name onto its value; every nested deserializer below expects to
            // start on the value's first token.
            token = p.nextToken();
            if (token == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            if ("entityReference".equals(fieldName)) {
                // A field that appears twice in the input calls its setter again, so the last
                // occurrence wins.
                result.setEntityReference(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("name".equals(fieldName)) {
                result.setName(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("metricsContext".equals(fieldName)) {
                result.setMetricsContext(StringToStringMapDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("clientMetricsInfo".equals(fieldName)) {
                result.setClientMetricsInfo(ClientMetricsInfoDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("isNewQueue".equals(fieldName)) {
                result.setIsNewQueue(SimpleDeserializers.deserializePrimitiveBoolean(p, ctxt));
            } else if ("identifier".equals(fieldName)) {
                result.setIdentifier(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("identifierType".equals(fieldName)) {
                result.setIdentifierType(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("parentalControls".equals(fieldName)) {
                result.setParentalControls(ParentalControlsDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("capabilities".equals(fieldName)) {
                result.setCapabilities(CapabilitiesDeserializer.INSTANCE.deserialize(p, ctxt));
            } else if ("durationInSeconds".equals(fieldName)) {
                result.setDurationInSeconds(SimpleDeserializers.deserializePrimitiveDouble(p, ctxt));
            } else if ("serviceTier".equals(fieldName)) {
                result.setServiceTier(SimpleDeserializers.deserializeString(p, ctxt));
            } else if ("programId".equals(fieldName)) {
                result.setProgramId(SimpleDeserializers.deserializeString(p, ctxt));
            } else {
                // Unknown fields are ignored. For an object or array value, skipChildren moves to
                // its matching end token; for a scalar it leaves the parser where it is.
                p.skipChildren();
            }
            // Steps past the value's last token onto the next FIELD_NAME, or onto the closing
            // END_OBJECT that ends the loop.
            p.nextToken();
        }
        return result;
    }


}
