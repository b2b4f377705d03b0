/*
 * Immutable Amplify model describing playback on one device, declaring two key indexes and one
 * QueryField constant per field. Instances come from the private constructor, which the shown code
 * reaches only through Builder.build(). builder() hands out the first step, and each required
 * setter returns the next step interface, so the compiler demands deviceId, deviceType, queueId,
 * customerId, sequenceName, sequenceVersion, loopMode, shuffleMode, playbackState, createdAt and
 * updatedAt in that order before build() and the optional setters appear. copyOfBuilder() seeds a
 * CopyOfBuilder with every current value, id included, so a changed copy keeps this record's id.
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

import java.util.Objects;
import java.util.UUID;

/**
 * Declares two indexes, one over customerId, deviceId and deviceType and one named byQueueId over
 * customerId and queueId; both lead with customerId, and every listed name must match a field
 * declared below.
 */
@Indexes({@Index(name = "undefined", fields = {"customerId","deviceId","deviceType"}), @Index(name = "byQueueId", fields = {"customerId","queueId"})})
@ModelConfig(pluralName = "DevicePlaybackStates")
public final class DevicePlaybackState implements Model {

  // Every instance produced by Builder.build has a non-null id, because a missing id is replaced
  // there by a random UUID string.
  @ModelField(targetType = "ID", isRequired = true)
  private final String id;

  @ModelField(targetType = "String", isRequired = true)
  private final String deviceId;

  @ModelField(targetType = "String", isRequired = true)
  private final String deviceType;

  @ModelField(targetType = "ID", isRequired = true)
  private final String queueId;

  @ModelField(targetType = "ID", isRequired = true)
  private final String customerId;

  @ModelField(targetType = "String", isRequired = true)
  private final String sequenceName;

  // Boxed Integer so the builder can hold it unset; the sequenceVersion setter rejects null.
  @ModelField(targetType = "Int", isRequired = true)
  private final Integer sequenceVersion;

  // Optional nested value with no isRequired flag; it may be null and is set only through the
  // BuildStep setter.
  @ModelField(targetType = "DeviceCurrentPlaybackState")
  private final DeviceCurrentPlaybackState deviceCurrentPlaybackState;

  @ModelField(targetType = "LoopModeEnum", isRequired = true)
  private final LoopModeEnum loopMode;

  @ModelField(targetType = "ShuffleModeEnum", isRequired = true)
  private final ShuffleModeEnum shuffleMode;

  // djMode, playbackContinuationMode and ipAddress are optional strings whose setters accept null.
  @ModelField(targetType = "String")
  private final String djMode;

  @ModelField(targetType = "String")
  private final String playbackContinuationMode;

  @ModelField(targetType = "DevicePlaybackStateEnum", isRequired = true)
  private final DevicePlaybackStateEnum playbackState;

  @ModelField(targetType = "String")
  private final String ipAddress;

  // createdAt and updatedAt are required and must be supplied by the caller; build() passes them
  // through and never stamps a time itself.
  @ModelField(targetType = "AWSDateTime", isRequired = true)
  private final Temporal.DateTime createdAt;

  @ModelField(targetType = "AWSDateTime", isRequired = true)
  private final Temporal.DateTime updatedAt;

    // Stores every argument as given, with no checks; the null checks on required fields run
    // earlier, in the Builder setters.
    private DevicePlaybackState(String id, String deviceId, String deviceType, String queueId, String customerId, String sequenceName, Integer sequenceVersion, DeviceCurrentPlaybackState deviceCurrentPlaybackState, LoopModeEnum loopMode, ShuffleModeEnum shuffleMode, String djMode, String playbackContinuationMode, DevicePlaybackStateEnum playbackState, String ipAddress, Temporal.DateTime createdAt, Temporal.DateTime updatedAt) {
      this.id = id;
      this.deviceId = deviceId;
      this.deviceType = deviceType;
      this.queueId = queueId;
      this.customerId = customerId;
      this.sequenceName = sequenceName;
      this.sequenceVersion = sequenceVersion;
      this.deviceCurrentPlaybackState = deviceCurrentPlaybackState;
      this.loopMode = loopMode;
      this.shuffleMode = shuffleMode;
      this.djMode = djMode;
      this.playbackContinuationMode = playbackContinuationMode;
      this.playbackState = playbackState;
      this.ipAddress = ipAddress;
      this.createdAt = createdAt;
      this.updatedAt = updatedAt;
    }

