/*
 * Reads a CatalogPodcastEpisode from a Jackson token stream. deserialize accepts either null or an
 * object, checks an optional leading "__type" field against the one supported type name, and then
 * hands the parser to deserializeFields. deserializeFields walks the field/value pairs and sends
 * each known name either to a scalar helper or to the deserializer for the nested type. One shared
 * instance is exposed and registered in MODULE, so registering MODULE with an ObjectMapper makes
 * that mapper use this reader for episodes.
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

public class CatalogPodcastEpisodeDeserializer extends JsonDeserializer<CatalogPodcastEpisode> {
  /**
   * Named after this class at version 1.0.0. Registering it on an ObjectMapper makes that mapper
   * use INSTANCE for CatalogPodcastEpisode.
   */
  public static final SimpleModule MODULE=new SimpleModule("com.amazon.music.platform.model.CatalogPodcastEpisodeDeserializer",new Version(1, 0, 0, null, null, null));
  public static final CatalogPodcastEpisodeDeserializer INSTANCE=new CatalogPodcastEpisodeDeserializer();
  static {
    // Static initializers run in textual order, so INSTANCE is already assigned when it is added
    // here and the module never receives null.
    MODULE.addDeserializer(CatalogPodcastEpisode.class, INSTANCE);
  }
  /**
   * Private, so INSTANCE is the only instance.
   */
  private CatalogPodcastEpisodeDeserializer() {
  }
  @Override
@CheckForNull public CatalogPodcastEpisode deserialize(JsonParser p,DeserializationContext ctx) throws IOException {
    // Expects the parser to be on the first token of the value, which is where Jackson places it
    // before calling a deserializer.
    JsonToken jsonToken=p.getCurrentToken();
    if(jsonToken == JsonToken.VALUE_NULL)
    {      return null;
    }
    // Arrays and any scalar other than null are rejected here.
    if(jsonToken != JsonToken.START_OBJECT)
    {      throw new JsonParseException(p, "Expected start of object, got " + jsonToken, p.getTokenLocation());
    }
    // For an empty object, deserializeFields starts on END_OBJECT and returns an episode with
    // every field null.
    jsonToken= p.nextToken();
    if(jsonToken != JsonToken.FIELD_NAME)
    {      return deserializeFields(p, ctx);
    }
    String currentName=p.getCurrentName();
    // Without a leading "__type" field, the parser stays on the first field name, which is where
    // deserializeFields starts. A "__type" that appears later in the object is treated as an
    // unknown field and skipped.
    if(!"__type".equals(currentName)){
      return deserializeFields(p, ctx);
    }
    jsonToken= p.nextToken();
    if(jsonToken == null)
    {      throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
    }
    // Only the exact name checked below is accepted. Any other value fails with
    // UnsupportedOperationException rather than a parse exception.
    String subType=p.getText();
    // Steps past the type value onto the next field name or END_OBJECT, the position
    // deserializeFields requires.
    p.nextToken();
    if(!"com.amazon.music.platform.model#CatalogPodcastEpisode".equals(subType))
    {      throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: " + subType);
    }
    return CatalogPodcastEpisodeDeserializer.INSTANCE.deserializeFields(p, ctx);
  }
  /**
   * Precondition: the current token is a field name or the object's closing brace. The method
   * returns with the parser still on that END_OBJECT, the last token of the value.
   */
  public CatalogPodcastEpisode deserializeFields(JsonParser p,DeserializationContext ctx) throws IOException {
    CatalogPodcastEpisode object=new CatalogPodcastEpisode();
    JsonToken jsonToken;
    String fieldName;
    // If input ends inside the object, the current token becomes null and fails the field-name
    // check below, so the loop cannot run forever.
    while(p.getCurrentToken() != JsonToken.END_OBJECT)
    {      if(p.getCurrentToken() != JsonToken.FIELD_NAME)
      {        throw new JsonParseException(p, "Expected field name, got " + p.getCurrentToken(), p.getTokenLocation());
      }
      fieldName= p.getCurrentName();
      // Moves onto the value, so each helper below starts on the value's first token and has to
      // stop on its last token for the step at the end of the loop to land correctly.
      jsonToken= p.nextToken();
      if(jsonToken == null)
      {        throw new JsonParseException(p, "Unexpected end of input", p.getTokenLocation());
      }
      // A field that appears twice is read both times, and the later value replaces the earlier
      // one.
      if("duration".equals(fieldName))
      {        object.setDuration(SimpleDeserializers.deserializeInteger(p, ctx));
      }
      else if("id".equals(fieldName))
      {        object.setId(SimpleDeserializers.deserializeString(p, ctx));
      }
      else if("episodeNum".equals(fieldName))
      {        object.setEpisodeNum(SimpleDeserializers.deserializeInteger(p, ctx));
      }
      else if("artOriginal".equals(fieldName))
      {        object.setArtOriginal(ArtDeserializer.INSTANCE.deserialize(p, ctx));
      }
      else if("availabilityDisplayDate".equals(fieldName))
      {        object.setAvailabilityDisplayDate(TierAvailabilityDisplayDateDeserializer.INSTANCE.deserialize(p, ctx));
      }
      else if("contentTier".equals(fieldName))
      {        object.setContentTier(ContentTiersDeserializer.INSTANCE.deserialize(p, ctx));
      }
      else if("topic".equals(fieldName))
      {        object.setTopic(TopicsDeserializer.INSTANCE.deserialize(p, ctx));
      }
      else if("episodeType".equals(fieldName))
      {        object.setEpisodeType(SimpleDeserializers.deserializeString(p, ctx));
      }
      else if("rating".equals(fieldName))
      {        object.setRating(SimpleDeserializers.deserializeFloat(p, ctx));
      }
      else if("seasonNum".equals(fieldName))
      {        object.setSeasonNum(SimpleDeserializers.deserializeInteger(p, ctx));
      }
      else if("parentalControls".equals(fieldName))
      {        object.setParentalControls(ParentalControlsDeserializer.INSTANCE.deserialize(p, ctx));
      }
      else if("title".equals(fieldName))
      {        object.setTitle(SimpleDeserializers.deserializeString(p, ctx));
      }
      else if("publishDate".equals(fieldName))
      {        object.setPublishDate(SimpleDeserializers.deserializeDate(p, ctx));
      }
      else if("show".equals(fieldName))
      {        object.setShow(EpisodeShowDeserializer.INSTANCE.deserialize(p, ctx));
      }
      else if("tierBenefit".equals(fieldName))
      {        object.setTierBenefit(EpisodeTierBenefitsDeserializer.INSTANCE.deserialize(p, ctx));
      }
      else if("variantId".equals(fieldName))
      {        object.setVariantId(SimpleDeserializers.deserializeString(p, ctx));
      }
      else if("description".equals(fieldName))
      {        object.setDescription(SimpleDeserializers.deserializeString(p, ctx));
      }
      else
      {
        // Unknown fields are ignored. skipChildren jumps over a nested object or array and does
        // nothing for a scalar.
        p.skipChildren();
      }
      // Advances from the value's last token to the next field name or END_OBJECT.
      p.nextToken();
    }
    return object;
  }
}
