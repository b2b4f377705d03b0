/*
 * Reads a StorageLocation from JSON through Jackson, and offers a shared instance plus a
 * SimpleModule that maps StorageLocation to it. deserialize accepts only JSON null or an object.
 * An object may start with a "__type" tag, which must equal this type's exact tag, before its
 * fields pass to deserializeFields. deserializeFields fills storageService and storageRealm as
 * strings, skips everything else and stops on the object's END_OBJECT.
 */
package com.amazon.stratus;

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

public class StorageLocationDeserializer
    extends JsonDeserializer<StorageLocation>
{

    public final static StorageLocationDeserializer INSTANCE = new StorageLocationDeserializer();
    /**
     * The module is built after INSTANCE in source order, so the static block that follows
     * registers a non-null deserializer.
     */
    public final static SimpleModule MODULE = new SimpleModule("com.amazon.stratus.StorageLocationDeserializer", new Version(1, 0, 0, null, null, null));

    static {
        MODULE.addDeserializer(StorageLocation.class, INSTANCE);
    }

    private StorageLocationDeserializer() {


    }

    @Override
    @CheckForNull
    public StorageLocation deserialize(JsonParser parser, DeserializationContext context)
        throws IOException
    {
        JsonToken token = parser.getCurrentToken();
        StorageLocation result = null;
        // A JSON null yields null without moving the parser.
        if (token == JsonToken.VALUE_NULL) {
            return result;
        } else {
            if (token == JsonToken.START_OBJECT) {
                // Steps into the object; if the next token is END_OBJECT, the result is a
                // StorageLocation with both fields null.
                if (parser.nextToken() == JsonToken.FIELD_NAME) {
                    if ("__type".equals(parser.getCurrentName())) {
                        // Moves to the tag's value; if input runs out here, a parse error is
                        // reported at the current location.
                        token = parser.nextToken();
                        if (token == null) {
                            throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
                        }
                        String subType = parser.getText();
                        // Steps past the tag value so that deserializeFields starts on the next
                        // field name or on END_OBJECT.
                        parser.nextToken();
                        // A mismatched tag throws UnsupportedOperationException, which is not an
                        // IOException, so a caller catching only IOException will not catch it.
                        if (!"com.amazon.stratus#StorageLocation".equals(subType)) {
                            throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: "+ subType);
                        }
                        return INSTANCE.deserializeFields(parser, context);
                    } else {
                        return deserializeFields(parser, context);
                    }
                } else {
                    return deserializeFields(parser, context);
                }
            } else {
                throw new JsonParseException(parser, ("Expected start of object, got "+ token), parser.getTokenLocation());
            }
        }
    }

    public StorageLocation deserializeFields(JsonParser parser, DeserializationContext context)
        throws IOException
    {
        StorageLocation result = new StorageLocation();
        // At the top of each pass the parser must sit on a field name or END_OBJECT; any other
        // token, including end of input, throws.
        while (parser.getCurrentToken()!= JsonToken.END_OBJECT) {
            if (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldName = parser.getCurrentName();
                JsonToken token = parser.nextToken();
                if (token == null) {
                    throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
                }
                // A field given twice keeps its last value, since the setter simply replaces the
                // earlier one.
                if ("storageService".equals(fieldName)) {
                    result.setStorageService(SimpleDeserializers.deserializeString(parser, context));
                } else {
                    if ("storageRealm".equals(fieldName)) {
                        result.setStorageRealm(SimpleDeserializers.deserializeString(parser, context));
                    } else {
                        // Unrecognised names are skipped whole, nested content included; this also
                        // covers a "__type" that is not the first field.
                        parser.skipChildren();
                    }
                }
            } else {
                throw new JsonParseException(parser, ("Expected field name, got "+ parser.getCurrentToken()), parser.getTokenLocation());
            }
            parser.nextToken();
        }
        return result;
    }

}
