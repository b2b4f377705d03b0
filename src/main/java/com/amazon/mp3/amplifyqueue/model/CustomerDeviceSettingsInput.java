/*
 * Value object that holds a customer's device settings in final fields: identifiers, locale,
 * timezone, ad context, parental controls and supported features, set once by the private
 * constructor. Instances are made through the nested Builder, reached via builder(). Its step
 * interfaces force nine required values in a fixed order before BuildStep, where build() and three
 * optional values become available. equals and hashCode read every field through the getters.
 * CopyOfBuilder re-types each setter so that chained calls keep returning a CopyOfBuilder.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;
import java.util.Objects;

public final class CustomerDeviceSettingsInput {
  private final String customerId;
  private final String deviceId;
  private final String deviceType;
  private final String id;
  private final String sessionId;
  private final String locale;
  private final List<String> languageOfPreference;
  private final String timezone;
  private final AdContextInput adContext;
  private final ParentalControlsInput parentalControls;
  private final List<SupportedFeatureEnum> supportedFeatures;
  /**
   * Held separately from supportedFeatures, and nothing in this class relates the two lists; the
   * builder requires both of them.
   */
  private final List<String> supportedFeaturesEnumValues;
  public String getCustomerId() {
      return customerId;
  }
  
  public String getDeviceId() {
      return deviceId;
  }
  
  public String getDeviceType() {
      return deviceType;
  }
  
  public String getId() {
      return id;
  }
  
  public String getSessionId() {
      return sessionId;
  }
  
  public String getLocale() {
      return locale;
  }
  
  public List<String> getLanguageOfPreference() {
      return languageOfPreference;
  }
  
  public String getTimezone() {
      return timezone;
  }
  
  public AdContextInput getAdContext() {
      return adContext;
  }
  
  public ParentalControlsInput getParentalControls() {
      return parentalControls;
  }
  
  public List<SupportedFeatureEnum> getSupportedFeatures() {
      return supportedFeatures;
  }
  
  public List<String> getSupportedFeaturesEnumValues() {
      return supportedFeaturesEnumValues;
  }
  
  /**
   * Private, so a caller has to go through the Builder. It assigns every argument as given, with
   * no null checks and no copies, so a list passed in stays shared with the caller. The non-null
   * rules live only in the builder's required setters.
   */
  private CustomerDeviceSettingsInput(String customerId, String deviceId, String deviceType, String id, String sessionId, String locale, List<String> languageOfPreference, String timezone, AdContextInput adContext, ParentalControlsInput parentalControls, List<SupportedFeatureEnum> supportedFeatures, List<String> supportedFeaturesEnumValues) {
    this.customerId = customerId;
    this.deviceId = deviceId;
    this.deviceType = deviceType;
    this.id = id;
    this.sessionId = sessionId;
    this.locale = locale;
    this.languageOfPreference = languageOfPreference;
    this.timezone = timezone;
    this.adContext = adContext;
    this.parentalControls = parentalControls;
    this.supportedFeatures = supportedFeatures;
    this.supportedFeaturesEnumValues = supportedFeaturesEnumValues;
  }
  
  /**
   * Equal only when the other object has exactly this class and all twelve values match through
   * ObjectsCompat.equals, which treats two nulls as equal. Lists compare element by element in
   * order, so ["en","de"] does not equal ["de","en"].
   */
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    CustomerDeviceSettingsInput customerDeviceSettingsInput = (CustomerDeviceSettingsInput) obj;
    return ObjectsCompat.equals(getCustomerId(), customerDeviceSettingsInput.getCustomerId()) &&
              ObjectsCompat.equals(getDeviceId(), customerDeviceSettingsInput.getDeviceId()) &&
              ObjectsCompat.equals(getDeviceType(), customerDeviceSettingsInput.getDeviceType()) &&
              ObjectsCompat.equals(getId(), customerDeviceSettingsInput.getId()) &&
              ObjectsCompat.equals(getSessionId(), customerDeviceSettingsInput.getSessionId()) &&
              ObjectsCompat.equals(getLocale(), customerDeviceSettingsInput.getLocale()) &&
              ObjectsCompat.equals(getLanguageOfPreference(), customerDeviceSettingsInput.getLanguageOfPreference()) &&
              ObjectsCompat.equals(getTimezone(), customerDeviceSettingsInput.getTimezone()) &&
              ObjectsCompat.equals(getAdContext(), customerDeviceSettingsInput.getAdContext()) &&
              ObjectsCompat.equals(getParentalControls(), customerDeviceSettingsInput.getParentalControls()) &&
              ObjectsCompat.equals(getSupportedFeatures(), customerDeviceSettingsInput.getSupportedFeatures()) &&
              ObjectsCompat.equals(getSupportedFeaturesEnumValues(), customerDeviceSettingsInput.getSupportedFeaturesEnumValues());
  }
  
  /**
   * Joins each value's string form in field order and hashes the resulting String, with a null
   * written as "null". For example, customerId "c1" and deviceId "d1" start the text as "c1d1".
   * Field boundaries are not marked, so "c1" + "d1" and "c" + "1d1" produce the same text, and
   * equals still tells those two apart.
   */
  public int hashCode() {
    return new StringBuilder()
      .append(getCustomerId())
      .append(getDeviceId())
      .append(getDeviceType())
      .append(getId())
      .append(getSessionId())
      .append(getLocale())
      .append(getLanguageOfPreference())
      .append(getTimezone())
      .append(getAdContext())
      .append(getParentalControls())
      .append(getSupportedFeatures())
      .append(getSupportedFeaturesEnumValues())
      .toString()
      .hashCode();
  }
  
  /**
   * Entry point of the staged build: the returned type offers only customerId. The chain then runs
   * deviceId, deviceType, locale, timezone, adContext, parentalControls, supportedFeatures and
   * supportedFeaturesEnumValues before reaching BuildStep.
   */
  public static CustomerIdStep builder() {
      return new Builder();
  }
  
  /**
   * One mutable object implements every step interface, and each setter returns this, typed as the
   * next step. Fields stay null until they are set.
   */
  public static class Builder implements CustomerIdStep, DeviceIdStep, DeviceTypeStep, LocaleStep, TimezoneStep, AdContextStep, ParentalControlsStep, SupportedFeaturesStep, SupportedFeaturesEnumValuesStep, BuildStep {
    private String customerId;
    private String deviceId;
    private String deviceType;
    private String id;
    private String sessionId;
    private String locale;
    private List<String> languageOfPreference;
    private String timezone;
    private AdContextInput adContext;
    private ParentalControlsInput parentalControls;
    private List<SupportedFeatureEnum> supportedFeatures;
    private List<String> supportedFeaturesEnumValues;
    /**
     * Passes the stored values to the constructor unchanged. Reached through the step types, the
     * required fields are non-null here, while id, sessionId and languageOfPreference may still be
     * null.
     */
    public CustomerDeviceSettingsInput build() {
        return new CustomerDeviceSettingsInput(
          customerId,
          deviceId,
          deviceType,
          id,
          sessionId,
          locale,
          languageOfPreference,
          timezone,
          adContext,
          parentalControls,
          supportedFeatures,
          supportedFeaturesEnumValues);
    }
    
    public DeviceIdStep customerId(String customerId) {
        // Objects.requireNonNull throws NullPointerException on null before the field is assigned,
        // so a failed call leaves the earlier value in place. Each required setter below repeats
        // this check.
        Objects.requireNonNull(customerId);
        this.customerId = customerId;
        return this;
    }
    
    public DeviceTypeStep deviceId(String deviceId) {
        Objects.requireNonNull(deviceId);
        this.deviceId = deviceId;
        return this;
    }
    
    public LocaleStep deviceType(String deviceType) {
        Objects.requireNonNull(deviceType);
        this.deviceType = deviceType;
        return this;
    }
    
    public TimezoneStep locale(String locale) {
        Objects.requireNonNull(locale);
        this.locale = locale;
        return this;
    }
    
    public AdContextStep timezone(String timezone) {
        Objects.requireNonNull(timezone);
        this.timezone = timezone;
        return this;
    }
    
    public ParentalControlsStep adContext(AdContextInput adContext) {
        Objects.requireNonNull(adContext);
        this.adContext = adContext;
        return this;
    }
    
    public SupportedFeaturesStep parentalControls(ParentalControlsInput parentalControls) {
        Objects.requireNonNull(parentalControls);
        this.parentalControls = parentalControls;
        return this;
    }
    
    public SupportedFeaturesEnumValuesStep supportedFeatures(List<SupportedFeatureEnum> supportedFeatures) {
        Objects.requireNonNull(supportedFeatures);
        this.supportedFeatures = supportedFeatures;
        return this;
    }
    
    public BuildStep supportedFeaturesEnumValues(List<String> supportedFeaturesEnumValues) {
        Objects.requireNonNull(supportedFeaturesEnumValues);
        this.supportedFeaturesEnumValues = supportedFeaturesEnumValues;
        return this;
    }
    
    /**
     * Optional setters take null without a check and can be called any number of times before
     * build(); the last call wins.
     */
    public BuildStep id(String id) {
        this.id = id;
        return this;
    }
    
    public BuildStep sessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }
    
    public BuildStep languageOfPreference(List<String> languageOfPreference) {
        this.languageOfPreference = languageOfPreference;
        return this;
    }
  }
  
  /**
   * Each step interface exposes one setter whose return type is the next step, which is how the
   * compiler enforces the required order.
   */
  public interface CustomerIdStep {
    DeviceIdStep customerId(String customerId);
  }
  
  public interface DeviceIdStep {
    DeviceTypeStep deviceId(String deviceId);
  }
  
  public interface DeviceTypeStep {
    LocaleStep deviceType(String deviceType);
  }
  
  public interface LocaleStep {
    TimezoneStep locale(String locale);
  }
  
  public interface TimezoneStep {
    AdContextStep timezone(String timezone);
  }
  
  public interface AdContextStep {
    ParentalControlsStep adContext(AdContextInput adContext);
  }
  
  public interface ParentalControlsStep {
    SupportedFeaturesStep parentalControls(ParentalControlsInput parentalControls);
  }
  
  public interface SupportedFeaturesStep {
    SupportedFeaturesEnumValuesStep supportedFeatures(List<SupportedFeatureEnum> supportedFeatures);
  }
  
  public interface SupportedFeaturesEnumValuesStep {
    BuildStep supportedFeaturesEnumValues(List<String> supportedFeaturesEnumValues);
  }
  
  /**
   * Final stage: build() plus the optional setters. Each optional setter returns BuildStep, so
   * they can be chained in any order or skipped.
   */
  public interface BuildStep {
    CustomerDeviceSettingsInput build();
    BuildStep id(String id);
    BuildStep sessionId(String sessionId);
    BuildStep languageOfPreference(List<String> languageOfPreference);
  }
  
  /**
   * Each override calls the Builder setter, which returns this, and casts the result back, so the
   * cast always holds and chains keep the CopyOfBuilder type. As a non-static inner class it needs
   * an enclosing CustomerDeviceSettingsInput to be created.
   */
  public final class CopyOfBuilder extends Builder {
    @Override
    public CopyOfBuilder customerId(String customerId) {
        return (CopyOfBuilder) super.customerId(customerId);
    }
    
    @Override
    public CopyOfBuilder deviceId(String deviceId) {
        return (CopyOfBuilder) super.deviceId(deviceId);
    }
    
    @Override
    public CopyOfBuilder deviceType(String deviceType) {
        return (CopyOfBuilder) super.deviceType(deviceType);
    }
    
    @Override
    public CopyOfBuilder locale(String locale) {
        return (CopyOfBuilder) super.locale(locale);
    }
    
    @Override
    public CopyOfBuilder timezone(String timezone) {
        return (CopyOfBuilder) super.timezone(timezone);
    }
    
    @Override
    public CopyOfBuilder adContext(AdContextInput adContext) {
        return (CopyOfBuilder) super.adContext(adContext);
    }
    
    @Override
    public CopyOfBuilder parentalControls(ParentalControlsInput parentalControls) {
        return (CopyOfBuilder) super.parentalControls(parentalControls);
    }
    
    @Override
    public CopyOfBuilder supportedFeatures(List<SupportedFeatureEnum> supportedFeatures) {
        return (CopyOfBuilder) super.supportedFeatures(supportedFeatures);
    }
    
    @Override
    public CopyOfBuilder supportedFeaturesEnumValues(List<String> supportedFeaturesEnumValues) {
        return (CopyOfBuilder) super.supportedFeaturesEnumValues(supportedFeaturesEnumValues);
    }
    
    @Override
    public CopyOfBuilder id(String id) {
        return (CopyOfBuilder) super.id(id);
    }
    
    @Override
    public CopyOfBuilder sessionId(String sessionId) {
        return (CopyOfBuilder) super.sessionId(sessionId);
    }
    
    @Override
    public CopyOfBuilder languageOfPreference(List<String> languageOfPreference) {
        return (CopyOfBuilder) super.languageOfPreference(languageOfPreference);
    }
  }
  
}
