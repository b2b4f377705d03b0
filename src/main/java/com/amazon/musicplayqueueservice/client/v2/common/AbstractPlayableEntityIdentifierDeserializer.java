/*
 * Turns a JSON object into one of the concrete playable-entity identifiers. It reads the required
 * "__type" field first, then hands the rest of the object to the matching subtype deserializer's
 * deserializeFields. The parser must sit on the value's first token. Once the tag value is
 * consumed, the parser is moved to the next field name or END_OBJECT, which is where
 * deserializeFields starts.
 */
package com.amazon.musicplayqueueservice.client.v2.common;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import java.io.IOException;
import javax.annotation.CheckForNull;

/**
 * Reads a AbstractPlayableEntityIdentifier by its leading "__type" tag (SimplePlayableEntityIdentifier, LibraryAlbumIdentifier). JSON null yields null; an untagged
 * object or another type name fails, since the base type has no instance of its own.
 */
public class AbstractPlayableEntityIdentifierDeserializer extends JsonDeserializer<AbstractPlayableEntityIdentifier> {

  /**
   * Shared stateless instance; the private constructor keeps it the only one.
   */
  public static final AbstractPlayableEntityIdentifierDeserializer INSTANCE = new AbstractPlayableEntityIdentifierDeserializer();

  private AbstractPlayableEntityIdentifierDeserializer() {
  }

  @CheckForNull
  @Override
  public AbstractPlayableEntityIdentifier deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
    final JsonToken firstToken = parser.getCurrentToken();
    if (firstToken == JsonToken.VALUE_NULL) {
      return null;
    }
    if (firstToken != JsonToken.START_OBJECT) {
      throw new JsonParseException(parser, "Expected start of object, got " + firstToken, parser.getTokenLocation());
    }
    // The tag must be the very first field. For example, an object whose first field is
    // "artistName" and whose "__type" comes later is rejected, even if the tag names a known
    // subtype.
    if (parser.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(parser.getCurrentName())) {
      throw new UnsupportedOperationException("Deserialization for abstract type not supported");
    }
    if (parser.nextToken() == null) {
      throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
    }
    final String typeName = parser.getText();
    // Steps past the tag value so the subtype reader begins on the following field name or
    // END_OBJECT.
    parser.nextToken();
    if ("com.amazon.musicplayqueueservice.client.v2.common#SimplePlayableEntityIdentifier".equals(typeName)) {
      return SimplePlayableEntityIdentifierDeserializer.INSTANCE.deserializeFields(parser, context);
    }
    if ("com.amazon.musicplayqueueservice.client.v2.common#LibraryAlbumIdentifier".equals(typeName)) {
      return LibraryAlbumIdentifierDeserializer.INSTANCE.deserializeFields(parser, context);
    }
    // Any other tag ends up here, including the name of this abstract base.
    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
  }
}