    // Non-null for instances built through Builder.build, since that method generates an id when
    // none was set.
    public String getId() {
      return id;
    }

    public String getDeviceId() {
      return deviceId;
    }

    public String getDeviceType() {
      return deviceType;
    }

    public String getQueueId() {
      return queueId;
    }

    public String getCustomerId() {
      return customerId;
    }

    public String getSequenceName() {
      return sequenceName;
    }

    public Integer getSequenceVersion() {
      return sequenceVersion;
    }

    public DeviceCurrentPlaybackState getDeviceCurrentPlaybackState() {
      return deviceCurrentPlaybackState;
    }

    public LoopModeEnum getLoopMode() {
      return loopMode;
    }

    public ShuffleModeEnum getShuffleMode() {
      return shuffleMode;
    }

    public String getDjMode() {
      return djMode;
    }

    public String getPlaybackContinuationMode() {
      return playbackContinuationMode;
    }

    public DevicePlaybackStateEnum getPlaybackState() {
      return playbackState;
    }

    public String getIpAddress() {
      return ipAddress;
    }

    public Temporal.DateTime getCreatedAt() {
      return createdAt;
    }

    public Temporal.DateTime getUpdatedAt() {
      return updatedAt;
    }

    // Returns the Builder typed as its first step, so only deviceId can be called first; each
    // later step exposes a single setter until UpdatedAtStep opens BuildStep.
    public static DeviceIdStep builder() {
      return new Builder();
    }

    // Passes all sixteen current values into a new CopyOfBuilder; because id is passed too,
    // build() on the copy reuses this id instead of drawing a new UUID. CopyOfBuilder is a
    // non-static inner class, so it is created against this instance.
    public CopyOfBuilder copyOfBuilder() {
      return new CopyOfBuilder(id, deviceId, deviceType, queueId, customerId, sequenceName, sequenceVersion, deviceCurrentPlaybackState, loopMode, shuffleMode, djMode, playbackContinuationMode, playbackState, ipAddress, createdAt, updatedAt);
    }
  // Each step interface below holds one required setter whose return type is the next step, so a
  // skipped or out-of-order call fails to compile.
  public interface DeviceIdStep {
    DeviceTypeStep deviceId(String deviceId);
  }


