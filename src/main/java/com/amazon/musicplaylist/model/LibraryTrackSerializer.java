/*
 * Writes a LibraryTrack as a JSON object holding only its objectId, or as JSON null for a null
 * track. INSTANCE is shared, and MODULE registers it with Jackson.
 */
package com.amazon.musicplaylist.model;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

@SuppressWarnings("all")
public class LibraryTrackSerializer extends JsonSerializer<LibraryTrack> {
  public static final LibraryTrackSerializer INSTANCE = new LibraryTrackSerializer();

  /**
   * Adding MODULE to an ObjectMapper makes Jackson use INSTANCE for LibraryTrack values; the
   * static block fills it once.
   */
  public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicplaylist.model.LibraryTrackSerializer", new Version(1, 0, 0, null, null, null));
  static {
    MODULE.addSerializer(LibraryTrack.class, LibraryTrackSerializer.INSTANCE);
  }

  private LibraryTrackSerializer() {
  }

  /**
   * Declared final, so subclasses can vary only serializeFields. The start and end object calls
   * wrap whatever that method writes.
   */
  public final void serialize(@CheckForNull final LibraryTrack value, final JsonGenerator jg, final SerializerProvider context) throws IOException {
    if (value == null) {
      jg.writeNull();
    } else {
      jg.writeStartObject();
      serializeFields(value, jg, context);
      jg.writeEndObject();
    }
  }

  /**
   * Called only with a non-null value, because serialize checks for null first. It writes the
   * "objectId" key that LibraryTrackDeserializer reads, so output read back there keeps its
   * objectId.
   */
  public void serializeFields(LibraryTrack value, final JsonGenerator jg, final SerializerProvider context) throws IOException {
    jg.writeFieldName("objectId");
    SimpleSerializers.serializeString(value.getObjectId(), jg, context);
  }
}
