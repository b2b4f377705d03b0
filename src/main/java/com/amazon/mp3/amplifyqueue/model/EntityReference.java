package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.Objects;

/**
 * Immutable reference to a queue entity. The builder asks for entityReferenceId, identifier,
 * identifierType, capabilitySetId and metricsContext in that order and rejects null for each.
 * identifierTypeEnumValue and clientMetricsInfo are optional and may be null.
 */
public final class EntityReference {
  private final String entityReferenceId;

  private final String identifier;

  private final QueueEntityIdTypeEnum identifierType;

  private final String identifierTypeEnumValue;

  private final String capabilitySetId;

  private final String metricsContext;

  private final ClientMetricsInfo clientMetricsInfo;

  public String getEntityReferenceId() {
    return entityReferenceId;
  }

  public String getIdentifier() {
    return identifier;
  }

  public QueueEntityIdTypeEnum getIdentifierType() {
    return identifierType;
  }

  public String getIdentifierTypeEnumValue() {
    return identifierTypeEnumValue;
  }

  public String getCapabilitySetId() {
    return capabilitySetId;
  }

  public String getMetricsContext() {
    return metricsContext;
  }

  public ClientMetricsInfo getClientMetricsInfo() {
    return clientMetricsInfo;
  }

  /**
   * Private, so instances come only from Builder.build(). Four of these parameters are Strings, so
   * swapping two arguments there would still compile.
   */
  private EntityReference(String entityReferenceId, String identifier,
      QueueEntityIdTypeEnum identifierType, String identifierTypeEnumValue, String capabilitySetId,
      String metricsContext, ClientMetricsInfo clientMetricsInfo) {
    this.entityReferenceId = entityReferenceId;
    this.identifier = identifier;
    this.identifierType = identifierType;
    this.identifierTypeEnumValue = identifierTypeEnumValue;
    this.capabilitySetId = capabilitySetId;
    this.metricsContext = metricsContext;
    this.clientMetricsInfo = clientMetricsInfo;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    EntityReference that = (EntityReference) obj;
    // Every field appended in hashCode must also be compared here, or equal objects could hash
    // differently.
    return ObjectsCompat.equals(getEntityReferenceId(), that.getEntityReferenceId()) &&
        ObjectsCompat.equals(getIdentifier(), that.getIdentifier()) &&
        ObjectsCompat.equals(getIdentifierType(), that.getIdentifierType()) &&
        ObjectsCompat.equals(getIdentifierTypeEnumValue(), that.getIdentifierTypeEnumValue()) &&
        ObjectsCompat.equals(getCapabilitySetId(), that.getCapabilitySetId()) &&
        ObjectsCompat.equals(getMetricsContext(), that.getMetricsContext()) &&
        ObjectsCompat.equals(getClientMetricsInfo(), that.getClientMetricsInfo());
  }

  /**
   * Hashes the concatenated string forms, with null appended as "null". Field boundaries are lost:
   * capabilitySetId "ab" plus metricsContext "c" hashes like "a" plus "bc", which is allowed
   * because equals still tells them apart. Equal objects hash alike only while ClientMetricsInfo's
   * toString agrees with its equals.
   */
  @Override
  public int hashCode() {
    return new StringBuilder()
      .append(getEntityReferenceId())
      .append(getIdentifier())
      .append(getIdentifierType())
      .append(getIdentifierTypeEnumValue())
      .append(getCapabilitySetId())
      .append(getMetricsContext())
      .append(getClientMetricsInfo())
      .toString()
      .hashCode();
  }

  /**
   * Returns the first step, so the compiler makes entityReferenceId come first and hides build()
   * until metricsContext is set.
   */
  public static EntityReferenceIdStep builder() {
        return new Builder();
    }

  /**
   * The step order is enforced only when starting from builder(). new Builder() is public and
   * exposes build() directly, producing an instance whose required fields are null.
   */
  public static class Builder implements EntityReferenceIdStep, IdentifierStep, IdentifierTypeStep, CapabilitySetIdStep, MetricsContextStep, BuildStep {
    private String entityReferenceId;

    private String identifier;

    private QueueEntityIdTypeEnum identifierType;

    private String identifierTypeEnumValue;

    private String capabilitySetId;

    private String metricsContext;

    private ClientMetricsInfo clientMetricsInfo;

    @Override
     public EntityReference build() {
        // Each call creates a new instance from the current values, so later setter calls do not
        // alter references already built.
        return new EntityReference(entityReferenceId, identifier, identifierType, identifierTypeEnumValue, capabilitySetId, metricsContext, clientMetricsInfo);
    }

    @Override
     public IdentifierStep entityReferenceId(String entityReferenceId) {
        // Throws NullPointerException before assigning, so a rejected value leaves the field
        // unchanged.
        Objects.requireNonNull(entityReferenceId);
        this.entityReferenceId = entityReferenceId;
        return this;
    }

    @Override
     public IdentifierTypeStep identifier(String identifier) {
        Objects.requireNonNull(identifier);
        this.identifier = identifier;
        return this;
    }

