/*
 * Reads a JSON array of polymorphic entities into a List of Entity, with EntityDeserializer
 * resolving each element from its "__type" tag.
 */
package com.amazon.musicensembleservice.brush;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.CheckForNull;

public class EntitiesDeserializer
    extends JsonDeserializer<List<Entity>>
{

    public final static JsonDeserializer<List<Entity>> INSTANCE = new EntitiesDeserializer();

    private EntitiesDeserializer() {
        super();
    }

    /**
     * A JSON null returns null and an empty array returns an empty list; otherwise the parser must
     * be on START_ARRAY.
     */
    @CheckForNull
    public List<Entity> deserialize(JsonParser p, DeserializationContext ctxt)
        throws IOException
    {
        com.fasterxml.jackson.core.JsonToken current = p.getCurrentToken();
        if (current == com.fasterxml.jackson.core.JsonToken.VALUE_NULL) {
            return null;
        }
        if (current!= com.fasterxml.jackson.core.JsonToken.START_ARRAY) {
            throw new JsonParseException(p, ("Expected start of array, got "+ current), p.getTokenLocation());
        }
        List<Entity> obj = new ArrayList<Entity>();
        // The list keeps input order; an element without a usable tag makes EntityDeserializer
        // throw, which aborts the whole list.
        while (p.nextToken()!= com.fasterxml.jackson.core.JsonToken.END_ARRAY) {
            // Raises a parse error when the input ends inside the array instead of reaching
            // END_ARRAY.
            if (p.isClosed()) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            // The polymorphic deserializer picks the concrete Entity subtype of each element
            Entity val = EntityDeserializer.INSTANCE.deserialize(p, ctxt);
            obj.add(val);
        }
        return obj;
    }

}
