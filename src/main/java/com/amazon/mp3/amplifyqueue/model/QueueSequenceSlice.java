/*
 * Immutable Amplify data-store model for one ordered slice of a queue sequence. It is keyed by
 * customer, queue, sequence name, version and slice ordinal, and carries a list of entity
 * references plus timestamps. Instances come only from the staged Builder: builder() returns the
 * first step, and each required setter rejects null and returns the next step interface, so the
 * compiler forces all nine fields to be set in a fixed order before build() is reachable.
 * copyOfBuilder() seeds a CopyOfBuilder with the current values so any field can be replaced
 * before building a new instance.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.annotations.Index;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;
import com.amplifyframework.core.model.temporal.Temporal;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

/** Model representing the QueueSequenceSlice type. */
@Index(name = "undefined", fields = {"customerId","queueId","sequenceName","sequenceVersion","sliceOrdinal"})
@ModelConfig(pluralName = "QueueSequenceSlices")
public final class QueueSequenceSlice implements Model {
  // Typed field handles for building Amplify query predicates against this model; each pairs the
  // model name with one field name, so renaming a field means updating the matching string here.
  public static final QueryField ID = QueryField.field("QueueSequenceSlice", "id");
  public static final QueryField QUEUE_ID = QueryField.field("QueueSequenceSlice", "queueId");
  public static final QueryField CUSTOMER_ID = QueryField.field("QueueSequenceSlice", "customerId");
  public static final QueryField SEQUENCE_NAME = QueryField.field("QueueSequenceSlice", "sequenceName");
  public static final QueryField SEQUENCE_VERSION = QueryField.field("QueueSequenceSlice", "sequenceVersion");
  public static final QueryField SLICE_ORDINAL = QueryField.field("QueueSequenceSlice", "sliceOrdinal");
  public static final QueryField IS_LAST_SLICE = QueryField.field("QueueSequenceSlice", "isLastSlice");
  public static final QueryField ENTITY_REFERENCES = QueryField.field("QueueSequenceSlice", "entityReferences");
  public static final QueryField CREATED_AT = QueryField.field("QueueSequenceSlice", "createdAt");
  public static final QueryField UPDATED_AT = QueryField.field("QueueSequenceSlice", "updatedAt");



  // Required by the schema, yet the Builder lets it stay unset until build(), which then fills in
  // a random UUID string.
  private final @ModelField(targetType="ID", isRequired = true) String id;

  public String getId() {
    return id;
  }

  private final @ModelField(targetType="ID", isRequired = true) String queueId;

  public String getQueueId() {
    return queueId;
  }

  private final @ModelField(targetType="ID", isRequired = true) String customerId;

  public String getCustomerId() {
    return customerId;
  }

  private final @ModelField(targetType="String", isRequired = true) String sequenceName;

  public String getSequenceName() {
    return sequenceName;
  }

  private final @ModelField(targetType="Int", isRequired = true) Integer sequenceVersion;

  public Integer getSequenceVersion() {
    return sequenceVersion;
  }

  private final @ModelField(targetType="Int", isRequired = true) Integer sliceOrdinal;

  public Integer getSliceOrdinal() {
    return sliceOrdinal;
  }

  private final @ModelField(targetType="Boolean", isRequired = true) Boolean isLastSlice;

  public Boolean getIsLastSlice() {
    return isLastSlice;
  }

  // Holds the very list the builder received, with no copy; copyOfBuilder() passes the same
  // reference on, so a slice and its copies share one list and changes made through
  // getEntityReferences() show in all of them.
  private final @ModelField(targetType="EntityReference", isRequired = true) List<EntityReference> entityReferences;

  public List<EntityReference> getEntityReferences() {
    return entityReferences;
  }

  private final @ModelField(targetType="AWSDateTime", isRequired = true) Temporal.DateTime createdAt;

  public Temporal.DateTime getCreatedAt() {
    return createdAt;
  }

