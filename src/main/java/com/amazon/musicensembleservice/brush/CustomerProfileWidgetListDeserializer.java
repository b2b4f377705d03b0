/*
 * Reads a JSON array into a List of Widget, handing each element to WidgetDeserializer;
 * CustomerProfileDeserializer uses it for the "widgets" field.
 */
package com.amazon.musicensembleservice.brush;

import com.amazon.musicprofileservice.Widget;
import com.amazon.musicprofileservice.WidgetDeserializer;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

public class CustomerProfileWidgetListDeserializer
    extends JsonDeserializer<List<Widget>>
{

    public final static JsonDeserializer<List<Widget>> INSTANCE = new CustomerProfileWidgetListDeserializer();

    private CustomerProfileWidgetListDeserializer() {
        super();
    }

    /**
     * A JSON null gives null and an empty array gives an empty list; any other token that is not
     * an array start is a parse error.
     */
    @CheckForNull
    public List<Widget> deserialize(JsonParser p, DeserializationContext ctxt)
        throws IOException
    {
        com.fasterxml.jackson.core.JsonToken current = p.getCurrentToken();
        if (current == com.fasterxml.jackson.core.JsonToken.VALUE_NULL) {
            return null;
        }
        if (current!= com.fasterxml.jackson.core.JsonToken.START_ARRAY) {
            throw new JsonParseException(p, ("Expected start of array, got "+ current), p.getTokenLocation());
        }
        List<Widget> obj = new ArrayList<Widget>();
        // nextToken puts the parser on each element's first token, and the element deserializer
        // must stop on that element's last token so the next call reaches the following element or
        // END_ARRAY.
        while (p.nextToken()!= com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
            // Turns input that ends before the closing bracket into a parse error instead of
            // passing it to WidgetDeserializer.
            if (p.isClosed()) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            Widget val = WidgetDeserializer.INSTANCE.deserialize(p, ctxt);
            obj.add(val);
        }
        return obj;
    }

}
