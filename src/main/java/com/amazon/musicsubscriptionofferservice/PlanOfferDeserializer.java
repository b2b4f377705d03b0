/*
 * Reads a PlanOffer from JSON with Jackson's streaming parser, exposed as one shared instance and
 * as a module that registers it for PlanOffer. deserialize checks for null or an object start and
 * may consume a leading "__type" discriminator. It then hands off to deserializeFields, which
 * walks the keys and routes each value to the deserializer for its type before setting it on a
 * fresh offer. Each nested deserializer must leave the parser on the last token of its value,
 * because the loop advances one token after every field.
 */
package com.amazon.musicsubscriptionofferservice;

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

public class PlanOfferDeserializer
    extends JsonDeserializer<PlanOffer> {

  public final static PlanOfferDeserializer INSTANCE;

  public final static SimpleModule MODULE;

  static {
    INSTANCE = new PlanOfferDeserializer();
    // Registering MODULE on an ObjectMapper makes Jackson call INSTANCE whenever it needs a
    // PlanOffer.
    MODULE = new SimpleModule("com.amazon.musicsubscriptionofferservice.PlanOfferDeserializer", new Version(1, 0, 0, null, null, null));
    MODULE.addDeserializer(PlanOffer.class, INSTANCE);
  }

  private PlanOfferDeserializer() {
  }

  @CheckForNull
  @Override
  public PlanOffer deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
    // The parser must already be on the value's first token. A JSON null gives a null offer, not
    // an empty one.
    JsonToken token = jp.getCurrentToken();
    if (token == JsonToken.VALUE_NULL) {
      return null;
    }
    if (token != JsonToken.START_OBJECT) {
      throw new JsonParseException(jp, ("Expected start of object, got "+ token), jp.getTokenLocation());
    }
    // For {} the next token is END_OBJECT, which deserializeFields treats as no fields, returning
    // an offer with every property null.
    token = jp.nextToken();
    if (token != JsonToken.FIELD_NAME) {
      return deserializeFields(jp, ctxt);
    }
    String fieldName = jp.getCurrentName();
    // Only the first key is treated as a discriminator. A "__type" key appearing later counts as
    // unknown and is skipped.
    if ("__type".equals(fieldName)) {
      token = jp.nextToken();
      if (token == null) {
        throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
      }
      String tenantTypeValue = jp.getText();
      // Steps past the discriminator value so deserializeFields starts on the next key or the
      // closing brace. Any other type name throws UnsupportedOperationException instead of a parse
      // exception.
      token = jp.nextToken();
      if ("com.amazon.musicsubscriptionofferservice#PlanOffer".equals(tenantTypeValue)) {
        return INSTANCE.deserializeFields(jp, ctxt);
      }
      throw new UnsupportedOperationException("Deserialization for the Sub-Type not supported: "+ tenantTypeValue);
    } else {
      return deserializeFields(jp, ctxt);
    }
  }

  /**
   * The parser must sit on a FIELD_NAME or on the offer's END_OBJECT. Absent keys leave their
   * property null, and a key given twice keeps its last value because each setter overwrites.
   */
  public PlanOffer deserializeFields(JsonParser jp, DeserializationContext ctxt)
      throws IOException
  {
    PlanOffer result = new PlanOffer();
    JsonToken token = jp.getCurrentToken();
    while (token != JsonToken.END_OBJECT) {
      if (token != JsonToken.FIELD_NAME) {
        throw new JsonParseException(jp, ("Expected field name, got "+ jp.getCurrentToken()), jp.getTokenLocation());
      }
      String fieldName = jp.getCurrentName();
      token = jp.nextToken();
      // Input that ends right after a key fails here, before any nested deserializer runs.
      if (token == null) {
        throw new JsonParseException(jp, "Unexpected end of input", jp.getTokenLocation());
      }
      if ("promotion".equals(fieldName)) {
        result.setPromotion(PromotionDeserializer.INSTANCE.deserialize(jp, ctxt));
      } else {
        if ("index".equals(fieldName)) {
          result.setIndex(SimpleDeserializers.deserializeInteger(jp, ctxt));
        } else {
          if ("contractType".equals(fieldName)) {
            result.setContractType(SimpleDeserializers.deserializeString(jp, ctxt));
          } else {
            if ("principalOwnershipType".equals(fieldName)) {
              result.setPrincipalOwnershipType(PrincipalOwnershipTypesDeserializer.INSTANCE.deserialize(jp, ctxt));
            } else {
              if ("baseCommitmentPeriod".equals(fieldName)) {
                result.setBaseCommitmentPeriod(PeriodDeserializer.INSTANCE.deserialize(jp, ctxt));
              } else {
                if ("renewalPolicy".equals(fieldName)) {
                  result.setRenewalPolicy(RenewalPolicyDeserializer.INSTANCE.deserialize(jp, ctxt));
                } else {
                  if ("commitmentPeriod".equals(fieldName)) {
                    result.setCommitmentPeriod(PeriodDeserializer.INSTANCE.deserialize(jp, ctxt));
                  } else {
                    if ("billingSchedule".equals(fieldName)) {
                      result.setBillingSchedule(BillingScheduleDeserializer.INSTANCE.deserialize(jp, ctxt));
                    } else {
                      if ("salesPromotions".equals(fieldName)) {
                        result.setSalesPromotions(SalesPromotionsDeserializer.INSTANCE.deserialize(jp, ctxt));
                      } else {
                        if ("displayableInfo".equals(fieldName)) {
                          result.setDisplayableInfo(DisplayableInfoDeserializer.INSTANCE.deserialize(jp, ctxt));
                        } else {
                          if ("planId".equals(fieldName)) {
                            result.setPlanId(SimpleDeserializers.deserializeString(jp, ctxt));
                          } else {
                            if ("serviceLevel".equals(fieldName)) {
                              result.setServiceLevel(SimpleDeserializers.deserializeString(jp, ctxt));
                            } else {
                              if ("shortPlanId".equals(fieldName)) {
                                result.setShortPlanId(SimpleDeserializers.deserializeString(jp, ctxt));
                              } else {
                                if ("externalPaymentIdentifier".equals(fieldName)) {
                                  result.setExternalPaymentIdentifier(SimpleDeserializers.deserializeString(jp, ctxt));
                                } else {
                                  if ("acquisitionGateways".equals(fieldName)) {
                                    result.setAcquisitionGateways(AcquisitionGatewaysDeserializer.INSTANCE.deserialize(jp, ctxt));
                                  } else {
                                    // Unknown keys are ignored. skipChildren jumps over a whole
                                    // nested object or array and does nothing for a scalar,
                                    // leaving the parser on the value's last token just as the
                                    // branches above do.
                                    jp.skipChildren();
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      // Moves to the next key or the closing brace. If the input ends instead, the null token
      // fails the FIELD_NAME check and throws.
      token = jp.nextToken();
    }
    return result;
  }

}
