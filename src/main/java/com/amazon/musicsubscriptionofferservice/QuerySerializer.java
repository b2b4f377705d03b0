/*
 * Writes a Query as a JSON object tagged with its concrete type, so that QueryDeserializer can
 * later pick the matching deserializer. For each known subtype, serialize opens the object and
 * writes "__type" as the first key. The subtype's serializer then writes the remaining fields, and
 * the object is closed. A singleton and a SimpleModule registration expose it to Jackson for the
 * Query type.
 */
package com.amazon.musicsubscriptionofferservice;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class QuerySerializer extends JsonSerializer<Query> {
   public static final QuerySerializer INSTANCE = new QuerySerializer();
   public static final SimpleModule MODULE = new SimpleModule("com.amazon.musicsubscriptionofferservice.QuerySerializer", new Version(1, 0, 0, (String)null, (String)null, (String)null));

   static {
      MODULE.addSerializer(Query.class, INSTANCE);
   }

   private QuerySerializer() {
   }

   /**
    * The instanceof checks run in the order shown, and the first match picks the tag. A value that
    * passed more than one check would take the earlier tag. Each tag string must equal the one
    * QueryDeserializer compares against, or the value cannot be read back. Example: an OrQuery is
    * written as an object with the OrQuery tag first, followed by whatever OrQuerySerializer
    * writes.
    */
   public final void serialize(@CheckForNull Query value, JsonGenerator gen,
         SerializerProvider provider) throws IOException {
      if (value == null) {
         gen.writeNull();
      } else if (value instanceof MatchQuery) {
         gen.writeStartObject();
         // The tag must precede every other field, because the deserializer looks for it only as
         // the first key.
         gen.writeFieldName("__type");
         gen.writeString("com.amazon.musicsubscriptionofferservice#MatchQuery");
         MatchQuerySerializer.INSTANCE.serializeFields((MatchQuery)value, gen, provider);
         gen.writeEndObject();
      } else if (value instanceof OfferStatusQuery) {
         gen.writeStartObject();
         gen.writeFieldName("__type");
         gen.writeString("com.amazon.musicsubscriptionofferservice#OfferStatusQuery");
         OfferStatusQuerySerializer.INSTANCE.serializeFields((OfferStatusQuery)value, gen, provider);
         gen.writeEndObject();
      } else if (value instanceof AndQuery) {
         gen.writeStartObject();
         gen.writeFieldName("__type");
         gen.writeString("com.amazon.musicsubscriptionofferservice#AndQuery");
         AndQuerySerializer.INSTANCE.serializeFields((AndQuery)value, gen, provider);
         gen.writeEndObject();
      } else if (value instanceof OrQuery) {
         gen.writeStartObject();
         gen.writeFieldName("__type");
         gen.writeString("com.amazon.musicsubscriptionofferservice#OrQuery");
         OrQuerySerializer.INSTANCE.serializeFields((OrQuery)value, gen, provider);
         gen.writeEndObject();
      } else if (value instanceof ContextQuery) {
         gen.writeStartObject();
         gen.writeFieldName("__type");
         gen.writeString("com.amazon.musicsubscriptionofferservice#ContextQuery");
         ContextQuerySerializer.INSTANCE.serializeFields((ContextQuery)value, gen, provider);
         gen.writeEndObject();
      } else if (value instanceof InQuery) {
         gen.writeStartObject();
         gen.writeFieldName("__type");
         gen.writeString("com.amazon.musicsubscriptionofferservice#InQuery");
         InQuerySerializer.INSTANCE.serializeFields((InQuery)value, gen, provider);
         gen.writeEndObject();
      } else if (value instanceof NotQuery) {
         gen.writeStartObject();
         gen.writeFieldName("__type");
         gen.writeString("com.amazon.musicsubscriptionofferservice#NotQuery");
         NotQuerySerializer.INSTANCE.serializeFields((NotQuery)value, gen, provider);
         gen.writeEndObject();
      } else {
         // A Query of any other type gets no tag. The object is opened, and serializeFields then
         // throws.
         gen.writeStartObject();
         this.serializeFields(value, gen, provider);
         gen.writeEndObject();
      }
   }

   /**
    * Always throws; the base type has no fields of its own to write.
    */
   public void serializeFields(Query value, JsonGenerator gen,
         SerializerProvider provider) throws IOException {
      throw new UnsupportedOperationException("Serialization for abstract type not supported");
   }
}
