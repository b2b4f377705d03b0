/*
 * Represents an ad asset as an optional asset id and an optional cue point, built from JSON by the
 * nested Parser. Parser accepts either a Jackson tree node or a streaming parser positioned on an
 * object's opening token. Both routes fill a mutable Builder field by field and then call build,
 * which wraps each value in an Optional. A field that is missing or explicitly null ends up
 * absent; one that fails to parse is logged and left as the builder held it.
 */
package com.amazon.urlvending;

import com.amazon.avod.servicetypes.ServiceTypesProxy;
import com.amazon.avod.util.json.JacksonJsonParserBase;
import com.amazon.avod.util.json.JsonContractException;
import com.amazon.avod.util.json.JsonParsingUtils;
import com.amazon.avod.util.json.JsonValidator;
import com.amazon.avod.util.json.SimpleParsers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Optional;

import java.io.IOException;
import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

public class AdAsset {
   public final Optional<String> assetId;
   public final Optional<Long> cuePoint;

   /**
    * Null builder fields become Optional.absent(); later changes to the builder's fields do not
    * reach this instance.
    */
   private AdAsset(AdAsset.Builder builder) {
      this.assetId = Optional.fromNullable(builder.assetId);
      this.cuePoint = Optional.fromNullable(builder.cuePoint);
   }