  public interface DeviceTypeStep {
    QueueIdStep deviceType(String deviceType);
  }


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
    LoopModeStep sequenceVersion(Integer sequenceVersion);
  }


  public interface LoopModeStep {
    ShuffleModeStep loopMode(LoopModeEnum loopMode);
  }


  public interface ShuffleModeStep {
    PlaybackStateStep shuffleMode(ShuffleModeEnum shuffleMode);
  }


  public interface PlaybackStateStep {
    CreatedAtStep playbackState(DevicePlaybackStateEnum playbackState);
  }


  public interface CreatedAtStep {
    UpdatedAtStep createdAt(Temporal.DateTime createdAt);
  }


  public interface UpdatedAtStep {
    /**
     * Final required step; its return value is the only way into BuildStep, where build() and the
     * optional setters live.
     */
    BuildStep updatedAt(Temporal.DateTime updatedAt);
  }


  // Every optional setter returns BuildStep itself, so they can be called in any order and any
  // number of times before build(), with the last value winning.
  public interface BuildStep {
    DevicePlaybackState build();
    BuildStep id(String id);
    BuildStep deviceCurrentPlaybackState(DeviceCurrentPlaybackState deviceCurrentPlaybackState);
    BuildStep djMode(String djMode);
    BuildStep playbackContinuationMode(String playbackContinuationMode);
    BuildStep ipAddress(String ipAddress);
  }


  // One mutable class implements every step, and each setter returns this, so the enforced order
  // comes only from the declared return types. The same instance can build several times, and each
  // build reads the fields as they stand at that moment.
  public static class Builder implements DeviceIdStep, DeviceTypeStep, QueueIdStep, CustomerIdStep, SequenceNameStep, SequenceVersionStep, LoopModeStep, ShuffleModeStep, PlaybackStateStep, CreatedAtStep, UpdatedAtStep, BuildStep {
    private String id;
    private String deviceId;
    private String deviceType;
    private String queueId;
    private String customerId;
    private String sequenceName;
    private Integer sequenceVersion;
    private DeviceCurrentPlaybackState deviceCurrentPlaybackState;
    private LoopModeEnum loopMode;
    private ShuffleModeEnum shuffleMode;
    private String djMode;
    private String playbackContinuationMode;
    private DevicePlaybackStateEnum playbackState;
    private String ipAddress;
    private Temporal.DateTime createdAt;
    private Temporal.DateTime updatedAt;
    /**
     * No null check: id is optional, and passing null or never calling this leaves build() to
     * generate one.
     */
    @Override
    public BuildStep id(String id) {
      this.id = id;
      return this;
    }
    /**
     * Objects.requireNonNull throws NullPointerException before the field is written, so a null
     * required value fails at this call instead of at build(); every required setter below follows
     * the same rule.
     */
    @Override
    public DeviceTypeStep deviceId(String deviceId) {
      Objects.requireNonNull(deviceId);
      this.deviceId = deviceId;
      return this;
    }
    @Override
    public QueueIdStep deviceType(String deviceType) {
      Objects.requireNonNull(deviceType);
      this.deviceType = deviceType;
      return this;
    }
    @Override
    public CustomerIdStep queueId(String queueId) {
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
    public LoopModeStep sequenceVersion(Integer sequenceVersion) {
      Objects.requireNonNull(sequenceVersion);
      this.sequenceVersion = sequenceVersion;
      return this;
    }
    @Override
    public ShuffleModeStep loopMode(LoopModeEnum loopMode) {
      Objects.requireNonNull(loopMode);
      this.loopMode = loopMode;
      return this;
    }
    @Override
    public PlaybackStateStep shuffleMode(ShuffleModeEnum shuffleMode) {
      Objects.requireNonNull(shuffleMode);
      this.shuffleMode = shuffleMode;
      return this;
    }
    @Override
    public CreatedAtStep playbackState(DevicePlaybackStateEnum playbackState) {
      Objects.requireNonNull(playbackState);
      this.playbackState = playbackState;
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
    /** Builds the model, generating a random id when none was set. */
    @Override
    public DevicePlaybackState build() {
      // A fresh UUID is drawn on each call, so two build() calls on a builder without an id give
      // two instances with different ids; an explicit id is kept as is.
      String id = this.id != null ? this.id : UUID.randomUUID().toString();
      return new DevicePlaybackState(id, deviceId, deviceType, queueId, customerId, sequenceName, sequenceVersion, deviceCurrentPlaybackState, loopMode, shuffleMode, djMode, playbackContinuationMode, playbackState, ipAddress, createdAt, updatedAt);
    }
    /**
     * Optional setters skip the null check, so passing null clears a value set earlier, for
     * example one seeded by copyOfBuilder.
     */
    @Override
    public BuildStep deviceCurrentPlaybackState(DeviceCurrentPlaybackState deviceCurrentPlaybackState) {
      this.deviceCurrentPlaybackState = deviceCurrentPlaybackState;
      return this;
    }
    @Override
    public BuildStep djMode(String djMode) {
      this.djMode = djMode;
      return this;
    }
    @Override
    public BuildStep playbackContinuationMode(String playbackContinuationMode) {
      this.playbackContinuationMode = playbackContinuationMode;
      return this;
    }
    @Override
    public BuildStep ipAddress(String ipAddress) {
      this.ipAddress = ipAddress;
      return this;
    }
  }


  // Inner class reached through copyOfBuilder; its overrides narrow each return type to
  // CopyOfBuilder, so any field, required or optional, can be replaced in any order on the copy.
  public final class CopyOfBuilder extends Builder {
    /**
     * Replays the source values through the ordinary setters, so the same checks run, and a null
     * in any required field of the source throws NullPointerException here.
     */
    private CopyOfBuilder(String id, String deviceId, String deviceType, String queueId, String customerId, String sequenceName, Integer sequenceVersion, DeviceCurrentPlaybackState deviceCurrentPlaybackState, LoopModeEnum loopMode, ShuffleModeEnum shuffleMode, String djMode, String playbackContinuationMode, DevicePlaybackStateEnum playbackState, String ipAddress, Temporal.DateTime createdAt, Temporal.DateTime updatedAt) {
      // id is set first through its own unchecked setter because it belongs to BuildStep, not to
      // the required chain.
      super.id(id);
      // Each call dispatches to the matching override below, which delegates back to Builder; the
      // chain follows step order because each returned step type exposes only the next required
      // setter.
      super.deviceId(deviceId)
        .deviceType(deviceType)
        .queueId(queueId)
        .customerId(customerId)
        .sequenceName(sequenceName)
        .sequenceVersion(sequenceVersion)
        .loopMode(loopMode)
        .shuffleMode(shuffleMode)
        .playbackState(playbackState)
        .createdAt(createdAt)
        .updatedAt(updatedAt)
        .deviceCurrentPlaybackState(deviceCurrentPlaybackState)
        .djMode(djMode)
        .playbackContinuationMode(playbackContinuationMode)
        .ipAddress(ipAddress);
    }

    /**
     * The cast always holds, because Builder's setter returns this, which is this CopyOfBuilder;
     * the same reasoning covers every override below.
     */
    @Override
    public CopyOfBuilder deviceId(String deviceId) {
      return (CopyOfBuilder) super.deviceId(deviceId);
    }

    @Override
    public CopyOfBuilder deviceType(String deviceType) {
      return (CopyOfBuilder) super.deviceType(deviceType);
    }

    @Override
    public CopyOfBuilder queueId(String queueId) {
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
    public CopyOfBuilder loopMode(LoopModeEnum loopMode) {
      return (CopyOfBuilder) super.loopMode(loopMode);
    }

    @Override
    public CopyOfBuilder shuffleMode(ShuffleModeEnum shuffleMode) {
      return (CopyOfBuilder) super.shuffleMode(shuffleMode);
    }

    @Override
    public CopyOfBuilder playbackState(DevicePlaybackStateEnum playbackState) {
      return (CopyOfBuilder) super.playbackState(playbackState);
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
    public CopyOfBuilder deviceCurrentPlaybackState(DeviceCurrentPlaybackState deviceCurrentPlaybackState) {
      return (CopyOfBuilder) super.deviceCurrentPlaybackState(deviceCurrentPlaybackState);
    }

    @Override
    public CopyOfBuilder djMode(String djMode) {
      return (CopyOfBuilder) super.djMode(djMode);
    }

    @Override
    public CopyOfBuilder playbackContinuationMode(String playbackContinuationMode) {
      return (CopyOfBuilder) super.playbackContinuationMode(playbackContinuationMode);
    }

    @Override
    public CopyOfBuilder ipAddress(String ipAddress) {
      return (CopyOfBuilder) super.ipAddress(ipAddress);
    }
  }

    // Compares all sixteen fields, id and both timestamps included, so two records with identical
    // playback content but a different id or updatedAt are unequal.
    @Override
    public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if (obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
        DevicePlaybackState state = (DevicePlaybackState) obj;
        return ObjectsCompat.equals(getId(), state.getId())
            && ObjectsCompat.equals(getDeviceId(), state.getDeviceId())
            && ObjectsCompat.equals(getDeviceType(), state.getDeviceType())
            && ObjectsCompat.equals(getQueueId(), state.getQueueId())
            && ObjectsCompat.equals(getCustomerId(), state.getCustomerId())
            && ObjectsCompat.equals(getSequenceName(), state.getSequenceName())
            && ObjectsCompat.equals(getSequenceVersion(), state.getSequenceVersion())
            && ObjectsCompat.equals(getDeviceCurrentPlaybackState(), state.getDeviceCurrentPlaybackState())
            && ObjectsCompat.equals(getLoopMode(), state.getLoopMode())
            && ObjectsCompat.equals(getShuffleMode(), state.getShuffleMode())
            && ObjectsCompat.equals(getDjMode(), state.getDjMode())
            && ObjectsCompat.equals(getPlaybackContinuationMode(), state.getPlaybackContinuationMode())
            && ObjectsCompat.equals(getPlaybackState(), state.getPlaybackState())
            && ObjectsCompat.equals(getIpAddress(), state.getIpAddress())
            && ObjectsCompat.equals(getCreatedAt(), state.getCreatedAt())
            && ObjectsCompat.equals(getUpdatedAt(), state.getUpdatedAt());
      }
    }

    // Hashes the concatenated string forms of all sixteen fields, so a null field renders as
    // "null" without throwing, and nested values and timestamps contribute through their own
    // toString.
    @Override
    public int hashCode() {
      return (getId() + getDeviceId() + getDeviceType() + getQueueId() + getCustomerId() + getSequenceName()
          + getSequenceVersion() + getDeviceCurrentPlaybackState() + getLoopMode() + getShuffleMode()
          + getDjMode() + getPlaybackContinuationMode() + getPlaybackState() + getIpAddress() + getCreatedAt()
          + getUpdatedAt()).hashCode();
    }

    // Lists every field in declaration order, separated by ", ", with no separator after
    // updatedAt.
    @Override
    public String toString() {
      return new StringBuilder()
        .append("DevicePlaybackState {")
        .append("id=" + getId() + ", ")
        .append("deviceId=" + getDeviceId() + ", ")
        .append("deviceType=" + getDeviceType() + ", ")
        .append("queueId=" + getQueueId() + ", ")
        .append("customerId=" + getCustomerId() + ", ")
        .append("sequenceName=" + getSequenceName() + ", ")
        .append("sequenceVersion=" + getSequenceVersion() + ", ")
        .append("deviceCurrentPlaybackState=" + getDeviceCurrentPlaybackState() + ", ")
        .append("loopMode=" + getLoopMode() + ", ")
        .append("shuffleMode=" + getShuffleMode() + ", ")
        .append("djMode=" + getDjMode() + ", ")
        .append("playbackContinuationMode=" + getPlaybackContinuationMode() + ", ")
        .append("playbackState=" + getPlaybackState() + ", ")
        .append("ipAddress=" + getIpAddress() + ", ")
        .append("createdAt=" + getCreatedAt() + ", ")
        .append("updatedAt=" + getUpdatedAt())
        .append("}")
        .toString();
    }

  // Each constant pairs this model's name with one field name for building Amplify query
  // predicates; the strings must match the field names above exactly.
  public static final QueryField ID = QueryField.field("DevicePlaybackState", "id");

  public static final QueryField DEVICE_ID = QueryField.field("DevicePlaybackState", "deviceId");

  public static final QueryField DEVICE_TYPE = QueryField.field("DevicePlaybackState", "deviceType");

  public static final QueryField QUEUE_ID = QueryField.field("DevicePlaybackState", "queueId");

  public static final QueryField CUSTOMER_ID = QueryField.field("DevicePlaybackState", "customerId");

  public static final QueryField SEQUENCE_NAME = QueryField.field("DevicePlaybackState", "sequenceName");

  public static final QueryField SEQUENCE_VERSION = QueryField.field("DevicePlaybackState", "sequenceVersion");

  // Refers to the nested playback-state value as one whole field.
  public static final QueryField DEVICE_CURRENT_PLAYBACK_STATE = QueryField.field("DevicePlaybackState", "deviceCurrentPlaybackState");

  public static final QueryField LOOP_MODE = QueryField.field("DevicePlaybackState", "loopMode");

  public static final QueryField SHUFFLE_MODE = QueryField.field("DevicePlaybackState", "shuffleMode");

  public static final QueryField DJ_MODE = QueryField.field("DevicePlaybackState", "djMode");

  public static final QueryField PLAYBACK_CONTINUATION_MODE = QueryField.field("DevicePlaybackState", "playbackContinuationMode");

  public static final QueryField PLAYBACK_STATE = QueryField.field("DevicePlaybackState", "playbackState");

  public static final QueryField IP_ADDRESS = QueryField.field("DevicePlaybackState", "ipAddress");

  public static final QueryField CREATED_AT = QueryField.field("DevicePlaybackState", "createdAt");

  public static final QueryField UPDATED_AT = QueryField.field("DevicePlaybackState", "updatedAt");
}
