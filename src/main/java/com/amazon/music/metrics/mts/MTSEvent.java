package com.amazon.music.metrics.mts;

import com.amazon.music.metrics.event.Event;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Event implementation representing an MTS event. Each MTSEvent has a set of String attribute
 * key/value pairs.
 */
public class MTSEvent extends Event<MTSEvent> {

  private static final Logger LOG = LoggerFactory.getLogger(MTSEvent.class.getSimpleName());

  private String mEventName;
  /**
   * ConcurrentHashMap rejects null keys and values, so a null reaching a direct put throws
   * NullPointerException.
   */
  private Map<String, String> mEventAttributes = new ConcurrentHashMap<>();
  /**
   * Plain HashMap; setMetricsContext replaces it wholesale.
   */
  private Map<String, String> mMetricsContext = new HashMap<>();
  private List<Map<String, String>> mContentInfoAttributes = new ArrayList<>();
  private long mTimestamp;

  /* Constructor */

  private MTSEvent(String eventName, long specificEventVersion,
                   Map<String, String> events) {
    super(MTSEvent.class);

    // Rejects null, empty and whitespace-only names such as "  ".
    if (isNullOrWhiteSpace(eventName)) {
      throw new IllegalArgumentException("Cannot create event with null or empty name");
    }

    mEventName = eventName;
    mEventAttributes = events;
    // Wall-clock milliseconds since the epoch, taken when the event is built.
    mTimestamp = getEpochTimeMilliseconds();
    // Stored as an ordinary attribute. Calling it again, or adding an attribute with the same key,
    // overwrites it.
    setSpecificEventVersion(specificEventVersion);
  }

  /**
   * Constructor
   *
   * @param eventName Name of the event to be created
   * @deprecated please create a metric that supports eventVersions.
   */
  @Deprecated
  public MTSEvent(String eventName) {
    // Deprecated events carry specificEventVersion "0".
    this(eventName, 0);
  }

  /**
   * Constructor
   *
   * @param eventName           Name of the event to be created
   * @param specificEventVersion Used to identify metric in MTS, increment if changes are needed
   */
  public MTSEvent(String eventName, long specificEventVersion) {
    this(eventName, specificEventVersion, new ConcurrentHashMap<String, String>());
  }

  /* Public methods */

  /**
   * @return the event name
   */
  public String getEventName() {
    return mEventName;
  }

  /**
   * @return all of the event key/valued attributes
   */
  public Map<String, String> getEventAttributes() {
    return mEventAttributes;
  }

  /**
   * @return all of the content info attributes
   */
  public List<Map<String, String>> getContentInfoAttributes() {
    return mContentInfoAttributes;
  }

  /**
   * @return the event time in UTC milliseconds
   */
  public long getTimestamp() {
    return mTimestamp;
  }

  /**
   * @param timestamp timestamp to reset the time to
   */
  public void setTimestamp(long timestamp) {
    // Negative values clamp to 0, e.g. -5 becomes 0.
    if (timestamp < 0) {

      LOG.warn("Invalid timestamp passed for metric, resetting to 0");
      mTimestamp = 0;
    } else {
      mTimestamp = timestamp;
    }
  }

  /**
   * Adds an attributes to the event
   *
   * @param key   key of the attribute to add to the event
   * @param value value of the attribute to add to the event
   */
  public void addAttribute(String key, String value) {
    // The key is checked first, so a bad key throws even when the value would be skipped.
    validateKey(key);
    // Null or empty values are skipped and any earlier value for the key stays. Whitespace-only
    // values are kept.
    if (!(value == null || value.length() == 0)) {
      mEventAttributes.put(key, value);
    }
  }

  /**
   * Adds a map of attributes to the event
   *
   * @param keyValueMap map of attribute keys and values to add to the event
   */
  public void addAttributes(Map<String, String> keyValueMap) {
    // If a key fails validation part way through, the entries before it remain added.
    for (Map.Entry<String, String> eventAttribute : keyValueMap.entrySet()) {
      addAttribute(eventAttribute.getKey(), eventAttribute.getValue());
    }
  }

