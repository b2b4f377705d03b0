/*
 * Holds a catalog track reference as two mutable strings added to the fields inherited from
 * TrackId, filled either through setters or through the nested Builder. Builder.build creates an
 * empty instance, and populate copies the parent builder's fields first and then this type's two.
 * equals and hashCode first run the TrackId versions and then compare or hash asin and
 * marketplaceId.
 */
package com.amazon.musicplaylist.model;

import java.util.Arrays;

/**
 * Coral model com.amazon.musicplaylist.model#CatalogTrack. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class CatalogTrack extends TrackId {

  /**
   * Computed once at class load as Arrays.hashCode of a one-element array holding the qualified
   * class name, and mixed into every hashCode result.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplaylist.model.CatalogTrack");

  private String asin;
  private String marketplaceId;

  public String getAsin() {
    return asin;
  }

  public void setAsin(final String asin) {
    this.asin = asin;
  }

  public String getMarketplaceId() {
    return marketplaceId;
  }

  public void setMarketplaceId(final String marketplaceId) {
    this.marketplaceId = marketplaceId;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder extends TrackId.Builder {
    protected String asin;
    protected String marketplaceId;

    public Builder withAsin(final String asin) {
      this.asin = asin;
      return this;
    }

    public Builder withMarketplaceId(final String marketplaceId) {
      this.marketplaceId = marketplaceId;
      return this;
    }

    public CatalogTrack build() {
      final CatalogTrack model = new CatalogTrack();
      // populate is overridable, so a subclass builder can add its own fields on this same path;
      // TrackId.Builder's fields are always copied before asin and marketplaceId.
      populate(model);
      return model;
    }

    protected void populate(final CatalogTrack model) {
      super.populate(model);
      model.setAsin(asin);
      model.setMarketplaceId(marketplaceId);
    }
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    // Null-tolerant equality: two nulls match, a null never matches a non-null, and otherwise the
    // left value's equals decides.
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    // instanceof also rejects null and lets a subclass instance through; super.equals then applies
    // the TrackId checks to the same pair before the two local fields are compared.
    if (!(obj instanceof CatalogTrack)) {
      return false;
    }
    final CatalogTrack other = (CatalogTrack) obj;
    return super.equals(obj)
        && internalEqualityCheck(getAsin(), other.getAsin())
        && internalEqualityCheck(getMarketplaceId(), other.getMarketplaceId());
  }

  @Override
  public int hashCode() {
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getAsin(), getMarketplaceId());
  }
}
