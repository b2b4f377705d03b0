/*
 * Reads an ImageManifest, a click URL plus a string-to-string map of URLs, from a streaming
 * Jackson parser. deserialize handles null, requires '{', and accepts an optional leading "__type"
 * that must name this exact type. It then passes control to deserializeFields for the field/value
 * loop. The static initializer adds the shared INSTANCE to MODULE; this class has no register
 * helper, so callers add MODULE to a mapper themselves.
 */
package com.amazon.musicplayqueueservice.client.v2.track;

import com.amazon.cloud9.jackson.SimpleDeserializers;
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

public class ImageManifestDeserializer extends JsonDeserializer<ImageManifest>
{  
  private ImageManifestDeserializer()
  {

  }

  /**
   * One shared, stateless instance; the private constructor stops callers from creating more.
   */
  public static final ImageManifestDeserializer INSTANCE = new ImageManifestDeserializer();

  public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicplayqueueservice.client.v2.track.ImageManifestDeserializer", new Version(1, 0, 0, null, null, null));
  static 
  {
    MODULE.addDeserializer(ImageManifest.class, INSTANCE);
  }

  @Override
  @CheckForNull
  public ImageManifest deserialize(final JsonParser parser, final DeserializationContext ctx) throws IOException
  {
    // The parser must already be on the value's first token; JSON null maps to null.
    final JsonToken currentToken = parser.getCurrentToken();
    if (currentToken == JsonToken.VALUE_NULL)
    {
      return null;
    }
    else if (currentToken != JsonToken.START_OBJECT)
    {
      throw new JsonParseException(parser, "Expected start of object, got " + currentToken, parser.getTokenLocation());
    }
    
    // Step inside the object; the next token is the first field name or END_OBJECT.
    parser.nextToken();
    if (parser.getCurrentToken() != JsonToken.FIELD_NAME)
    {
      return this.deserializeFields(parser, ctx);
    }
    // A leading "__type" field must name this exact type.
    else if ("__type".equals(parser.getCurrentName()))
    {
      final String subType;
      // Read the discriminator's value, then advance past it so the field loop starts on a field
      // name or END_OBJECT.
      if (parser.nextToken() != null)
      {
        subType = parser.getText();
        parser.nextToken();
      }
      else
      {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      // Only this exact type name is accepted; any other value throws
      // UnsupportedOperationException.
      if ("com.amazon.musicplayqueueservice.client.v2.track#ImageManifest".equals(subType))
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
   * Precondition: the parser is on a FIELD_NAME or END_OBJECT inside the object. It returns with
   * the parser on END_OBJECT. Repeated fields overwrite earlier values.
   */
  public ImageManifest deserializeFields(final JsonParser parser, final DeserializationContext ctx) throws IOException
  {
    final ImageManifest obj = new ImageManifest();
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
      // Advance onto the value; input that ends after a field name is a parse error.
      if (parser.nextToken() == null)
      {
        throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
      }
      if ("clickUrl".equals(currentFieldName))
      {
        obj.setClickUrl(SimpleDeserializers.deserializeString(parser, ctx));
      }
      else if ("urls".equals(currentFieldName))
      {
        // The urls map is handed to the shared map deserializer, starting on its first token.
        obj.setUrls(StringToStringMapDeserializer.INSTANCE.deserialize(parser, ctx));
      }
      else
      {
        // Unknown keys are dropped; skipChildren moves past a nested object or array value.
        parser.skipChildren();
      }
      // Move from the value's last token to the next field name or END_OBJECT.
      parser.nextToken();
    }
    return obj;
  }
}
