/*
 * Writes a GetPersonalizedPlaylistsRequest through Jackson. The static block registers the
 * singleton INSTANCE in MODULE, and register() installs that module on an ObjectMapper.
 * serialize() opens and closes the JSON object around serializeFields(), which writes the single
 * playlistTypes member and passes the list, possibly null, unchanged to
 * PersonalizedPlaylistTypesSerializer.
 */
package com.amazon.musicplaylist.model;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import java.io.IOException;

/**
 * Writes a GetPersonalizedPlaylistsRequest as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class GetPersonalizedPlaylistsRequestSerializer extends JsonSerializer<GetPersonalizedPlaylistsRequest> {

  public static final GetPersonalizedPlaylistsRequestSerializer INSTANCE = new GetPersonalizedPlaylistsRequestSerializer();

  public static final SimpleModule MODULE = new SimpleModule(GetPersonalizedPlaylistsRequestSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addSerializer(GetPersonalizedPlaylistsRequest.class, INSTANCE);
  }

  /**
   * Private so the shared INSTANCE is the only one.
   */
  private GetPersonalizedPlaylistsRequestSerializer() {
  }

  /**
   * MODULE is a single static object, so every mapper registered here receives the same serializer
   * instance.
   */
  public static void register(final ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  public void serialize(final GetPersonalizedPlaylistsRequest object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    // A null request becomes JSON null instead of an empty object.
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Emits no braces, so it is only valid inside an object the caller has opened, as serialize()
   * does.
   */
  public void serializeFields(final GetPersonalizedPlaylistsRequest object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("playlistTypes");
    PersonalizedPlaylistTypesSerializer.INSTANCE.serialize(object.getPlaylistTypes(), generator, context);
  }
}
