/*
 * Reads a JSON object into a Filter and packages that reader as a Jackson module bound to the
 * Filter class. deserialize accepts null or an object and consumes an optional leading "__type"
 * marker naming Filter. It then passes the parser to deserializeFields, which maps the five known
 * field names onto setters and skips all others. FilterListDeserializer and
 * FilterSelectorDeserializer call INSTANCE directly for nested filters.
 */
package com.amazon.layout.music.model;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class FilterDeserializer extends JsonDeserializer<Filter>
{
    /**
     * Must be initialized above the static block that registers it, because static initialization
     * runs top to bottom.
     */
    public static final FilterDeserializer INSTANCE = new FilterDeserializer();
    
    public static final SimpleModule MODULE = new SimpleModule(
            "com.amazon.layout.music.model.FilterDeserializer",
            new Version(1, 0, 0, null, null, null));
    
    static
    {
        MODULE.addDeserializer(Filter.class, INSTANCE);
    }
    
    private FilterDeserializer()
    {
        
    }
    
    @Override
    @CheckForNull
    public Filter deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException
    {
        // Called with the parser on the value's first token. A JSON null yields a null Filter,
        // which FilterListDeserializer then stores as a null list element.
        JsonToken token = jp.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(jp, "Expected start of object, got " + token, jp.getTokenLocation());
        }
        token = jp.nextToken();
        if (token == JsonToken.FIELD_NAME) {
            // The marker is honoured only as the first field. For
            // {"__type":"...#Filter","text":"Rock"} the parser ends up on "text" after the two
            // nextToken calls below.
            if ("__type".equals(jp.getCurrentName())) {
                token = jp.nextToken();
                if (token == null) {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                }
                String subtypeKey = jp.getText();
                token = jp.nextToken();
                if ("com.amazon.layout.music.model#Filter".equals(subtypeKey)) {
                    return INSTANCE.deserializeFields(jp, ctxt);
                } else {
                    // A marker naming anything but Filter aborts with an unchecked exception.
                    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + subtypeKey);
                }
            }
        }
        // No marker was found, so reading starts at the field name already under the parser, or at
        // END_OBJECT for "{}".
        return deserializeFields(jp, ctxt);
    }
    
    /**
     * Needs the parser on a field name or the closing brace, and returns with it on that closing
     * brace. The list and selector readers rely on that position before their own nextToken.
     */
    public Filter deserializeFields(JsonParser jp, DeserializationContext ctxt) throws IOException
    {
        Filter builderObject = new Filter();
        JsonToken token = jp.getCurrentToken();
        while (token != JsonToken.END_OBJECT) {
            if (token != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, "Expected field name, got " + token, jp.getTokenLocation());
            }
            String fieldName = jp.getCurrentName();
            token = jp.nextToken();
            if (token == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            if ("text".equals(fieldName)) {
                builderObject.setText(com.amazon.cloud9.jackson.SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("listIndex".equals(fieldName)) {
                // listIndex is the only field read through the integer helper; the other four go
                // through the string helper.
                builderObject.setListIndex(com.amazon.cloud9.jackson.SimpleDeserializers.deserializeInteger(jp, ctxt));
            } else if ("value".equals(fieldName)) {
                builderObject.setValue(com.amazon.cloud9.jackson.SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("colorDecorator".equals(fieldName)) {
                builderObject.setColorDecorator(com.amazon.cloud9.jackson.SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("image".equals(fieldName)) {
                builderObject.setImage(com.amazon.cloud9.jackson.SimpleDeserializers.deserializeString(jp, ctxt));
            } else {
                // Values of unknown fields are skipped as a whole, including nested objects or
                // arrays.
                jp.skipChildren();
            }
            token = jp.nextToken();
        }
        return builderObject;
    }
}
