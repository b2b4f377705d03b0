/*
 * Builds a GetNextTracksResponse from a JSON object using a streaming Jackson parser. deserialize
 * accepts null, checks the opening '{', and consumes an optional leading "__type" discriminator
 * that must name this exact type. It then lets deserializeFields walk the remaining field/value
 * pairs up to END_OBJECT. The static initializer puts the shared INSTANCE in MODULE, and register
 * installs MODULE on an ObjectMapper.
 */
package com.amazon.musicplayqueueservice.client.v2.track;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class GetNextTracksResponseDeserializer extends JsonDeserializer<GetNextTracksResponse>
{  
  private GetNextTracksResponseDeserializer()
  {

  }

  public static final GetNextTracksResponseDeserializer INSTANCE = new GetNextTracksResponseDeserializer();

  public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicplayqueueservice.client.v2.track.GetNextTracksResponseDeserializer", new Version(1, 0, 0, null, null, null));
  static 
  {
    MODULE.addDeserializer(GetNextTracksResponse.class, INSTANCE);
  }

  /**
   * After this call the mapper uses INSTANCE for every GetNextTracksResponse it reads.
   */
  public static void register(final ObjectMapper mapper)
  {
    mapper.registerModule(MODULE);
  }

  @Override
  @CheckForNull
  public GetNextTracksResponse deserialize(final JsonParser parser, final DeserializationContext ctx) throws IOException
  {
    // Expects the parser on the value's first token; a JSON null gives null instead of an empty
    // response.
    final JsonToken currentToken = parser.getCurrentToken();
    if (currentToken == JsonToken.VALUE_NULL)
    {
      return null;
    }
    else if (currentToken != JsonToken.START_OBJECT)
    {
      throw new JsonParseException(parser, "Expected start of object, got " + currentToken, parser.getTokenLocation());
    }
    
    // Move past '{' onto the first field name, or onto END_OBJECT for an empty object.
    parser.nextToken();
    if (parser.getCurrentToken() != JsonToken.FIELD_NAME)
    {
      return this.deserializeFields(parser, ctx);
    }
    // A leading "__type" field must name this exact type.
    else if ("__type".equals(parser.getCurrentName()))
    {
      final String subType;
      // Read the discriminator value, then step to the next field name or END_OBJECT so
      // deserializeFields starts where it expects.
      if (parser.nextToken() != null)
      {
        subType = parser.getText();
        parser.nextToken();
      }
      else
      {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      // Any other discriminator throws UnsupportedOperationException; no other type is read here.
      if ("com.amazon.musicplayqueueservice.client.v2.track#GetNextTracksResponse".equals(subType))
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
      return this.deserializeFields(parser, ctx);
    }
  }
  
  /**
   * Precondition: the parser sits on a FIELD_NAME or END_OBJECT. It returns on the object's
   * END_OBJECT without consuming it. Fields missing from the input keep their defaults: 0 for the
   * timestamp and null for the rest.
   */
  public GetNextTracksResponse deserializeFields(final JsonParser parser, final DeserializationContext ctx) throws IOException
  {
    final GetNextTracksResponse obj = new GetNextTracksResponse();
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
      // Move onto the value so the field's deserializer starts on its first token; end of input
      // here is a parse error.
      if (parser.nextToken() == null)
      {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      if ("allowedRetryTimestampMs".equals(currentFieldName))
      {
        obj.setAllowedRetryTimestampMs(SimpleDeserializers.deserializePrimitiveLong(parser, ctx));
      }
      else if ("queuedEntityMetadataList".equals(currentFieldName))
      {
        // The list is built by its own deserializer, which reads from the current token.
        obj.setQueuedEntityMetadataList(QueuedEntityMetadataListDeserializer.INSTANCE.deserialize(parser, ctx));
      }
      else if ("nextPageToken".equals(currentFieldName))
      {
        obj.setNextPageToken(SimpleDeserializers.deserializeString(parser, ctx));
      }
      else if ("responseStatus".equals(currentFieldName))
      {
        obj.setResponseStatus(SimpleDeserializers.deserializeString(parser, ctx));
      }
      else
      {
        // Unknown field: skipChildren passes over a whole object or array value; a scalar needs no
        // skipping.
        parser.skipChildren();
      }
      // Step from the value's last token to the next field name or the closing END_OBJECT.
      parser.nextToken();
    }
    return obj;
  }
}
