/*
 * Writes a List of Result as a JSON array, passing each element to ResultSerializer.INSTANCE in
 * iteration order, and writes a JSON null for a null list.
 */
package com.amazon.musicsubscriptionofferservice;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

public class ResultsSerializer
    extends JsonSerializer<List<Result>>
{
    public static final JsonSerializer<List<Result>> INSTANCE = new ResultsSerializer();

    private ResultsSerializer()
    {
    }

    public void serialize(@CheckForNull final List<Result> value, final JsonGenerator jgen, final SerializerProvider provider)
        throws IOException
    {
        // A null list and an empty list give different output: null gives null, while an empty
        // list gives [].
        if(value == null)
        {
            jgen.writeNull();
        } else {
            jgen.writeStartArray();

            for(Result listElem : value)
            {
                ResultSerializer.INSTANCE.serialize(listElem, jgen, provider);
            }

            jgen.writeEndArray();
        }

    }
}
