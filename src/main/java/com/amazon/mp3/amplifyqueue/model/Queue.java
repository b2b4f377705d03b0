/*
 * Describes one queue record as an Amplify Model whose fourteen final fields are set once by a
 * private constructor, with QueryField constants naming the same fields for query predicates.
 * Outside the class, instances come from the Builder returned by builder(). Its chain of step
 * interfaces makes a caller give the eight required non-id values in a fixed order, each
 * null-checked, before build() can be reached, and optional fields then follow in any order.
 * build() fills a missing id with a random UUID. equals, hashCode and toString each cover all
 * fourteen fields.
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

/**
 * Declares an index over customerId and then id, the two fields that the ID and CUSTOMER_ID
 * constants below name for queries.
 */
@Index(name = "undefined", fields = {"customerId","id"})
@ModelConfig(pluralName = "Queues")
public final class Queue implements Model {
  // Each constant pairs the model name "Queue" with one field name for building query predicates,
  // so each string must spell its field exactly as it is declared below.
  public static final QueryField ID = QueryField.field("Queue", "id");
  public static final QueryField CUSTOMER_ID = QueryField.field("Queue", "customerId");
  public static final QueryField SERVICE_TIER = QueryField.field("Queue", "serviceTier");
  public static final QueryField SERVICE_TIER_ENUM_VALUE = QueryField.field("Queue", "serviceTierEnumValue");
  public static final QueryField TITLE = QueryField.field("Queue", "title");
  public static final QueryField IMAGES = QueryField.field("Queue", "images");
  public static final QueryField QUEUE_TTL_IN_SECONDS = QueryField.field("Queue", "queueTtlInSeconds");
  public static final QueryField QUEUE_SEEDS = QueryField.field("Queue", "queueSeeds");
  public static final QueryField QUEUE_CAPABILITY_SET_ID = QueryField.field("Queue", "queueCapabilitySetId");
  public static final QueryField THING_SHADOW_NAME = QueryField.field("Queue", "thingShadowName");
  public static final QueryField ONLINE_POPULATION_STATUS = QueryField.field("Queue", "onlinePopulationStatus");
  public static final QueryField MAX_ENTITIES_PER_QUEUE_SEQUENCE_SLICE = QueryField.field("Queue", "maxEntitiesPerQueueSequenceSlice");
  public static final QueryField CREATED_AT = QueryField.field("Queue", "createdAt");
  public static final QueryField UPDATED_AT = QueryField.field("Queue", "updatedAt");
  // isRequired marks the fields the schema requires. The builder rejects null for each of them
  // except id, which build() generates when none is given.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="ID", isRequired = true) String customerId;
  private final @ModelField(targetType="ServiceTierEnum", isRequired = true) ServiceTierEnum serviceTier;
  private final @ModelField(targetType="String") String serviceTierEnumValue;
  private final @ModelField(targetType="String") String title;
  // images is optional and may stay null when the builder never sets it.
  private final @ModelField(targetType="ImageSizeUrlTuple") List<ImageSizeUrlTuple> images;
  private final @ModelField(targetType="Int", isRequired = true) Integer queueTtlInSeconds;
  // queueSeeds must be non-null but may be empty, because nothing here checks its size or its
  // elements.
  private final @ModelField(targetType="QueueSeed", isRequired = true) List<QueueSeed> queueSeeds;
  private final @ModelField(targetType="ID", isRequired = true) String queueCapabilitySetId;
  private final @ModelField(targetType="String") String thingShadowName;
  private final @ModelField(targetType="OnlinePopulationStatusEnum") OnlinePopulationStatusEnum onlinePopulationStatus;
  private final @ModelField(targetType="Int", isRequired = true) Integer maxEntitiesPerQueueSequenceSlice;
  private final @ModelField(targetType="AWSDateTime", isRequired = true) Temporal.DateTime createdAt;
  private final @ModelField(targetType="AWSDateTime", isRequired = true) Temporal.DateTime updatedAt;
  public String getId() {
      return id;
  }
  
  public String getCustomerId() {
      return customerId;
  }
  
