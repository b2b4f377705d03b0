/*
 * Holds the request values for starting a queue as an immutable object whose twelve fields are set
 * once by the private constructor. Callers get it through builder(), which returns the Builder
 * typed as CustomerIdStep. That forces customerId, deviceContext, queueSeeds and
 * allowedParentalControls to be given in that order before BuildStep exposes the optional setters
 * and build(). equals and hashCode cover every field, and CopyOfBuilder re-types the same setters
 * so chained calls keep returning the copy builder.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;
import java.util.Objects;

/**
 * Final with only a private constructor, so new instances come only from Builder.build(), and no
 * method changes a field after construction.
 */
public final class InitiateQueueInput {
  private final String customerId;

  private final String queueId;

  private final DeviceContextInput deviceContext;

  private final DeviceContextInput targetDeviceContext;

  private final CustomerDeviceSettingsInput customerDeviceSettings;

  /**
   * Holds the very list passed to the builder, with no copy made in this class, so changing that
   * list afterwards changes what getQueueSeeds returns and what equals and hashCode see.
   */
  private final List<QueueSeedContextInput> queueSeeds;

  private final StartAtInput startAt;

  private final ParentalControlsInput allowedParentalControls;

  private final String serializedMusicRequestIdentityContext;

  private final IdentityContextInput identityContext;

  private final PlaybackOptionsInput playbackOptions;

  private final StratusBenefitsInput stratusBenefits;

  public String getCustomerId() {
    return customerId;
  }

  public String getQueueId() {
    return queueId;
  }

  public DeviceContextInput getDeviceContext() {
    return deviceContext;
  }

  public DeviceContextInput getTargetDeviceContext() {
    return targetDeviceContext;
  }

  public CustomerDeviceSettingsInput getCustomerDeviceSettings() {
    return customerDeviceSettings;
  }

  public List<QueueSeedContextInput> getQueueSeeds() {
    return queueSeeds;
  }

  public StartAtInput getStartAt() {
    return startAt;
  }

  public ParentalControlsInput getAllowedParentalControls() {
    return allowedParentalControls;
  }

  public String getSerializedMusicRequestIdentityContext() {
    return serializedMusicRequestIdentityContext;
  }

  public IdentityContextInput getIdentityContext() {
    return identityContext;
  }

  public PlaybackOptionsInput getPlaybackOptions() {
    return playbackOptions;
  }

  public StratusBenefitsInput getStratusBenefits() {
    return stratusBenefits;
  }

  /**
   * Assigns the arguments as given, with no null checks of its own, so the four required values
   * are non-null only because the builder's required setters check them.
   */
  private InitiateQueueInput(
      String customerId,
      String queueId,
      DeviceContextInput deviceContext,
      DeviceContextInput targetDeviceContext,
      CustomerDeviceSettingsInput customerDeviceSettings,
      List<QueueSeedContextInput> queueSeeds,
      StartAtInput startAt,
      ParentalControlsInput allowedParentalControls,
      String serializedMusicRequestIdentityContext,
      IdentityContextInput identityContext,
      PlaybackOptionsInput playbackOptions,
      StratusBenefitsInput stratusBenefits) {
    this.customerId = customerId;
    this.queueId = queueId;
    this.deviceContext = deviceContext;
    this.targetDeviceContext = targetDeviceContext;
    this.customerDeviceSettings = customerDeviceSettings;
    this.queueSeeds = queueSeeds;
    this.startAt = startAt;
    this.allowedParentalControls = allowedParentalControls;
    this.serializedMusicRequestIdentityContext = serializedMusicRequestIdentityContext;
    this.identityContext = identityContext;
    this.playbackOptions = playbackOptions;
    this.stratusBenefits = stratusBenefits;
  }

