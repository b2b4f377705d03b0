/*
 * Groups three optional content constraints: a ParentalControls value, a content tier string and
 * an AssetQuality. Instances come from setters or from the Builder, which holds the three
 * references until build assigns them to a new object. equals, hashCode and compareTo all walk the
 * fields in the order parental controls, tier, asset quality, and compareTo stops at the first
 * field that differs.
 */
package com.amazon.tenzing.textsearch.v1_1;

import com.amazon.music.platform.model.ParentalControls;
import java.util.Arrays;

/**
 * Coral model com.amazon.tenzing.textsearch.v1_1#ContentRestrictions. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class ContentRestrictions implements Comparable<ContentRestrictions> {

  /**
   * Per-type hash seed computed once from the class-name string.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.ContentRestrictions");

  /**
   * From another package. In compareTo it uses its own ordering if it implements Comparable, and
   * the hash fallback otherwise.
   */
  private ParentalControls allowedParentalControls;
  /**
   * Compared as a plain string, so ordering follows String.compareTo.
   */
  private String contentTier;
  /**
   * Compared through AssetQuality.compareTo, which in turn orders by its quality list.
   */
  private AssetQuality assetQuality;

  public ParentalControls getAllowedParentalControls() {
    return allowedParentalControls;
  }

  public void setAllowedParentalControls(final ParentalControls allowedParentalControls) {
    this.allowedParentalControls = allowedParentalControls;
  }

  public String getContentTier() {
    return contentTier;
  }

  public void setContentTier(final String contentTier) {
    this.contentTier = contentTier;
  }

  public AssetQuality getAssetQuality() {
    return assetQuality;
  }

  public void setAssetQuality(final AssetQuality assetQuality) {
    this.assetQuality = assetQuality;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each with method stores one reference and returns the same builder, so calls can be chained in
   * any order; an unset field stays null.
   */
  public static class Builder {
    protected ParentalControls allowedParentalControls;
    protected String contentTier;
    protected AssetQuality assetQuality;

    public Builder withAllowedParentalControls(final ParentalControls allowedParentalControls) {
      this.allowedParentalControls = allowedParentalControls;
      return this;
    }

    public Builder withContentTier(final String contentTier) {
      this.contentTier = contentTier;
      return this;
    }

    public Builder withAssetQuality(final AssetQuality assetQuality) {
      this.assetQuality = assetQuality;
      return this;
    }

    /**
     * Each build creates a separate instance, but builds from one Builder share the same field
     * references, such as one AssetQuality object.
     */
    public ContentRestrictions build() {
      final ContentRestrictions instance = new ContentRestrictions();
      instance.setAllowedParentalControls(allowedParentalControls);
      instance.setContentTier(contentTier);
      instance.setAssetQuality(assetQuality);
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
    if (!(obj instanceof ContentRestrictions)) {
      return false;
    }
    final ContentRestrictions other = (ContentRestrictions) obj;
    // All three fields must match pairwise; null matches only null.
    return true
        && internalEqualityCheck(getAllowedParentalControls(), other.getAllowedParentalControls())
        && internalEqualityCheck(getContentTier(), other.getContentTier())
        && internalEqualityCheck(getAssetQuality(), other.getAssetQuality());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode over the seed and the three fields; null fields count as 0, so an empty
    // instance still has a stable hash.
    return internalHashCodeCompute(classNameHashCode, getAllowedParentalControls(), getContentTier(), getAssetQuality());
  }

  /**
   * Compares field by field; null orders first, values that are not Comparable order by hash.
   */
  @Override
  public int compareTo(final ContentRestrictions other) {
    // A null argument yields -1, placing this instance first.
    if (other == null) {
      return -1;
    }
    if (other == this) {
      return 0;
    }
    int result;
    // Parental controls decide the order first; tier and asset quality only break ties.
    if ((result = compareField(getAllowedParentalControls(), other.getAllowedParentalControls())) != 0) {
      return result;
    }
    // Tiers compare as strings, e.g. "basic" sorts before "premium", and a null tier sorts before
    // any set tier.
    if ((result = compareField(getContentTier(), other.getContentTier())) != 0) {
      return result;
    }
    // A null asset quality sorts first; two non-null ones defer to AssetQuality.compareTo.
    if ((result = compareField(getAssetQuality(), other.getAssetQuality())) != 0) {
      return result;
    }
    // Reached only when all three fields compared as 0.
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
    // Used when the left value is not Comparable: equal values give 0, otherwise the lower hash
    // code sorts first.
    return lhs.equals(rhs) ? 0 : Integer.compare(lhs.hashCode(), rhs.hashCode());
  }
}
