/*
 * Writes one content-info map as a JSON object with one field per entry, or JSON null for a null
 * map. Entries follow the map's iteration order and each value goes through
 * SimpleSerializers.serializeString. ContentInfoListSerializer calls it once per list element.
 */
package com.amazon.cirrus.libraryservice.v3;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import javax.annotation.CheckForNull;

public class ContentInfoSerializer extends JsonSerializer<Map<String, String>> {

    public static final JsonSerializer<Map<String, String>> INSTANCE = new ContentInfoSerializer();

    private ContentInfoSerializer() {}

    @Override
    public void serialize(final @CheckForNull Map<String, String> value, final JsonGenerator generator,
            final SerializerProvider provider) throws IOException {

        if (value == null) {
            generator.writeNull();
            return;
        }
        generator.writeStartObject();
        final Set<Map.Entry<String, String>> entrySet = value.entrySet();
        // An empty map produces {}, which ContentInfoDeserializer reads back as an empty map
        // rather than null.
        for (final Map.Entry<String, String> mapEntry : entrySet) {
            generator.writeFieldName(mapEntry.getKey());
            SimpleSerializers.serializeString(mapEntry.getValue(),
                                              generator, provider);
        }
        generator.writeEndObject();
    }
}
