/*
 * Turns a JSON array into a List of Result by handing each element to ResultDeserializer.INSTANCE
 * and collecting the returned values in array order. A JSON null yields null rather than an empty
 * list.
 */
package com.amazon.musicsubscriptionofferservice;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

public class ResultsDeserializer
    extends JsonDeserializer<List<Result>>
{

    /**
     * The constructor is private, so callers reach this deserializer only through this shared
     * instance.
     */
    public static final JsonDeserializer<List<Result>> INSTANCE = new ResultsDeserializer();

    private ResultsDeserializer()
    {
    }


    @CheckForNull
    public List<Result> deserialize(final JsonParser parser, final DeserializationContext ctxt)
        throws IOException
    {
        //
        // NOTE: parser should be current on the START_ARRAY token from the
        // array we are deserializing.
        //
        JsonToken topToken = parser.getCurrentToken();
        if(topToken == JsonToken.VALUE_NULL)
            return null;
        
        if(topToken != JsonToken.START_ARRAY)
            throw new JsonParseException(parser, "Expected start of array, got " + topToken, parser.getTokenLocation());

        // An empty array "[]" returns this empty list, not null.
        List<Result> instance = new ArrayList<Result>();
        
        //
        // check for no array elements
        //
        if(parser.nextToken() == JsonToken.END_ARRAY)
            return instance;
        
        for(;;)
        {
            // Consumer may leave closed parser at the end of the stream without
            // throwing exception
            if(parser.isClosed())
                throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
            
            // The element deserializer starts on the element's first token and must stop on that
            // element's last token, because the nextToken call below has to land on either the
            // next element or END_ARRAY.
            instance.add(ResultDeserializer.INSTANCE.deserialize(parser, ctxt));
            
            if(parser.nextToken() == JsonToken.END_ARRAY)
                break;    
        }
        
        return instance;
    }

}
