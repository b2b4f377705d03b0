/*
 * Holds one capability record as an Amplify data model, keyed by id and tied to a service tier, a
 * queue seed type and an interaction pattern, with creation and update timestamps. The QueryField
 * constants let callers build Amplify query predicates against these fields, while the annotated
 * private fields describe the schema the framework maps. Value semantics come from equals,
 * hashCode and toString, which all read state through the getters, so a new field has to be added
 * to all three to keep them consistent.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.annotations.Index;
import com.amplifyframework.core.model.annotations.Indexes;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;
import com.amplifyframework.core.model.temporal.Temporal;

/**
 * The first index covers serviceTier and queueSeedType together as one pair, and the second covers
 * id alone.
 */
@Indexes({@Index(name = "undefined", fields = {"serviceTier","queueSeedType"}), @Index(name = "queueCapabilitySetById", fields = {"id"})})
@ModelConfig(pluralName = "QueueCapabilitySets")
public final class QueueCapabilitySet implements Model {
  // Each constant pairs the model name with a field name, and both strings must match this class
  // name and the field names below exactly.
  public static final QueryField ID = QueryField.field("QueueCapabilitySet", "id");
  public static final QueryField CAPABILITIES = QueryField.field("QueueCapabilitySet", "capabilities");
  public static final QueryField CREATED_AT = QueryField.field("QueueCapabilitySet", "createdAt");
  public static final QueryField UPDATED_AT = QueryField.field("QueueCapabilitySet", "updatedAt");
  public static final QueryField SERVICE_TIER = QueryField.field("QueueCapabilitySet", "serviceTier");
  public static final QueryField QUEUE_SEED_TYPE = QueryField.field("QueueCapabilitySet", "queueSeedType");
  public static final QueryField QUEUE_INTERACTION_PATTERN = QueryField.field("QueueCapabilitySet", "queueInteractionPattern");
  // Every field is marked required in the schema, and each targetType names the schema type it
  // maps to, such as AWSDateTime for the two timestamps.
  private @ModelField(targetType="ID", isRequired = true) String id;
  private @ModelField(targetType="QueueCapability", isRequired = true) QueueCapability capabilities;
  private @ModelField(targetType="AWSDateTime", isRequired = true) Temporal.DateTime createdAt;
  private @ModelField(targetType="AWSDateTime", isRequired = true) Temporal.DateTime updatedAt;
  private @ModelField(targetType="ServiceTierEnum", isRequired = true) ServiceTierEnum serviceTier;
  private @ModelField(targetType="QueueSeedTypeEnum", isRequired = true) QueueSeedTypeEnum queueSeedType;
  private @ModelField(targetType="QueueInteractionPatternEnum", isRequired = true) QueueInteractionPatternEnum queueInteractionPattern;
  public String getId() {
      return id;
  }
  
  public QueueCapability getCapabilities() {
      return capabilities;
  }
  
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  public Temporal.DateTime getUpdatedAt() {
      return updatedAt;
  }
  
  public ServiceTierEnum getServiceTier() {
      return serviceTier;
  }
  
  public QueueSeedTypeEnum getQueueSeedType() {
      return queueSeedType;
  }
  
  public QueueInteractionPatternEnum getQueueInteractionPattern() {
      return queueInteractionPattern;
  }
  
  @Override
   public boolean equals(Object obj) {
      // Identity is checked first, so comparing an instance with itself reads no fields.
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        // Since getClass must match exactly, obj has to be a QueueCapabilitySet, and null or any
        // other type is unequal.
        return false;
      } else {
      QueueCapabilitySet queueCapabilitySet = (QueueCapabilitySet) obj;
      // ObjectsCompat.equals treats two nulls as equal, so instances with unset fields still
      // compare without throwing.
      return ObjectsCompat.equals(getId(), queueCapabilitySet.getId()) &&
              ObjectsCompat.equals(getCapabilities(), queueCapabilitySet.getCapabilities()) &&
              ObjectsCompat.equals(getCreatedAt(), queueCapabilitySet.getCreatedAt()) &&
              ObjectsCompat.equals(getUpdatedAt(), queueCapabilitySet.getUpdatedAt()) &&
              ObjectsCompat.equals(getServiceTier(), queueCapabilitySet.getServiceTier()) &&
              ObjectsCompat.equals(getQueueSeedType(), queueCapabilitySet.getQueueSeedType()) &&
              ObjectsCompat.equals(getQueueInteractionPattern(), queueCapabilitySet.getQueueInteractionPattern());
      }
  }
  
  @Override
   public int hashCode() {
    // Appends the String.valueOf form of each field with no separator and hashes the joined
    // string, a null field adding the text "null". Equal objects hash alike as long as each field
    // type's toString gives the same text for equal values.
    return new StringBuilder()
      .append(getId())
      .append(getCapabilities())
      .append(getCreatedAt())
      .append(getUpdatedAt())
      .append(getServiceTier())
      .append(getQueueSeedType())
      .append(getQueueInteractionPattern())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // String.valueOf turns null fields into "null", so printing never throws, giving text like
    // "QueueCapabilitySet {id=..., capabilities=..., ..., queueInteractionPattern=...}" with no
    // comma after the last field.
    return new StringBuilder()
      .append("QueueCapabilitySet {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("capabilities=" + String.valueOf(getCapabilities()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
      .append("updatedAt=" + String.valueOf(getUpdatedAt()) + ", ")
      .append("serviceTier=" + String.valueOf(getServiceTier()) + ", ")
      .append("queueSeedType=" + String.valueOf(getQueueSeedType()) + ", ")
      .append("queueInteractionPattern=" + String.valueOf(getQueueInteractionPattern()))
      .append("}")
      .toString();
  }
  
  // Builder implements every step interface, so one builder object can be used wherever any of
  // these step types is expected.
  public interface CapabilitiesStep {
  }
  

  public interface CreatedAtStep {
  }
  

  public interface UpdatedAtStep {
  }
  

  public interface ServiceTierStep {
  }
  

  public interface QueueSeedTypeStep {
  }
  

  public interface QueueInteractionPatternStep {
  }
  

  public interface BuildStep {
  }
  

  public static class Builder implements CapabilitiesStep, CreatedAtStep, UpdatedAtStep, ServiceTierStep, QueueSeedTypeStep, QueueInteractionPatternStep, BuildStep {
  }
  

  // As an inner, non-static class, a CopyOfBuilder can only be created through an existing
  // QueueCapabilitySet instance.
  public final class CopyOfBuilder extends Builder {
  }
  
}