  /**
   * Requires the exact same runtime class, then compares each field with ObjectsCompat.equals,
   * which treats two nulls as equal and a null against a value as unequal; queueSeeds is compared
   * by the list's own equals.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    if (obj == null || getClass() != obj.getClass()) return false;
    InitiateQueueInput that = (InitiateQueueInput) obj;

    return ObjectsCompat.equals(this.customerId, that.customerId)
        && ObjectsCompat.equals(this.queueId, that.queueId)
        && ObjectsCompat.equals(this.deviceContext, that.deviceContext)
        && ObjectsCompat.equals(this.targetDeviceContext, that.targetDeviceContext)
        && ObjectsCompat.equals(this.customerDeviceSettings, that.customerDeviceSettings)
        && ObjectsCompat.equals(this.queueSeeds, that.queueSeeds)
        && ObjectsCompat.equals(this.startAt, that.startAt)
        && ObjectsCompat.equals(this.allowedParentalControls, that.allowedParentalControls)
        && ObjectsCompat.equals(
            this.serializedMusicRequestIdentityContext, that.serializedMusicRequestIdentityContext)
        && ObjectsCompat.equals(this.identityContext, that.identityContext)
        && ObjectsCompat.equals(this.playbackOptions, that.playbackOptions)
        && ObjectsCompat.equals(this.stratusBenefits, that.stratusBenefits);
  }

  /**
   * Appends each field's string form in declaration order and hashes the joined text, a null field
   * adding "null". Distinct objects can collide: customerId "ab" with queueId "c" and customerId
   * "a" with queueId "bc" both start "abc" and share a hash, while equals still tells them apart.
   */
  @Override
  public int hashCode() {
    return new StringBuilder()
        .append(customerId)
        .append(queueId)
        .append(deviceContext)
        .append(targetDeviceContext)
        .append(customerDeviceSettings)
        .append(queueSeeds)
        .append(startAt)
        .append(allowedParentalControls)
        .append(serializedMusicRequestIdentityContext)
        .append(identityContext)
        .append(playbackOptions)
        .append(stratusBenefits)
        .toString()
        .hashCode();
  }

  /**
   * The returned Builder is typed as CustomerIdStep, so the compiler offers only customerId first,
   * and each required setter's return type unlocks the next.
   */
  public static CustomerIdStep builder() {
    return new Builder();
  }

  /**
   * Mutable holder whose values build() passes to a new instance; implementing all five step
   * interfaces lets one object serve every stage. Fields stay null until set, and each build()
   * call makes a separate instance from the current values. The step order holds only through the
   * interface types: a Builder referenced as its own class exposes every setter and build() at
   * once.
   */
  public static class Builder
      implements CustomerIdStep, DeviceContextStep, QueueSeedsStep, AllowedParentalControlsStep, BuildStep {
    private String customerId;
    private String queueId;
    private DeviceContextInput deviceContext;
    private DeviceContextInput targetDeviceContext;
    private CustomerDeviceSettingsInput customerDeviceSettings;
    private List<QueueSeedContextInput> queueSeeds;
    private StartAtInput startAt;
    private ParentalControlsInput allowedParentalControls;
    private String serializedMusicRequestIdentityContext;
    private IdentityContextInput identityContext;
    private PlaybackOptionsInput playbackOptions;
    private StratusBenefitsInput stratusBenefits;

    public @Override InitiateQueueInput build() {
      return new InitiateQueueInput(
          customerId,
          queueId,
          deviceContext,
          targetDeviceContext,
          customerDeviceSettings,
          queueSeeds,
          startAt,
          allowedParentalControls,
          serializedMusicRequestIdentityContext,
          identityContext,
          playbackOptions,
          stratusBenefits);
    }

    /**
     * Throws NullPointerException on null before storing, as do the other three required setters;
     * the optional setters below store whatever they get, null included.
     */
    public @Override DeviceContextStep customerId(String customerId) {
      Objects.requireNonNull(customerId);
      this.customerId = customerId;
      return this;
    }

    public @Override QueueSeedsStep deviceContext(DeviceContextInput deviceContext) {
      Objects.requireNonNull(deviceContext);
      this.deviceContext = deviceContext;
      return this;
    }

    public @Override AllowedParentalControlsStep queueSeeds(List<QueueSeedContextInput> queueSeeds) {
      Objects.requireNonNull(queueSeeds);
      this.queueSeeds = queueSeeds;
      return this;
    }

    public @Override BuildStep allowedParentalControls(
        ParentalControlsInput allowedParentalControls) {
      Objects.requireNonNull(allowedParentalControls);
      this.allowedParentalControls = allowedParentalControls;
      return this;
    }

    /**
     * Optional setters all return BuildStep, so they chain in any order after
     * allowedParentalControls; calling one twice keeps the last value.
     */
    public @Override BuildStep queueId(String queueId) {
      this.queueId = queueId;
      return this;
    }

    public @Override BuildStep targetDeviceContext(DeviceContextInput targetDeviceContext) {
      this.targetDeviceContext = targetDeviceContext;
      return this;
    }

    public @Override BuildStep customerDeviceSettings(CustomerDeviceSettingsInput customerDeviceSettings) {
      this.customerDeviceSettings = customerDeviceSettings;
      return this;
    }

    public @Override BuildStep startAt(StartAtInput startAt) {
      this.startAt = startAt;
      return this;
    }

    public @Override BuildStep serializedMusicRequestIdentityContext(
        String serializedMusicRequestIdentityContext) {
      this.serializedMusicRequestIdentityContext = serializedMusicRequestIdentityContext;
      return this;
    }

    public @Override BuildStep identityContext(IdentityContextInput identityContext) {
      this.identityContext = identityContext;
      return this;
    }

    public @Override BuildStep playbackOptions(PlaybackOptionsInput playbackOptions) {
      this.playbackOptions = playbackOptions;
      return this;
    }

    public @Override BuildStep stratusBenefits(StratusBenefitsInput stratusBenefits) {
      this.stratusBenefits = stratusBenefits;
      return this;
    }
  }

