// Stand-in for the playback resource service model's PlaybackSettings, which the registry doesn't serve.
package com.amazon.atvplaybackresource;

import com.amazon.avod.servicetypes.ServiceTypesProxy;
import com.amazon.avod.util.json.JacksonJsonParserBase;
import com.amazon.avod.util.json.JsonContractException;
import com.amazon.avod.util.json.JsonParsingUtils;
import com.amazon.avod.util.json.SimpleParsers;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * The playback settings resource: its id, caching and callback rules, and the settings document
 * (JSON bytes).
 * Immutable value read from JSON; each field is absent when its key is missing, holds JSON null
 * or fails to parse.
 */
public class PlaybackSettings {
   public final Optional<String> settingsId;
   public final Optional<Caching> caching;
   public final Optional<Callback> callback;
   public final Optional<ByteBuffer> playbackSettings;

   private PlaybackSettings(PlaybackSettings.Builder builder) {
      this.settingsId = Optional.fromNullable(builder.settingsId);
      this.caching = Optional.fromNullable(builder.caching);
      this.callback = Optional.fromNullable(builder.callback);
      this.playbackSettings = Optional.fromNullable(builder.playbackSettings);
   }

   @Override
   public String toString() {
      return MoreObjects.toStringHelper(this)
            .add("settingsId", this.settingsId)
            .add("caching", this.caching)
            .add("callback", this.callback)
            .add("playbackSettings", this.playbackSettings).toString();
   }

   @NotThreadSafe
   public static class Builder {
      public String settingsId;
      public Caching caching;
      public Callback callback;
      public ByteBuffer playbackSettings;

      public PlaybackSettings build() {
         return new PlaybackSettings(this);
      }
   }

   public static class Parser extends JacksonJsonParserBase<PlaybackSettings> {
      private final SimpleParsers.StringParser mStringParser = SimpleParsers.StringParser.INSTANCE;
      private final Caching.Parser mCachingParser;
      private final Callback.Parser mCallbackParser;

      public Parser(@Nonnull ObjectMapper objectMapper) {
         super(objectMapper);
         mCachingParser = new Caching.Parser(objectMapper);
         mCallbackParser = new Callback.Parser(objectMapper);
      }

      @Override
      @Nonnull
      public PlaybackSettings parse(@Nonnull JsonParser parser) throws IOException, JsonContractException {
         // Reads the whole value as a tree, then parses the tree.
         final JsonNode root = mObjectMapper.readTree(parser);
         return parse(root);
      }

      @Override
      @Nonnull
      public PlaybackSettings parse(@Nonnull JsonNode root) throws IOException, JsonContractException {
         ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
         Object session = proxy.beginTrace("PlaybackSettings:ParseTree");
         try {
            JsonParsingUtils.throwIfNotObject(root, "PlaybackSettings");
            PlaybackSettings.Builder builder = new PlaybackSettings.Builder();
            Iterator<String> fieldNamesIterator = root.fieldNames();
            while (fieldNamesIterator.hasNext()) {
               String fieldName = fieldNamesIterator.next();
               JsonNode child = root.get(fieldName);
               // JSON null leaves the field absent; unknown keys are ignored.
               if (child.isNull()) {
                  continue;
               }
               try {
                  switch (fieldName) {
                  case "settingsId":
                     builder.settingsId = mStringParser.parse(child);
                     break;
                  case "caching":
                     builder.caching = mCachingParser.parse(child);
                     break;
                  case "callback":
                     builder.callback = mCallbackParser.parse(child);
                     break;
                  case "playbackSettings":
                     // The nested settings document is kept as its JSON text.
                     builder.playbackSettings = ByteBuffer.wrap(child.toString().getBytes(StandardCharsets.UTF_8));
                     break;
                  default:
                     break;
                  }
               } catch (JsonContractException e) {
                  proxy.exception(e, new StringBuilder(fieldName).append(" failed to parse when parsing PlaybackSettings so we may drop this from the response (if field was required). Will try to continue parsing.").toString());
               }
            }
            return builder.build();
         } finally {
            proxy.endTrace(session);
         }
      }
   }
}
