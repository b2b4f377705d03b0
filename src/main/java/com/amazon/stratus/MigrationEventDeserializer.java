/*
 * Reads a JSON object into a MigrationEvent for Jackson using one shared instance, also held in
 * MODULE for registration with an ObjectMapper. deserialize returns null for a JSON null, rejects
 * anything but an object, and checks an optional first-position type tag. deserializeFields then
 * reads the two id strings and the date through SimpleDeserializers and skips every other key.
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

public class MigrationEventDeserializer
    extends JsonDeserializer<MigrationEvent>
{

    public static final MigrationEventDeserializer INSTANCE = new MigrationEventDeserializer();
    public static final SimpleModule MODULE = new SimpleModule(MigrationEventDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));

    static {
        // Runs after INSTANCE is assigned, since static members initialize in textual order.
        MODULE.addDeserializer(MigrationEvent.class, INSTANCE);
    }

    private MigrationEventDeserializer() {

    }

    @Override
    @CheckForNull
    public MigrationEvent deserialize(JsonParser jp, DeserializationContext ctxt)
        throws IOException
    {
        JsonToken currentToken = jp.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }
        // Any other opening token, such as a bare string or an array start, is rejected with its
        // location.
        if (currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(jp, ("Expected start of object, got "+ currentToken), jp.getTokenLocation());
        }
        // An empty object reaches END_OBJECT here and yields a MigrationEvent with all fields
        // null.
        if (jp.nextToken()!= JsonToken.FIELD_NAME) {
            return deserializeFields(jp, ctxt);
        }
        if ("__type".equals(jp.getCurrentName())) {
            {
                JsonToken nextToken = jp.nextToken();
                if (nextToken == null) {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                }
            }
            final String classType = jp.getText();
            // Steps past the tag's value; the tag must name exactly this type, or an
            // UnsupportedOperationException is thrown.
            jp.nextToken();
            if ("com.amazon.stratus#MigrationEvent".equals(classType)) {
                return INSTANCE.deserializeFields(jp, ctxt);
            }
            else {
                throw new UnsupportedOperationException(("Deserialization for the Sub-Type not supported: "+ classType));
            }
        }
        else {
            return deserializeFields(jp, ctxt);
        }
    }

    public MigrationEvent deserializeFields(JsonParser jp, DeserializationContext ctxt)
        throws IOException
    {
        MigrationEvent object = new MigrationEvent();
        // Loops one field per pass until END_OBJECT. For
        // {"priorMarketplaceId":"p","note":{"a":1}}: read "p", step to name note, step to
        // START_OBJECT, skipChildren jumps to its END_OBJECT, then step to the outer END_OBJECT
        // and stop.
        while (jp.getCurrentToken()!= JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, ("Expected field name, got "+ jp.getCurrentToken()), jp.getTokenLocation());
            }
            String field = jp.getCurrentName();
            JsonToken nextToken = jp.nextToken();
            // A field name with nothing after it means the input ended mid-field.
            if (nextToken == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            if ("priorMarketplaceId".equals(field)) {
                object.setPriorMarketplaceId(SimpleDeserializers.deserializeString(jp, ctxt));
            }
            else {
                if ("targetMarketplaceId".equals(field)) {
                    object.setTargetMarketplaceId(SimpleDeserializers.deserializeString(jp, ctxt));
                }
                else {
                    if ("migrationDate".equals(field)) {
                        object.setMigrationDate(SimpleDeserializers.deserializeDate(jp, ctxt));
                    }
                    else {
                        jp.skipChildren();
                    }
                }
            }
            // Each branch must end on its value's last token for this step to reach the next name
            // or END_OBJECT.
            jp.nextToken();
        }
        return object;
    }

}
