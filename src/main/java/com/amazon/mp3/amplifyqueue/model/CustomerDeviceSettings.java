/*
 * Defines an Amplify model record of one customer's device settings: fourteen final fields,
 * query-field constants for predicates, and a step builder. The static builder() returns a Builder
 * typed as CustomerIdStep, so callers must set customerId, deviceId, deviceType, locale, timezone,
 * adContext, parentalControls, supportedFeatures, supportedFeaturesEnumValues, createdAt and
 * updatedAt in that order. Only then does BuildStep expose build() and the optional id, sessionId
 * and languageOfPreference setters. copyOfBuilder feeds the current values into a CopyOfBuilder,
 * whose setters return CopyOfBuilder so fields can be replaced in any order before building a new
 * instance.
 */
package com.amazon.mp3.amplifyqueue.model;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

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

/** Represents the CustomerDeviceSettings type in the schema. */
@SuppressWarnings("all")
@ModelConfig(pluralName = "CustomerDeviceSettings")
@Index(name = "undefined", fields = {"customerId","deviceId","deviceType"})
public final class CustomerDeviceSettings implements Model {
  // Each constant pairs the model name with one field name for use in Amplify query predicates;
  // the name strings mirror the private fields declared below, one constant per field.
  public static final QueryField ID = field("CustomerDeviceSettings", "id");
  public static final QueryField CUSTOMER_ID = field("CustomerDeviceSettings", "customerId");
  public static final QueryField DEVICE_ID = field("CustomerDeviceSettings", "deviceId");
  public static final QueryField DEVICE_TYPE = field("CustomerDeviceSettings", "deviceType");
  public static final QueryField SESSION_ID = field("CustomerDeviceSettings", "sessionId");
  public static final QueryField LOCALE = field("CustomerDeviceSettings", "locale");
  public static final QueryField LANGUAGE_OF_PREFERENCE = field("CustomerDeviceSettings", "languageOfPreference");
  public static final QueryField TIMEZONE = field("CustomerDeviceSettings", "timezone");
  public static final QueryField AD_CONTEXT = field("CustomerDeviceSettings", "adContext");
  public static final QueryField PARENTAL_CONTROLS = field("CustomerDeviceSettings", "parentalControls");
  public static final QueryField SUPPORTED_FEATURES = field("CustomerDeviceSettings", "supportedFeatures");
  public static final QueryField SUPPORTED_FEATURES_ENUM_VALUES = field("CustomerDeviceSettings", "supportedFeaturesEnumValues");
  public static final QueryField CREATED_AT = field("CustomerDeviceSettings", "createdAt");
  public static final QueryField UPDATED_AT = field("CustomerDeviceSettings", "updatedAt");
  // Every field marked isRequired except id has a builder step that rejects null; id is filled by
  // build() with a random UUID when none was given, and sessionId and languageOfPreference may
  // stay null.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="String", isRequired = true) String customerId;
  private final @ModelField(targetType="String", isRequired = true) String deviceId;
  private final @ModelField(targetType="String", isRequired = true) String deviceType;
  private final @ModelField(targetType="String") String sessionId;
  private final @ModelField(targetType="String", isRequired = true) String locale;
  private final @ModelField(targetType="String") List<String> languageOfPreference;
  private final @ModelField(targetType="String", isRequired = true) String timezone;
  private final @ModelField(targetType="AdContext", isRequired = true) AdContext adContext;
  private final @ModelField(targetType="ParentalControls", isRequired = true) ParentalControls parentalControls;
  // supportedFeatures and supportedFeaturesEnumValues are set by separate builder steps, and
  // nothing in this class derives one list from the other, so callers supply both.
  private final @ModelField(targetType="SupportedFeatureEnum", isRequired = true) List<SupportedFeatureEnum> supportedFeatures;
  private final @ModelField(targetType="String", isRequired = true) List<String> supportedFeaturesEnumValues;
  // Both timestamps come from the caller through required builder steps; no code here generates or
  // updates them.
  private final @ModelField(targetType="AWSDateTime", isRequired = true) Temporal.DateTime createdAt;
  private final @ModelField(targetType="AWSDateTime", isRequired = true) Temporal.DateTime updatedAt;
  public String getId() {
      return id;
  }
  
  public String getCustomerId() {
      return customerId;
  }
  
  public String getDeviceId() {
      return deviceId;
  }
  
