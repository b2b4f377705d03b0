/*
 * Writes one metadata-type value as a JSON object with four members in a fixed order, and packages
 * itself as a Jackson module so an ObjectMapper picks it up for that class. serialize handles null
 * and the object braces, while serializeFields writes only the members. That split lets other code
 * write these members inside an object it has already opened.
 */
package com.amazon.musicensembleservice;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import java.io.IOException;

/**
 * Writes a ArtistDetailsMetadataType as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class ArtistDetailsMetadataTypeSerializer extends JsonSerializer<ArtistDetailsMetadataType> {

  /**
   * Shared stateless instance, used both by the module below and by callers such as the list
   * serializer.
   */
  public static final ArtistDetailsMetadataTypeSerializer INSTANCE = new ArtistDetailsMetadataTypeSerializer();

  /**
   * The static block below adds INSTANCE to this module. That works only because INSTANCE is
   * declared, and so initialized, first; reordering the two fields would register null.
   */
  public static final SimpleModule MODULE = new SimpleModule(ArtistDetailsMetadataTypeSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addSerializer(ArtistDetailsMetadataType.class, INSTANCE);
  }

  private ArtistDetailsMetadataTypeSerializer() {
  }

  /**
   * After this call the mapper uses INSTANCE whenever it writes an ArtistDetailsMetadataType.
   */
  public static void register(final ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  public void serialize(final ArtistDetailsMetadataType object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Precondition: the generator is inside an open object and object is not null, since its getters
   * are called directly. The order of the writes here is the order in the output: metadataType,
   * nextToken, count, sortBy.
   */
  public void serializeFields(final ArtistDetailsMetadataType object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("metadataType");
    SimpleSerializers.serializeString(object.getMetadataType(), generator, context);
    generator.writeFieldName("nextToken");
    SimpleSerializers.serializeString(object.getNextToken(), generator, context);
    generator.writeFieldName("count");
    SimpleSerializers.serializeInteger(object.getCount(), generator, context);
    generator.writeFieldName("sortBy");
    SimpleSerializers.serializeString(object.getSortBy(), generator, context);
  }
}
