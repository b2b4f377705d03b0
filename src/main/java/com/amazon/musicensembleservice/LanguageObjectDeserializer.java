/*
 * Reads a LanguageObject from a JSON object. deserialize accepts null or an object start and
 * validates an optional leading "__type" name. deserializeFields then copies
 * "languagesOfPerformanceFilter" and "languageName" as strings and skips any other field.
 * LanguageObjectListDeserializer calls the shared INSTANCE once per array element. MODULE
 * registers the same instance for mappers that add it.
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

public class LanguageObjectDeserializer extends JsonDeserializer<LanguageObject> {

    /**
     * Placed before the static block, since static initialization follows text order and the block
     * needs INSTANCE set.
     */
    public static final LanguageObjectDeserializer INSTANCE = new LanguageObjectDeserializer();
    
    public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicensembleservice.LanguageObjectDeserializer", new Version(1, 0, 0, null, null, null));
    
    static
    {
        MODULE.addDeserializer(LanguageObject.class, LanguageObjectDeserializer.INSTANCE);
    }
    
    private LanguageObjectDeserializer() {
    }

    @Override
    @CheckForNull
    public LanguageObject deserialize(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        // The current token must be the value's first token. JSON null gives null, so list
        // elements may be null, and any other non-object throws JsonParseException.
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
                // Advances to the type value. End of input here is reported as a parse error.
                nextToken = jsonParser.nextToken();
                if (nextToken == null) {
                    throw new JsonParseException(jsonParser, "Unexpected end of input", jsonParser.getTokenLocation());
                }
                String name = jsonParser.getText();
                // Moves beyond the type name so that field parsing starts on the next field or on
                // END_OBJECT.
                jsonParser.nextToken();
                // Any name except this exact one throws UnsupportedOperationException.
                if (!"com.amazon.musicensembleservice#LanguageObject".equals(name)) {
                    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + name);
                }
                return INSTANCE.deserializeFields(jsonParser, deserializationContext);
            }
            // Without "__type", the first field name, or the END_OBJECT of {}, is already current.
            return INSTANCE.deserializeFields(jsonParser, deserializationContext);
        }
    }

    /**
     * Starts on a FIELD_NAME or END_OBJECT and finishes on the object's END_OBJECT. That lets the
     * list reader step straight to the next element. Absent fields stay null, and the last
     * occurrence of a repeated field wins.
     */
    public LanguageObject deserializeFields(JsonParser jsonParser, DeserializationContext deserializationContext) throws IOException {
        LanguageObject result = new LanguageObject();
        JsonToken nextToken = jsonParser.getCurrentToken();
        
        while (nextToken != JsonToken.END_OBJECT) {
            // Also handles input that stops mid-object, because the token is then null.
            if (nextToken != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jsonParser, "Expected field name, got " + nextToken, jsonParser.getTokenLocation());
            }
            
            String field = jsonParser.getCurrentName();
            nextToken = jsonParser.nextToken();
            
            if (nextToken == null) {
                throw new JsonParseException(jsonParser, "Unexpected end of input", jsonParser.getTokenLocation());
            }
            
            // String readers consume only the current value token. For example,
            // {"languageName":"en","x":[1]} sets languageName and skips x.
            switch (field) {
                case "languagesOfPerformanceFilter":
                    result.setLanguagesOfPerformanceFilter(SimpleDeserializers.deserializeString(jsonParser, deserializationContext));
                    break;
                case "languageName":
                    result.setLanguageName(SimpleDeserializers.deserializeString(jsonParser, deserializationContext));
                    break;
                default: 
                    jsonParser.skipChildren();
            }
            
            nextToken = jsonParser.nextToken();
        }
        
        return result;
    }
}
