/*
 * Describes one stream entry of a queue as a QueuedEntityMetadataBase subtype, reached from JSON
 * when QueuedEntityMetadataBaseDeserializer meets the StreamMetadata tag. Each field is set and
 * read through accessors that store and return values as given, with no checks or copies. equals
 * first calls the parent, which accepts any QueuedEntityMetadataBase, then compares all twelve
 * fields in declaration order. hashCode mixes the class-name hash, the parent's constant hash and
 * the same twelve fields, keeping equal instances on equal hashes.
 */
package com.amazon.musicplayqueueservice.client.v2.track;

import com.amazon.musicplayqueueservice.client.common.ParentalControls;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Coral model com.amazon.musicplayqueueservice.client.v2.track#StreamMetadata. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class StreamMetadata extends QueuedEntityMetadataBase {

  /**
   * Hash of the fully qualified class name, so a StreamMetadata and another subtype with matching
   * values tend to hash apart.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.v2.track.StreamMetadata");

  private String entityReference;
  private String name;
  /**
   * Kept as the caller's map; equality compares entries, so two maps with the same pairs match
   * whatever their order.
   */
  private Map<String, String> metricsContext;
  private ClientMetricsInfo clientMetricsInfo;
  /**
   * Primitive, so an absent value reads as false; its getter is isIsNewQueue, the name that equals
   * and hashCode call.
   */
  private boolean isNewQueue;
  private String identifier;
  private String identifierType;
  private ParentalControls parentalControls;
  /**
   * List equality depends on order, so the same capabilities in another order make two instances
   * unequal; null matches only null.
   */
  private List<Capability> capabilities;
  /**
   * Boxed to Double for comparison, and Double.equals compares bits: NaN equals NaN, while 0.0 and
   * -0.0 differ, unlike with ==.
   */
  private double durationInSeconds;
  private String serviceTier;
  private String programId;

  public String getEntityReference() {
    return entityReference;
  }

  public void setEntityReference(final String entityReference) {
    this.entityReference = entityReference;
  }

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public Map<String, String> getMetricsContext() {
    return metricsContext;
  }

  public void setMetricsContext(final Map<String, String> metricsContext) {
    this.metricsContext = metricsContext;
  }

  public ClientMetricsInfo getClientMetricsInfo() {
    return clientMetricsInfo;
  }

  public void setClientMetricsInfo(final ClientMetricsInfo clientMetricsInfo) {
    this.clientMetricsInfo = clientMetricsInfo;
  }

  public boolean isIsNewQueue() {
    return isNewQueue;
  }

  public void setIsNewQueue(final boolean isNewQueue) {
    this.isNewQueue = isNewQueue;
  }

  public String getIdentifier() {
    return identifier;
  }

  public void setIdentifier(final String identifier) {
    this.identifier = identifier;
  }

  public String getIdentifierType() {
    return identifierType;
  }

  public void setIdentifierType(final String identifierType) {
    this.identifierType = identifierType;
  }

  public ParentalControls getParentalControls() {
    return parentalControls;
  }

  public void setParentalControls(final ParentalControls parentalControls) {
    this.parentalControls = parentalControls;
  }

  public List<Capability> getCapabilities() {
    return capabilities;
  }

  public void setCapabilities(final List<Capability> capabilities) {
    this.capabilities = capabilities;
  }

  public double getDurationInSeconds() {
    return durationInSeconds;
  }

  public void setDurationInSeconds(final double durationInSeconds) {
    this.durationInSeconds = durationInSeconds;
  }

  public String getServiceTier() {
    return serviceTier;
  }

  public void setServiceTier(final String serviceTier) {
    this.serviceTier = serviceTier;
  }

  public String getProgramId() {
    return programId;
  }

  public void setProgramId(final String programId) {
    this.programId = programId;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof StreamMetadata)) {
      return false;
    }
    final StreamMetadata other = (StreamMetadata) obj;
    // The parent adds only a type check, so the twelve field checks decide the result; the chain
    // stops at the first mismatch.
    return super.equals(obj)
        && internalEqualityCheck(getEntityReference(), other.getEntityReference())
        && internalEqualityCheck(getName(), other.getName())
        && internalEqualityCheck(getMetricsContext(), other.getMetricsContext())
        && internalEqualityCheck(getClientMetricsInfo(), other.getClientMetricsInfo())
        && internalEqualityCheck(isIsNewQueue(), other.isIsNewQueue())
        && internalEqualityCheck(getIdentifier(), other.getIdentifier())
        && internalEqualityCheck(getIdentifierType(), other.getIdentifierType())
        && internalEqualityCheck(getParentalControls(), other.getParentalControls())
        && internalEqualityCheck(getCapabilities(), other.getCapabilities())
        && internalEqualityCheck(getDurationInSeconds(), other.getDurationInSeconds())
        && internalEqualityCheck(getServiceTier(), other.getServiceTier())
        && internalEqualityCheck(getProgramId(), other.getProgramId());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode folds these 14 values as 31*h + element, starting from h = 1; a null field
    // adds 0, and isNewQueue adds 1231 when true or 1237 when false.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getEntityReference(), getName(), getMetricsContext(), getClientMetricsInfo(), isIsNewQueue(), getIdentifier(), getIdentifierType(), getParentalControls(), getCapabilities(), getDurationInSeconds(), getServiceTier(), getProgramId());
  }
}
