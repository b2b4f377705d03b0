/*
 * Turns a JSON object into a GetStationSectionsResponse. Its stations, sections and categories
 * come from the matching fields through their own deserializers, and any other field is skipped.
 * deserialize checks the opening token and an optional leading "__type" field, then hands the
 * parser to deserializeFields, which walks field by field until END_OBJECT. The single INSTANCE is
 * wrapped in MODULE, and register adds MODULE to an ObjectMapper so the mapper uses INSTANCE for
 * this type.
 */
package com.amazon.musicensembleservice.stations;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class GetStationSectionsResponseDeserializer extends JsonDeserializer<GetStationSectionsResponse> {

    /**
     * The module for this deserializer.
     */
    public static final SimpleModule MODULE;
    /**
     * The singleton instance of this class.
     */
    public static final GetStationSectionsResponseDeserializer INSTANCE;

    static {
        // INSTANCE is assigned before MODULE is built, so addDeserializer below receives a
        // non-null instance.
        INSTANCE = new GetStationSectionsResponseDeserializer();
        final Version VERSION = new Version(1, 0, 0, null, null, null);
        MODULE = new SimpleModule(
                "com.amazon.musicensembleservice.stations.GetStationSectionsResponseDeserializer",
                VERSION);
        MODULE.addDeserializer(GetStationSectionsResponse.class, INSTANCE);
    }

    /**
     * Private constructor.  Use {@link #register(com.fasterxml.jackson.databind.ObjectMapper)} or
     * {@link #INSTANCE} to get an instance of this class.
     */
    private GetStationSectionsResponseDeserializer() {
    }

    /**
     * Utility maker method to register the deserializer modeled class with a given object mapper.
     *
     * @param mapper A mapper.
     */
    public static void register(final ObjectMapper mapper) {
        // After this call, reads of GetStationSectionsResponse through the mapper are routed to
        // INSTANCE.
        mapper.registerModule(MODULE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @CheckForNull
    public GetStationSectionsResponse deserialize(final JsonParser json,
                                                  final DeserializationContext ctxt)
            throws IOException {
        // The parser must already sit on the value's first token; a JSON null yields a null
        // response rather than an empty one.
        JsonToken tok = json.getCurrentToken();
        if (tok == JsonToken.VALUE_NULL) {
            return null;
        } else if (tok == JsonToken.START_OBJECT) {
            // Only a "__type" that is the very first field is checked; one appearing later reaches
            // deserializeFields as an unknown name and is skipped. An empty object {} lands on
            // END_OBJECT here and goes to deserializeFields, which returns a response with every
            // field unset.
            if (json.nextToken() == JsonToken.FIELD_NAME) {
                if ("__type".equals(json.getCurrentName())) {
                    if (json.nextToken() != null) {
                        final String type = json.getText();
                        // Steps past the type value so that deserializeFields starts on the next
                        // field name or on END_OBJECT.
                        json.nextToken();
                        // Any other type string is rejected with UnsupportedOperationException
                        // rather than read as this class.
                        if ("com.amazon.musicensembleservice.stations#GetStationSectionsResponse".equals(type)) {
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
    public GetStationSectionsResponse deserializeFields(final JsonParser json,
                                                        final DeserializationContext ctxt)
            throws IOException {
        GetStationSectionsResponse o = new GetStationSectionsResponse();
        JsonToken tok;
        // Precondition: the current token is a field name or END_OBJECT. If input ends early the
        // current token becomes null, which is neither, so the else branch throws "Expected field
        // name, got null".
        while ((tok = json.getCurrentToken()) != JsonToken.END_OBJECT) {
            if (tok == JsonToken.FIELD_NAME) {
                final String fieldname = json.getCurrentName();
                // Moves onto the field's value; each nested deserializer below starts from that
                // token and leaves the parser on the value's last token.
                if (json.nextToken() == null) {
                    throw new JsonParseException(json, "Unexpected end of input",
                            json.getTokenLocation());
                }
                // A repeated field name calls the setter again, so the last occurrence wins.
                if ("stations".equals(fieldname)) {
                    o.setStations(StationsMapDeserializer.INSTANCE.deserialize(json, ctxt));
                } else if ("sections".equals(fieldname)) {
                    o.setSections(SectionsDeserializer.INSTANCE.deserialize(json, ctxt));
                } else if ("categories".equals(fieldname)) {
                    o.setCategories(CategoriesMapDeserializer.INSTANCE.deserialize(json, ctxt));
                } else {
                    // For an unknown field whose value is an object or array this jumps to the
                    // matching close token; for a scalar it leaves the parser where it is.
                    json.skipChildren();
                }
                // Advances from the value's last token to the next field name or END_OBJECT.
                json.nextToken();
            } else {
                throw new JsonParseException(json, "Expected field name, got " + tok,
                        json.getTokenLocation());
            }
        }
        // Returns with the parser still on this object's END_OBJECT; the caller is responsible for
        // advancing past it.
        return o;
    }

}
