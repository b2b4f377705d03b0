/*
 * Writes a LibraryAlbumIdentifier as a JSON object, or as JSON null for a null reference, and
 * offers a shared INSTANCE with a SimpleModule that registers it. serialize writes the braces and
 * serializeFields writes the body, so callers that have already opened an object can use
 * serializeFields alone.
 */
package com.amazon.musicplayqueueservice.client.v2.common;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class LibraryAlbumIdentifierSerializer extends JsonSerializer<LibraryAlbumIdentifier> {
    /**
     * Declared before MODULE so the static block below registers an instance that is already
     * built.
     */
    public static final LibraryAlbumIdentifierSerializer INSTANCE = new LibraryAlbumIdentifierSerializer();
    public static final SimpleModule MODULE =
        new SimpleModule(LibraryAlbumIdentifierSerializer.class.getName(), new Version(1, 0, 0, null, null, null));
    static {
        MODULE.addSerializer(LibraryAlbumIdentifier.class, INSTANCE);
    }

    private LibraryAlbumIdentifierSerializer() {
    }

    @Override
    public final void serialize(@CheckForNull final LibraryAlbumIdentifier object, final JsonGenerator generator,
             final SerializerProvider provider) throws IOException {
        if (object == null) {
            generator.writeNull();
        } else {
            generator.writeStartObject();
            serializeFields(object, generator, provider);
            generator.writeEndObject();
        }
    }

    public void serializeFields(final LibraryAlbumIdentifier object, final JsonGenerator generator,
             final SerializerProvider provider) throws IOException {
        // Both fields are written on every call in a fixed order, artistName then albumName, using
        // the names the deserializer looks for; each getter's result goes to serializeString as
        // is.
        generator.writeFieldName("artistName");
        SimpleSerializers.serializeString(object.getArtistName(), generator, provider);
        generator.writeFieldName("albumName");
        SimpleSerializers.serializeString(object.getAlbumName(), generator, provider);
    }
}
