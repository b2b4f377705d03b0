/*
 * Writes a GetNextTracksRequestV1 as a JSON object through a Jackson JsonGenerator. serialize
 * writes a JSON null for a null request; otherwise it wraps serializeFields in start and end
 * object calls. serializeFields writes six fields in a fixed order and sends nested objects to
 * their own serializers. The static initializer adds the shared INSTANCE to MODULE, and register
 * installs MODULE on an ObjectMapper.
 */
package com.amazon.musicplayqueueservice.client.v2.track;

import com.amazon.cloud9.jackson.SimpleSerializers;
import com.amazon.musicplayqueueservice.client.common.AllowedParentalControlsSerializer;
import com.amazon.musicplayqueueservice.client.v2.queue.AdContextSerializer;
import com.amazon.musicplayqueueservice.model.CustomerInformationSerializer;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class GetNextTracksRequestV1Serializer extends JsonSerializer<GetNextTracksRequestV1>
{  
  private GetNextTracksRequestV1Serializer()
  {

  }

  public static final GetNextTracksRequestV1Serializer INSTANCE = new GetNextTracksRequestV1Serializer();

  public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicplayqueueservice.client.v2.track.GetNextTracksRequestV1Serializer", new Version(1, 0, 0, null, null, null));
  static 
  {
    MODULE.addSerializer(GetNextTracksRequestV1.class, INSTANCE);
  }

  /**
   * After this call the mapper uses INSTANCE whenever it serializes a GetNextTracksRequestV1.
   */
  public static void register(final ObjectMapper mapper)
  {
    mapper.registerModule(MODULE);
  }

  @Override
  public final void serialize(@CheckForNull final GetNextTracksRequestV1 value, JsonGenerator gen, SerializerProvider provider) throws IOException
  {
    if (value == null)
    {
      gen.writeNull();
    }
    else
    {
      // The braces are written here rather than in serializeFields, so serializeFields can also
      // add these pairs to an object opened elsewhere.
      gen.writeStartObject();
      this.serializeFields(value, gen, provider);
      gen.writeEndObject();
    }
  }

  /**
   * Writes only name/value pairs, so an object must already be open on gen. Each field name is
   * written unconditionally, so the output always carries all six keys in this order, whatever the
   * values are.
   */
  public void serializeFields(final GetNextTracksRequestV1 value, JsonGenerator gen, SerializerProvider provider) throws IOException
  {
    gen.writeFieldName("pageToken");
    SimpleSerializers.serializeString(value.getPageToken(), gen, provider);
    gen.writeFieldName("numberOfTracks");
    SimpleSerializers.serializePrimitiveInt(value.getNumberOfTracks(), gen, provider);
    gen.writeFieldName("adContext");
    AdContextSerializer.INSTANCE.serialize(value.getAdContext(), gen, provider);
    gen.writeFieldName("allowedParentalControls");
    AllowedParentalControlsSerializer.INSTANCE.serialize(value.getAllowedParentalControls(), gen, provider);
    gen.writeFieldName("isVoiceInitiatedRequest");
    SimpleSerializers.serializePrimitiveBoolean(value.isIsVoiceInitiatedRequest(), gen, provider);
    gen.writeFieldName("customerInfo");
    CustomerInformationSerializer.INSTANCE.serialize(value.getCustomerInfo(), gen, provider);
  }
}
