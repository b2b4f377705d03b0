/*
 * Builds a ContentInfo from a JSON object by letting StringMapDeserializer read the whole object
 * into a map and then wrapping that map. When no map comes back, the result is null rather than an
 * empty ContentInfo.
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.Map;

import javax.annotation.CheckForNull;

/**
 * Reads a ContentInfo: the JSON object's string entries become its map (null stays null).
 */
public class ContentInfoDeserializer extends JsonDeserializer<ContentInfo> {

  public static final ContentInfoDeserializer INSTANCE = new ContentInfoDeserializer();

  private ContentInfoDeserializer() {
  }

  @CheckForNull
  @Override
  public ContentInfo deserialize(final JsonParser parser, final DeserializationContext context) throws IOException {
    final Map<String, String> map = StringMapDeserializer.INSTANCE.deserialize(parser, context);
    if (map == null) {
      return null;
    }
    // A "__type" tag arrives as an ordinary map entry, so it is removed to keep it out of the
    // content entries. This relies on the returned map supporting remove.
    map.remove("__type");
    final ContentInfo object = new ContentInfo();
    object.setContentInfoMap(map);
    return object;
  }
}
