/*
 * Reads a title's vended playback URLs from a JSON object into an immutable value. parse(JsonNode)
 * walks the keys, sends each entry under urlSets to a PlaybackUrlSet.Parser, the audioTracks value
 * to a ListParser built over an AudioTrackMetadata.Parser, and every other known key to the string
 * parser. Those child parsers are created once in the constructor and in turn create their own, so
 * one PlaybackUrls.Parser carries the whole tree of parsers for a response.
 */
package com.amazon.urlvending;

import com.amazon.avod.servicetypes.ServiceTypesProxy;
import com.amazon.avod.util.json.JacksonJsonParserBase;
import com.amazon.avod.util.json.JsonContractException;
import com.amazon.avod.util.json.JsonParsingUtils;
import com.amazon.avod.util.json.ListParser;
import com.amazon.avod.util.json.SimpleParsers;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * The playback URLs vended for a title: its URL sets by id, the default set, the audio tracks and
 * the keys its content is cached under.
 * Immutable value read from JSON; each field is absent when its key is missing, holds JSON null
 * or fails to parse.
 */
public class PlaybackUrls {
   public final Optional<String> cacheKey;
   public final Optional<String> auxCacheKey;
   /**
    * Read independently of urlSets; the parser does not check that it is one of that map's keys.
    */
   public final Optional<String> defaultUrlSetId;
   /**
    * Keyed by the JSON keys under urlSets, in their order; absent when the key is missing, null,
    * or any one set fails as a whole.
    */
   public final Optional<ImmutableMap<String, PlaybackUrlSet>> urlSets;
   public final Optional<ImmutableList<AudioTrackMetadata>> audioTracks;
   /**
    * Read independently of audioTracks; the parser does not check that it matches any track.
    */
   public final Optional<String> defaultAudioTrackId;

   private PlaybackUrls(PlaybackUrls.Builder builder) {
      this.cacheKey = Optional.fromNullable(builder.cacheKey);
      this.auxCacheKey = Optional.fromNullable(builder.auxCacheKey);
      this.defaultUrlSetId = Optional.fromNullable(builder.defaultUrlSetId);
      this.urlSets = Optional.fromNullable(builder.urlSets);
      this.audioTracks = Optional.fromNullable(builder.audioTracks);
      this.defaultAudioTrackId = Optional.fromNullable(builder.defaultAudioTrackId);
   }

   @Override
   public String toString() {
      return MoreObjects.toStringHelper(this)
            .add("cacheKey", this.cacheKey)
            .add("auxCacheKey", this.auxCacheKey)
            .add("defaultUrlSetId", this.defaultUrlSetId)
            .add("urlSets", this.urlSets)
            .add("audioTracks", this.audioTracks)
            .add("defaultAudioTrackId", this.defaultAudioTrackId).toString();
   }

   @NotThreadSafe
   public static class Builder {
      public String cacheKey;
      public String auxCacheKey;
      public String defaultUrlSetId;
      public ImmutableMap<String, PlaybackUrlSet> urlSets;
      public ImmutableList<AudioTrackMetadata> audioTracks;
      public String defaultAudioTrackId;

      public PlaybackUrls build() {
         return new PlaybackUrls(this);
      }
   }

   public static class Parser extends JacksonJsonParserBase<PlaybackUrls> {
      private final SimpleParsers.StringParser mStringParser = SimpleParsers.StringParser.INSTANCE;
      private final AudioTrackMetadata.Parser mAudioTrackMetadataParser;
      private final PlaybackUrlSet.Parser mPlaybackUrlSetParser;
      private final ListParser<AudioTrackMetadata> mAudioTrackMetadataListParser;

      /**
       * All child parsers share the ObjectMapper given here.
       */
      public Parser(@Nonnull ObjectMapper objectMapper) {
         super(objectMapper);
         mAudioTrackMetadataParser = new AudioTrackMetadata.Parser(objectMapper);
         mPlaybackUrlSetParser = new PlaybackUrlSet.Parser(objectMapper);
         // The list parser wraps the single AudioTrackMetadata parser created just above.
         mAudioTrackMetadataListParser = ListParser.newParser(mAudioTrackMetadataParser);
      }

      @Override
      @Nonnull
      public PlaybackUrls parse(@Nonnull JsonParser parser) throws IOException, JsonContractException {
         // Reads the whole value as a tree, then parses the tree.
         final JsonNode root = mObjectMapper.readTree(parser);
         return parse(root);
      }

      @Override
      @Nonnull
      public PlaybackUrls parse(@Nonnull JsonNode root) throws IOException, JsonContractException {
         ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
         // Ended in the finally below whichever way parse leaves, after the sessions opened by
         // nested set parsers.
         Object session = proxy.beginTrace("PlaybackUrls:ParseTree");
         try {
            // A JsonContractException from this root check is outside the per-key catch and
            // reaches the caller; nothing is returned.
            JsonParsingUtils.throwIfNotObject(root, "PlaybackUrls");
            PlaybackUrls.Builder builder = new PlaybackUrls.Builder();
            Iterator<String> fieldNamesIterator = root.fieldNames();
            while (fieldNamesIterator.hasNext()) {
               String fieldName = fieldNamesIterator.next();
               JsonNode child = root.get(fieldName);
               // JSON null leaves the field absent; unknown keys are ignored.
               if (child.isNull()) {
                  continue;
               }
               // Each key is handled on its own: a JsonContractException drops that key's field
               // only, and the loop goes on to the next key.
               try {
                  switch (fieldName) {
                  case "cacheKey":
                     builder.cacheKey = mStringParser.parse(child);
                     break;
                  case "auxCacheKey":
                     builder.auxCacheKey = mStringParser.parse(child);
                     break;
                  case "defaultUrlSetId":
                     builder.defaultUrlSetId = mStringParser.parse(child);
                     break;
                  case "urlSets":
                     JsonParsingUtils.throwIfNotObject(child, "urlSets");
                     final ImmutableMap.Builder<String, PlaybackUrlSet> urlSetsMap = ImmutableMap.builder();
                     // A nested PlaybackUrlSet catches failures of its own fields, so an exception
                     // reaching this loop comes from outside those catches, such as that set's
                     // root check. It leaves the loop before builder.urlSets is set, so one such
                     // set drops the whole map: with sets s1 and s2 where s2's root check throws,
                     // neither is kept.
                     for (final Iterator<Map.Entry<String, JsonNode>> it = child.fields(); it.hasNext(); ) {
                        final Map.Entry<String, JsonNode> entry = it.next();
                        urlSetsMap.put(entry.getKey(), mPlaybackUrlSetParser.parse(entry.getValue()));
                     }
                     builder.urlSets = urlSetsMap.build();
                     break;
                  case "audioTracks":
                     // Any JsonContractException the list parser lets out drops audioTracks only,
                     // keeping the keys already read.
                     builder.audioTracks = mAudioTrackMetadataListParser.parse(child);
                     break;
                  case "defaultAudioTrackId":
                     builder.defaultAudioTrackId = mStringParser.parse(child);
                     break;
                  default:
                     break;
                  }
               } catch (JsonContractException e) {
                  // The report names the key; the field stays absent in the result.
                  proxy.exception(e, new StringBuilder(fieldName).append(" failed to parse when parsing PlaybackUrls so we may drop this from the response (if field was required). Will try to continue parsing.").toString());
               }
            }
            // Built even when all keys failed; callers must check each Optional before use.
            return builder.build();
         } finally {
            proxy.endTrace(session);
         }
      }
   }
}
