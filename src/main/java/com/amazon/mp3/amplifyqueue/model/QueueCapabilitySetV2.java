/*
 * Stores a capability record as an Amplify data model with an id, capabilities, creation and
 * update timestamps and an interaction pattern held as a plain optional string. The query
 * constants expose five fields for predicates, and equals, hashCode and toString each read the
 * same five fields through the getters. Unlike QueueCapabilitySet it has no service tier or seed
 * type, and its one index covers id alone.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.annotations.Index;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;
import com.amplifyframework.core.model.temporal.Temporal;

@Index(name = "undefined", fields = {"id"})
@ModelConfig(pluralName = "QueueCapabilitySetV2s")
public final class QueueCapabilitySetV2 implements Model {
  // The model-name string must match this class name, and each field-name string must match the
  // field it describes.
  public static final QueryField ID = QueryField.field("QueueCapabilitySetV2", "id");
  public static final QueryField CAPABILITIES = QueryField.field("QueueCapabilitySetV2", "capabilities");
  public static final QueryField CREATED_AT = QueryField.field("QueueCapabilitySetV2", "createdAt");
  public static final QueryField UPDATED_AT = QueryField.field("QueueCapabilitySetV2", "updatedAt");
  public static final QueryField QUEUE_INTERACTION_PATTERN = QueryField.field("QueueCapabilitySetV2", "queueInteractionPattern");
  private @ModelField(targetType="ID", isRequired = true) String id;
  private @ModelField(targetType="QueueCapability", isRequired = true) QueueCapability capabilities;
  private @ModelField(targetType="AWSDateTime", isRequired = true) Temporal.DateTime createdAt;
  private @ModelField(targetType="AWSDateTime", isRequired = true) Temporal.DateTime updatedAt;
  // Unlike the other four fields this one is not marked required and is typed String, so
  // getQueueInteractionPattern can return null.
  private @ModelField(targetType="String") String queueInteractionPattern;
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
  
  public String getQueueInteractionPattern() {
      return queueInteractionPattern;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        // Since getClass must match exactly, obj has to be a QueueCapabilitySetV2, and null or any
        // other type is unequal.
        return false;
      } else {
      QueueCapabilitySetV2 queueCapabilitySetV2 = (QueueCapabilitySetV2) obj;
      // ObjectsCompat.equals lets two null interaction patterns compare equal instead of throwing.
      return ObjectsCompat.equals(getId(), queueCapabilitySetV2.getId()) &&
              ObjectsCompat.equals(getCapabilities(), queueCapabilitySetV2.getCapabilities()) &&
              ObjectsCompat.equals(getCreatedAt(), queueCapabilitySetV2.getCreatedAt()) &&
              ObjectsCompat.equals(getUpdatedAt(), queueCapabilitySetV2.getUpdatedAt()) &&
              ObjectsCompat.equals(getQueueInteractionPattern(), queueCapabilitySetV2.getQueueInteractionPattern());
      }
  }
  
  @Override
   public int hashCode() {
    // Joins the String.valueOf form of the five fields and hashes the result, so a null pattern
    // adds "null" and hashes the same as the literal string "null", while equals still tells the
    // two apart.
    return new StringBuilder()
      .append(getId())
      .append(getCapabilities())
      .append(getCreatedAt())
      .append(getUpdatedAt())
      .append(getQueueInteractionPattern())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // Fields print in the same order that equals checks them, and a null pattern shows as "null".
    return new StringBuilder()
      .append("QueueCapabilitySetV2 {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("capabilities=" + String.valueOf(getCapabilities()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
      .append("updatedAt=" + String.valueOf(getUpdatedAt()) + ", ")
      .append("queueInteractionPattern=" + String.valueOf(getQueueInteractionPattern()))
      .append("}")
      .toString();
  }
  
  public interface CapabilitiesStep {
  }
  

  public interface CreatedAtStep {
  }
  

  public interface UpdatedAtStep {
  }
  

  public interface BuildStep {
  }
  

  // Builder implements all four step interfaces, so one object can be used wherever any of these
  // step types is expected.
  public static class Builder implements CapabilitiesStep, CreatedAtStep, UpdatedAtStep, BuildStep {
  }
  

  // As an inner, non-static class, a CopyOfBuilder needs an existing QueueCapabilitySetV2 instance
  // to be created.
  public final class CopyOfBuilder extends Builder {
  }
  
}