    @Override
     public CapabilitySetIdStep identifierType(QueueEntityIdTypeEnum identifierType) {
        Objects.requireNonNull(identifierType);
        this.identifierType = identifierType;
        return this;
    }

    @Override
     public MetricsContextStep capabilitySetId(String capabilitySetId) {
        Objects.requireNonNull(capabilitySetId);
        this.capabilitySetId = capabilitySetId;
        return this;
    }

    @Override
     public BuildStep metricsContext(String metricsContext) {
        Objects.requireNonNull(metricsContext);
        this.metricsContext = metricsContext;
        return this;
    }

    /**
     * @param identifierTypeEnumValue identifierTypeEnumValue
     * @return current instance of builder
     */
    @Override
    public BuildStep identifierTypeEnumValue(String identifierTypeEnumValue) {
        // No null check: this field is optional, and passing null clears an earlier value.
        this.identifierTypeEnumValue = identifierTypeEnumValue;
        return this;
    }

    /**
     * @param clientMetricsInfo clientMetricsInfo
     * @return current instance of builder
     */
    @Override
    public BuildStep clientMetricsInfo(ClientMetricsInfo clientMetricsInfo) {
        this.clientMetricsInfo = clientMetricsInfo;
        return this;
    }
  }

  public interface EntityReferenceIdStep {
    /**
     * Builds a new {@link IdentifierStep} with the specified value for entityReferenceId.
     * @param entityReferenceId entityReferenceId
     * @return a new {@link IdentifierStep} with the specified value for entityReferenceId
     */
     IdentifierStep entityReferenceId(String entityReferenceId);
  }

  public interface IdentifierStep {
    /**
     * Builds a new {@link IdentifierTypeStep} with the specified value for identifier.
     * @param identifier
     *         <p>
     *         Unique identifier of QueueEntity.
     * @return a new {@link IdentifierTypeStep} with the specified value for identifier
     */
     IdentifierTypeStep identifier(String identifier);
  }

  public interface IdentifierTypeStep {
    /**
     * Builds a new {@link CapabilitySetIdStep} with the specified value for identifierType.
     * @param identifierType
     *         <p>
     *         The type of identifier for an entity.
     * @return a new {@link CapabilitySetIdStep} with the specified value for identifierType
     */
     CapabilitySetIdStep identifierType(QueueEntityIdTypeEnum identifierType);
  }

  public interface CapabilitySetIdStep {
    /**
     * Builds a new {@link MetricsContextStep} with the specified value for capabilitySetId.
     * @param capabilitySetId
     *         <p>
     *         Capability set Id for the reference.
     * @return a new {@link MetricsContextStep} with the specified value for capabilitySetId
     */
     MetricsContextStep capabilitySetId(String capabilitySetId);
  }

  public interface MetricsContextStep {
    /**
     * Builds a new {@link BuildStep} with the specified value for metricsContext.
     * @param metricsContext
     *         <p>
     *         Metrics context for the reference.
     * @return a new {@link BuildStep} with the specified value for metricsContext
     */
     BuildStep metricsContext(String metricsContext);
  }

  public interface BuildStep {
    /**
     * Builds a new {@link EntityReference}.
     * @return a new {@link EntityReference}
     */
     EntityReference build();

    /**
     * @param identifierTypeEnumValue identifierTypeEnumValue
     * @return current instance of builder
     */
    BuildStep identifierTypeEnumValue(String identifierTypeEnumValue);

    /**
     * @param clientMetricsInfo clientMetricsInfo
     * @return current instance of builder
     */
    BuildStep clientMetricsInfo(ClientMetricsInfo clientMetricsInfo);
  }

  /**
   * Inner, not static, so creating one needs an enclosing EntityReference. With only the implicit
   * constructor it starts with every field null, not with that instance's values. Its overrides
   * return CopyOfBuilder, so no step order applies.
   */
  public final class CopyOfBuilder extends Builder {
    @Override
     public CopyOfBuilder entityReferenceId(String entityReferenceId) {
      // The cast always succeeds because each Builder setter returns this.
      return (CopyOfBuilder) super.entityReferenceId(entityReferenceId);
    }

    @Override
     public CopyOfBuilder identifier(String identifier) {
      return (CopyOfBuilder) super.identifier(identifier);
    }

    @Override
     public CopyOfBuilder identifierType(QueueEntityIdTypeEnum identifierType) {
      return (CopyOfBuilder) super.identifierType(identifierType);
    }

    @Override
     public CopyOfBuilder capabilitySetId(String capabilitySetId) {
      return (CopyOfBuilder) super.capabilitySetId(capabilitySetId);
    }

    @Override
     public CopyOfBuilder metricsContext(String metricsContext) {
      return (CopyOfBuilder) super.metricsContext(metricsContext);
    }

    @Override
    public CopyOfBuilder identifierTypeEnumValue(String identifierTypeEnumValue) {
      return (CopyOfBuilder) super.identifierTypeEnumValue(identifierTypeEnumValue);
    }

    @Override
    public CopyOfBuilder clientMetricsInfo(ClientMetricsInfo clientMetricsInfo) {
      return (CopyOfBuilder) super.clientMetricsInfo(clientMetricsInfo);
    }
  }

}
