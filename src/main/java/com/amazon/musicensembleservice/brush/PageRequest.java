/*
 * Carries nine request values on top of whatever RequestIdentity holds, as boxed or reference
 * fields that stay null until a setter is called. equals and hashCode first defer to the
 * RequestIdentity versions and then compare or fold the nine local fields in declaration order.
 * Two requests therefore match only when the inherited comparison and every local field agree.
 */
package com.amazon.musicensembleservice.brush;

import com.amazon.musicensembleservice.RequestIdentity;
import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicensembleservice.brush#PageRequest. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class PageRequest extends RequestIdentity {

  /**
   * Per-class hash seed from the qualified class name, folded in ahead of the superclass hash and
   * the fields.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.PageRequest");

  private String uri;
  private String nextToken;
  private String locale;
  /**
   * Boxed, so an unset flag is null and differs from false in equals and hashCode; a caller that
   * tests isStub() directly in a condition unboxes it and gets a NullPointerException when it is
   * null.
   */
  private Boolean stub;
  /**
   * Likewise null and 0 are distinct values here, and unboxing a null count throws
   * NullPointerException.
   */
  private Integer count;
  /**
   * Stored by reference, so mutating the list after setting it changes this request's hash; by the
   * List contract, equal lists need the same elements in the same order.
   */
  private List<String> contentFeatures;
  private AllowedParentalControls allowedParentalControls;
  private String upsellContent;
  private String browseId;

  public String getUri() {
    return uri;
  }

  public void setUri(final String uri) {
    this.uri = uri;
  }

  public String getNextToken() {
    return nextToken;
  }

  public void setNextToken(final String nextToken) {
    this.nextToken = nextToken;
  }

  public String getLocale() {
    return locale;
  }

  public void setLocale(final String locale) {
    this.locale = locale;
  }

  public Boolean isStub() {
    return stub;
  }

  public void setStub(final Boolean stub) {
    this.stub = stub;
  }

  public Integer getCount() {
    return count;
  }

  public void setCount(final Integer count) {
    this.count = count;
  }

  public List<String> getContentFeatures() {
    return contentFeatures;
  }

  public void setContentFeatures(final List<String> contentFeatures) {
    this.contentFeatures = contentFeatures;
  }

  public AllowedParentalControls getAllowedParentalControls() {
    return allowedParentalControls;
  }

  public void setAllowedParentalControls(final AllowedParentalControls allowedParentalControls) {
    this.allowedParentalControls = allowedParentalControls;
  }

  public String getUpsellContent() {
    return upsellContent;
  }

  public void setUpsellContent(final String upsellContent) {
    this.upsellContent = upsellContent;
  }

  public String getBrowseId() {
    return browseId;
  }

  public void setBrowseId(final String browseId) {
    this.browseId = browseId;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof PageRequest)) {
      return false;
    }
    final PageRequest other = (PageRequest) obj;
    // The instanceof test above has already rejected null and non-requests; the superclass
    // comparison then runs first, and the local fields are checked only if it succeeds.
    return super.equals(obj)
        && internalEqualityCheck(getUri(), other.getUri())
        && internalEqualityCheck(getNextToken(), other.getNextToken())
        && internalEqualityCheck(getLocale(), other.getLocale())
        && internalEqualityCheck(isStub(), other.isStub())
        && internalEqualityCheck(getCount(), other.getCount())
        && internalEqualityCheck(getContentFeatures(), other.getContentFeatures())
        && internalEqualityCheck(getAllowedParentalControls(), other.getAllowedParentalControls())
        && internalEqualityCheck(getUpsellContent(), other.getUpsellContent())
        && internalEqualityCheck(getBrowseId(), other.getBrowseId());
  }

  @Override
  public int hashCode() {
    // Feeds the seed, the superclass hash and then the nine fields, so any two requests that
    // equals accepts hash alike as long as RequestIdentity keeps its own equals and hashCode
    // consistent.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getUri(), getNextToken(), getLocale(), isStub(), getCount(), getContentFeatures(), getAllowedParentalControls(), getUpsellContent(), getBrowseId());
  }
}
