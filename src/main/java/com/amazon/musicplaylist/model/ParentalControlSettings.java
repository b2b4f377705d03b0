/*
 * Holds one nullable Boolean saying whether explicit language is allowed, with a Builder, value
 * equality, hashing and a natural ordering on that single field. The builder copies its staged
 * value into a fresh instance on each build call. compareTo returns 0 exactly when equals returns
 * true, since both reduce to identity or Boolean equality on the same field.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicplaylist.model#ParentalControlSettings. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class ParentalControlSettings implements Comparable<ParentalControlSettings> {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.ParentalControlSettings");

  /**
   * Boxed, so it has three states: null (unset), false and true.
   */
  private Boolean explicitLanguageAllowed;

  public Boolean isExplicitLanguageAllowed() {
    return explicitLanguageAllowed;
  }

  public void setExplicitLanguageAllowed(final Boolean explicitLanguageAllowed) {
    this.explicitLanguageAllowed = explicitLanguageAllowed;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder {
    /**
     * Staged value, protected so a subclass of the builder can read or set it.
     */
    protected Boolean explicitLanguageAllowed;

    public Builder withExplicitLanguageAllowed(final Boolean explicitLanguageAllowed) {
      this.explicitLanguageAllowed = explicitLanguageAllowed;
      return this;
    }

    /**
     * Each call returns a new instance, so one builder can produce several independent objects,
     * and later with calls do not alter instances already built.
     */
    public ParentalControlSettings build() {
      final ParentalControlSettings instance = new ParentalControlSettings();
      instance.setExplicitLanguageAllowed(explicitLanguageAllowed);
      return instance;
    }
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof ParentalControlSettings)) {
      return false;
    }
    final ParentalControlSettings other = (ParentalControlSettings) obj;
    return true
        && internalEqualityCheck(isExplicitLanguageAllowed(), other.isExplicitLanguageAllowed());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, isExplicitLanguageAllowed());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final ParentalControlSettings other) {
    // A null argument gives -1, so this instance orders before null, unlike field values, where
    // compareField puts null first.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // Boolean is Comparable, so the hash fallback is not reached for this field and the order is
    // null < false < true. For example, null against false gives -1, and true against false gives
    // a positive number.
    if ((result = compareField(isExplicitLanguageAllowed(), other.isExplicitLanguageAllowed())) != 0) {
      return result;
    }
    return 0;
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  private static int compareField(final Object lhs, final Object rhs) {
    if (lhs == rhs) {
      return 0;
    }
    if (lhs == null) {
      return -1;
    }
    if (rhs == null) {
      return 1;
    }
    if (lhs instanceof Comparable) {
      return ((Comparable) lhs).compareTo(rhs);
    }
    // Reached only for values that are not Comparable; ties between unequal values are broken by
    // comparing hashCode.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
