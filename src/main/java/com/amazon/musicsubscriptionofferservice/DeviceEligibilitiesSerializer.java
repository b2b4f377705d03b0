/*
 * Writes a List of DeviceEligibility as a JSON array, handing each element in iteration order to
 * DeviceEligibilitySerializer.INSTANCE. A null list is written as JSON null and an empty list as
 * [], the same shapes DeviceEligibilitiesDeserializer reads back.
 */
package com.amazon.musicsubscriptionofferservice;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import javax.annotation.CheckForNull;

public class DeviceEligibilitiesSerializer
    extends JsonSerializer<List<DeviceEligibility>>
{

    public static final JsonSerializer<List<DeviceEligibility>> INSTANCE = new DeviceEligibilitiesSerializer();

    private DeviceEligibilitiesSerializer() {

    }

    @Override
    public void serialize(@CheckForNull List<DeviceEligibility> collection, JsonGenerator jgen, SerializerProvider serializerProvider)
        throws IOException
    {
        if (collection == null) {
            jgen.writeNull();
        } else {
            jgen.writeStartArray();
            Iterator<DeviceEligibility> i = collection.iterator();
            // Elements are passed through as they are, including null entries, so how they are
            // written is decided by the element serializer.
            while (i.hasNext()) {
                DeviceEligibility tmp = i.next();
                DeviceEligibilitySerializer.INSTANCE.serialize(tmp, jgen, serializerProvider);
            }
            jgen.writeEndArray();
        }
    }

}
