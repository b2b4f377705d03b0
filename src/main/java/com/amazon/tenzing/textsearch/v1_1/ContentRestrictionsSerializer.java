/*
 * Turns a ContentRestrictions into JSON for Jackson. serialize opens an object, has
 * serializeFields write the three fields in a fixed order, and closes the object. Each value goes
 * to a different writer: the provider's default lookup for the parental controls,
 * SimpleSerializers for the tier string and AssetQualitySerializer for the quality. One shared
 * instance sits in a module that register adds to an ObjectMapper.
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import java.io.IOException;

/**
 * Writes a ContentRestrictions as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class ContentRestrictionsSerializer extends JsonSerializer<ContentRestrictions> {

  /**
   * The constructor is private, so this is the one instance that both the module and outside
   * callers use.
   */
  public static final ContentRestrictionsSerializer INSTANCE = new ContentRestrictionsSerializer();

  /**
   * The static block below adds INSTANCE to this module. That works because INSTANCE is declared
   * above it and static initializers run in textual order; moving INSTANCE below the block would
   * hand the module a null serializer.
   */
  public static final SimpleModule MODULE = new SimpleModule(ContentRestrictionsSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addSerializer(ContentRestrictions.class, INSTANCE);
  }

  private ContentRestrictionsSerializer() {
  }

  public static void register(final ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  public void serialize(final ContentRestrictions object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Writes only name/value pairs, so the generator must already be inside an open object; a null
   * object throws NullPointerException on the first getter.
   */
  public void serializeFields(final ContentRestrictions object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("allowedParentalControls");
    // The provider picks a serializer from the value's runtime type, so this field's shape depends
    // on what the mapper has registered for that type.
    context.defaultSerializeValue(object.getAllowedParentalControls(), generator);
    generator.writeFieldName("contentTier");
    SimpleSerializers.serializeString(object.getContentTier(), generator, context);
    generator.writeFieldName("assetQuality");
    AssetQualitySerializer.INSTANCE.serialize(object.getAssetQuality(), generator, context);
  }
}
