/*
 * Holds an audio track's string fields and reads them from a JSON object. parse(JsonParser) reads
 * the value into a tree and passes it to parse(JsonNode), which walks the object's keys, fills a
 * mutable Builder and calls build; the private constructor then wraps each builder field in an
 * Optional. Each parse call makes its own Builder, so results share no builder state.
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
 * An audio track of the vended content, as the service describes it.
 * Immutable value read from JSON; each field is absent when its key is missing, holds JSON null
 * or fails to parse.
 */
public class AudioTrackMetadata {
   public final Optional<String> audioTrackId;
   public final Optional<String> trackGroupId;
   public final Optional<String> displayName;
   public final Optional<String> languageCode;
   public final Optional<String> audioSubtype;
   public final Optional<String> index;

   /**
    * Reached only through Builder.build; a builder field still null becomes Optional.absent().
    */
   private AudioTrackMetadata(AudioTrackMetadata.Builder builder) {
      this.audioTrackId = Optional.fromNullable(builder.audioTrackId);
      this.trackGroupId = Optional.fromNullable(builder.trackGroupId);
      this.displayName = Optional.fromNullable(builder.displayName);
      this.languageCode = Optional.fromNullable(builder.languageCode);
      this.audioSubtype = Optional.fromNullable(builder.audioSubtype);
      this.index = Optional.fromNullable(builder.index);
   }

   @Override
   public String toString() {
      return MoreObjects.toStringHelper(this)
            .add("audioTrackId", this.audioTrackId)
            .add("trackGroupId", this.trackGroupId)
            .add("displayName", this.displayName)
            .add("languageCode", this.languageCode)
            .add("audioSubtype", this.audioSubtype)
            .add("index", this.index).toString();
   }

   @NotThreadSafe
   public static class Builder {
      /**
       * Plain public fields with no checks; calling build again after changing them gives a new
       * object and leaves earlier ones as they were.
       */
      public String audioTrackId;
      public String trackGroupId;
      public String displayName;
      public String languageCode;
      public String audioSubtype;
      public String index;

      public AudioTrackMetadata build() {
         return new AudioTrackMetadata(this);
      }
   }

   public static class Parser extends JacksonJsonParserBase<AudioTrackMetadata> {
      /**
       * The string parser is a shared INSTANCE, used for every field of this type.
       */
      private final SimpleParsers.StringParser mStringParser = SimpleParsers.StringParser.INSTANCE;

      public Parser(@Nonnull ObjectMapper objectMapper) {
         super(objectMapper);
      }

      @Override
      @Nonnull
      public AudioTrackMetadata parse(@Nonnull JsonParser parser) throws IOException, JsonContractException {
         // Reads the whole value as a tree, then parses the tree.
         final JsonNode root = mObjectMapper.readTree(parser);
         return parse(root);
      }

      @Override
      @Nonnull
      public AudioTrackMetadata parse(@Nonnull JsonNode root) throws IOException, JsonContractException {
         // The session opened here is ended in the finally below, so it closes whether the parse
         // returns or throws.
         ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
         Object session = proxy.beginTrace("AudioTrackMetadata:ParseTree");
         try {
            // This check sits outside the per-field catch, so a JsonContractException from it
            // leaves the method and nothing is built.
            JsonParsingUtils.throwIfNotObject(root, "AudioTrackMetadata");
            AudioTrackMetadata.Builder builder = new AudioTrackMetadata.Builder();
            Iterator<String> fieldNamesIterator = root.fieldNames();
            while (fieldNamesIterator.hasNext()) {
               String fieldName = fieldNamesIterator.next();
               JsonNode child = root.get(fieldName);
               // JSON null leaves the field absent; unknown keys are ignored.
               if (child.isNull()) {
                  continue;
               }
               // A JsonContractException from one key is caught here, so only that field stays
               // null and the loop moves on; an IOException or a runtime exception is not caught
               // and ends the parse. Example: with keys audioTrackId and displayName, if the
               // parser rejects the displayName value, the result has audioTrackId present and
               // displayName absent.
               try {
                  switch (fieldName) {
                  case "audioTrackId":
                     builder.audioTrackId = mStringParser.parse(child);
                     break;
                  case "trackGroupId":
                     builder.trackGroupId = mStringParser.parse(child);
                     break;
                  case "displayName":
                     builder.displayName = mStringParser.parse(child);
                     break;
                  case "languageCode":
                     builder.languageCode = mStringParser.parse(child);
                     break;
                  case "audioSubtype":
                     builder.audioSubtype = mStringParser.parse(child);
                     break;
                  case "index":
                     builder.index = mStringParser.parse(child);
                     break;
                  default:
                     break;
                  }
               } catch (JsonContractException e) {
                  // The message starts with the key, so the report names the field that was left
                  // out.
                  proxy.exception(e, new StringBuilder(fieldName).append(" failed to parse when parsing AudioTrackMetadata so we may drop this from the response (if field was required). Will try to continue parsing.").toString());
               }
            }
            // Reached even when every field failed or the object was empty; every field of the
            // result is then absent.
            return builder.build();
         } finally {
            proxy.endTrace(session);
         }
      }
   }
}
