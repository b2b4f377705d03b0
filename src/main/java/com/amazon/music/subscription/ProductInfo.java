package com.amazon.music.subscription;

import java.util.Map;
import java.util.TreeMap;

/**
 * The store product a plan offer is sold as. No caller reads a particular field, so the object keeps the service's scalar fields by name,
 * as text; equality and order follow them.
 */
public class ProductInfo implements Comparable<ProductInfo> {

  private final Map<String, String> attributes = new TreeMap<String, String>();

  public Map<String, String> getAttributes() {
    return attributes;
  }

  public void setAttribute(final String name, final String value) {
    attributes.put(name, value);
  }

  @Override
  public int compareTo(final ProductInfo other) {
    if (other == null) {
      return 1;
    }
    return attributes.toString().compareTo(other.attributes.toString());
  }

  @Override
  public boolean equals(final Object obj) {
    return obj instanceof ProductInfo && attributes.equals(((ProductInfo) obj).attributes);
  }

  @Override
  public int hashCode() {
    return attributes.hashCode();
  }
}