  private final @ModelField(targetType="AWSDateTime", isRequired = true) Temporal.DateTime updatedAt;

  public Temporal.DateTime getUpdatedAt() {
    return updatedAt;
  }

  // Private so that instances are made only through Builder.build(); it assigns values as given
  // and does no null checks of its own, relying on the builder's setters for that.
  private QueueSequenceSlice(String id, String queueId, String customerId, String sequenceName, Integer sequenceVersion, Integer sliceOrdinal, Boolean isLastSlice, List<EntityReference> entityReferences, Temporal.DateTime createdAt, Temporal.DateTime updatedAt) {
    this.id = id;
    this.queueId = queueId;
    this.customerId = customerId;
    this.sequenceName = sequenceName;
    this.sequenceVersion = sequenceVersion;
    this.sliceOrdinal = sliceOrdinal;
    this.isLastSlice = isLastSlice;
    this.entityReferences = entityReferences;
    this.createdAt = createdAt;
    this.updatedAt = updatedAt;
  }

  // Compares all ten fields with null-safe equality and demands the exact same class; two slices
  // built from the same values but with different generated ids are not equal.
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if(obj == null || QueueSequenceSlice.class != obj.getClass()) {
      return false;
    } else {
      QueueSequenceSlice queueSequenceSlice = (QueueSequenceSlice) obj;
      return ObjectsCompat.equals(getId(), queueSequenceSlice.getId()) &&
              ObjectsCompat.equals(getQueueId(), queueSequenceSlice.getQueueId()) &&
              ObjectsCompat.equals(getCustomerId(), queueSequenceSlice.getCustomerId()) &&
              ObjectsCompat.equals(getSequenceName(), queueSequenceSlice.getSequenceName()) &&
              ObjectsCompat.equals(getSequenceVersion(), queueSequenceSlice.getSequenceVersion()) &&
              ObjectsCompat.equals(getSliceOrdinal(), queueSequenceSlice.getSliceOrdinal()) &&
              ObjectsCompat.equals(getIsLastSlice(), queueSequenceSlice.getIsLastSlice()) &&
              ObjectsCompat.equals(getEntityReferences(), queueSequenceSlice.getEntityReferences()) &&
              ObjectsCompat.equals(getCreatedAt(), queueSequenceSlice.getCreatedAt()) &&
              ObjectsCompat.equals(getUpdatedAt(), queueSequenceSlice.getUpdatedAt());
    }
  }

  // Hashes the concatenation of each field's string form, with null printed as "null". Equal
  // slices give equal strings and so equal hashes, but field boundaries are lost: queueId "ab"
  // with customerId "c" and queueId "a" with customerId "bc" yield the same text, which only
  // causes a collision, since equals still tells them apart.
  @Override
  public int hashCode() {
    return new StringBuilder()
      .append(getId())
      .append(getQueueId())
      .append(getCustomerId())
      .append(getSequenceName())
      .append(getSequenceVersion())
      .append(getSliceOrdinal())
      .append(getIsLastSlice())
      .append(getEntityReferences())
      .append(getCreatedAt())
      .append(getUpdatedAt())
      .toString()
      .hashCode();
  }

  // Lists every field as name=value separated by commas, printing null fields as "null"; the
  // entity references appear through the list's own toString.
  @Override
  public String toString() {
    return new StringBuilder()
      .append("QueueSequenceSlice {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("queueId=" + String.valueOf(getQueueId()) + ", ")
      .append("customerId=" + String.valueOf(getCustomerId()) + ", ")
      .append("sequenceName=" + String.valueOf(getSequenceName()) + ", ")
      .append("sequenceVersion=" + String.valueOf(getSequenceVersion()) + ", ")
      .append("sliceOrdinal=" + String.valueOf(getSliceOrdinal()) + ", ")
      .append("isLastSlice=" + String.valueOf(getIsLastSlice()) + ", ")
      .append("entityReferences=" + String.valueOf(getEntityReferences()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
      .append("updatedAt=" + String.valueOf(getUpdatedAt()))
      .append("}")
      .toString();
  }

  // Returns only the first stage, so callers can reach build() solely by calling queueId through
  // updatedAt in order.
  public static QueueIdStep builder() {
      return new Builder();
  }
  
  // Starts a builder preloaded with this slice's current values, including its id, so building
  // without changes yields an equal slice; the list reference is handed over as is.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      queueId,
      customerId,
      sequenceName,
      sequenceVersion,
      sliceOrdinal,
      isLastSlice,
      entityReferences,
      createdAt,
      updatedAt);
  }
  
  // Each step interface exposes one setter whose return type is the next step, encoding the
  // required order queueId, customerId, sequenceName, sequenceVersion, sliceOrdinal, isLastSlice,
  // entityReferences, createdAt, updatedAt.
  public interface QueueIdStep {
    CustomerIdStep queueId(String queueId);
  }
  

  public interface CustomerIdStep {
    SequenceNameStep customerId(String customerId);
  }
  

  public interface SequenceNameStep {
    SequenceVersionStep sequenceName(String sequenceName);
  }
  

  public interface SequenceVersionStep {
    SliceOrdinalStep sequenceVersion(Integer sequenceVersion);
  }
  

  public interface SliceOrdinalStep {
    IsLastSliceStep sliceOrdinal(Integer sliceOrdinal);
  }
  

  public interface IsLastSliceStep {
    EntityReferencesStep isLastSlice(Boolean isLastSlice);
  }
  

  public interface EntityReferencesStep {
    CreatedAtStep entityReferences(List<EntityReference> entityReferences);
  }
  

  public interface CreatedAtStep {
    UpdatedAtStep createdAt(Temporal.DateTime createdAt);
  }
  

  public interface UpdatedAtStep {
    BuildStep updatedAt(Temporal.DateTime updatedAt);
  }
  

  // Final stage: id is optional and may be set any number of times here before build().
  public interface BuildStep {
    QueueSequenceSlice build();
    BuildStep id(String id);
  }
  

  // One mutable object implements every stage and each setter returns this, so the staged types
  // restrict only what the compiler allows, not the object itself.
  public static class Builder implements QueueIdStep, CustomerIdStep, SequenceNameStep, SequenceVersionStep, SliceOrdinalStep, IsLastSliceStep, EntityReferencesStep, CreatedAtStep, UpdatedAtStep, BuildStep {
    private String id;
    private String queueId;
    private String customerId;
    private String sequenceName;
    private Integer sequenceVersion;
    private Integer sliceOrdinal;
    private Boolean isLastSlice;
    private List<EntityReference> entityReferences;
    private Temporal.DateTime createdAt;
    private Temporal.DateTime updatedAt;
    @Override
     public QueueSequenceSlice build() {
        // Falls back to a fresh random UUID when no id was given or id(null) was called, so every
        // built slice has a non-null id; building twice without an id gives two different ids.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new QueueSequenceSlice(
          id,
          queueId,
          customerId,
          sequenceName,
          sequenceVersion,
          sliceOrdinal,
          isLastSlice,
          entityReferences,
          createdAt,
          updatedAt);
    }
    
    @Override
     public CustomerIdStep queueId(String queueId) {
        // Throws NullPointerException at once for a null argument, which is how the builder keeps
        // required fields non-null; the same pattern holds for every required setter below.
        Objects.requireNonNull(queueId);
        this.queueId = queueId;
        return this;
    }
    
    @Override
     public SequenceNameStep customerId(String customerId) {
        Objects.requireNonNull(customerId);
        this.customerId = customerId;
        return this;
    }
    
    @Override
     public SequenceVersionStep sequenceName(String sequenceName) {
        Objects.requireNonNull(sequenceName);
        this.sequenceName = sequenceName;
        return this;
    }
    
    @Override
     public SliceOrdinalStep sequenceVersion(Integer sequenceVersion) {
        Objects.requireNonNull(sequenceVersion);
        this.sequenceVersion = sequenceVersion;
        return this;
    }
    
    @Override
     public IsLastSliceStep sliceOrdinal(Integer sliceOrdinal) {
        Objects.requireNonNull(sliceOrdinal);
        this.sliceOrdinal = sliceOrdinal;
        return this;
    }
    
    @Override
     public EntityReferencesStep isLastSlice(Boolean isLastSlice) {
        Objects.requireNonNull(isLastSlice);
        this.isLastSlice = isLastSlice;
        return this;
    }
    
    @Override
     public CreatedAtStep entityReferences(List<EntityReference> entityReferences) {
        Objects.requireNonNull(entityReferences);
        this.entityReferences = entityReferences;
        return this;
    }
    
    @Override
     public UpdatedAtStep createdAt(Temporal.DateTime createdAt) {
        Objects.requireNonNull(createdAt);
        this.createdAt = createdAt;
        return this;
    }
    
    @Override
     public BuildStep updatedAt(Temporal.DateTime updatedAt) {
        Objects.requireNonNull(updatedAt);
        this.updatedAt = updatedAt;
        return this;
    }
    
    /**
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    @Override
    public BuildStep id(String id) {
        // Unlike the required setters this accepts null, which simply makes build() generate an
        // id.
        this.id = id;
        return this;
    }
  }
  

  // An inner class tied to the slice that created it, reached only through copyOfBuilder().
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String queueId, String customerId, String sequenceName, Integer sequenceVersion, Integer sliceOrdinal, Boolean isLastSlice, List<EntityReference> entityReferences, Temporal.DateTime createdAt, Temporal.DateTime updatedAt) {
      // Sets the id first through the plain setter; since the source slice was built with a
      // non-null id, the copy keeps it rather than generating a new one.
      super.id(id);
      // Replays the required chain in its fixed order; values from an existing slice were all
      // checked non-null when it was built, so these calls do not throw.
      super.queueId(queueId)
        .customerId(customerId)
        .sequenceName(sequenceName)
        .sequenceVersion(sequenceVersion)
        .sliceOrdinal(sliceOrdinal)
        .isLastSlice(isLastSlice)
        .entityReferences(entityReferences)
        .createdAt(createdAt)
        .updatedAt(updatedAt);
    }
    
    @Override
     public CopyOfBuilder queueId(String queueId) {
      // Narrows the return type so that after a copy any field can be changed in any order; the
      // cast holds because the parent setter returns this, and the remaining overrides follow the
      // same pattern.
      return (CopyOfBuilder) super.queueId(queueId);
    }
    
    @Override
     public CopyOfBuilder customerId(String customerId) {
      return (CopyOfBuilder) super.customerId(customerId);
    }
    
    @Override
     public CopyOfBuilder sequenceName(String sequenceName) {
      return (CopyOfBuilder) super.sequenceName(sequenceName);
    }
    
    @Override
     public CopyOfBuilder sequenceVersion(Integer sequenceVersion) {
      return (CopyOfBuilder) super.sequenceVersion(sequenceVersion);
    }
    
    @Override
     public CopyOfBuilder sliceOrdinal(Integer sliceOrdinal) {
      return (CopyOfBuilder) super.sliceOrdinal(sliceOrdinal);
    }
    
    @Override
     public CopyOfBuilder isLastSlice(Boolean isLastSlice) {
      return (CopyOfBuilder) super.isLastSlice(isLastSlice);
    }
    
    @Override
     public CopyOfBuilder entityReferences(List<EntityReference> entityReferences) {
      return (CopyOfBuilder) super.entityReferences(entityReferences);
    }
    
    @Override
     public CopyOfBuilder createdAt(Temporal.DateTime createdAt) {
      return (CopyOfBuilder) super.createdAt(createdAt);
    }
    
    @Override
     public CopyOfBuilder updatedAt(Temporal.DateTime updatedAt) {
      return (CopyOfBuilder) super.updatedAt(updatedAt);
    }
  }
  
}
