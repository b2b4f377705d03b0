/*
 * Holds one Amplify model record of queue limits and defaults, keyed by id. It exposes getters
 * only, value-based equality and a readable text form. The QueryField constants pair the model
 * name with each field name in the form Amplify query predicates take. equals, hashCode and
 * toString all read the same six fields in the same order. The nested step interfaces are empty,
 * and Builder implements all of them.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.annotations.Index;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;

/**
 * Queue Settings for Amplify Queue System APIs.
 */
@ModelConfig(pluralName = "Settings")
@Index(name = "undefined", fields = {"id"})
public final class Setting implements Model {
  // Each constant pairs the model name "Setting" with a field name, and that string must match the
  // declared field name for a predicate built from it to refer to that field.
  public static final QueryField ID = QueryField.field("Setting", "id");
  public static final QueryField MAX_ENTITIES_PER_QUEUE_SEQUENCE_SLICE = QueryField.field("Setting", "maxEntitiesPerQueueSequenceSlice");
  public static final QueryField MAX_QUEUE_SIZE = QueryField.field("Setting", "maxQueueSize");
  public static final QueryField QUEUE_TTL_IN_SECONDS = QueryField.field("Setting", "queueTtlInSeconds");
  public static final QueryField DEFAULT_QUEUE_CAPABILITY_IDS = QueryField.field("Setting", "defaultQueueCapabilityIds");
  public static final QueryField DEFAULT_QUEUE_ENTITY_CAPABILITIES_ID = QueryField.field("Setting", "defaultQueueEntityCapabilitiesId");
  // This is the field named by the @Index annotation, and it comes first in equals, hashCode and
  // toString.
  private @ModelField(targetType="ID", isRequired = true) String id;
  /** Maximum number of queue entities in a single queue sequence slice */
  private @ModelField(targetType="Int", isRequired = true) Integer maxEntitiesPerQueueSequenceSlice;
  /** Maximum number of queue entities in a given queue */
  private @ModelField(targetType="Int", isRequired = true) Integer maxQueueSize;
  /** Time to live of a queue, in seconds */
  private @ModelField(targetType="Int", isRequired = true) Integer queueTtlInSeconds;
  /** Default queue capability ids */
  private @ModelField(targetType="DefaultQueueCapabilityIds", isRequired = true) DefaultQueueCapabilityIds defaultQueueCapabilityIds;
  /** Default queue entity capabilities id */
  private @ModelField(targetType="String", isRequired = true) String defaultQueueEntityCapabilitiesId;
  
  public String getId() {
      return id;
  }
  
  // All three limit getters return a boxed Integer, which may be null, so unboxing the result
  // straight into an int throws NullPointerException when the field is unset.
  public Integer getMaxEntitiesPerQueueSequenceSlice() {
      return maxEntitiesPerQueueSequenceSlice;
  }
  
  public Integer getMaxQueueSize() {
      return maxQueueSize;
  }
  
  public Integer getQueueTtlInSeconds() {
      return queueTtlInSeconds;
  }
  
  public DefaultQueueCapabilityIds getDefaultQueueCapabilityIds() {
      return defaultQueueCapabilityIds;
  }
  
  public String getDefaultQueueEntityCapabilitiesId() {
      return defaultQueueEntityCapabilitiesId;
  }
  
  // Two settings match only when they are the same class and all six fields match under
  // ObjectsCompat.equals, which counts two nulls as equal and otherwise calls the field's own
  // equals.
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      Setting setting = (Setting) obj;
      return ObjectsCompat.equals(getId(), setting.getId()) &&
              ObjectsCompat.equals(getMaxEntitiesPerQueueSequenceSlice(), setting.getMaxEntitiesPerQueueSequenceSlice()) &&
              ObjectsCompat.equals(getMaxQueueSize(), setting.getMaxQueueSize()) &&
              ObjectsCompat.equals(getQueueTtlInSeconds(), setting.getQueueTtlInSeconds()) &&
              ObjectsCompat.equals(getDefaultQueueCapabilityIds(), setting.getDefaultQueueCapabilityIds()) &&
              ObjectsCompat.equals(getDefaultQueueEntityCapabilitiesId(), setting.getDefaultQueueEntityCapabilitiesId());
      }
   }
   
   @Override
   public int hashCode() {
      // Joins the string form of each field with no separator and hashes that text; for example,
      // id s1 with 50, 500 and 3600 starts the text as "s1505003600", and a null field adds the
      // text null.
      return new StringBuilder()
        .append(getId())
        .append(getMaxEntitiesPerQueueSequenceSlice())
        .append(getMaxQueueSize())
        .append(getQueueTtlInSeconds())
        .append(getDefaultQueueCapabilityIds())
        .append(getDefaultQueueEntityCapabilitiesId())
        .toString()
        .hashCode();
   }
   
   @Override
   public String toString() {
      // String.valueOf turns null fields into the text null instead of throwing, so id s1 yields a
      // string that begins "Setting {id=s1, maxEntitiesPerQueueSequenceSlice=".
      return new StringBuilder()
        .append("Setting {")
        .append("id=" + String.valueOf(getId()) + ", ")
        .append("maxEntitiesPerQueueSequenceSlice=" + String.valueOf(getMaxEntitiesPerQueueSequenceSlice()) + ", ")
        .append("maxQueueSize=" + String.valueOf(getMaxQueueSize()) + ", ")
        .append("queueTtlInSeconds=" + String.valueOf(getQueueTtlInSeconds()) + ", ")
        .append("defaultQueueCapabilityIds=" + String.valueOf(getDefaultQueueCapabilityIds()) + ", ")
        .append("defaultQueueEntityCapabilitiesId=" + String.valueOf(getDefaultQueueEntityCapabilitiesId()))
        .append("}")
        .toString();
   }
   
  public interface MaxEntitiesPerQueueSequenceSliceStep {
  }
  
  public interface MaxQueueSizeStep {
  }
  
  public interface QueueTtlInSecondsStep {
  }
  
  public interface DefaultQueueCapabilityIdsStep {
  }
  
  public interface DefaultQueueEntityCapabilitiesIdStep {
  }
  
  public interface BuildStep {
  }
  
  // Implementing every step interface lets one Builder object be held through any of the step
  // types.
  public static class Builder implements MaxEntitiesPerQueueSequenceSliceStep, MaxQueueSizeStep, QueueTtlInSecondsStep, DefaultQueueCapabilityIdsStep, DefaultQueueEntityCapabilitiesIdStep, BuildStep {
  }
  
  // CopyOfBuilder is a non-static inner class, so creating one needs an existing Setting instance
  // as its enclosing object.
  public final class CopyOfBuilder extends Builder {
  }
  
}
