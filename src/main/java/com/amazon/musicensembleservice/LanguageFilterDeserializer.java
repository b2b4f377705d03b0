/*
 * Reads a LanguageFilter from a JSON object through Jackson tokens. deserialize accepts null or an
 * object, validates an optional leading "__type", and continues in deserializeFields.
 * deserializeFields maps "name" and "type" to strings and "languageObjects" to a list through
 * LanguageObjectListDeserializer. That list reader in turn uses LanguageObjectDeserializer for
 * each element. MODULE registers the shared INSTANCE with any mapper that adds it.
 */
package com.amazon.musicensembleservice;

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

public class LanguageFilterDeserializer extends JsonDeserializer<LanguageFilter> {

    /**
     * Initialized ahead of the static block so that the block registers a non-null deserializer.
     */
    public static final LanguageFilterDeserializer INSTANCE = new LanguageFilterDeserializer();
    
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicensembleservice.LanguageFilterDeserializer", new Version(1, 0, 0, null, null, null));
    
    static
    {
        MODULE.addDeserializer(LanguageFilter.class, LanguageFilterDeserializer.INSTANCE);
    }
    
    private LanguageFilterDeserializer() {
    }

    @Override
    @CheckForNull
    public LanguageFilter deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        // The parser must already be on the value's first token. null becomes a null
        // LanguageFilter, and any other non-object token throws JsonParseException.
        JsonToken nextToken = jsonParser.getCurrentToken();
        if (nextToken == JsonToken.VALUE_NULL) {
            return null;
        } else if (nextToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(
                jsonParser, "Expected start of object, got " + nextToken, jsonParser.getTokenLocation());
        } else {
            nextToken = jsonParser.nextToken();
            // A leading "__type" field names the concrete type of the object
            if (nextToken == JsonToken.FIELD_NAME && "__type".equals(jsonParser.getCurrentName())) {
                // Reads forward to the "__type" value. End of input at this point is a parse
                // error.
                nextToken = jsonParser.nextToken();
                if (nextToken == null) {
                    throw new JsonParseException(jsonParser, "Unexpected end of input", jsonParser.getTokenLocation());
                }
                String name = jsonParser.getText();
                // Skips the type name so that deserializeFields starts on the next field or on
                // END_OBJECT.
                jsonParser.nextToken();
                // Only this exact name passes. A different name throws
                // UnsupportedOperationException.
                if (!"com.amazon.musicensembleservice#LanguageFilter".equals(name)) {
                    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + name);
                }
                return INSTANCE.deserializeFields(jsonParser, deserializationContext);
            }
            // Without "__type", the first field name, or END_OBJECT for {}, is already current.
            return INSTANCE.deserializeFields(jsonParser, deserializationContext);
        }
    }

    /**
     * Requires the parser on a FIELD_NAME or END_OBJECT and leaves it on the object's END_OBJECT.
     * A repeated field overwrites the earlier value.
     */
    public LanguageFilter deserializeFields(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        LanguageFilter result = new LanguageFilter();
        JsonToken nextToken = jsonParser.getCurrentToken();
        
        while (nextToken != JsonToken.END_OBJECT) {
            // A null token at this point means the input ended inside the object, and the
            // exception message shows "got null".
            if (nextToken != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jsonParser, "Expected field name, got " + nextToken, jsonParser.getTokenLocation());
            }
            
            String field = jsonParser.getCurrentName();
            nextToken = jsonParser.nextToken();
            
            if (nextToken == null) {
                throw new JsonParseException(jsonParser, "Unexpected end of input", jsonParser.getTokenLocation());
            }
            
            // Each value reader must end on the last token of its value, and the list reader stops
            // on END_ARRAY. This lets the nextToken below reach the next field. For example,
            // {"type":"t","languageObjects":[]} sets type and an empty list.
            switch (field) {
                case "name":
                    result.setName(SimpleDeserializers.deserializeString(jsonParser, deserializationContext));
                    break;
                case "languageObjects":
                    result.setLanguageObjects(LanguageObjectListDeserializer.INSTANCE.deserialize(jsonParser, deserializationContext));
                    break;
                case "type":
                    result.setType(SimpleDeserializers.deserializeString(jsonParser, deserializationContext));
                    break;
                // Unknown fields are skipped whole. skipChildren passes over a nested object or
                // array and leaves a scalar as it is.
                default: 
                    jsonParser.skipChildren();
            }
            
            nextToken = jsonParser.nextToken();
        }
        
        return result;
    }
}
