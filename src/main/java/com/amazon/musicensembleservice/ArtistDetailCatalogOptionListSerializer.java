/*
 * Writes a list of strings as a JSON array, passing each element to
 * SimpleSerializers.serializeString. A null list becomes JSON null and an empty list becomes [].
 * The request serializer uses it for the options field of an artist detail catalog request.
 */
package com.amazon.musicensembleservice;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

public class ArtistDetailCatalogOptionListSerializer
    extends JsonSerializer<List<String>>
{

    public static final JsonSerializer<List<String>> INSTANCE = new ArtistDetailCatalogOptionListSerializer();

    private ArtistDetailCatalogOptionListSerializer() {
    }

    @Override
    public void serialize(@CheckForNull List<String> value, JsonGenerator gen, SerializerProvider provider)
        throws IOException
    {
        if (value == null) {
            gen.writeNull();
        } else {
            gen.writeStartArray();
            String value_ = null;
            // Elements are written in iteration order, so a list of "x" then "y" yields ["x","y"];
            // null elements are passed on unchanged.
            for (String _item: value) {
                value_ = _item;
                SimpleSerializers.serializeString(value_, gen, provider);
            }
            gen.writeEndArray();
        }
    }

}
