/*
 * Reads the description of one manifest URL from a JSON object into an immutable value of ten
 * strings and one number. parse(JsonParser) reads the input into a tree and hands it to
 * parse(JsonNode), which walks the keys, routes duration to the long parser and every other known
 * key to the string parser, and fills a fresh Builder before build. The private constructor then
 * wraps every builder field in an Optional, so callers check presence rather than null.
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

import java.io.IOException;
import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * A manifest URL of a URL set, with what the service tells of its stream.
 * Immutable value read from JSON; each field is absent when its key is missing, holds JSON null
 * or fails to parse.
 */
public class ManifestUrl {
   public final Optional<String> url;
   public final Optional<String> cdn;
   public final Optional<String> drm;
   public final Optional<String> streamingTechnology;
   /**
    * The only numeric field; it is a boxed Long so the builder can leave it null when the key is
    * missing.
    */
   public final Optional<Long> duration;
   /**
    * Kept as a string; nothing here converts it to a time or relates it to duration.
    */
   public final Optional<String> startTime;
   public final Optional<String> contiguityType;
   public final Optional<String> fragmentRepresentation;
   public final Optional<String> subtitleRepresentation;
   public final Optional<String> livePlaybackStreamId;
   public final Optional<String> origin;

   /**
    * Used only by build; each null builder field turns into Optional.absent().
    */
   private ManifestUrl(ManifestUrl.Builder builder) {
      this.url = Optional.fromNullable(builder.url);
      this.cdn = Optional.fromNullable(builder.cdn);
      this.drm = Optional.fromNullable(builder.drm);
      this.streamingTechnology = Optional.fromNullable(builder.streamingTechnology);
      this.duration = Optional.fromNullable(builder.duration);
      this.startTime = Optional.fromNullable(builder.startTime);
      this.contiguityType = Optional.fromNullable(builder.contiguityType);
      this.fragmentRepresentation = Optional.fromNullable(builder.fragmentRepresentation);
      this.subtitleRepresentation = Optional.fromNullable(builder.subtitleRepresentation);
      this.livePlaybackStreamId = Optional.fromNullable(builder.livePlaybackStreamId);
      this.origin = Optional.fromNullable(builder.origin);
   }

   @Override
   public String toString() {
      return MoreObjects.toStringHelper(this)
            .add("url", this.url)
            .add("cdn", this.cdn)
            .add("drm", this.drm)
            .add("streamingTechnology", this.streamingTechnology)
            .add("duration", this.duration)
            .add("startTime", this.startTime)
            .add("contiguityType", this.contiguityType)
            .add("fragmentRepresentation", this.fragmentRepresentation)
            .add("subtitleRepresentation", this.subtitleRepresentation)
            .add("livePlaybackStreamId", this.livePlaybackStreamId)
            .add("origin", this.origin).toString();
   }

   @NotThreadSafe
   public static class Builder {
      public String url;
      public String cdn;
      public String drm;
      public String streamingTechnology;
      /**
       * Boxed so that null can mean not given; build wraps it without unboxing.
       */
      public Long duration;
      public String startTime;
      public String contiguityType;
      public String fragmentRepresentation;
      public String subtitleRepresentation;
      public String livePlaybackStreamId;
      public String origin;

      public ManifestUrl build() {
         return new ManifestUrl(this);
      }
   }

   public static class Parser extends JacksonJsonParserBase<ManifestUrl> {
      /**
       * Shared INSTANCE, used for all ten string fields.
       */
      private final SimpleParsers.StringParser mStringParser = SimpleParsers.StringParser.INSTANCE;
      /**
       * Used only for the duration key; every other field goes through mStringParser.
       */
      private final SimpleParsers.LongParser mLongParser = SimpleParsers.LongParser.INSTANCE;

      public Parser(@Nonnull ObjectMapper objectMapper) {
         super(objectMapper);
      }

      @Override
      @Nonnull
      public ManifestUrl parse(@Nonnull JsonParser parser) throws IOException, JsonContractException {
         // Reads the whole value as a tree, then parses the tree.
         final JsonNode root = mObjectMapper.readTree(parser);
         return parse(root);
      }

      @Override
      @Nonnull
      public ManifestUrl parse(@Nonnull JsonNode root) throws IOException, JsonContractException {
         ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
         // This session is ended in the finally, on both the returning and the throwing path.
         Object session = proxy.beginTrace("ManifestUrl:ParseTree");
         try {
            // A JsonContractException from this check is not caught by the per-key handler below,
            // so it reaches the caller without a ManifestUrl.
            JsonParsingUtils.throwIfNotObject(root, "ManifestUrl");
            ManifestUrl.Builder builder = new ManifestUrl.Builder();
            Iterator<String> fieldNamesIterator = root.fieldNames();
            while (fieldNamesIterator.hasNext()) {
               String fieldName = fieldNamesIterator.next();
               // Visits each key in tree order; keys not listed in the switch, such as a misspelt
               // one, fall to the default branch and are dropped.
               JsonNode child = root.get(fieldName);
               // JSON null leaves the field absent; unknown keys are ignored.
               if (child.isNull()) {
                  continue;
               }
               // One bad value costs only its own field: the catch below leaves that builder field
               // null and the loop goes on. An IOException or runtime exception is not caught.
               try {
                  switch (fieldName) {
                  case "url":
                     builder.url = mStringParser.parse(child);
                     break;
                  case "cdn":
                     builder.cdn = mStringParser.parse(child);
                     break;
                  case "drm":
                     builder.drm = mStringParser.parse(child);
                     break;
                  case "streamingTechnology":
                     builder.streamingTechnology = mStringParser.parse(child);
                     break;
                  case "duration":
                     // Example: for {"url":"u","duration":"x"}, if the long parser rejects "x",
                     // the result has url present and duration absent.
                     builder.duration = mLongParser.parse(child);
                     break;
                  case "startTime":
                     builder.startTime = mStringParser.parse(child);
                     break;
                  case "contiguityType":
                     builder.contiguityType = mStringParser.parse(child);
                     break;
                  case "fragmentRepresentation":
                     builder.fragmentRepresentation = mStringParser.parse(child);
                     break;
                  case "subtitleRepresentation":
                     builder.subtitleRepresentation = mStringParser.parse(child);
                     break;
                  case "livePlaybackStreamId":
                     builder.livePlaybackStreamId = mStringParser.parse(child);
                     break;
                  case "origin":
                     builder.origin = mStringParser.parse(child);
                     break;
                  default:
                     break;
                  }
               } catch (JsonContractException e) {
                  // The report starts with the key, naming the field that will be absent.
                  proxy.exception(e, new StringBuilder(fieldName).append(" failed to parse when parsing ManifestUrl so we may drop this from the response (if field was required). Will try to continue parsing.").toString());
               }
            }
            // Built even when every field failed; no field is required here, so the result may be
            // all absent.
            return builder.build();
         } finally {
            proxy.endTrace(session);
         }
      }
   }
}
