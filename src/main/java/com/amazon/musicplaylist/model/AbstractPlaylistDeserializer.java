/*
 * Chooses the concrete playlist reader from the type tag and returns what its deserializeFields
 * builds. The tag must be the object's first field. Once its value is read, the parser moves to
 * the next field and the matching subtype reader takes over from there, so that reader never sees
 * the tag.
 */
package com.amazon.musicplaylist.model;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import java.io.IOException;
import javax.annotation.CheckForNull;

/**
 * Reads an AbstractPlaylist by its leading "__type" tag (OwnedPlaylist, CatalogPlaylist or
 * EntityPlaylist). JSON null yields null; an untagged object or another type name fails, since the
 * base type has no instance of its own.
 */
public class AbstractPlaylistDeserializer extends JsonDeserializer<AbstractPlaylist> {

  public static final AbstractPlaylistDeserializer INSTANCE = new AbstractPlaylistDeserializer();

  /**
   * Prefix joined to each short type name. The tag must carry NAMESPACE plus "OwnedPlaylist", for
   * example, character for character.
   */
  private static final String NAMESPACE = "com.amazon.musicplaylist.model#";

  private AbstractPlaylistDeserializer() {
  }

  @CheckForNull
  @Override
  public AbstractPlaylist deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
    final JsonToken firstToken = parser.getCurrentToken();
    if (firstToken == JsonToken.VALUE_NULL) {
      return null;
    }
    if (firstToken != JsonToken.START_OBJECT) {
      throw new JsonParseException(parser, "Expected start of object, got " + firstToken, parser.getTokenLocation());
    }
    // For {} this nextToken yields END_OBJECT, and for {"name":...} it yields a field other than
    // the tag. Both throw, because no concrete type can be chosen.
    if (parser.nextToken() != JsonToken.FIELD_NAME || !"__type".equals(parser.getCurrentName())) {
      throw new UnsupportedOperationException("Deserialization for abstract type not supported");
    }
    if (parser.nextToken() == null) {
      throw new JsonParseException(parser, "Unexpected end of input", parser.getTokenLocation());
    }
    final String typeName = parser.getText();
    // Steps off the tag value to the first remaining field or END_OBJECT, which is the starting
    // position deserializeFields requires.
    parser.nextToken();
    // Names are compared exactly, case included, so NAMESPACE plus "ownedplaylist" matches no
    // branch and reaches the final throw.
    if ((NAMESPACE + "OwnedPlaylist").equals(typeName)) {
      return OwnedPlaylistDeserializer.INSTANCE.deserializeFields(parser, context);
    }
    if ((NAMESPACE + "CatalogPlaylist").equals(typeName)) {
      return CatalogPlaylistDeserializer.INSTANCE.deserializeFields(parser, context);
    }
    if ((NAMESPACE + "EntityPlaylist").equals(typeName)) {
      return EntityPlaylistDeserializer.INSTANCE.deserializeFields(parser, context);
    }
    throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + typeName);
  }
}
