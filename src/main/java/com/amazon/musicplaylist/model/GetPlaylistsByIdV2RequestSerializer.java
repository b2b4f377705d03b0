/*
 * Serializes a GetPlaylistsByIdV2Request with Jackson. The singleton INSTANCE is placed in MODULE
 * by the static block, and register() installs MODULE on a mapper. serialize() handles null and
 * the object braces, and serializeFields() writes playlistIds, pageToken and requestedMetadata,
 * sending both lists through GenericStringListSerializer and the token through SimpleSerializers.
 */
package com.amazon.musicplaylist.model;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import java.io.IOException;

/**
 * Writes a GetPlaylistsByIdV2Request as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class GetPlaylistsByIdV2RequestSerializer extends JsonSerializer<GetPlaylistsByIdV2Request> {

  public static final GetPlaylistsByIdV2RequestSerializer INSTANCE = new GetPlaylistsByIdV2RequestSerializer();

  /**
   * Must be initialized before the static block below uses it; its textual position before that
   * block ensures this.
   */
  public static final SimpleModule MODULE = new SimpleModule(GetPlaylistsByIdV2RequestSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addSerializer(GetPlaylistsByIdV2Request.class, INSTANCE);
  }

  /**
   * Private constructor; callers use INSTANCE or the module.
   */
  private GetPlaylistsByIdV2RequestSerializer() {
  }

  public static void register(final ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  public void serialize(final GetPlaylistsByIdV2Request object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    // Null becomes the JSON literal null, not an empty object.
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Writes members in the model's field order without braces, so it is only valid inside an object
   * the caller has opened; outside one Jackson rejects writeFieldName.
   */
  public void serializeFields(final GetPlaylistsByIdV2Request object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("playlistIds");
    GenericStringListSerializer.INSTANCE.serialize(object.getPlaylistIds(), generator, context);
    generator.writeFieldName("pageToken");
    SimpleSerializers.serializeString(object.getPageToken(), generator, context);
    generator.writeFieldName("requestedMetadata");
    GenericStringListSerializer.INSTANCE.serialize(object.getRequestedMetadata(), generator, context);
  }
}