   /**
    * Absent equals absent, so an omitted field and an explicit JSON null compare the same.
    */
   @Override
   public boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (!(other instanceof AdAsset)) {
         return false;
      } else {
         AdAsset that = (AdAsset)other;
         boolean result;
         if (!Objects.equal(this.assetId, that.assetId)) {
            result = false;
         } else if (!Objects.equal(this.cuePoint, that.cuePoint)) {
            result = false;
         } else {
            result = true;
         }

         return result;
      }
   }

   /**
    * Hashes the same two fields equals compares, keeping the two consistent.
    */
   @Override
   public int hashCode() {
      return Objects.hashCode(new Object[]{this.assetId, this.cuePoint});
   }

   @Override
   public String toString() {
      return MoreObjects.toStringHelper(this)
    		  .add("assetId", this.assetId)
    		  .add("cuePoint", this.cuePoint).toString();
   }

   /**
    * Mutable holder the parsers fill; fields start null, and each build call creates a new AdAsset
    * from the values set at that moment.
    */
   @NotThreadSafe
   public static class Builder {
      public String assetId;
      public Long cuePoint;

      public AdAsset build() {
         return new AdAsset(this);
      }
   }

   public static class Parser extends JacksonJsonParserBase<AdAsset> {
      private final SimpleParsers.StringParser mStringParser = SimpleParsers.StringParser.INSTANCE;
      private final SimpleParsers.LongParser mLongParser = SimpleParsers.LongParser.INSTANCE;

      public Parser(@Nonnull ObjectMapper objectMapper) {
         super(objectMapper);
      }

      /**
       * endTrace runs in finally, so the trace session closes even when parsing throws.
       */
      @Override
      @Nonnull
      public AdAsset parse(@Nonnull JsonNode root) throws IOException, JsonContractException {
         ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
         Object session = proxy.beginTrace("AdAsset:ParseTree");

         AdAsset result;
         try {
            result = this.parseInternal(root);
         } finally {
            proxy.endTrace(session);
         }

         return result;
      }

      @Override
      @Nonnull
      public AdAsset parse(@Nonnull JsonParser parser) throws IOException, JsonParseException, JsonContractException {
         ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
         Object session = proxy.beginTrace("AdAsset:Parse");

         AdAsset result;
         try {
            result = this.parseInternal(parser);
         } finally {
            proxy.endTrace(session);
         }

         return result;
      }

      @Nonnull
      private AdAsset parseInternal(@Nonnull JsonNode root) throws IOException, JsonContractException {
         JsonParsingUtils.throwIfNotObject(root, "AdAsset");
         AdAsset.Builder builder = new AdAsset.Builder();
         Iterator<String> fieldNamesIterator = root.fieldNames();

         while(fieldNamesIterator.hasNext()) {
            String fieldName = fieldNamesIterator.next();
            JsonNode child = root.get(fieldName);

            try {
               byte fieldIndex = -1;
               // Narrows the name by its String hash, then confirms with equals because different
               // strings can share a hash; unmatched names leave fieldIndex at -1.
               switch(fieldName.hashCode()) {
               case -704776149:
                  if (fieldName.equals("assetId")) {
                     fieldIndex = 0;
                  }
                  break;
               case 172116765:
                  if (fieldName.equals("cuePoint")) {
                     fieldIndex = 1;
                  }
               }

               String assetIdStrValue;
               Long cuePoint;
               // Index -1 matches no case, so unknown fields are ignored; a tree node needs no
               // skipping.
               switch(fieldIndex) {
               case 0:
                  assetIdStrValue = null;
                  // An explicit JSON null stores null without calling the string parser.
                  if (!child.isNull()) {
                     assetIdStrValue = this.mStringParser.parse(child);
                  }

                  builder.assetId = assetIdStrValue;
                  break;
               case 1:
                  cuePoint = null;
                  if (!child.isNull()) {
                     cuePoint = this.mLongParser.parse(child);
                  }

                  builder.cuePoint = cuePoint;
               }
            } catch (JsonContractException e) {
               ServiceTypesProxy.getInstance().exception(e, new StringBuilder(fieldName).append(" failed to parse when parsing AdAsset so we may drop this from the response (if field was required). Will try to continue parsing.").toString());
            }
         }

         return builder.build();
      }

      @Nonnull
      private AdAsset parseInternal(@Nonnull JsonParser parser) throws IOException, JsonParseException, JsonContractException {
         AdAsset.Builder builder = new AdAsset.Builder();
         // The caller must have advanced the parser onto the object's opening token; the nextToken
         // calls below then walk into it.
         JsonValidator.checkEqual(JsonToken.START_OBJECT, parser.getCurrentToken(), parser);

         while(true) {
            JsonToken token;
            // Skips non-name tokens and returns the built asset as soon as the validator reports
            // the token is no longer inside the object.
            do {
               if (!JsonValidator.isInsideObject(token = parser.nextToken())) {
                  return builder.build();
               }
            } while(token != JsonToken.FIELD_NAME);

            String currentName = parser.getCurrentName();
            // Moves onto the field's value so nextToken holds its token type and the value parsers
            // start at it.
            parser.nextToken();
            JsonToken nextToken = parser.getCurrentToken();

            try {
               byte fieldIndex = -1;
               switch(currentName.hashCode()) {
               case -704776149:
                  if (currentName.equals("assetId")) {
                     fieldIndex = 0;
                  }
                  break;
               case 172116765:
                  if (currentName.equals("cuePoint")) {
                     fieldIndex = 1;
                  }
               }

               String assetIdStrValue;
               Long cuePoint;
               switch(fieldIndex) {
               case 0:
                  assetIdStrValue = null;
                  if (nextToken != JsonToken.VALUE_NULL) {
                     assetIdStrValue = this.mStringParser.parse(parser);
                  }

                  // A repeated key overwrites the earlier value, but one whose value fails to
                  // parse keeps the earlier value, because assignment follows the parse.
                  builder.assetId = assetIdStrValue;
                  break;
               case 1:
                  cuePoint = null;
                  if (nextToken != JsonToken.VALUE_NULL) {
                     cuePoint = this.mLongParser.parse(parser);
                  }

                  builder.cuePoint = cuePoint;
                  break;
               // skipChildren jumps over a nested object or array and leaves a scalar in place, so
               // the next iteration resumes at the following field.
               default:
                  parser.skipChildren();
               }
            } catch (JsonContractException e) {
               ServiceTypesProxy.getInstance().exception(e, new StringBuilder(currentName).append(" failed to parse when parsing AdAsset so we may drop this from the response (if field was required). Will try to continue parsing.").toString());
            }
         }
      }
   }
}
