/*
 * Holds the input of ArtistDetailsMetadata in a mutable bean: an asin, a list of requested
 * metadata types, a language and parental-control settings, on top of the RequestIdentity state.
 * Setters store the reference they are given, so a caller that later changes a passed list also
 * changes this request, its equality and its hash. equals and hashCode both chain to
 * RequestIdentity, so two requests are equal only when the inherited state matches too.
 */
package com.amazon.musicensembleservice;

import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicensembleservice#ArtistDetailsMetadataRequest. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class ArtistDetailsMetadataRequest extends RequestIdentity {

  /**
   * Arrays.hashCode of a one-element array, so this is 31 plus the String hash of the class name.
   * It is mixed into hashCode as a per-class seed.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.ArtistDetailsMetadataRequest");

  private String asin;
  private List<ArtistDetailsMetadataType> types;
  private String lang;
  private AllowedParentalControls allowedParentalControls;

  public String getAsin() {
    return asin;
  }

  public void setAsin(final String asin) {
    this.asin = asin;
  }

  public List<ArtistDetailsMetadataType> getTypes() {
    return types;
  }

  public void setTypes(final List<ArtistDetailsMetadataType> types) {
    this.types = types;
  }

  public String getLang() {
    return lang;
  }

  public void setLang(final String lang) {
    this.lang = lang;
  }

  public AllowedParentalControls getAllowedParentalControls() {
    return allowedParentalControls;
  }

  public void setAllowedParentalControls(final AllowedParentalControls allowedParentalControls) {
    this.allowedParentalControls = allowedParentalControls;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    // Null-safe equality: two nulls are equal, a null and a non-null are not, and otherwise the
    // left value's equals decides.
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    // Varargs Arrays.hashCode starts at 1 and for each element takes 31 times the running result
    // plus the element's hash, using 0 for null.
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof ArtistDetailsMetadataRequest)) {
      return false;
    }
    final ArtistDetailsMetadataRequest other = (ArtistDetailsMetadataRequest) obj;
    // instanceof rejects null and other classes before the cast. types is compared with
    // List.equals, so the same types in another order make two requests unequal.
    return super.equals(obj)
        && internalEqualityCheck(getAsin(), other.getAsin())
        && internalEqualityCheck(getTypes(), other.getTypes())
        && internalEqualityCheck(getLang(), other.getLang())
        && internalEqualityCheck(getAllowedParentalControls(), other.getAllowedParentalControls());
  }

  @Override
  public int hashCode() {
    // Argument order matters, because swapping two fields changes the hash even when the values
    // are the same.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getAsin(), getTypes(), getLang(), getAllowedParentalControls());
  }
}
