/*
 * Builds a CustomerProfile from a JSON object by walking Jackson parser tokens by hand.
 * deserialize checks the opening token and an optional leading "__type" tag, then hands the parser
 * to deserializeFields. deserializeFields reads each field and passes nested values to the
 * profile-info, edge, stats and widget-list deserializers. Each nested deserializer starts on its
 * value's first token and stops on its last, so the loop's next step reaches the following field.
 */
package com.amazon.musicensembleservice.brush;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.amazon.musicprofileservice.ProfileInfoDeserializer;
import com.amazon.musicrelationshipservice.model.EdgeDeserializer;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class CustomerProfileDeserializer
    extends JsonDeserializer<CustomerProfile>
{

    /**
     * Sits above the static block because static initialisation runs top to bottom, and the block
     * needs INSTANCE already set when it registers it with MODULE.
     */
    public final static CustomerProfileDeserializer INSTANCE = new CustomerProfileDeserializer();
    public final static SimpleModule MODULE;

    static {
        MODULE = new SimpleModule("com.amazon.musicensembleservice.brush.CustomerProfileDeserializer", new Version(1, 0, 0, null, null, null));
        MODULE.addDeserializer(CustomerProfile.class, INSTANCE);
    }

    private CustomerProfileDeserializer() {
        super();
    }

    /**
     * Expects the parser to be on the value's first token already; a JSON null yields null, not an
     * empty profile.
     */
    @CheckForNull
    @SuppressWarnings({
        "unchecked",
        "unused"
    })
    public CustomerProfile deserialize(JsonParser p, DeserializationContext ctxt)
        throws IOException
    {
        com.fasterxml.jackson.core.JsonToken current = p.getCurrentToken();
        if (current == com.fasterxml.jackson.core.JsonToken.VALUE_NULL) {
            return null;
        }
        if (current!= JsonToken.START_OBJECT) {
            throw new JsonParseException(p, ("Expected start of object, got "+ current), p.getTokenLocation());
        }
        // An empty object lands on END_OBJECT here, and deserializeFields then returns a profile
        // with every field unset.
        current = p.nextToken();
        if (current!= JsonToken.FIELD_NAME) {
            return deserializeFields(p, ctxt);
        }
        // An optional leading "__type" field names the concrete type
        final String fieldName = p.getCurrentName();
        // The tag counts only as the first field; a later "__type" is treated as an unknown field
        // and skipped.
        if ("__type".equals(fieldName) == false) {
            return deserializeFields(p, ctxt);
        }
        current = p.nextToken();
        if (current == null) {
            throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
        }
        String subTypeName = p.getText();
        // Moves past the tag value so deserializeFields starts on the next field name or the
        // closing brace.
        current = p.nextToken();
        if ("com.amazon.musicensembleservice.brush#CustomerProfile".equals(subTypeName)) {
            return INSTANCE.deserializeFields(p, ctxt);
        }
        // A tag naming any other type, even another Entity subtype, ends in an unchecked exception
        // rather than a JsonParseException.
        throw new UnsupportedOperationException(("Deserialization for the Sub-Type not supported: "+ subTypeName));
    }

    /**
     * Needs the current token to be a field name or END_OBJECT, and leaves the parser on this
     * object's END_OBJECT; a field given twice keeps its last value because its setter runs again.
     */
    public CustomerProfile deserializeFields(JsonParser p, DeserializationContext ctxt)
        throws IOException
    {
        com.fasterxml.jackson.core.JsonToken current = p.getCurrentToken();
        final CustomerProfile value = new CustomerProfile();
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
                case "blockRef":
                    value.setBlockRef(SimpleDeserializers.deserializeString(p, ctxt));
                    break;
                case "isNewFollower":
                    value.setIsNewFollower(SimpleDeserializers.deserializeBoolean(p, ctxt));
                    break;
                case "rankedIndex":
                    value.setRankedIndex(SimpleDeserializers.deserializeInteger(p, ctxt));
                    break;
                case "hasFollowersNotification":
                    value.setHasFollowersNotification(SimpleDeserializers.deserializeBoolean(p, ctxt));
                    break;
                case "profileDetails":
                    value.setProfileDetails(ProfileInfoDeserializer.INSTANCE.deserialize(p, ctxt));
                    break;
                case "relationship":
                    value.setRelationship(EdgeDeserializer.INSTANCE.deserialize(p, ctxt));
                    break;
                case "customerProfileStats":
                    value.setCustomerProfileStats(CustomerProfileStatsDeserializer.INSTANCE.deserialize(p, ctxt));
                    break;
                case "widgets":
                    value.setWidgets(CustomerProfileWidgetListDeserializer.INSTANCE.deserialize(p, ctxt));
                    break;
                // skipChildren jumps over a nested object or array to its closing token and does
                // nothing on a scalar, so the nextToken below reaches the next field either way.
                default:
                    p.skipChildren();
            }
            current = p.nextToken();
        }
        return value;
    }

}
