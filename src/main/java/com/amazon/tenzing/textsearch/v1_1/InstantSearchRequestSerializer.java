/*
 * Writes an InstantSearchRequest to JSON with Jackson; one shared serializer sits in a
 * SimpleModule, which register adds to an ObjectMapper. serialize writes null for a null request
 * and otherwise wraps serializeFields in braces. serializeFields writes all twelve fields in a
 * fixed order. It passes strings, the Boolean and the Integer to SimpleSerializers helpers, and
 * customerIdentity, textSpec and entitySpec to their own serializers.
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

import javax.annotation.CheckForNull;

public class InstantSearchRequestSerializer extends JsonSerializer<InstantSearchRequest> {
  public static final InstantSearchRequestSerializer INSTANCE = new InstantSearchRequestSerializer();

  public static final SimpleModule MODULE =
      new SimpleModule(
          "com.amazon.tenzing.textsearch.v1_1.InstantSearchRequestSerializer",
          new Version(1, 0, 0, null, null, null));

  static {
    // Registers the already assigned INSTANCE, since it is declared above MODULE.
    MODULE.addSerializer(InstantSearchRequest.class, INSTANCE);
  }

  private InstantSearchRequestSerializer() {
    super();
  }

  /**
   * Adds this module to the given mapper so it uses this serializer for InstantSearchRequest.
   */
  public static void register(ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @SuppressWarnings("all")
  @Override
  public final void serialize(
      @CheckForNull InstantSearchRequest obj, JsonGenerator gen, SerializerProvider ser)
      throws IOException {
    // A null request becomes JSON null, not an empty object.
    if (obj != null) {
      gen.writeStartObject();
      serializeFields(obj, gen, ser);
      gen.writeEndObject();
    } else {
      gen.writeNull();
    }
  }

  /**
   * Adds properties specific to the InstantSearchRequest object to a JsonGenerator.
   */
  public void serializeFields(InstantSearchRequest obj, JsonGenerator gen, SerializerProvider ser)
      throws IOException {
    // Every field name is written whether or not its value is null, and the order here is the
    // output order. Each helper must therefore write exactly one value after its name.
    gen.writeFieldName("locale");
    SimpleSerializers.serializeString(obj.getLocale(), gen, ser);
    gen.writeFieldName("customerIdentity");
    CustomerIdentitySerializer.INSTANCE.serialize(obj.getCustomerIdentity(), gen, ser);
    gen.writeFieldName("musicTerritory");
    SimpleSerializers.serializeString(obj.getMusicTerritory(), gen, ser);
    gen.writeFieldName("textSpec");
    InstantTextSpecificationSerializer.INSTANCE.serialize(obj.getTextSpec(), gen, ser);
    gen.writeFieldName("explain");
    // The Boolean getter is isExplain, not getExplain.
    SimpleSerializers.serializeBoolean(obj.isExplain(), gen, ser);
    gen.writeFieldName("query");
    SimpleSerializers.serializeString(obj.getQuery(), gen, ser);
    gen.writeFieldName("useCaseProfile");
    SimpleSerializers.serializeString(obj.getUseCaseProfile(), gen, ser);
    gen.writeFieldName("maxResults");
    SimpleSerializers.serializeInteger(obj.getMaxResults(), gen, ser);
    gen.writeFieldName("contentTier");
    SimpleSerializers.serializeString(obj.getContentTier(), gen, ser);
    gen.writeFieldName("entitySpec");
    // InstantEntitySpecificationSerializer writes null itself when entitySpec is null, so no check
    // is needed here.
    InstantEntitySpecificationSerializer.INSTANCE.serialize(obj.getEntitySpec(), gen, ser);
    gen.writeFieldName("activityId");
    SimpleSerializers.serializeString(obj.getActivityId(), gen, ser);
    gen.writeFieldName("queryId");
    SimpleSerializers.serializeString(obj.getQueryId(), gen, ser);
  }
}
