/*
 * Picks the concrete QueuedEntityMetadataBase subtype from the type tag at the head of a JSON
 * object. It then hands the parser, moved past that tag, to GenericAudioMetadataDeserializer or
 * StreamMetadataDeserializer to read the rest. QueuedEntityMetadataListDeserializer calls it once
 * for each array element, so the same rules apply inside lists.
 */
package com.amazon.musicplayqueueservice.client.v2.track;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import java.io.IOException;
import javax.annotation.CheckForNull;

/**
 * Reads a QueuedEntityMetadataBase by its leading "__type" tag (GenericAudioMetadata, StreamMetadata). JSON null yields null; an untagged
 * object or another type name fails, since the base type has no instance of its own.
 */
public class QueuedEntityMetadataBaseDeserializer extends JsonDeserializer<QueuedEntityMetadataBase> {

  /**
   * One shared instance, reused by the list reader; the private constructor blocks any others.
   */
  public static final QueuedEntityMetadataBaseDeserializer INSTANCE = new QueuedEntityMetadataBaseDeserializer();

  private QueuedEntityMetadataBaseDeserializer() {
  }

  @CheckForNull
  @Override
  public QueuedEntityMetadataBase deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
    final JsonToken firstToken = parser.getCurrentToken();
    if (firstToken == JsonToken.VALUE_NULL) {
      return null;
    }
    if (firstToken != JsonToken.START_OBJECT) {
      throw new JsonParseException(parser, "Expected start of object, got " + firstToken, parser.getTokenLocation());
    }
    // Only a leading tag is recognised: {"name":"x","__type":...} fails here even though it
    // carries a tag.
    if (parser.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(parser.getCurrentName())) {
      throw new UnsupportedOperationException("Deserialization for abstract type not supported");
    }
    // Moves onto the tag's value; null means the input ended right after the field name.
    if (parser.nextToken() == null) {
      throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
    }
    final String typeName = parser.getText();
    parser.nextToken();
    // Names must match in full, namespace included; any other text, such as a bare StreamMetadata,
    // falls through to the exception below.
    if ("com.amazon.musicplayqueueservice.client.v2.track#GenericAudioMetadata".equals(typeName)) {
      return GenericAudioMetadataDeserializer.INSTANCE.deserializeFields(parser, context);
    }
    if ("com.amazon.musicplayqueueservice.client.v2.track#StreamMetadata".equals(typeName)) {
      return StreamMetadataDeserializer.INSTANCE.deserializeFields(parser, context);
    }
    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
  }
}