  public ServiceTierEnum getServiceTier() {
      return serviceTier;
  }
  
  public String getServiceTierEnumValue() {
      return serviceTierEnumValue;
  }
  
  public String getTitle() {
      return title;
  }
  
  // Returns the stored list itself, the same object that was handed to the builder.
  public List<ImageSizeUrlTuple> getImages() {
      return images;
  }
  
  public Integer getQueueTtlInSeconds() {
      return queueTtlInSeconds;
  }
  
  public List<QueueSeed> getQueueSeeds() {
      return queueSeeds;
  }
  
  public String getQueueCapabilitySetId() {
      return queueCapabilitySetId;
  }
  
  public String getThingShadowName() {
      return thingShadowName;
  }
  
  public OnlinePopulationStatusEnum getOnlinePopulationStatus() {
      return onlinePopulationStatus;
  }
  
  public Integer getMaxEntitiesPerQueueSequenceSlice() {
      return maxEntitiesPerQueueSequenceSlice;
  }
  
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  public Temporal.DateTime getUpdatedAt() {
      return updatedAt;
  }
  
  // Stores every argument as given, including both lists by reference. A later change to a list
  // that was passed to the builder therefore shows through getImages or getQueueSeeds and changes
  // hashCode.
  private Queue(String id, String customerId, ServiceTierEnum serviceTier, String serviceTierEnumValue, String title, List<ImageSizeUrlTuple> images, Integer queueTtlInSeconds, List<QueueSeed> queueSeeds, String queueCapabilitySetId, String thingShadowName, OnlinePopulationStatusEnum onlinePopulationStatus, Integer maxEntitiesPerQueueSequenceSlice, Temporal.DateTime createdAt, Temporal.DateTime updatedAt) {
    this.id = id;
    this.customerId = customerId;
    this.serviceTier = serviceTier;
    this.serviceTierEnumValue = serviceTierEnumValue;
    this.title = title;
    this.images = images;
    this.queueTtlInSeconds = queueTtlInSeconds;
    this.queueSeeds = queueSeeds;
    this.queueCapabilitySetId = queueCapabilitySetId;
    this.thingShadowName = thingShadowName;
    this.onlinePopulationStatus = onlinePopulationStatus;
    this.maxEntitiesPerQueueSequenceSlice = maxEntitiesPerQueueSequenceSlice;
    this.createdAt = createdAt;
    this.updatedAt = updatedAt;
  }
  // Compares all fourteen fields with ObjectsCompat.equals, so null equals null. Because id,
  // createdAt and updatedAt are included, two records that differ only in updatedAt are unequal.
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
  
