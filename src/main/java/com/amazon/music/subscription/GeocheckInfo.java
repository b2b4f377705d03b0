package com.amazon.music.subscription;

import java.util.Map;
import java.util.TreeMap;

/**
 * What the service found when it checked the customer's location for a subscription. No caller reads a particular field, so the object keeps the service's scalar fields by name,
 * as text; equality and order follow them.
 */
public class GeocheckInfo implements Comparable<GeocheckInfo> {

  private final Map<String, String> attributes = new TreeMap<String, String>();

  public Map<String, String> getAttributes() {
    return attributes;
  }

  public void setAttribute(final String name, final String value) {
    attributes.put(name, value);
  }

  @Override
  public int compareTo(final GeocheckInfo other) {
    if (other == null) {
      return 1;
    }
    return attributes.toString().compareTo(other.attributes.toString());
  }

  @Override
  public boolean equals(final Object obj) {
    return obj instanceof GeocheckInfo && attributes.equals(((GeocheckInfo) obj).attributes);
  }

  @Override
  public int hashCode() {
    return attributes.hashCode();
  }
}
