/*
 * Reads a JSON object into a ListDevicesByCustomerIdResponse for Jackson. A single shared instance
 * is held in MODULE, which register adds to an ObjectMapper. deserialize accepts null or an object
 * and checks an optional leading type tag. deserializeFields then reads the five known fields,
 * handing the capability map and device list to their own deserializers and the dates and count to
 * SimpleDeserializers.
 */
package com.amazon.stratus;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class ListDevicesByCustomerIdResponseDeserializer
    extends JsonDeserializer<ListDevicesByCustomerIdResponse>
{

    public static final ListDevicesByCustomerIdResponseDeserializer INSTANCE = new ListDevicesByCustomerIdResponseDeserializer();
    public static final SimpleModule MODULE = new SimpleModule(ListDevicesByCustomerIdResponseDeserializer.class.getName(), new Version(1, 0, 0, null, null, null));

    static {
        // INSTANCE is already set when this runs, as it is declared above and static initializers
        // run in order.
        MODULE.addDeserializer(ListDevicesByCustomerIdResponse.class, INSTANCE);
    }

    private ListDevicesByCustomerIdResponseDeserializer() {

    }

    public static void register(ObjectMapper mapper) {
        mapper.registerModule(MODULE);
    }

    @Override
    @CheckForNull
    public ListDevicesByCustomerIdResponse deserialize(JsonParser jp, DeserializationContext ctxt)
        throws IOException
    {
        JsonToken currentToken = jp.getCurrentToken();
        if (currentToken == JsonToken.VALUE_NULL) {
            return null;
        }
        if (currentToken != JsonToken.START_OBJECT) {
            throw new JsonParseException(jp, ("Expected start of object, got "+ currentToken), jp.getTokenLocation());
        }
        // For {} the advance lands on END_OBJECT, and deserializeFields returns a new object with
        // all five fields null.
        if (jp.nextToken()!= JsonToken.FIELD_NAME) {
            return deserializeFields(jp, ctxt);
        }
        // A type tag is honoured only in first position; anywhere else it is treated as an unknown
        // field and skipped.
        if ("__type".equals(jp.getCurrentName())) {
            {
                JsonToken nextToken = jp.nextToken();
                if (nextToken == null) {
                    throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
                }
            }
            final String classType = jp.getText();
            // Moves past the tag value so the field loop starts on the next name or END_OBJECT; a
            // tag naming anything other than exactly this type throws instead of reading on.
            jp.nextToken();
            if ("com.amazon.stratus#ListDevicesByCustomerIdResponse".equals(classType)) {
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

    public ListDevicesByCustomerIdResponse deserializeFields(JsonParser jp, DeserializationContext ctxt)
        throws IOException
    {
        ListDevicesByCustomerIdResponse object = new ListDevicesByCustomerIdResponse();
        // Each pass reads one field name, steps to its value and dispatches on the name. The loop
        // stops on END_OBJECT, where the parser is left for the caller.
        while (jp.getCurrentToken()!= JsonToken.END_OBJECT) {
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
                throw new JsonParseException(jp, ("Expected field name, got "+ jp.getCurrentToken()), jp.getTokenLocation());
            }
            String field = jp.getCurrentName();
            // A field name followed by no token means the input ended mid-field.
            JsonToken nextToken = jp.nextToken();
            if (nextToken == null) {
                throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
            }
            if ("deleteDevicesAvailableDate".equals(field)) {
                object.setDeleteDevicesAvailableDate(SimpleDeserializers.deserializeDate(jp, ctxt));
            }
            else {
                if ("remainingDevicesForCapabilities".equals(field)) {
                    object.setRemainingDevicesForCapabilities(GrantsRemainingPerCapabilityDeserializer.INSTANCE.deserialize(jp, ctxt));
                }
                else {
                    if ("remainingDevices".equals(field)) {
                        object.setRemainingDevices(SimpleDeserializers.deserializeInteger(jp, ctxt));
                    }
                    else {
                        if ("lastDeleteDevicesDate".equals(field)) {
                            object.setLastDeleteDevicesDate(SimpleDeserializers.deserializeDate(jp, ctxt));
                        }
                        else {
                            if ("devices".equals(field)) {
                                object.setDevices(DevicesDeserializer.INSTANCE.deserialize(jp, ctxt));
                            }
                            else {
                                // Names not matched above fall here; skipChildren passes over a
                                // nested object or array in full and does nothing for a scalar.
                                jp.skipChildren();
                            }
                        }
                    }
                }
            }
            // Relies on each branch ending on its value's last token; this step moves to the next
            // field name or END_OBJECT.
            jp.nextToken();
        }
        return object;
    }

}
