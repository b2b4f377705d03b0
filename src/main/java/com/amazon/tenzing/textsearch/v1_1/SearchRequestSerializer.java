/*
 * Writes a SearchRequest to a Jackson JsonGenerator as one JSON object. serialize writes a JSON
 * null for a null request; otherwise it opens an object, lets serializeFields write the body and
 * closes the object. serializeFields writes all nine field names in a fixed order, even when a
 * value is null, and passes each value to a SimpleSerializers helper or to the shared INSTANCE of
 * that field's own serializer. MODULE maps SearchRequest to INSTANCE, and register installs MODULE
 * on an ObjectMapper.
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

public class SearchRequestSerializer extends JsonSerializer<SearchRequest> {
  public static final com.amazon.tenzing.textsearch.v1_1.SearchRequestSerializer INSTANCE = new com.amazon.tenzing.textsearch.v1_1.SearchRequestSerializer();

  public static final SimpleModule MODULE = new SimpleModule("com.amazon.tenzing.textsearch.v1_1.SearchRequestSerializer", new Version(1,0,0,null,null,null));

  static {
    // Static initializers run in textual order, so INSTANCE has already been created when it is
    // added here and is never registered as null.
    MODULE.addSerializer(SearchRequest.class, INSTANCE);
  }

  /**
   * The constructor is private, so outside code cannot create another serializer and uses
   * INSTANCE.
   */
  private SearchRequestSerializer() {
  }

  public static void register(ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  public final void serialize(@CheckForNull SearchRequest value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
    if(value == null) {
      jgen.writeNull();
      return;
    }
    else {
      jgen.writeStartObject();
      this.serializeFields(value, jgen, provider);
      jgen.writeEndObject();
    }
  }

  /**
   * This is public so a caller can write these fields into an object it opened itself. Call it
   * only between writeStartObject and writeEndObject, because Jackson's generator throws when a
   * field name is written outside an object.
   */
  public void serializeFields(SearchRequest value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
    jgen.writeFieldName("locale");
    SimpleSerializers.serializeString(value.getLocale(),jgen,provider);
    jgen.writeFieldName("explain");
    SimpleSerializers.serializeBoolean(value.isExplain(),jgen,provider);
    jgen.writeFieldName("features");
    com.amazon.tenzing.textsearch.v1_1.FeaturesRequestSerializer.INSTANCE.serialize(value.getFeatures(),jgen,provider);
    jgen.writeFieldName("customerIdentity");
    com.amazon.tenzing.textsearch.v1_1.CustomerIdentitySerializer.INSTANCE.serialize(value.getCustomerIdentity(),jgen,provider);
    jgen.writeFieldName("resultSpecs");
    com.amazon.tenzing.textsearch.v1_1.ResultSpecificationsSerializer.INSTANCE.serialize(value.getResultSpecs(),jgen,provider);
    jgen.writeFieldName("musicTerritory");
    SimpleSerializers.serializeString(value.getMusicTerritory(),jgen,provider);
    jgen.writeFieldName("query");
    SimpleSerializers.serializeString(value.getQuery(),jgen,provider);
    jgen.writeFieldName("queryMetadata");
    SimpleSerializers.serializeString(value.getQueryMetadata(),jgen,provider);
    jgen.writeFieldName("useCaseProfile");
    SimpleSerializers.serializeString(value.getUseCaseProfile(),jgen,provider);
  }
}