      if(obj == null || getClass() != obj.getClass()) {
          return false;
      } else {Queue queue = (Queue) obj;
      return ObjectsCompat.equals(getId(), queue.getId()) &&
              ObjectsCompat.equals(getCustomerId(), queue.getCustomerId()) &&
              ObjectsCompat.equals(getServiceTier(), queue.getServiceTier()) &&
              ObjectsCompat.equals(getServiceTierEnumValue(), queue.getServiceTierEnumValue()) &&
              ObjectsCompat.equals(getTitle(), queue.getTitle()) &&
              ObjectsCompat.equals(getImages(), queue.getImages()) &&
              ObjectsCompat.equals(getQueueTtlInSeconds(), queue.getQueueTtlInSeconds()) &&
              ObjectsCompat.equals(getQueueSeeds(), queue.getQueueSeeds()) &&
              ObjectsCompat.equals(getQueueCapabilitySetId(), queue.getQueueCapabilitySetId()) &&
              ObjectsCompat.equals(getThingShadowName(), queue.getThingShadowName()) &&
              ObjectsCompat.equals(getOnlinePopulationStatus(), queue.getOnlinePopulationStatus()) &&
              ObjectsCompat.equals(getMaxEntitiesPerQueueSequenceSlice(), queue.getMaxEntitiesPerQueueSequenceSlice()) &&
              ObjectsCompat.equals(getCreatedAt(), queue.getCreatedAt()) &&
              ObjectsCompat.equals(getUpdatedAt(), queue.getUpdatedAt());}
  }
  
  // Concatenates each field's string form in declaration order, appending null as "null", and
  // hashes the result. For example, id "q1" with customerId "c7" starts the string "q1c7", and so
  // does id "q" with customerId "1c7". Those two can collide, and equals then tells them apart.
  @Override
   public int hashCode() {
    return new StringBuilder()
      .append(getId())
      .append(getCustomerId())
      .append(getServiceTier())
      .append(getServiceTierEnumValue())
      .append(getTitle())
      .append(getImages())
      .append(getQueueTtlInSeconds())
      .append(getQueueSeeds())
      .append(getQueueCapabilitySetId())
      .append(getThingShadowName())
      .append(getOnlinePopulationStatus())
      .append(getMaxEntitiesPerQueueSequenceSlice())
      .append(getCreatedAt())
      .append(getUpdatedAt())
      .toString()
      .hashCode();
  }
  
  // String.valueOf prints null fields as "null". The output reads "Queue {id=..., customerId=...,
  // ...}", with ", " after every field except the last, updatedAt.
  @Override
   public String toString() {
    return new StringBuilder()
      .append("Queue {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("customerId=" + String.valueOf(getCustomerId()) + ", ")
      .append("serviceTier=" + String.valueOf(getServiceTier()) + ", ")
      .append("serviceTierEnumValue=" + String.valueOf(getServiceTierEnumValue()) + ", ")
      .append("title=" + String.valueOf(getTitle()) + ", ")
      .append("images=" + String.valueOf(getImages()) + ", ")
      .append("queueTtlInSeconds=" + String.valueOf(getQueueTtlInSeconds()) + ", ")
      .append("queueSeeds=" + String.valueOf(getQueueSeeds()) + ", ")
      .append("queueCapabilitySetId=" + String.valueOf(getQueueCapabilitySetId()) + ", ")
      .append("thingShadowName=" + String.valueOf(getThingShadowName()) + ", ")
      .append("onlinePopulationStatus=" + String.valueOf(getOnlinePopulationStatus()) + ", ")
      .append("maxEntitiesPerQueueSequenceSlice=" + String.valueOf(getMaxEntitiesPerQueueSequenceSlice()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
      .append("updatedAt=" + String.valueOf(getUpdatedAt()))
      .append("}")
      .toString();
  }
  
  // Starts the chain at CustomerIdStep, so customerId must be the first call. The returned Builder
  // holds every field as null until it is set.
  public static CustomerIdStep builder() {
      return new Builder();
  }
  
  // Each step interface offers one required setter whose return type is the next step. Used
  // through these types, a chain cannot skip or reorder the order customerId, serviceTier,
  // queueTtlInSeconds, queueSeeds, queueCapabilitySetId, maxEntitiesPerQueueSequenceSlice,
  // createdAt, updatedAt.
  public interface CustomerIdStep {
    ServiceTierStep customerId(String customerId);
  }
  

  public interface ServiceTierStep {
    QueueTtlInSecondsStep serviceTier(ServiceTierEnum serviceTier);
  }
  

  public interface QueueTtlInSecondsStep {
    QueueSeedsStep queueTtlInSeconds(Integer queueTtlInSeconds);
  }
  

  public interface QueueSeedsStep {
    QueueCapabilitySetIdStep queueSeeds(List<QueueSeed> queueSeeds);
  }
  

  public interface QueueCapabilitySetIdStep {
    MaxEntitiesPerQueueSequenceSliceStep queueCapabilitySetId(String queueCapabilitySetId);
  }
  

  public interface MaxEntitiesPerQueueSequenceSliceStep {
    CreatedAtStep maxEntitiesPerQueueSequenceSlice(Integer maxEntitiesPerQueueSequenceSlice);
  }
  

  public interface CreatedAtStep {
    UpdatedAtStep createdAt(Temporal.DateTime createdAt);
  }
  

  // updatedAt is the last required value, so through these interfaces build() becomes callable
  // only after all eight required setters have run.
  public interface UpdatedAtStep {
    BuildStep updatedAt(Temporal.DateTime updatedAt);
  }
  

  // Each optional setter returns BuildStep itself, so it can be called any number of times and in
  // any order, with the last value winning. It also accepts null.
  public interface BuildStep {
    Queue build();
    BuildStep id(String id);
    BuildStep serviceTierEnumValue(String serviceTierEnumValue);
    BuildStep title(String title);
    BuildStep images(List<ImageSizeUrlTuple> images);
    BuildStep thingShadowName(String thingShadowName);
    BuildStep onlinePopulationStatus(OnlinePopulationStatusEnum onlinePopulationStatus);
  }
  

  // Builder implements every step, and each setter returns this, so one mutable object travels
  // through the whole chain. build() reads the fields at the moment it is called, so calling it
  // twice yields two separate Queue objects.
  public static class Builder implements CustomerIdStep, ServiceTierStep, QueueTtlInSecondsStep, QueueSeedsStep, QueueCapabilitySetIdStep, MaxEntitiesPerQueueSequenceSliceStep, CreatedAtStep, UpdatedAtStep, BuildStep {
    private String id;
    private String customerId;
    private ServiceTierEnum serviceTier;
    private String serviceTierEnumValue;
    private String title;
    private List<ImageSizeUrlTuple> images;
    private Integer queueTtlInSeconds;
    private List<QueueSeed> queueSeeds;
    private String queueCapabilitySetId;
    private String thingShadowName;
    private OnlinePopulationStatusEnum onlinePopulationStatus;
    private Integer maxEntitiesPerQueueSequenceSlice;
    private Temporal.DateTime createdAt;
    private Temporal.DateTime updatedAt;
    @Override
     public Queue build() {
        // A null id, which is the default, becomes a fresh random UUID string. Two build() calls
        // without id() therefore produce different ids, and the two Queues are unequal. An id
        // given through id() is kept as is.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new Queue(
          id,
          customerId,
          serviceTier,
          serviceTierEnumValue,
          title,
          images,
          queueTtlInSeconds,
          queueSeeds,
          queueCapabilitySetId,
          thingShadowName,
          onlinePopulationStatus,
          maxEntitiesPerQueueSequenceSlice,
          createdAt,
          updatedAt);
    }
    
    @Override
     public ServiceTierStep customerId(String customerId) {
        // Throws NullPointerException on null before the field is assigned, so the Builder keeps
        // its earlier value. The other required setters work the same way.
        Objects.requireNonNull(customerId);
        this.customerId = customerId;
        return this;
    }
    
    @Override
     public QueueTtlInSecondsStep serviceTier(ServiceTierEnum serviceTier) {
        Objects.requireNonNull(serviceTier);
        this.serviceTier = serviceTier;
        return this;
    }
    
    @Override
     public QueueSeedsStep queueTtlInSeconds(Integer queueTtlInSeconds) {
        // requireNonNull is the only check here, so zero or negative values pass through to the
        // Queue unchanged. The same holds for maxEntitiesPerQueueSequenceSlice.
        Objects.requireNonNull(queueTtlInSeconds);
        this.queueTtlInSeconds = queueTtlInSeconds;
        return this;
    }
    
    @Override
     public QueueCapabilitySetIdStep queueSeeds(List<QueueSeed> queueSeeds) {
        Objects.requireNonNull(queueSeeds);
        this.queueSeeds = queueSeeds;
        return this;
    }
    
    @Override
     public MaxEntitiesPerQueueSequenceSliceStep queueCapabilitySetId(String queueCapabilitySetId) {
        Objects.requireNonNull(queueCapabilitySetId);
        this.queueCapabilitySetId = queueCapabilitySetId;
        return this;
    }
    
    @Override
     public CreatedAtStep maxEntitiesPerQueueSequenceSlice(Integer maxEntitiesPerQueueSequenceSlice) {
        Objects.requireNonNull(maxEntitiesPerQueueSequenceSlice);
        this.maxEntitiesPerQueueSequenceSlice = maxEntitiesPerQueueSequenceSlice;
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
        // createdAt and updatedAt are each only null-checked and are not compared with each other.
        Objects.requireNonNull(updatedAt);
        this.updatedAt = updatedAt;
        return this;
    }
    
    /**
     * Unlike the required setters, the optional ones take null without a check, which clears a
     * value set earlier.
     */
    @Override
     public BuildStep serviceTierEnumValue(String serviceTierEnumValue) {
        this.serviceTierEnumValue = serviceTierEnumValue;
        return this;
    }
    
    @Override
     public BuildStep title(String title) {
        this.title = title;
        return this;
    }
    
    @Override
     public BuildStep images(List<ImageSizeUrlTuple> images) {
        this.images = images;
        return this;
    }
    
    @Override
     public BuildStep thingShadowName(String thingShadowName) {
        this.thingShadowName = thingShadowName;
        return this;
    }
    
    @Override
     public BuildStep onlinePopulationStatus(OnlinePopulationStatusEnum onlinePopulationStatus) {
        this.onlinePopulationStatus = onlinePopulationStatus;
        return this;
    }
    
    /**
     * Setting an id makes build() keep that identity instead of generating a UUID, and passing
     * null brings generation back.
     */
    @Override
     public BuildStep id(String id) {
        this.id = id;
        return this;
    }
  }
  

  // CopyOfBuilder is an inner class rather than a static one, so each instance needs an enclosing
  // Queue. Its overrides narrow every return type to CopyOfBuilder, so any setter, required or
  // optional, can be chained after any other in any order.
  public final class CopyOfBuilder extends Builder {
    @Override
     public CopyOfBuilder customerId(String customerId) {
      // The cast cannot fail because Builder's setter returns this, which is this CopyOfBuilder.
      // Builder's null check still applies to customerId and to the other required values.
      return (CopyOfBuilder) super.customerId(customerId);
    }
    
    @Override
     public CopyOfBuilder serviceTier(ServiceTierEnum serviceTier) {
      return (CopyOfBuilder) super.serviceTier(serviceTier);
    }
    
    @Override
     public CopyOfBuilder queueTtlInSeconds(Integer queueTtlInSeconds) {
      return (CopyOfBuilder) super.queueTtlInSeconds(queueTtlInSeconds);
    }
    
    @Override
     public CopyOfBuilder queueSeeds(List<QueueSeed> queueSeeds) {
      return (CopyOfBuilder) super.queueSeeds(queueSeeds);
    }
    
    @Override
     public CopyOfBuilder queueCapabilitySetId(String queueCapabilitySetId) {
      return (CopyOfBuilder) super.queueCapabilitySetId(queueCapabilitySetId);
    }
    
    @Override
     public CopyOfBuilder maxEntitiesPerQueueSequenceSlice(Integer maxEntitiesPerQueueSequenceSlice) {
      return (CopyOfBuilder) super.maxEntitiesPerQueueSequenceSlice(maxEntitiesPerQueueSequenceSlice);
    }
    
    @Override
     public CopyOfBuilder createdAt(Temporal.DateTime createdAt) {
      return (CopyOfBuilder) super.createdAt(createdAt);
    }
    
    @Override
     public CopyOfBuilder updatedAt(Temporal.DateTime updatedAt) {
      return (CopyOfBuilder) super.updatedAt(updatedAt);
    }
    
    @Override
     public CopyOfBuilder serviceTierEnumValue(String serviceTierEnumValue) {
      return (CopyOfBuilder) super.serviceTierEnumValue(serviceTierEnumValue);
    }
    
    @Override
     public CopyOfBuilder title(String title) {
      return (CopyOfBuilder) super.title(title);
    }
    
    @Override
     public CopyOfBuilder images(List<ImageSizeUrlTuple> images) {
      return (CopyOfBuilder) super.images(images);
    }
    
    @Override
     public CopyOfBuilder thingShadowName(String thingShadowName) {
      return (CopyOfBuilder) super.thingShadowName(thingShadowName);
    }
    
    @Override
     public CopyOfBuilder onlinePopulationStatus(OnlinePopulationStatusEnum onlinePopulationStatus) {
      return (CopyOfBuilder) super.onlinePopulationStatus(onlinePopulationStatus);
    }
  }
  
}
