/*
 * Serializes one ResultSpecification into JSON through Jackson. A mapper learns the type when
 * register adds MODULE, which maps ResultSpecification to the single INSTANCE. serialize handles
 * null and the object braces, and serializeFields writes the six fields in a fixed order. Nested
 * values go to the serializers of their own types.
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
 * Writes a ResultSpecification as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class ResultSpecificationSerializer extends JsonSerializer<ResultSpecification> {

  /**
   * Declared before MODULE and the static block, because static initializers run in text order. If
   * this line moved below the block, the block would register a null serializer.
   */
  public static final ResultSpecificationSerializer INSTANCE = new ResultSpecificationSerializer();

  /**
   * The module is named after this class and given version 1.0.0, so it is registered under a name
   * that is the same on every mapper.
   */
  public static final SimpleModule MODULE = new SimpleModule(ResultSpecificationSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    // Runs once, when the class loads, so the module already holds the serializer when register
    // first reads MODULE.
    MODULE.addSerializer(ResultSpecification.class, INSTANCE);
  }

  /**
   * Private, so INSTANCE is the only instance.
   */
  private ResultSpecificationSerializer() {
  }

  /**
   * Adds the shared MODULE to the mapper. After this, the mapper writes any ResultSpecification it
   * meets through INSTANCE.
   */
  public static void register(final ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  public void serialize(final ResultSpecification object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    // A null object becomes JSON null, with no braces and no fields.
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Writes the fields without braces, so the caller must already have opened an object. The object
   * must not be null, because every getter is called on it.
   */
  public void serializeFields(final ResultSpecification object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("label");
    SimpleSerializers.serializeString(object.getLabel(), generator, context);
    generator.writeFieldName("maxResults");
    SimpleSerializers.serializeInteger(object.getMaxResults(), generator, context);
    generator.writeFieldName("pageToken");
    SimpleSerializers.serializeString(object.getPageToken(), generator, context);
    generator.writeFieldName("contentRestrictions");
    // Nested values go to their own serializers' INSTANCE. The field name is always written first,
    // so each key is present even when its value is null.
    ContentRestrictionsSerializer.INSTANCE.serialize(object.getContentRestrictions(), generator, context);
    generator.writeFieldName("documentSpecs");
    DocumentSpecificationsSerializer.INSTANCE.serialize(object.getDocumentSpecs(), generator, context);
    generator.writeFieldName("topHitSpec");
    TopHitSpecificationSerializer.INSTANCE.serialize(object.getTopHitSpec(), generator, context);
  }
}
