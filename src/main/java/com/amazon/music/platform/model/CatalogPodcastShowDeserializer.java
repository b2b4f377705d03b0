/*
 * Reads a podcast show from JSON with Jackson's streaming parser, one token at a time. deserialize
 * accepts null or an object start and may consume a leading "__type" field, which must name this
 * exact type. It then hands the parser to deserializeFields, which fills a new show field by
 * field. Nested values go to other singleton deserializers and scalars to shared string, float and
 * integer helpers. The singleton and a SimpleModule registering it are built once during static
 * initialization, so registering MODULE with an ObjectMapper makes it use this deserializer for
 * the type.
 */
package com.amazon.music.platform.model;

import com.amazon.cloud9.jackson.SimpleDeserializers;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.Version;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;

import javax.annotation.CheckForNull;

public class CatalogPodcastShowDeserializer extends JsonDeserializer<CatalogPodcastShow> {
	
	 /**
	  * Static initializers run in textual order, so INSTANCE is already set when the block below
	  * registers it; that order must be kept.
	  */
	 public static final CatalogPodcastShowDeserializer INSTANCE = new CatalogPodcastShowDeserializer();

	     public static final SimpleModule MODULE = new SimpleModule(CatalogPodcastShowDeserializer.class.getName(),
	            new Version(1, 0, 0, null, null, null));
	    
	     static {
	    	 MODULE.addDeserializer(CatalogPodcastShow.class, INSTANCE);
	     }
	     
	     /**
	      * Private, so the shared INSTANCE is the only instance.
	      */
	     private CatalogPodcastShowDeserializer() {
	         super();
	     }
	 
	     /**
	      * Expects the parser on the value's first token: JSON null yields a null show, and
	      * anything but an object start throws. An empty object {} reaches deserializeFields with
	      * the parser on END_OBJECT and yields a show with every property null.
	      */
	     @Override
	     @CheckForNull
	     public CatalogPodcastShow deserialize(final JsonParser jp,
	             final DeserializationContext ctx) throws IOException {
	         final JsonToken curr = jp.getCurrentToken();
	         if (curr == JsonToken.VALUE_NULL) {
	             return null;
	         } else if (curr != JsonToken.START_OBJECT) {
	             throw new JsonParseException(jp, "Expected start of object, got " + curr,
	                     jp.getTokenLocation());
	         }
	         if (jp.nextToken() == JsonToken.FIELD_NAME) {
	             // The type tag is honoured only as the first field; appearing later, it falls to
	             // the unknown-field branch and is skipped.
	             if ("__type".equals(jp.getCurrentName())) {
	                 if (jp.nextToken() == null) {
	                     throw new JsonParseException(jp, "Unexpected end of input",
	                             jp.getTokenLocation());
	                 }
	                 final String typeName = jp.getText();
	                 // Steps past the tag's value so deserializeFields starts on the next field
	                 // name or on END_OBJECT.
	                 jp.nextToken();
	                 if ("com.amazon.music.platform.model#CatalogPodcastShow".equals(typeName)) {
	                         return INSTANCE.deserializeFields(jp, ctx);
	                 } else {
	                    // Any other tag value, including a subtype name, is rejected rather than
	                    // read as this type.
	                    throw new UnsupportedOperationException(
	                             "Deserialization for the Sub-Type not supported: " + typeName);
	                 }
	             } else {
	                 return deserializeFields(jp, ctx);
	             }
	         } else {
	             return deserializeFields(jp, ctx);
	         }
	     }
	     
	     

public CatalogPodcastShow deserializeFields(final JsonParser jp,final DeserializationContext ctx) throws IOException{
    final CatalogPodcastShow result = new CatalogPodcastShow();
    JsonToken curr;
    // At the top of each pass the parser sits on a field name or on END_OBJECT. Each branch must
    // leave it on its value's last token so the single nextToken below reaches the next field. A
    // repeated field keeps the later value, and absent fields stay null. If input ends mid-object
    // the current token is null, so the else branch throws.
    while ((curr = jp.getCurrentToken()) != JsonToken.END_OBJECT) {
        if (curr == JsonToken.FIELD_NAME) {
            final String fieldName = jp.getCurrentName();
            if (jp.nextToken() == null) {
                throw new JsonParseException(jp, "Unexpected end of input",
                        jp.getTokenLocation());
            }
            
				if ("contentTier".equals(fieldName)) {
					result.setContentTier(ContentTiersDeserializer.INSTANCE.deserialize(jp, ctx));

				}
				else if ("topic".equals(fieldName)) {
					result.setTopic(TopicsDeserializer.INSTANCE.deserialize(jp, ctx));

				}
				
				
				
					
				else if("provider".equals(fieldName)){
				result.setProvider
				
				(com.amazon.cloud9.jackson.SimpleDeserializers.deserializeString(jp, ctx));
				}
					
				
					
			
		
	
			
			else if("rating".equals(fieldName)) {
					result.setRating(com.amazon.cloud9.jackson.SimpleDeserializers
							.deserializeFloat(jp,ctx));
					
				} 
		
			
				else if("podcastType".equals(fieldName)) {
					result.setPodcastType(com.amazon.cloud9.jackson.SimpleDeserializers.deserializeString(jp, ctx));
				}
				
				else if ("parentalControls".equals(fieldName)) {
					result.setParentalControls(ParentalControlsDeserializer.INSTANCE.deserialize(jp, ctx));

				}
				else if ("variantId".equals(fieldName)) {
					result.setVariantId(SimpleDeserializers.deserializeString(jp,ctx));

				}
				else if ("artOriginal".equals(fieldName)) {
					result.setArtOriginal(ArtDeserializer.INSTANCE.deserialize(jp, ctx));

				}
				else if ("title".equals(fieldName)) {
					result.setTitle(SimpleDeserializers.deserializeString(jp,ctx));

				}
				else if("episodeCount".equals(fieldName)) {
					result.setEpisodeCount(SimpleDeserializers.deserializeInteger(jp,ctx));
				}
				
				else if("category".equals(fieldName)) {
					result.setCategory(PodcastCategoriesDeserializer.INSTANCE.deserialize(jp,ctx));
				}
				
				else if("seasonCount".equals(fieldName)) {
					result.setSeasonCount(SimpleDeserializers.deserializeInteger(jp,ctx));
				}
				
				else if("description".equals(fieldName)) {
					result.setDescription(SimpleDeserializers.deserializeString(jp,ctx));
				}
				
				else if("id".equals(fieldName)) {
					result.setId(SimpleDeserializers.deserializeString(jp,ctx));
				}
				else if("tierBenefit".equals(fieldName)) {
					result.setTierBenefit(PodcastTierBenefitsDeserializer.INSTANCE.deserialize(jp,ctx));
				}
				 else {
					// skipChildren jumps to the end of a nested object or array and does nothing
					// for a scalar, so extra fields are ignored.
					jp.skipChildren();
				}
	            
	                 jp.nextToken();
	         } else {
	             throw new JsonParseException(jp, "Expected field name, got " + curr,
	                     jp.getTokenLocation());
	         }
	    
	    }
	    // Returns with the parser still on this object's END_OBJECT.
	    return result;
	}
	     

}
