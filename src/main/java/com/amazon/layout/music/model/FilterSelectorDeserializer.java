/*
 * Reads a JSON object into a FilterSelector and offers that reader as a Jackson module bound to
 * the FilterSelector class. It uses the same null, brace and optional "__type" handling as the
 * other model readers. deserializeFields then fills the title with the string helper, hands
 * "currentFilter" to FilterDeserializer and "filterOptions" to FilterListDeserializer, and skips
 * every other field. Those two nested readers are entered on the value's first token and leave the
 * parser on its last, so one nextToken per field keeps the loop aligned.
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

public class FilterSelectorDeserializer extends JsonDeserializer<FilterSelector>
{
    /**
     * Created before the static block below registers it with MODULE.
     */
    public static final FilterSelectorDeserializer INSTANCE = new FilterSelectorDeserializer();
    
    public static final SimpleModule MODULE = new SimpleModule(
            "com.amazon.layout.music.model.FilterSelectorDeserializer",
            new Version(1, 0, 0, null, null, null));
    
    static
    {
        MODULE.addDeserializer(FilterSelector.class, INSTANCE);
    }
    
    private FilterSelectorDeserializer()
    {
        
    }
    
    @Override
    @CheckForNull
    public FilterSelector deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException
    {
        // Called with the parser on the value's first token; a JSON null yields a null selector.
        JsonToken token = jp.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_OBJECT) {
            throw new JsonParseException(jp, "Expected start of object, got " + token, jp.getTokenLocation());
        }
        token = jp.nextToken();
        if (token == JsonToken.FIELD_NAME) {
            // The marker counts only as the first field; a later "__type" is skipped like any
            // unknown field.
            if ("__type".equals(jp.getCurrentName())) {
                token = jp.nextToken();
                if (token == null) {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                }
                String subtypeKey = jp.getText();
                token = jp.nextToken();
                if ("com.amazon.layout.music.model#FilterSelector".equals(subtypeKey)) {
                    return INSTANCE.deserializeFields(jp, ctxt);
                } else {
                    // Any key other than the FilterSelector one aborts with an unchecked
                    // exception.
                    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + subtypeKey);
                }
            }
        }
        return deserializeFields(jp, ctxt);
    }
    
    /**
     * Needs the parser on a field name or END_OBJECT, and returns with it on END_OBJECT.
     */
    public FilterSelector deserializeFields(JsonParser jp, DeserializationContext ctxt) throws IOException
    {
        FilterSelector builderObject = new FilterSelector();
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
            if ("currentFilter".equals(fieldName)) {
                // A JSON null here leaves currentFilter null, and a non-object value makes
                // FilterDeserializer throw.
                builderObject.setCurrentFilter(com.amazon.layout.music.model.FilterDeserializer.INSTANCE.deserialize(jp, ctxt));
            } else if ("filterTitle".equals(fieldName)) {
                builderObject.setFilterTitle(com.amazon.cloud9.jackson.SimpleDeserializers.deserializeString(jp, ctxt));
            } else if ("filterOptions".equals(fieldName)) {
                // "filterOptions": null sets a null list, while "[]" sets an empty one.
                builderObject.setFilterOptions(com.amazon.layout.music.model.FilterListDeserializer.INSTANCE.deserialize(jp, ctxt));
            } else {
                // Values of unknown fields are skipped in full, nested structures included.
                jp.skipChildren();
            }
            token = jp.nextToken();
        }
        return builderObject;
    }
}
