/*
 * Describes ad URL data: an optional duration, an optional list of UrlProperties, a stitched flag
 * and an optional streaming technology string, parsed from JSON by the nested Parser. Parser wraps
 * a UrlProperties.Parser sharing the same ObjectMapper in a ListParser, so every list element goes
 * through that nested parser. Both parse entry points trace their work and fill a mutable Builder
 * field by field, logging and skipping any field that fails its contract. Unlike the optional
 * fields, stitched is a primitive that falls back to false.
 */
package com.amazon.urlvending;

import com.amazon.avod.servicetypes.ServiceTypesProxy;
import com.amazon.avod.util.json.JacksonJsonParserBase;
import com.amazon.avod.util.json.JsonContractException;
import com.amazon.avod.util.json.JsonParsingUtils;
import com.amazon.avod.util.json.JsonValidator;
import com.amazon.avod.util.json.ListParser;
import com.amazon.avod.util.json.SimpleParsers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

public class AdUrlsProperties {
   public final Optional<Long> duration;
   public final Optional<ImmutableList<UrlProperties>> adUrlsList;
   /**
    * False unless a stitched value parsed successfully: omission, null and parse failure all leave
    * the builder's default.
    */
   public final boolean stitched;
   public final Optional<String> streamingTechnology;

   /**
    * Null builder fields become absent; stitched is copied directly since a primitive has no
    * absent state.
    */
   private AdUrlsProperties(AdUrlsProperties.Builder builder) {
      this.duration = Optional.fromNullable(builder.duration);
      this.adUrlsList = Optional.fromNullable(builder.adUrlsList);
      this.stitched = builder.stitched;
      this.streamingTechnology = Optional.fromNullable(builder.streamingTechnology);
   }

