// Stand-in for the cue point service model's CuepointPlaylist, which the registry doesn't serve.
package com.amazon.atv.cuepoint;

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
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * The cue points (ad breaks and markers, in milliseconds from the start) of a title, as the
 * playback resource service returns them.
 * Immutable value read from JSON; each field is absent when its key is missing, holds JSON null
 * or fails to parse.
 */
public class CuepointPlaylist {
   public final Optional<ImmutableList<Long>> cuepointsMillis;

   private CuepointPlaylist(CuepointPlaylist.Builder builder) {
      this.cuepointsMillis = Optional.fromNullable(builder.cuepointsMillis);
   }

   @Override
   public String toString() {
      return MoreObjects.toStringHelper(this)
            .add("cuepointsMillis", this.cuepointsMillis).toString();
   }

   @NotThreadSafe
   public static class Builder {
      public ImmutableList<Long> cuepointsMillis;

      public CuepointPlaylist build() {
         return new CuepointPlaylist(this);
      }
   }

   public static class Parser extends JacksonJsonParserBase<CuepointPlaylist> {
      private final SimpleParsers.LongParser mLongParser = SimpleParsers.LongParser.INSTANCE;

      public Parser(@Nonnull ObjectMapper objectMapper) {
         super(objectMapper);
      }

      @Override
      @Nonnull
      public CuepointPlaylist parse(@Nonnull JsonParser parser) throws IOException, JsonContractException {
         // Reads the whole value as a tree, then parses the tree.
         final JsonNode root = mObjectMapper.readTree(parser);
         return parse(root);
      }

      @Override
      @Nonnull
      public CuepointPlaylist parse(@Nonnull JsonNode root) throws IOException, JsonContractException {
         ServiceTypesProxy proxy = ServiceTypesProxy.getInstance();
         Object session = proxy.beginTrace("CuepointPlaylist:ParseTree");
         try {
            JsonParsingUtils.throwIfNotObject(root, "CuepointPlaylist");
            CuepointPlaylist.Builder builder = new CuepointPlaylist.Builder();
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
                  case "cuepointsMillis":
                     if (!child.isArray()) {
                        throw new JsonContractException("Expected an array but got " + child.getNodeType());
                     }
                     final ImmutableList.Builder<Long> cuepointsMillisList = ImmutableList.builder();
                     for (final JsonNode element : child) {
                        cuepointsMillisList.add(mLongParser.parse(element));
                     }
                     builder.cuepointsMillis = cuepointsMillisList.build();
                     break;
                  default:
                     break;
                  }
               } catch (JsonContractException e) {
                  proxy.exception(e, new StringBuilder(fieldName).append(" failed to parse when parsing CuepointPlaylist so we may drop this from the response (if field was required). Will try to continue parsing.").toString());
               }
            }
            return builder.build();
         } finally {
            proxy.endTrace(session);
         }
      }
   }
}
