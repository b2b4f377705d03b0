/*
 * Writes a List of Query objects as a JSON array, each element through QuerySerializer.
 */
package com.amazon.musicsubscriptionofferservice;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import javax.annotation.CheckForNull;

public class QueriesSerializer extends JsonSerializer<List<Query>> {
   public static final JsonSerializer<List<Query>> INSTANCE = new QueriesSerializer();

   private QueriesSerializer() {
   }

   public void serialize(@CheckForNull List<Query> value, JsonGenerator gen,
         SerializerProvider provider) throws IOException {
      // A null list becomes JSON null, while an empty list becomes '[]'. Null elements are passed
      // on unchanged to QuerySerializer, which writes them as null.
      if(value == null) {
         gen.writeNull();
      } else {
         gen.writeStartArray();

         for (Query item : value) {
            QuerySerializer.INSTANCE.serialize(item, gen, provider);
         }

         gen.writeEndArray();
      }
   }
}
