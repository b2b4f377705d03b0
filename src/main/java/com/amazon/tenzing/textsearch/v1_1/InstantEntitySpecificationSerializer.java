/*
 * Writes an InstantEntitySpecification to JSON with Jackson, through one shared serializer that a
 * SimpleModule registers. serialize writes null for a null object and otherwise wraps in braces
 * the fields added by serializeFields. The only field is documentSpecs, whose value goes to
 * InstantDocumentSpecificationsSerializer.
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class InstantEntitySpecificationSerializer extends JsonSerializer<InstantEntitySpecification> {
  public static final InstantEntitySpecificationSerializer INSTANCE =
      new InstantEntitySpecificationSerializer();

  public static final SimpleModule MODULE =
      new SimpleModule(
          "com.amazon.tenzing.textsearch.v1_1.InstantEntitySpecificationSerializer",
          new Version(1, 0, 0, null, null, null));

  static {
    // INSTANCE is initialised before this block runs, so the module gets the live serializer.
    MODULE.addSerializer(InstantEntitySpecification.class, INSTANCE);
  }

  private InstantEntitySpecificationSerializer() {
    super();
  }

  /**
   * Framing lives here; serializeFields writes no braces, so a direct caller of it must already
   * have an object open.
   */
  @Override
  public final void serialize(
      @CheckForNull InstantEntitySpecification obj, JsonGenerator gen, SerializerProvider ser)
      throws IOException {
    if (obj != null) {
      gen.writeStartObject();
      serializeFields(obj, gen, ser);
      gen.writeEndObject();
    } else {
      gen.writeNull();
    }
  }

  /** Adds properties specific to the InstantEntitySpecification object to a JsonGenerator. */
  public void serializeFields(InstantEntitySpecification obj, JsonGenerator gen, SerializerProvider ser)
      throws IOException {
    // A field name must be followed by exactly one value. The delegate is called even when
    // documentSpecs is null, so it is left to write that value.
    gen.writeFieldName("documentSpecs");
    InstantDocumentSpecificationsSerializer.INSTANCE.serialize(obj.getDocumentSpecs(), gen, ser);
  }
}
