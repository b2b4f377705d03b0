/*
 * Reads a JSON array of filter objects into a List<Filter>, delegating each element to
 * FilterDeserializer.INSTANCE and keeping input order and duplicates. A JSON null gives a null
 * list, while "[]" gives an empty ArrayList.
 */
package com.amazon.layout.music.model;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

public class FilterListDeserializer
    extends JsonDeserializer<List<Filter>>
{

    public static final JsonDeserializer<List<Filter>> INSTANCE = new FilterListDeserializer();

    private FilterListDeserializer()
    {
        super();
    }

    @Override
    @CheckForNull
    public List<Filter> deserialize(JsonParser jp, DeserializationContext ctxt)
        throws IOException
    {
        // Called with the parser on the array's first token.
        JsonToken token = jp.getCurrentToken();
        if (token == JsonToken.VALUE_NULL) {
            return null;
        }
        if (token != JsonToken.START_ARRAY) {
            throw new JsonParseException(jp, (("Expected start of array, got ")+ token), jp.getTokenLocation());
        }
        List<Filter> resultList = new ArrayList<Filter>();
        // Move to the first element or, for an empty array, straight to END_ARRAY.
        token = jp.nextToken();
        while (token!= JsonToken.END_ARRAY) {
            // Guards against the input ending inside the array, where no END_ARRAY would ever
            // arrive to stop the loop.
            if (jp.isClosed()) {
                throw new JsonParseException(jp, (("Unexpected end of input")), jp.getTokenLocation());
            }
            // Null elements are added as null entries. Any element that is neither an object nor
            // null makes FilterDeserializer throw.
            resultList.add(com.amazon.layout.music.model.FilterDeserializer.INSTANCE.deserialize(jp, ctxt));
            // FilterDeserializer leaves the parser on the element's END_OBJECT or VALUE_NULL, so
            // this step reaches the next element or END_ARRAY.
            token = jp.nextToken();
        }
        return resultList;
    }

}
