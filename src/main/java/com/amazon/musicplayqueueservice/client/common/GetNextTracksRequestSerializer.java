/*
 * Writes a GetNextTracksRequest as a JSON object with five named fields in a fixed order, and
 * writes JSON null for a null request. serialize adds the braces, while serializeFields writes
 * only the name/value pairs and relies on an object already being open. Nested values go through
 * other serializers' shared instances, and MODULE carries this serializer to an ObjectMapper via
 * register.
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

public class GetNextTracksRequestSerializer extends JsonSerializer<GetNextTracksRequest> {

  public static final GetNextTracksRequestSerializer INSTANCE = new GetNextTracksRequestSerializer();
  public static final SimpleModule MODULE = new SimpleModule(GetNextTracksRequestSerializer.class.getName(), new Version(1, 0, 0, null, null, null));

  static {
    // Static initializers run in textual order, so INSTANCE is already set when it is added.
    MODULE.addSerializer(GetNextTracksRequest.class, INSTANCE);
  }

  private GetNextTracksRequestSerializer() {

  }

  public static void register(ObjectMapper mapper) {
    mapper.registerModule(MODULE);
  }

  @Override
  public final void serialize(@CheckForNull GetNextTracksRequest request, JsonGenerator generator, SerializerProvider provider) throws IOException {
    if (request == null) {
      generator.writeNull();
    } else {
      generator.writeStartObject();
      serializeFields(request, generator, provider);
      generator.writeEndObject();
    }
  }

  public void serializeFields(GetNextTracksRequest request, JsonGenerator generator, SerializerProvider provider) throws IOException {

    // Each field name is written unconditionally; what appears for a null value is decided by the
    // serializer called next.
    generator.writeFieldName("allowedParentalControls");
    AllowedParentalControlsSerializer.INSTANCE.serialize(request.getAllowedParentalControls(), generator, provider);

    generator.writeFieldName("isVoiceInitiatedRequest");
    SimpleSerializers.serializePrimitiveBoolean(request.isIsVoiceInitiatedRequest(), generator, provider);

    generator.writeFieldName("pageToken");
    SimpleSerializers.serializeString(request.getPageToken(), generator, provider);

    generator.writeFieldName("numberOfTracks");
    // numberOfTracks is a primitive, so an unset count is written as 0.
    SimpleSerializers.serializePrimitiveInt(request.getNumberOfTracks(), generator, provider);

    generator.writeFieldName("customerInfo");
    // customerInfo is written last; the inherited fields and the two own fields come before it in
    // this order.
    CustomerInformationSerializer.INSTANCE.serialize(request.getCustomerInfo(), generator, provider);

  }

}
