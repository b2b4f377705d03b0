/*
 * Writes a RetrieveCustomerHomeRequest as one JSON object for Jackson, with the three inherited
 * string fields in a fixed order, e.g. {"deviceType":..,"customerId":..,"deviceId":..}. serialize
 * handles null and the braces, and serializeFields writes the pairs. It is used through MODULE on
 * an ObjectMapper or through INSTANCE.
 */
package com.amazon.stratus;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

/**
 * Writes a RetrieveCustomerHomeRequest as a JSON object. Every field name is written, a null value as JSON null.
 */
public class RetrieveCustomerHomeRequestSerializer extends JsonSerializer<RetrieveCustomerHomeRequest> {

  /**
   * Stateless shared instance, used by MODULE.
   */
  public static final RetrieveCustomerHomeRequestSerializer INSTANCE = new RetrieveCustomerHomeRequestSerializer();

  public static final SimpleModule MODULE = new SimpleModule(RetrieveCustomerHomeRequestSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    // INSTANCE is initialised above, so the module gets a non-null serializer.
    MODULE.addSerializer(RetrieveCustomerHomeRequest.class, INSTANCE);
  }

  private RetrieveCustomerHomeRequestSerializer() {
  }

  public static void register(ObjectMapper mapper) {
    // Must be registered before a mapper writes this request.
    mapper.registerModule(MODULE);
  }

  @Override
  public final void serialize(@CheckForNull RetrieveCustomerHomeRequest object, JsonGenerator jgen, SerializerProvider provider) throws IOException {
    // A null request becomes JSON null, with no object opened.
    if (object == null) {
      jgen.writeNull();
    } else {
      jgen.writeStartObject();
      serializeFields(object, jgen, provider);
      jgen.writeEndObject();
    }
  }

  /**
   * Writes pairs only; the caller opens and closes the surrounding object.
   */
  public void serializeFields(RetrieveCustomerHomeRequest value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
    jgen.writeFieldName("deviceType");
    // All three getters are inherited from the base request, and a null value is still written
    // under its field name.
    SimpleSerializers.serializeString(value.getDeviceType(), jgen, provider);
    jgen.writeFieldName("customerId");
    SimpleSerializers.serializeString(value.getCustomerId(), jgen, provider);
    jgen.writeFieldName("deviceId");
    SimpleSerializers.serializeString(value.getDeviceId(), jgen, provider);
  }
}
