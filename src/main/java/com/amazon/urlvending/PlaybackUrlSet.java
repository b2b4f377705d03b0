/*
 * Reads one URL set from a JSON object: its id, its Urls and a map of Failover entries keyed by
 * the JSON keys under failover. parse(JsonNode) walks the keys and hands urls to a Urls.Parser and
 * each failover entry to a Failover.Parser, both built once in the constructor from the same
 * ObjectMapper. Each nested parse opens its own trace session inside this one.
 */
package com.amazon.urlvending;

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
import com.google.common.collect.ImmutableMap;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * One set of URLs the content can be played from, with the sets it fails over to (by failover type).
 * Immutable value read from JSON; each field is absent when its key is missing, holds JSON null
 * or fails to parse.
 */
public class PlaybackUrlSet {
   public final Optional<String> urlSetId;
   public final Optional<Urls> urls;
   /**
    * Keeps the key order of the JSON object; absent when the key is missing, null, or any one
    * entry fails.
    */
   public final Optional<ImmutableMap<String, Failover>> failover;

   private PlaybackUrlSet(PlaybackUrlSet.Builder builder) {
      this.urlSetId = Optional.fromNullable(builder.urlSetId);
      this.urls = Optional.fromNullable(builder.urls);
      this.failover = Optional.fromNullable(builder.failover);
   }

   @Override
   public String toString() {
      return MoreObjects.toStringHelper(this)
            .add("urlSetId", this.urlSetId)
            .add("urls", this.urls)
            .add("failover", this.failover).toString();
   }

   @NotThreadSafe
   public static class Builder {
      public String urlSetId;
      public Urls urls;
      public ImmutableMap<String, Failover> failover;

      public PlaybackUrlSet build() {
         return new PlaybackUrlSet(this);
      }
   }

   public static class Parser extends JacksonJsonParserBase<PlaybackUrlSet> {
      private final SimpleParsers.StringParser mStringParser = SimpleParsers.StringParser.INSTANCE;
      private final Failover.Parser mFailoverParser;
      private final Urls.Parser mUrlsParser;

      public Parser(@Nonnull ObjectMapper objectMapper) {
         super(objectMapper);
         // Child parsers are made once here and reused for every set this parser reads.
         mFailoverParser = new Failover.Parser(objectMapper);
         mUrlsParser = new Urls.Parser(objectMapper);
      }

      @Override
      @Nonnull
      public PlaybackUrlSet parse(@Nonnull JsonParser parser) throws IOException, JsonContractException {
         // Reads the whole value as a tree, then parses the tree.
         final JsonNode root = mObjectMapper.readTree(parser);
         return parse(root);
      }

      @Override
      @Nonnull
      public PlaybackUrlSet parse(@Nonnull JsonNode root) throws IOException, JsonContractException {
         ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
         // Ended in the finally below, after any nested sessions opened by the child parsers.
         Object session = proxy.beginTrace("PlaybackUrlSet:ParseTree");
         try {
            JsonParsingUtils.throwIfNotObject(root, "PlaybackUrlSet");
            PlaybackUrlSet.Builder builder = new PlaybackUrlSet.Builder();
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
                  case "urlSetId":
                     builder.urlSetId = mStringParser.parse(child);
                     break;
                  case "urls":
                     // A JsonContractException from the Urls parse drops only urls; the other keys
                     // are still read.
                     builder.urls = mUrlsParser.parse(child);
                     break;
                  case "failover":
                     // A JsonContractException from this check is caught by the per-key handler
                     // below, leaving failover absent while other keys are still read.
                     JsonParsingUtils.throwIfNotObject(child, "failover");
                     final ImmutableMap.Builder<String, Failover> failoverMap = ImmutableMap.builder();
                     // Entries are parsed in order into a local builder; builder.failover is set
                     // only after the loop, so a JsonContractException from any entry loses the
                     // whole map. Example: with entries a and b, if b's parse throws, neither a
                     // nor b is kept.
                     for (final Iterator<Map.Entry<String, JsonNode>> it = child.fields(); it.hasNext(); ) {
                        final Map.Entry<String, JsonNode> entry = it.next();
                        failoverMap.put(entry.getKey(), mFailoverParser.parse(entry.getValue()));
                     }
                     builder.failover = failoverMap.build();
                     break;
                  default:
                     break;
                  }
               } catch (JsonContractException e) {
                  // Reported with the key, after which the loop reads the next key.
                  proxy.exception(e, new StringBuilder(fieldName).append(" failed to parse when parsing PlaybackUrlSet so we may drop this from the response (if field was required). Will try to continue parsing.").toString());
               }
            }
            // The result may have any mix of present and absent fields; nothing here checks that
            // the failover entries name existing sets.
            return builder.build();
         } finally {
            proxy.endTrace(session);
         }
      }
   }
}