  public String getDeviceType() {
      return deviceType;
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
  
  public AdContext getAdContext() {
      return adContext;
  }
  
  public ParentalControls getParentalControls() {
      return parentalControls;
  }
  
  public List<SupportedFeatureEnum> getSupportedFeatures() {
      return supportedFeatures;
  }
  
  public List<String> getSupportedFeaturesEnumValues() {
      return supportedFeaturesEnumValues;
  }
  
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  public Temporal.DateTime getUpdatedAt() {
      return updatedAt;
  }
  
  // Reached only from Builder.build(), which passes the values in this exact order; each argument
  // is stored by plain assignment, so list arguments are the caller's own list objects.
  private CustomerDeviceSettings(String id, String customerId, String deviceId, String deviceType, String sessionId, String locale, List<String> languageOfPreference, String timezone, AdContext adContext, ParentalControls parentalControls, List<SupportedFeatureEnum> supportedFeatures, List<String> supportedFeaturesEnumValues, Temporal.DateTime createdAt, Temporal.DateTime updatedAt) {
    this.id = id;
    this.customerId = customerId;
    this.deviceId = deviceId;
    this.deviceType = deviceType;
    this.sessionId = sessionId;
    this.locale = locale;
    this.languageOfPreference = languageOfPreference;
    this.timezone = timezone;
    this.adContext = adContext;
    this.parentalControls = parentalControls;
    this.supportedFeatures = supportedFeatures;
    this.supportedFeaturesEnumValues = supportedFeaturesEnumValues;
    this.createdAt = createdAt;
    this.updatedAt = updatedAt;
  }
  // Compares all fourteen fields, including id and both timestamps, so two records with identical
  // settings but different ids or updatedAt values are not equal.
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
      CustomerDeviceSettings customerDeviceSettings = (CustomerDeviceSettings) obj;
      return ObjectsCompat.equals(getId(), customerDeviceSettings.getId()) &&
              ObjectsCompat.equals(getCustomerId(), customerDeviceSettings.getCustomerId()) &&
              ObjectsCompat.equals(getDeviceId(), customerDeviceSettings.getDeviceId()) &&
              ObjectsCompat.equals(getDeviceType(), customerDeviceSettings.getDeviceType()) &&
              ObjectsCompat.equals(getSessionId(), customerDeviceSettings.getSessionId()) &&
              ObjectsCompat.equals(getLocale(), customerDeviceSettings.getLocale()) &&
              ObjectsCompat.equals(getLanguageOfPreference(), customerDeviceSettings.getLanguageOfPreference()) &&
              ObjectsCompat.equals(getTimezone(), customerDeviceSettings.getTimezone()) &&
              ObjectsCompat.equals(getAdContext(), customerDeviceSettings.getAdContext()) &&
              ObjectsCompat.equals(getParentalControls(), customerDeviceSettings.getParentalControls()) &&
              ObjectsCompat.equals(getSupportedFeatures(), customerDeviceSettings.getSupportedFeatures()) &&
              ObjectsCompat.equals(getSupportedFeaturesEnumValues(), customerDeviceSettings.getSupportedFeaturesEnumValues()) &&
              ObjectsCompat.equals(getCreatedAt(), customerDeviceSettings.getCreatedAt()) &&
              ObjectsCompat.equals(getUpdatedAt(), customerDeviceSettings.getUpdatedAt());
      }
  }
  
  @Override
   public int hashCode() {
    // Appends each field's string form in declaration order and hashes the joined string; a null
    // sessionId contributes the four characters null, and lists contribute their own toString
    // output.
    return new StringBuilder()
      .append(getId())
      .append(getCustomerId())
      .append(getDeviceId())
      .append(getDeviceType())
      .append(getSessionId())
      .append(getLocale())
      .append(getLanguageOfPreference())
      .append(getTimezone())
      .append(getAdContext())
      .append(getParentalControls())
      .append(getSupportedFeatures())
      .append(getSupportedFeaturesEnumValues())
      .append(getCreatedAt())
      .append(getUpdatedAt())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // String.valueOf renders any null field as null instead of throwing, so this works on
    // instances built with optional fields left unset.
    return new StringBuilder()
      .append("CustomerDeviceSettings {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("customerId=" + String.valueOf(getCustomerId()) + ", ")
      .append("deviceId=" + String.valueOf(getDeviceId()) + ", ")
      .append("deviceType=" + String.valueOf(getDeviceType()) + ", ")
      .append("sessionId=" + String.valueOf(getSessionId()) + ", ")
      .append("locale=" + String.valueOf(getLocale()) + ", ")
      .append("languageOfPreference=" + String.valueOf(getLanguageOfPreference()) + ", ")
      .append("timezone=" + String.valueOf(getTimezone()) + ", ")
      .append("adContext=" + String.valueOf(getAdContext()) + ", ")
      .append("parentalControls=" + String.valueOf(getParentalControls()) + ", ")
      .append("supportedFeatures=" + String.valueOf(getSupportedFeatures()) + ", ")
      .append("supportedFeaturesEnumValues=" + String.valueOf(getSupportedFeaturesEnumValues()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
      .append("updatedAt=" + String.valueOf(getUpdatedAt()))
      .append("}")
      .toString();
  }
  
  // Returns a fresh Builder on each call, typed as the first step so the compiler enforces the
  // required setter order.
  public static CustomerIdStep builder() {
      return new Builder();
  }
  
  /** 
   * Returns a builder pre-filled with this instance's values.
   */
  public CopyOfBuilder copyOfBuilder() {
    // Arguments go in the CopyOfBuilder constructor's parameter order; because that constructor
    // replays the null-checking setters, a required field that is null on this instance makes this
    // call throw NullPointerException.
    return new CopyOfBuilder(id,
      customerId,
      deviceId,
      deviceType,
      sessionId,
      locale,
      languageOfPreference,
      timezone,
      adContext,
      parentalControls,
      supportedFeatures,
      supportedFeaturesEnumValues,
      createdAt,
      updatedAt);
  }
  // Each step interface declares one setter whose return type is the next step, so a chain that
  // skips or reorders a required field does not compile.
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
    ParentalControlsStep adContext(AdContext adContext);
  }
  

  public interface ParentalControlsStep {
    SupportedFeaturesStep parentalControls(ParentalControls parentalControls);
  }
  

  public interface SupportedFeaturesStep {
    SupportedFeaturesEnumValuesStep supportedFeatures(List<SupportedFeatureEnum> supportedFeatures);
  }
  

  public interface SupportedFeaturesEnumValuesStep {
    CreatedAtStep supportedFeaturesEnumValues(List<String> supportedFeaturesEnumValues);
  }
  

  public interface CreatedAtStep {
    UpdatedAtStep createdAt(Temporal.DateTime createdAt);
  }
  

  public interface UpdatedAtStep {
    /**
     * Setting updatedAt is the last required step and is what unlocks BuildStep.
     */
    BuildStep updatedAt(Temporal.DateTime updatedAt);
  }
  

  // Every method here except build() returns BuildStep, so the optional setters can be called any
  // number of times and in any order before build().
  public interface BuildStep {
    CustomerDeviceSettings build();
    BuildStep id(String id);
    BuildStep sessionId(String sessionId);
    BuildStep languageOfPreference(List<String> languageOfPreference);
  }
  

  // One mutable object plays every step role; each setter stores its value and returns this,
  // narrowed to the next step type, and all fields start as null.
  public static class Builder implements CustomerIdStep, DeviceIdStep, DeviceTypeStep, LocaleStep, TimezoneStep, AdContextStep, ParentalControlsStep, SupportedFeaturesStep, SupportedFeaturesEnumValuesStep, CreatedAtStep, UpdatedAtStep, BuildStep {
    private String id;
    private String customerId;
    private String deviceId;
    private String deviceType;
    private String sessionId;
    private String locale;
    private List<String> languageOfPreference;
    private String timezone;
    private AdContext adContext;
    private ParentalControls parentalControls;
    private List<SupportedFeatureEnum> supportedFeatures;
    private List<String> supportedFeaturesEnumValues;
    private Temporal.DateTime createdAt;
    private Temporal.DateTime updatedAt;
    @Override
     public CustomerDeviceSettings build() {
        // The UUID is drawn at build time, so calling build() twice on a builder with no id yields
        // two records with different ids but otherwise equal fields.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        return new CustomerDeviceSettings(
          id,
          customerId,
          deviceId,
          deviceType,
          sessionId,
          locale,
          languageOfPreference,
          timezone,
          adContext,
          parentalControls,
          supportedFeatures,
          supportedFeaturesEnumValues,
          createdAt,
          updatedAt);
    }
    
    @Override
     public DeviceIdStep customerId(String customerId) {
        // requireNonNull throws NullPointerException before the assignment, so a rejected null
        // leaves the earlier value in the builder unchanged.
        Objects.requireNonNull(customerId);
        this.customerId = customerId;
        return this;
    }
    
    @Override
     public DeviceTypeStep deviceId(String deviceId) {
        // Same null check as the other required steps: a null argument throws here, not later in
        // build().
        Objects.requireNonNull(deviceId);
        this.deviceId = deviceId;
        return this;
    }
    
    @Override
     public LocaleStep deviceType(String deviceType) {
        Objects.requireNonNull(deviceType);
        this.deviceType = deviceType;
        return this;
    }
    
    @Override
     public TimezoneStep locale(String locale) {
        Objects.requireNonNull(locale);
        this.locale = locale;
        return this;
    }
    
    @Override
     public AdContextStep timezone(String timezone) {
        Objects.requireNonNull(timezone);
        this.timezone = timezone;
        return this;
    }
    
    @Override
     public ParentalControlsStep adContext(AdContext adContext) {
        Objects.requireNonNull(adContext);
        this.adContext = adContext;
        return this;
    }
    
    @Override
     public SupportedFeaturesStep parentalControls(ParentalControls parentalControls) {
        Objects.requireNonNull(parentalControls);
        this.parentalControls = parentalControls;
        return this;
    }
    
    @Override
     public SupportedFeaturesEnumValuesStep supportedFeatures(List<SupportedFeatureEnum> supportedFeatures) {
        Objects.requireNonNull(supportedFeatures);
        this.supportedFeatures = supportedFeatures;
        return this;
    }
    
    @Override
     public CreatedAtStep supportedFeaturesEnumValues(List<String> supportedFeaturesEnumValues) {
        Objects.requireNonNull(supportedFeaturesEnumValues);
        this.supportedFeaturesEnumValues = supportedFeaturesEnumValues;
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
    
    @Override
     public BuildStep sessionId(String sessionId) {
        // No null check, so passing null clears any sessionId set earlier.
        this.sessionId = sessionId;
        return this;
    }
    
    @Override
     public BuildStep languageOfPreference(List<String> languageOfPreference) {
        // Accepts null and stores the list by reference, as the constructor does.
        this.languageOfPreference = languageOfPreference;
        return this;
    }
    
    /** 
     * @param id id; a random UUID is used at build time when this is null
     * @return Current Builder instance, for fluent method chaining
     */
    @Override
     public BuildStep id(String id) {
        // Passing null after a non-null id brings back the random-UUID default in build().
        this.id = id;
        return this;
    }
  }
  

  // Inner class, so each instance is tied to the record that created it through copyOfBuilder; its
  // setter overrides narrow the return type to CopyOfBuilder so they chain in any order, while
  // id() is not overridden and still returns BuildStep.
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String customerId, String deviceId, String deviceType, String sessionId, String locale, List<String> languageOfPreference, String timezone, AdContext adContext, ParentalControls parentalControls, List<SupportedFeatureEnum> supportedFeatures, List<String> supportedFeaturesEnumValues, Temporal.DateTime createdAt, Temporal.DateTime updatedAt) {
      // id is set first and separately because it sits outside the required step chain; the chain
      // that follows must keep the step interface order, since each call is typed as the next
      // step, and it ends with the two optional BuildStep setters.
      super.id(id);
      super.customerId(customerId)
        .deviceId(deviceId)
        .deviceType(deviceType)
        .locale(locale)
        .timezone(timezone)
        .adContext(adContext)
        .parentalControls(parentalControls)
        .supportedFeatures(supportedFeatures)
        .supportedFeaturesEnumValues(supportedFeaturesEnumValues)
        .createdAt(createdAt)
        .updatedAt(updatedAt)
        .sessionId(sessionId)
        .languageOfPreference(languageOfPreference);
    }
    
    @Override
     public CopyOfBuilder customerId(String customerId) {
      // The cast always succeeds because the superclass setter returns this, which is a
      // CopyOfBuilder; the superclass null check still applies.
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
     public CopyOfBuilder adContext(AdContext adContext) {
      return (CopyOfBuilder) super.adContext(adContext);
    }
    
    @Override
     public CopyOfBuilder parentalControls(ParentalControls parentalControls) {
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
     public CopyOfBuilder createdAt(Temporal.DateTime createdAt) {
      return (CopyOfBuilder) super.createdAt(createdAt);
    }
    
    @Override
     public CopyOfBuilder updatedAt(Temporal.DateTime updatedAt) {
      // Replacing updatedAt here leaves createdAt and every other copied value as they were unless
      // they are also overridden.
      return (CopyOfBuilder) super.updatedAt(updatedAt);
    }
    
    @Override
     public CopyOfBuilder sessionId(String sessionId) {
      return (CopyOfBuilder) super.sessionId(sessionId);
    }
    
    @Override
     public CopyOfBuilder languageOfPreference(List<String> languageOfPreference) {
      // Passing null clears the copied language list, which is allowed because this setter has no
      // null check.
      return (CopyOfBuilder) super.languageOfPreference(languageOfPreference);
    }
  }
  
}
