/*
 * Writes a list of strings as a JSON array in list order, or writes JSON null when the list itself
 * is null; each element goes through the shared string serializer.
 */
package com.amazon.stratus;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

public class DeviceCapabilitiesSerializer extends JsonSerializer<List<String>> {
    /**
     * Only instance, as the constructor is private.
     */
    public static final JsonSerializer<List<String>> INSTANCE = new DeviceCapabilitiesSerializer();
    
    private DeviceCapabilitiesSerializer() {}
  
    @Override
    public void serialize(@CheckForNull List<String> value, JsonGenerator re,SerializerProvider sp) 
            throws IOException {
        if (value == null) {
            re.writeNull();
        } else {
            // An empty list still writes an empty array, [].
            re.writeStartArray();
            for (String x : value) {
                SimpleSerializers.serializeString(x, re, sp);
            }
            re.writeEndArray();
        }
    }
}
