/*
 * Writes a LoginRequest as a JSON object with three fields in a fixed order:
 * allowedParentalControls, isVoiceInitiatedRequest and customerInfo, and writes JSON null for a
 * null request. serialize adds the braces, and serializeFields writes only the name/value pairs
 * into an object that is already open. The nested values are delegated to the shared
 * AllowedParentalControlsSerializer and CustomerInformationSerializer instances.
 */
package com.amazon.musicplayqueueservice.client.common;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.amazon.musicplayqueueservice.model.CustomerInformationSerializer;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class LoginRequestSerializer extends JsonSerializer<LoginRequest> {

  public static final LoginRequestSerializer INSTANCE = new LoginRequestSerializer();
  public static final SimpleModule MODULE = new SimpleModule(LoginRequestSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    // Static initializers run in textual order, so INSTANCE is already set when it is added.
    MODULE.addSerializer(LoginRequest.class, INSTANCE);
  }

  private LoginRequestSerializer() {

  }

  public static void register(ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  public final void serialize(@CheckForNull LoginRequest request, JsonGenerator generator, SerializerProvider provider) throws IOException {
    // A null request becomes a JSON null instead of an empty object.
    if (request == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(request, generator, provider);
      generator.writeEndObject();
    }
  }

  public void serializeFields(LoginRequest request, JsonGenerator generator, SerializerProvider provider) throws IOException {

    // Each field name is written unconditionally; the serializer called next decides what a null
    // value looks like.
    generator.writeFieldName("allowedParentalControls");
    AllowedParentalControlsSerializer.INSTANCE.serialize(request.getAllowedParentalControls(), generator, provider);

    generator.writeFieldName("isVoiceInitiatedRequest");
    // This is a primitive boolean, so true or false is always written.
    SimpleSerializers.serializePrimitiveBoolean(request.isIsVoiceInitiatedRequest(), generator, provider);

    // customerInfo comes last in the output.
    generator.writeFieldName("customerInfo");
    CustomerInformationSerializer.INSTANCE.serialize(request.getCustomerInfo(), generator, provider);

  }

}