   /**
    * Fields are compared in declaration order; stitched is autoboxed for Objects.equal, which
    * still compares by value.
    */
   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof AdUrlsProperties)) {
         return false;
      } else {
         AdUrlsProperties that = (AdUrlsProperties)other;
         boolean result;
         if (!Objects.equal(this.duration, that.duration)) {
            result = false;
         } else if (!Objects.equal(this.adUrlsList, that.adUrlsList)) {
            result = false;
         } else if (!Objects.equal(this.stitched, that.stitched)) {
            result = false;
         } else if (!Objects.equal(this.streamingTechnology, that.streamingTechnology)) {
            result = false;
         } else {
            result = true;
         }

         return result;
      }
   }

   /**
    * Hashes exactly the four fields equals compares, with stitched autoboxed into the array.
    */
   @Override
   public int hashCode() {
      return Objects.hashCode(new Object[]{this.duration, this.adUrlsList, this.stitched, this.streamingTechnology});
   }

   @Override
   public String toString() {
      return MoreObjects.toStringHelper(this)
    		  .add("duration", this.duration)
    		  .add("adUrlsList", this.adUrlsList)
    		  .add("stitched", this.stitched)
    		  .add("streamingTechnology", this.streamingTechnology).toString();
   }

   /**
    * Fields start null and stitched starts false; build copies current values, so one builder can
    * produce several instances.
    */
   @NotThreadSafe
   public static class Builder {
      public Long duration;
      public ImmutableList<UrlProperties> adUrlsList;
      public boolean stitched;
      public String streamingTechnology;

      public AdUrlsProperties build() {
         return new AdUrlsProperties(this);
      }
   }

   public static class Parser extends JacksonJsonParserBase<AdUrlsProperties> {
      private final ListParser<UrlProperties> mAdUrlsListParser;
      private final SimpleParsers.LongParser mLongParser;
      private final SimpleParsers.StringParser mStringParser;

      /**
       * The list parser is created once per Parser and reused for every parse; the scalar parsers
       * are shared singletons.
       */
      public Parser(@Nonnull ObjectMapper objectMapper) {
         super(objectMapper);
         this.mAdUrlsListParser = ListParser.newParser(new UrlProperties.Parser(objectMapper));
         this.mLongParser = SimpleParsers.LongParser.INSTANCE;
         this.mStringParser = SimpleParsers.StringParser.INSTANCE;
      }

      @Override
      @Nonnull
      public AdUrlsProperties parse(@Nonnull JsonNode root) throws IOException, JsonContractException {
         ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
         Object session = proxy.beginTrace("AdUrlsProperties:ParseTree");

         AdUrlsProperties result;
         try {
            result = this.parseInternal(root);
         } finally {
            proxy.endTrace(session);
         }

         return result;
      }

      @Override
      @Nonnull
      public AdUrlsProperties parse(@Nonnull JsonParser parser) throws IOException, JsonParseException, JsonContractException {
         ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
         Object session = proxy.beginTrace("AdUrlsProperties:Parse");

         AdUrlsProperties result;
         try {
            result = this.parseInternal(parser);
         } finally {
            proxy.endTrace(session);
         }

         return result;
      }

      @Nonnull
      private AdUrlsProperties parseInternal(@Nonnull JsonNode root) throws IOException, JsonContractException {
         JsonParsingUtils.throwIfNotObject(root, "AdUrlsProperties");
         AdUrlsProperties.Builder builder = new AdUrlsProperties.Builder();
         Iterator<String> fieldNamesIterator = root.fieldNames();

         while(fieldNamesIterator.hasNext()) {
            String fieldName = fieldNamesIterator.next();
            JsonNode child = root.get(fieldName);

            try {
               byte fieldIndex = -1;
               // Indexes differ from case order (streamingTechnology maps to 3); the second switch
               // keys on these indexes, so both must change together.
               switch(fieldName) {
               case "duration":
                  fieldIndex = 0;
                  break;
               case "streamingTechnology":
                  fieldIndex = 3;
                  break;
               case "adUrlsList":
                  fieldIndex = 1;
                  break;
               case "stitched":
                  fieldIndex = 2;
                  break;
               default:
                  break;
               }

               Long durationStrValue;
               String streamingTechnologyStrValue;
               // Index -1 from an unknown name matches no case, so extra fields are ignored.
               switch(fieldIndex) {
               case 0:
                  durationStrValue = null;
                  if (!child.isNull()) {
                     durationStrValue = this.mLongParser.parse(child);
                  }

                  builder.duration = durationStrValue;
                  break;
               case 1:
                  ImmutableList<UrlProperties> adUrlsListStrValue = null;
                  if (!child.isNull()) {
                     // The list is parsed as a whole; if it throws JsonContractException no
                     // partial list is stored and adUrlsList keeps its earlier value.
                     adUrlsListStrValue = this.mAdUrlsListParser.parse(child);
                  }

                  builder.adUrlsList = adUrlsListStrValue;
                  break;
               case 2:
                  // Null is rejected because the primitive cannot hold it; for {"stitched": null}
                  // the exception is logged by the catch below and stitched stays false.
                  if (child.isNull()) {
                     throw new JsonContractException("primitive field stitched can't be null");
                  }

                  builder.stitched = SimpleParsers.parsePrimitiveBoolean(child);
                  break;
               case 3:
                  streamingTechnologyStrValue = null;
                  if (!child.isNull()) {
                     streamingTechnologyStrValue = this.mStringParser.parse(child);
                  }

                  builder.streamingTechnology = streamingTechnologyStrValue;
               }
            } catch (JsonContractException e) {
               ServiceTypesProxy.getInstance().exception(e, new StringBuilder(fieldName).append(" failed to parse when parsing AdUrlsProperties so we may drop this from the response (if field was required). Will try to continue parsing.").toString());
            }
         }

         return builder.build();
      }

      @Nonnull
      private AdUrlsProperties parseInternal(@Nonnull JsonParser parser) throws IOException, JsonParseException, JsonContractException {
         AdUrlsProperties.Builder builder = new AdUrlsProperties.Builder();
         // Requires the caller to have advanced onto the object's opening token before calling.
         JsonValidator.checkEqual(JsonToken.START_OBJECT, parser.getCurrentToken(), parser);

         while(true) {
            JsonToken token;
            // Skips non-name tokens and returns the built object once the validator reports the
            // token is no longer inside the object.
            do {
               if (!JsonValidator.isInsideObject(token = parser.nextToken())) {
                  return builder.build();
               }
            } while(token != JsonToken.FIELD_NAME);

            String currentName = parser.getCurrentName();
            // Steps onto the value so its token type can be checked for null before any value
            // parser runs.
            parser.nextToken();
            JsonToken nextToken = parser.getCurrentToken();

            try {
               byte fieldIndex = -1;
               switch(currentName) {
               case "duration":
                  fieldIndex = 0;
                  break;
               case "streamingTechnology":
                  fieldIndex = 3;
                  break;
               case "adUrlsList":
                  fieldIndex = 1;
                  break;
               case "stitched":
                  fieldIndex = 2;
                  break;
               default:
                  break;
               }

               Long durationStrValue;
               String streamingTechnologyStrValue;
               switch(fieldIndex) {
               case 0:
                  durationStrValue = null;
                  if (nextToken != JsonToken.VALUE_NULL) {
                     durationStrValue = this.mLongParser.parse(parser);
                  }

                  // A repeated key overwrites the earlier value; a repeat that fails to parse
                  // leaves the earlier one, since assignment follows the parse.
                  builder.duration = durationStrValue;
                  break;
               case 1:
                  ImmutableList<UrlProperties> adUrlsListStrValue = null;
                  if (nextToken != JsonToken.VALUE_NULL) {
                     adUrlsListStrValue = this.mAdUrlsListParser.parse(parser);
                  }

                  builder.adUrlsList = adUrlsListStrValue;
                  break;
               case 2:
                  // Same null rule as the tree path, checked against the value token read after
                  // the field name.
                  if (nextToken == JsonToken.VALUE_NULL) {
                     throw new JsonContractException("primitive field stitched can't be null");
                  }

                  builder.stitched = SimpleParsers.parsePrimitiveBoolean(parser);
                  break;
               case 3:
                  streamingTechnologyStrValue = null;
                  if (nextToken != JsonToken.VALUE_NULL) {
                     streamingTechnologyStrValue = this.mStringParser.parse(parser);
                  }

                  builder.streamingTechnology = streamingTechnologyStrValue;
                  break;
               default:
                  // skipChildren passes over a nested object or array and leaves a scalar in
                  // place, so the next iteration starts at the following field.
                  parser.skipChildren();
               }
            } catch (JsonContractException e) {
               ServiceTypesProxy.getInstance().exception(e, new StringBuilder(currentName).append(" failed to parse when parsing AdUrlsProperties so we may drop this from the response (if field was required). Will try to continue parsing.").toString());
            }
         }
      }
   }
}