  /**
   * Non-static inner class, so an instance needs an enclosing InitiateQueueInput; its fields start
   * null like Builder's. Each override narrows the return type to CopyOfBuilder, letting required
   * and optional setters chain in any order.
   */
  public final class CopyOfBuilder extends Builder {
    /**
     * The cast always succeeds because every Builder setter returns this, which here is the
     * CopyOfBuilder itself; the parent's null check still applies.
     */
    public @Override CopyOfBuilder customerId(String customerId) {
      return (CopyOfBuilder) super.customerId(customerId);
    }

    public @Override CopyOfBuilder deviceContext(DeviceContextInput deviceContext) {
      return (CopyOfBuilder) super.deviceContext(deviceContext);
    }

    public @Override CopyOfBuilder queueSeeds(List<QueueSeedContextInput> queueSeeds) {
      return (CopyOfBuilder) super.queueSeeds(queueSeeds);
    }

    public @Override CopyOfBuilder allowedParentalControls(
        ParentalControlsInput allowedParentalControls) {
      return (CopyOfBuilder) super.allowedParentalControls(allowedParentalControls);
    }

    public @Override CopyOfBuilder queueId(String queueId) {
      return (CopyOfBuilder) super.queueId(queueId);
    }

    public @Override CopyOfBuilder targetDeviceContext(DeviceContextInput targetDeviceContext) {
      return (CopyOfBuilder) super.targetDeviceContext(targetDeviceContext);
    }

    public @Override CopyOfBuilder customerDeviceSettings(CustomerDeviceSettingsInput customerDeviceSettings) {
      return (CopyOfBuilder) super.customerDeviceSettings(customerDeviceSettings);
    }

    public @Override CopyOfBuilder startAt(StartAtInput startAt) {
      return (CopyOfBuilder) super.startAt(startAt);
    }

    public @Override CopyOfBuilder serializedMusicRequestIdentityContext(
        String serializedMusicRequestIdentityContext) {
      return (CopyOfBuilder)
          super.serializedMusicRequestIdentityContext(serializedMusicRequestIdentityContext);
    }

    public @Override CopyOfBuilder identityContext(IdentityContextInput identityContext) {
      return (CopyOfBuilder) super.identityContext(identityContext);
    }

    public @Override CopyOfBuilder playbackOptions(PlaybackOptionsInput playbackOptions) {
      return (CopyOfBuilder) super.playbackOptions(playbackOptions);
    }

    public @Override CopyOfBuilder stratusBenefits(StratusBenefitsInput stratusBenefits) {
      return (CopyOfBuilder) super.stratusBenefits(stratusBenefits);
    }
  }

  /**
   * Steps chain by return type: CustomerIdStep, DeviceContextStep, QueueSeedsStep,
   * AllowedParentalControlsStep, then BuildStep, so build() is reachable only after the four
   * required values.
   */
  public interface CustomerIdStep {
    DeviceContextStep customerId(String customerId);
  }

  public interface DeviceContextStep {
    QueueSeedsStep deviceContext(DeviceContextInput deviceContext);
  }

  public interface QueueSeedsStep {
    AllowedParentalControlsStep queueSeeds(List<QueueSeedContextInput> queueSeeds);
  }

  public interface AllowedParentalControlsStep {
    BuildStep allowedParentalControls(ParentalControlsInput allowedParentalControls);
  }

  /**
   * Final stage: build() plus eight optional setters, each returning BuildStep so more can follow
   * before build().
   */
  public interface BuildStep {
    InitiateQueueInput build();

    BuildStep queueId(String queueId);

    BuildStep targetDeviceContext(DeviceContextInput targetDeviceContext);

    BuildStep customerDeviceSettings(CustomerDeviceSettingsInput customerDeviceSettings);

    BuildStep startAt(StartAtInput startAt);

    BuildStep serializedMusicRequestIdentityContext(
        String serializedMusicRequestIdentityContext);

    BuildStep identityContext(IdentityContextInput identityContext);

    BuildStep playbackOptions(PlaybackOptionsInput playbackOptions);

    BuildStep stratusBenefits(StratusBenefitsInput stratusBenefits);
  }
}