  /**
   * Adds a list of a map of attributes to the event to represent multiple sets of ContentInfo
   * objects to the base event
   *
   * @param listOfMapContentInfo Map containing multiple content info information to be added
   *                             to the base event
   */
  public void addContentInfoAttributes(List<Map<String, String>> listOfMapContentInfo) {
    for (Map<String, String> contentInfo : listOfMapContentInfo) {
      // Each map is copied with empty values dropped. An input map that is empty still appends an
      // empty map.
      final Map<String, String> mapContentInfo = new HashMap<>();
      for (final Map.Entry<String, String> eventAttribute : contentInfo.entrySet()) {
        final String key = eventAttribute.getKey();
        validateKey(key);
        final String value = eventAttribute.getValue();
        if (!(value == null || value.length() == 0)) {
          mapContentInfo.put(key, value);
        }
      }
      mContentInfoAttributes.add(mapContentInfo);
    }
  }

  /**
   * Adds an attribute to the event with the attribute's value being the string representation of
   * the supplied long
   *
   * @param key   key of the attribute
   * @param value value of the attribute to record
   */
  public void addAttribute(String key, long value) {
    // e.g. 42L is stored as "42".
    addAttribute(key, String.valueOf(value));
  }

  /**
   * Adds an attribute to the event with the attribute's value being the string representation of
   * the supplied int
   *
   * @param key   key of the attribute
   * @param value value of the attribute to record
   */
  public void addAttribute(String key, int value) {
    addAttribute(key, String.valueOf(value));
  }

  /**
   * Adds an attribute to the event with the attribute's value being the string representation of
   * the supplied boolean
   *
   * @param key   key of the attribute
   * @param value value of the attribute to record
   */
  public void addAttribute(String key, boolean value) {
    addAttribute(key, String.valueOf(value));
  }

  /**
   * Adds an attribute to the event with the attribute's value being the string representation of
   * the supplied Object
   *
   * @param key   key of the attribute
   * @param value value of the attribute to record
   */
  public void addAttribute(String key, Object value) {
    // A null Object is skipped; anything else is stored as its String.valueOf text.
    if (value != null) {
      addAttribute(key, String.valueOf(value));
    }
  }

  public void setSpecificEventVersion(long specificEventVersion) {
    mEventAttributes.put("specificEventVersion", Long.toString(specificEventVersion));
  }

  public Map<String, String> getMetricsContext() {
    return mMetricsContext;
  }

  public void setMetricsContext(Map<String, String> metricsContext) {
    mMetricsContext = metricsContext;
  }

  /**
   * Adds data to the attributes of the event
   */
  public void addData(MTSEventDataProvider dataProvider) {

    // baseEventVersion is always "4". These puts overwrite any attributes with the same names
    // added earlier.
    mEventAttributes.put("baseEventVersion", Long.toString(4L));
    mEventAttributes.put("appVersion", dataProvider.getAppVersion());
    mEventAttributes.put("platformName", dataProvider.getPlatformName());
    mEventAttributes.put("locale", dataProvider.getLocale());
    mEventAttributes.put("musicTerritory", dataProvider.getMusicTerritory());
    String subDeviceId = dataProvider.getSubDeviceId();

    // Compared with !=, so only the NO_SUB_DEVICE constant instance itself is skipped. An equal
    // string built elsewhere is still stored.
    if (subDeviceId != MTSEventDataProvider.NO_SUB_DEVICE) {
      mEventAttributes.put("subDeviceId", subDeviceId);
    }

    String subDeviceStreamMedium = dataProvider.getSubDeviceStreamMedium();

    if (subDeviceStreamMedium != MTSEventDataProvider.NO_SUB_DEVICE) {
      mEventAttributes.put("subDeviceStreamMedium", subDeviceStreamMedium);
    }

    mEventAttributes.put("deviceTimeZone", dataProvider.getDeviceTimeZone());
  }

  private void validateKey(String key) {
    if (isNullOrWhiteSpace(key)) {
      throw new IllegalArgumentException("Cannot add an attribute with a null or empty Key");
    }
  }

  private static long getEpochTimeMilliseconds() {
    Calendar cal = Calendar.getInstance();
    return cal.getTimeInMillis();
  }

  private static boolean isNullOrWhiteSpace(String s) {
    // trim() strips characters up to U+0020, so tabs and newlines count as whitespace.
    return s == null || s.trim().length() == 0;
  }
}
