package com.amazon.music.subscription;

import java.util.Map;
import java.util.TreeMap;

/**
 * What the customer must do for multi-factor authentication before subscribing. No caller reads a particular field, so the object keeps the service's scalar fields by name,
 * as text; equality and order follow them.
 */
public class MFAPrerequisiteInfo implements Comparable<MFAPrerequisiteInfo> {

  private final Map<String, String> attributes = new TreeMap<String, String>();

  public Map<String, String> getAttributes() {
    return attributes;
  }

  public void setAttribute(final String name, final String value) {
    attributes.put(name, value);
  }

  @Override
  public int compareTo(final MFAPrerequisiteInfo other) {
    if (other == null) {
      return 1;
    }
    return attributes.toString().compareTo(other.attributes.toString());
  }

  @Override
  public boolean equals(final Object obj) {
    return obj instanceof MFAPrerequisiteInfo && attributes.equals(((MFAPrerequisiteInfo) obj).attributes);
  }

  @Override
  public int hashCode() {
    return attributes.hashCode();
  }
}
