/*
 * Metadata for one queued audio entity, stored on top of QueuedEntityMetadataBase. It holds
 * titles, a reference and identifier, parental controls, capabilities, image and source
 * descriptors, metrics data, service tier, rating, duration and a new-queue flag. Fields are set
 * and read through plain accessors with no validation. Equality and hashing cover every field in
 * declaration order after the base class's own check. Lists, maps and nested objects are stored by
 * reference, so changing them after setting changes this object's equality and hash.
 */
package com.amazon.musicplayqueueservice.client.v2.track;

import com.amazon.musicplayqueueservice.client.common.ParentalControls;
import com.amazon.musicplayqueueservice.client.v2.common.AbstractPlayableEntityIdentifier;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Coral model com.amazon.musicplayqueueservice.client.v2.track#GenericAudioMetadata. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class GenericAudioMetadata extends QueuedEntityMetadataBase {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.v2.track.GenericAudioMetadata");

  private ParentalControls parentalControls;
  private ClientMetricsInfo clientMetricsInfo;
  /**
   * Typed as the base ImageMetadataBase, so any subtype can be held; equality then uses that
   * subtype's equals.
   */
  private ImageMetadataBase imageMetadata;
  private List<Capability> capabilities;
  private String title;
  private String entityReference;
  private String subTitle;
  /**
   * Can hold any AbstractPlayableEntityIdentifier subtype, such as LibraryAlbumIdentifier, whose
   * equals compares the subtype's fields.
   */
  private AbstractPlayableEntityIdentifier identifier;
  private Map<String, String> metricsContext;
  /**
   * Primitive, so an unset flag reads false rather than null.
   */
  private boolean isNewQueue;
  private String serviceTier;
  private String rating;
  /**
   * Reads 0.0 when unset. Equality boxes it to Double, whose equals treats NaN as equal to NaN and
   * 0.0 as unequal to -0.0.
   */
  private double durationInSeconds;
  private AudioSourceBase source;

  public ParentalControls getParentalControls() {
    return parentalControls;
  }

  public void setParentalControls(final ParentalControls parentalControls) {
    this.parentalControls = parentalControls;
  }

  public ClientMetricsInfo getClientMetricsInfo() {
    return clientMetricsInfo;
  }

  public void setClientMetricsInfo(final ClientMetricsInfo clientMetricsInfo) {
    this.clientMetricsInfo = clientMetricsInfo;
  }

  public ImageMetadataBase getImageMetadata() {
    return imageMetadata;
  }

  public void setImageMetadata(final ImageMetadataBase imageMetadata) {
    this.imageMetadata = imageMetadata;
  }

  public List<Capability> getCapabilities() {
    return capabilities;
  }

  /**
   * Stores the caller's list itself, so later changes to it show up in equals and hashCode;
   * mutating it while this object is a key in a hash-based collection breaks lookups.
   */
  public void setCapabilities(final List<Capability> capabilities) {
    this.capabilities = capabilities;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(final String title) {
    this.title = title;
  }

  public String getEntityReference() {
    return entityReference;
  }

  public void setEntityReference(final String entityReference) {
    this.entityReference = entityReference;
  }

  public String getSubTitle() {
    return subTitle;
  }

  public void setSubTitle(final String subTitle) {
    this.subTitle = subTitle;
  }

  public AbstractPlayableEntityIdentifier getIdentifier() {
    return identifier;
  }

  public void setIdentifier(final AbstractPlayableEntityIdentifier identifier) {
    this.identifier = identifier;
  }

  public Map<String, String> getMetricsContext() {
    return metricsContext;
  }

  /**
   * Same as capabilities: the caller's map is kept as given, not copied.
   */
  public void setMetricsContext(final Map<String, String> metricsContext) {
    this.metricsContext = metricsContext;
  }

  public boolean isIsNewQueue() {
    return isNewQueue;
  }

  public void setIsNewQueue(final boolean isNewQueue) {
    this.isNewQueue = isNewQueue;
  }

  public String getServiceTier() {
    return serviceTier;
  }

  public void setServiceTier(final String serviceTier) {
    this.serviceTier = serviceTier;
  }

  public String getRating() {
    return rating;
  }

  public void setRating(final String rating) {
    this.rating = rating;
  }

  public double getDurationInSeconds() {
    return durationInSeconds;
  }

  public void setDurationInSeconds(final double durationInSeconds) {
    this.durationInSeconds = durationInSeconds;
  }

  public AudioSourceBase getSource() {
    return source;
  }

  /**
   * May hold any AudioSourceBase subtype, such as AudioManifest or AudioReference; equality
   * compares that subtype's own state.
   */
  public void setSource(final AudioSourceBase source) {
    this.source = source;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof GenericAudioMetadata)) {
      return false;
    }
    final GenericAudioMetadata other = (GenericAudioMetadata) obj;
    // The base check comes first. Fields are then compared in declaration order, and the && chain
    // stops at the first mismatch.
    return super.equals(obj)
        && internalEqualityCheck(getParentalControls(), other.getParentalControls())
        && internalEqualityCheck(getClientMetricsInfo(), other.getClientMetricsInfo())
        && internalEqualityCheck(getImageMetadata(), other.getImageMetadata())
        && internalEqualityCheck(getCapabilities(), other.getCapabilities())
        && internalEqualityCheck(getTitle(), other.getTitle())
        && internalEqualityCheck(getEntityReference(), other.getEntityReference())
        && internalEqualityCheck(getSubTitle(), other.getSubTitle())
        && internalEqualityCheck(getIdentifier(), other.getIdentifier())
        && internalEqualityCheck(getMetricsContext(), other.getMetricsContext())
        && internalEqualityCheck(isIsNewQueue(), other.isIsNewQueue())
        && internalEqualityCheck(getServiceTier(), other.getServiceTier())
        && internalEqualityCheck(getRating(), other.getRating())
        && internalEqualityCheck(getDurationInSeconds(), other.getDurationInSeconds())
        && internalEqualityCheck(getSource(), other.getSource());
  }

  @Override
  public int hashCode() {
    // Sixteen values feed Arrays.hashCode: the class hash, the base hash and the fourteen fields.
    // A null field adds 0 at its position, and primitives are boxed first; for example, isNewQueue
    // true contributes 1231.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getParentalControls(), getClientMetricsInfo(), getImageMetadata(), getCapabilities(), getTitle(), getEntityReference(), getSubTitle(), getIdentifier(), getMetricsContext(), isIsNewQueue(), getServiceTier(), getRating(), getDurationInSeconds(), getSource());
  }
}
