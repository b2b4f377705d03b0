/*
 * Turns a DocumentSpecification into JSON for Jackson. serialize writes null or wraps
 * serializeFields in object braces. serializeFields writes the type through SimpleSerializers and
 * hands the two lists to FieldNamesSerializer and FiltersSerializer. A module holding the single
 * instance lets register add it to an ObjectMapper.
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
 * Writes a DocumentSpecification as a JSON object (null as JSON null); every field name is written, null values included.
 */
public class DocumentSpecificationSerializer extends JsonSerializer<DocumentSpecification> {

  /**
   * The constructor is private, so this shared instance is the only one;
   * DocumentSpecificationsSerializer calls it for each list element.
   */
  public static final DocumentSpecificationSerializer INSTANCE = new DocumentSpecificationSerializer();

  /**
   * INSTANCE is declared above the static block, so it is already set when the block adds it here.
   */
  public static final SimpleModule MODULE = new SimpleModule(DocumentSpecificationSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    MODULE.addSerializer(DocumentSpecification.class, INSTANCE);
  }

  private DocumentSpecificationSerializer() {
  }

  public static void register(final ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  public void serialize(final DocumentSpecification object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    if (object == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(object, generator, context);
      generator.writeEndObject();
    }
  }

  /**
   * Writes name/value pairs only, so an object must already be open; a null object throws
   * NullPointerException at the first getter.
   */
  public void serializeFields(final DocumentSpecification object, final JsonGenerator generator, final SerializerProvider context) throws IOException {
    generator.writeFieldName("type");
    SimpleSerializers.serializeString(object.getType(), generator, context);
    generator.writeFieldName("fields");
    // The list writers are called through their INSTANCE fields directly, so mapper registrations
    // for List types do not affect these two fields.
    FieldNamesSerializer.INSTANCE.serialize(object.getFields(), generator, context);
    generator.writeFieldName("filters");
    FiltersSerializer.INSTANCE.serialize(object.getFilters(), generator, context);
  }
}
