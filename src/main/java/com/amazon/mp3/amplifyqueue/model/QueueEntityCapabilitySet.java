/*
 * Stores a queue-entity capability record as an Amplify data model: an id, a QueueEntityCapability
 * value holding the per-action strategies, and creation and update timestamps. QueryField
 * constants expose the four fields for predicates, the single index covers id, and equals,
 * hashCode and toString all read the fields through the getters.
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
@ModelConfig(pluralName = "QueueEntityCapabilitySets")
public final class QueueEntityCapabilitySet implements Model {
  // The model-name string must match this class name, and each field-name string must match the
  // field it describes.
  public static final QueryField ID = QueryField.field("QueueEntityCapabilitySet", "id");
  public static final QueryField CAPABILITIES = QueryField.field("QueueEntityCapabilitySet", "capabilities");
  public static final QueryField CREATED_AT = QueryField.field("QueueEntityCapabilitySet", "createdAt");
  public static final QueryField UPDATED_AT = QueryField.field("QueueEntityCapabilitySet", "updatedAt");
  private @ModelField(targetType="ID", isRequired = true) String id;
  // The targetType names the nested QueueEntityCapability type, so equality of this model depends
  // on that class's equals over its seven strategies.
  private @ModelField(targetType="QueueEntityCapability", isRequired = true) QueueEntityCapability capabilities;
  private @ModelField(targetType="AWSDateTime", isRequired = true) Temporal.DateTime createdAt;
  private @ModelField(targetType="AWSDateTime", isRequired = true) Temporal.DateTime updatedAt;
  public String getId() {
      return id;
  }
  
  public QueueEntityCapability getCapabilities() {
      return capabilities;
  }
  
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  public Temporal.DateTime getUpdatedAt() {
      return updatedAt;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        // Since getClass must match exactly, obj has to be a QueueEntityCapabilitySet, and null or
        // any other type is unequal.
        return false;
      } else {
      QueueEntityCapabilitySet queueEntityCapabilitySet = (QueueEntityCapabilitySet) obj;
      // ObjectsCompat.equals treats two nulls as equal, so unset fields compare without throwing.
      return ObjectsCompat.equals(getId(), queueEntityCapabilitySet.getId()) &&
              ObjectsCompat.equals(getCapabilities(), queueEntityCapabilitySet.getCapabilities()) &&
              ObjectsCompat.equals(getCreatedAt(), queueEntityCapabilitySet.getCreatedAt()) &&
              ObjectsCompat.equals(getUpdatedAt(), queueEntityCapabilitySet.getUpdatedAt());
      }
  }
  
  @Override
   public int hashCode() {
    // Joins the String.valueOf forms of the four fields without separators and hashes the joined
    // string, a null field adding "null".
    return new StringBuilder()
      .append(getId())
      .append(getCapabilities())
      .append(getCreatedAt())
      .append(getUpdatedAt())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // The output reads "QueueEntityCapabilitySet {id=..., capabilities=..., createdAt=...,
    // updatedAt=...}", with null fields shown as "null" and no comma after the last one.
    return new StringBuilder()
      .append("QueueEntityCapabilitySet {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("capabilities=" + String.valueOf(getCapabilities()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
      .append("updatedAt=" + String.valueOf(getUpdatedAt()))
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
  

  // As an inner, non-static class, a CopyOfBuilder needs an existing QueueEntityCapabilitySet
  // instance to be created.
  public final class CopyOfBuilder extends Builder {
  }
  
}
