/*
 * Turns a JSON object into a GenericAudioMetadata by reading a streaming Jackson parser one token
 * at a time. deserialize checks the opening token and consumes an optional leading "__type"
 * discriminator, which must name this exact type. It then hands the parser, positioned on the
 * first field name or the closing brace, to deserializeFields. That method walks field/value pairs
 * until END_OBJECT, sends each known field to a per-type deserializer or a SimpleDeserializers
 * helper, and skips unknown ones. The static initializer adds the shared INSTANCE to MODULE, so
 * MODULE can be registered on a mapper.
 */
package com.amazon.musicplayqueueservice.client.v2.track;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.amazon.musicplayqueueservice.client.common.ParentalControlsDeserializer;
import com.amazon.musicplayqueueservice.client.v2.common.AbstractPlayableEntityIdentifierDeserializer;
import com.amazon.musicplayqueueservice.model.StringToStringMapDeserializer;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class GenericAudioMetadataDeserializer extends JsonDeserializer<GenericAudioMetadata>
{
  
  /**
   * Private so callers use the shared INSTANCE; the class has no fields, so one instance can serve
   * every parse.
   */
  private GenericAudioMetadataDeserializer()
  {
    
  }
  
  public static final GenericAudioMetadataDeserializer INSTANCE = new GenericAudioMetadataDeserializer();
  
  public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicplayqueueservice.client.v2.track.GenericAudioMetadataDeserializer", new Version(1, 0, 0, null, null, null));
  static 
  {
    // Static initialisers run in textual order, so INSTANCE and MODULE are already set when this
    // runs; declaring them below this block would pass a null deserializer.
    MODULE.addDeserializer(GenericAudioMetadata.class, INSTANCE);
  }
  
  @Override
  @CheckForNull
  public GenericAudioMetadata deserialize(final JsonParser parser, final DeserializationContext ctx) throws IOException
  {
    // The parser must already sit on the value's first token; a JSON null yields null rather than
    // an empty object.
    final JsonToken currentToken = parser.getCurrentToken();
    if (currentToken == JsonToken.VALUE_NULL)
    {
      return null;
    }
    else if (currentToken != JsonToken.START_OBJECT)
    {
      throw new JsonParseException(parser, "Expected start of object, got " + currentToken, parser.getTokenLocation());
    }
    
    // Step past '{' so the current token is either the first field name or, for an empty object,
    // END_OBJECT.
    parser.nextToken();
    if (parser.getCurrentToken() != JsonToken.FIELD_NAME)
    {
      // For '{}' the current token is END_OBJECT, so deserializeFields returns an object with no
      // fields set; any other token makes it throw.
      return this.deserializeFields(parser, ctx);
    }
    // A leading "__type" field must name this exact type.
    else if ("__type".equals(parser.getCurrentName()))
    {
      final String subType;
      // Advance to the discriminator's value; a null token means the input ended inside the
      // object.
      if (parser.nextToken() != null)
      {
        // Read the value as text, then advance so deserializeFields starts on the next field name
        // or END_OBJECT.
        subType = parser.getText();
        parser.nextToken();
      }
      else
      {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      // Only this exact name is accepted; any other discriminator fails with
      // UnsupportedOperationException rather than a JsonParseException.
      if ("com.amazon.musicplayqueueservice.client.v2.track#GenericAudioMetadata".equals(subType))
      {
        return INSTANCE.deserializeFields(parser, ctx);
      }
      else
      {
        throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + subType);
      }
    }
    else
    {
      // A first field other than "__type" is an ordinary field, and the parser is still on its
      // name, so deserializeFields reads it normally.
      return this.deserializeFields(parser, ctx);
    }
  }
  
  /**
   * Precondition: the parser is on a FIELD_NAME or END_OBJECT inside the object. Returns with the
   * parser still on that object's END_OBJECT, so an outer reader must advance past it. A field
   * that appears twice has its setter called twice, so the last value wins.
   */
  public GenericAudioMetadata deserializeFields(final JsonParser parser, final DeserializationContext ctx) throws IOException
  {
    final GenericAudioMetadata obj = new GenericAudioMetadata();
    while (parser.getCurrentToken() != JsonToken.END_OBJECT)
    {
      final JsonToken fieldNameToken = parser.getCurrentToken();
      final String currentFieldName;
      if (fieldNameToken != JsonToken.FIELD_NAME)
      {
        throw new JsonParseException(parser, "Expected field name, got " + fieldNameToken, parser.getTokenLocation());
      }
      else
      {
        currentFieldName = parser.getCurrentName();
      }
      // Move onto the value so each field deserializer starts on its first token; input that ends
      // here is reported as a parse error.
      if (parser.nextToken() == null)
      {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      if ("parentalControls".equals(currentFieldName))
      {
        obj.setParentalControls(ParentalControlsDeserializer.INSTANCE.deserialize(parser, ctx));
      }
      else if ("clientMetricsInfo".equals(currentFieldName))
      {
        obj.setClientMetricsInfo(ClientMetricsInfoDeserializer.INSTANCE.deserialize(parser, ctx));
      }
      else if ("imageMetadata".equals(currentFieldName))
      {
        obj.setImageMetadata(ImageMetadataBaseDeserializer.INSTANCE.deserialize(parser, ctx));
      }
      else if ("capabilities".equals(currentFieldName))
      {
        obj.setCapabilities(CapabilitiesDeserializer.INSTANCE.deserialize(parser, ctx));
      }
      else if ("title".equals(currentFieldName))
      {
        obj.setTitle(SimpleDeserializers.deserializeString(parser, ctx));
      }
      else if ("entityReference".equals(currentFieldName))
      {
        obj.setEntityReference(SimpleDeserializers.deserializeString(parser, ctx));
      }
      else if ("subTitle".equals(currentFieldName))
      {
        obj.setSubTitle(SimpleDeserializers.deserializeString(parser, ctx));
      }
      else if ("identifier".equals(currentFieldName))
      {
        obj.setIdentifier(AbstractPlayableEntityIdentifierDeserializer.INSTANCE.deserialize(parser, ctx));
      }
      else if ("metricsContext".equals(currentFieldName))
      {
        obj.setMetricsContext(StringToStringMapDeserializer.INSTANCE.deserialize(parser, ctx));
      }
      else if ("isNewQueue".equals(currentFieldName))
      {
        obj.setIsNewQueue(SimpleDeserializers.deserializePrimitiveBoolean(parser, ctx));
      }
      else if ("serviceTier".equals(currentFieldName))
      {
        obj.setServiceTier(SimpleDeserializers.deserializeString(parser, ctx));
      }
      else if ("rating".equals(currentFieldName))
      {
        obj.setRating(SimpleDeserializers.deserializeString(parser, ctx));
      }
      else if ("durationInSeconds".equals(currentFieldName))
      {
        obj.setDurationInSeconds(SimpleDeserializers.deserializePrimitiveDouble(parser, ctx));
      }
      else if ("source".equals(currentFieldName))
      {
        obj.setSource(AudioSourceBaseDeserializer.INSTANCE.deserialize(parser, ctx));
      }
      else
      {
        // Unknown fields are ignored: skipChildren jumps to the matching close token of an object
        // or array value and leaves a scalar where it is.
        parser.skipChildren();
      }
      // Each branch leaves the parser on the value's last token; this step moves to the next field
      // name or to END_OBJECT, which ends the loop.
      parser.nextToken();
    }
    return obj;
  }
}
