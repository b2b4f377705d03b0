/*
 * Reads a JSON object into a CustomerProfileStats by hand with the Jackson streaming parser.
 * deserialize handles null, the opening brace and an optional leading "__type" tag, then
 * deserializeFields fills the three Long counts and skips any other field. One shared INSTANCE
 * serves all calls and is registered for CustomerProfileStats through MODULE.
 */
package com.amazon.musicensembleservice.brush;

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

public class CustomerProfileStatsDeserializer
    extends JsonDeserializer<CustomerProfileStats>
{

    /**
     * Must stay above the static block: static initialisation runs top to bottom, so the block
     * reads INSTANCE only after it is set.
     */
    public final static CustomerProfileStatsDeserializer INSTANCE = new CustomerProfileStatsDeserializer();
    public final static SimpleModule MODULE;

    static {
        MODULE = new SimpleModule("com.amazon.musicensembleservice.brush.CustomerProfileStatsDeserializer", new Version(1, 0, 0, null, null, null));
        MODULE.addDeserializer(CustomerProfileStats.class, INSTANCE);
    }

    private CustomerProfileStatsDeserializer() {
        super();
    }

    /**
     * Called with the parser on the value's first token, as CustomerProfileDeserializer does for
     * "customerProfileStats"; a JSON null gives null, so the profile's stats stay null.
     */
    @CheckForNull
    @SuppressWarnings({
        "unchecked",
        "unused"
    })
    public CustomerProfileStats deserialize(JsonParser p, DeserializationContext ctxt)
        throws IOException
    {
        com.fasterxml.jackson.core.JsonToken current = p.getCurrentToken();
        if (current == com.fasterxml.jackson.core.JsonToken.VALUE_NULL) {
            return null;
        }
        if (current!= JsonToken.START_OBJECT) {
            throw new JsonParseException(p, ("Expected start of object, got "+ current), p.getTokenLocation());
        }
        current = p.nextToken();
        if (current!= JsonToken.FIELD_NAME) {
            return deserializeFields(p, ctxt);
        }
        // An optional leading "__type" field names the concrete type
        final String fieldName = p.getCurrentName();
        // Only a "__type" in first position is read as a tag; anywhere else it is an unknown field
        // and is skipped.
        if ("__type".equals(fieldName) == false) {
            return deserializeFields(p, ctxt);
        }
        current = p.nextToken();
        if (current == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String subTypeName = p.getText();
        // Advances to the next field name or END_OBJECT, the token deserializeFields needs to
        // start on.
        current = p.nextToken();
        if ("com.amazon.musicensembleservice.brush#CustomerProfileStats".equals(subTypeName)) {
            return INSTANCE.deserializeFields(p, ctxt);
        }
        throw new UnsupportedOperationException(("Deserialization for the Sub-Type not supported: "+ subTypeName));
    }

    /**
     * Leaves the parser on this object's END_OBJECT so that the caller's nextToken moves past it;
     * an empty object gives all three counts null.
     */
    public CustomerProfileStats deserializeFields(JsonParser p, DeserializationContext ctxt)
        throws IOException
    {
        com.fasterxml.jackson.core.JsonToken current = p.getCurrentToken();
        final CustomerProfileStats value = new CustomerProfileStats();
        while (current != JsonToken.END_OBJECT) {
            if (current!= JsonToken.FIELD_NAME) {
                throw new JsonParseException(p, ("Expected field name, got "+ current), p.getTokenLocation());
            }
            String fieldName = p.getCurrentName();
            current = p.nextToken();
            if (current == null) {
                throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
            }
            switch (fieldName) {
                case "publicPlaylistCount":
                    // Reading the number is left to SimpleDeserializers, and a count given twice
                    // keeps the later value.
                    value.setPublicPlaylistCount(SimpleDeserializers.deserializeLong(p, ctxt));
                    break;
                case "followingCount":
                    value.setFollowingCount(SimpleDeserializers.deserializeLong(p, ctxt));
                    break;
                case "followerCount":
                    value.setFollowerCount(SimpleDeserializers.deserializeLong(p, ctxt));
                    break;
                default:
                    p.skipChildren();
            }
            current = p.nextToken();
        }
        return value;
    }

}
