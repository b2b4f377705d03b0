/*
 * Carries the input for the top-entities operation: eight nullable fields plus whatever the
 * RequestIdentity base class holds. equals and hashCode both consult the base class first and then
 * compare or mix the eight fields in declaration order. Any field added here must be added to both
 * methods so that equal objects keep equal hashes.
 */
package com.amazon.musicensembleservice;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Coral model com.amazon.musicensembleservice#GetTopMusicEntitiesRequest. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class GetTopMusicEntitiesRequest extends RequestIdentity {

  /**
   * This is Arrays.hashCode of the class-name string alone, that is 31 plus that string's hash. It
   * is mixed into every hashCode so that equal field values in different model classes usually
   * hash apart.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.GetTopMusicEntitiesRequest");

  /**
   * Every field starts null, and no setter validates or copies its argument. Lists and maps are
   * stored by reference, so a caller's later changes to them show through the getters and alter
   * equals and hashCode.
   */
  private String rankType;
  private List<String> types;
  private Integer maxCount;
  private Map<String, String> nextTokenMap;
  private String browseId;
  private String lang;
  private List<String> features;
  private AllowedParentalControls allowedParentalControls;

  public String getRankType() {
    return rankType;
  }

  public void setRankType(final String rankType) {
    this.rankType = rankType;
  }

  public List<String> getTypes() {
    return types;
  }

  public void setTypes(final List<String> types) {
    this.types = types;
  }

  public Integer getMaxCount() {
    return maxCount;
  }

  public void setMaxCount(final Integer maxCount) {
    this.maxCount = maxCount;
  }

  public Map<String, String> getNextTokenMap() {
    return nextTokenMap;
  }

  public void setNextTokenMap(final Map<String, String> nextTokenMap) {
    this.nextTokenMap = nextTokenMap;
  }

  public String getBrowseId() {
    return browseId;
  }

  public void setBrowseId(final String browseId) {
    this.browseId = browseId;
  }

  public String getLang() {
    return lang;
  }

  public void setLang(final String lang) {
    this.lang = lang;
  }

  public List<String> getFeatures() {
    return features;
  }

  public void setFeatures(final List<String> features) {
    this.features = features;
  }

  public AllowedParentalControls getAllowedParentalControls() {
    return allowedParentalControls;
  }

  public void setAllowedParentalControls(final AllowedParentalControls allowedParentalControls) {
    this.allowedParentalControls = allowedParentalControls;
  }

  /**
   * True when both are null or are the same object, otherwise delegates to lhs.equals; a null lhs
   * against a non-null rhs gives false.
   */
  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof GetTopMusicEntitiesRequest)) {
      return false;
    }
    final GetTopMusicEntitiesRequest other = (GetTopMusicEntitiesRequest) obj;
    // The instanceof check above makes a null obj give false. super.equals runs first, so a
    // difference in the inherited fields ends the comparison before any local field is checked,
    // and the chain stops at the first unequal field.
    return super.equals(obj)
        && internalEqualityCheck(getRankType(), other.getRankType())
        && internalEqualityCheck(getTypes(), other.getTypes())
        && internalEqualityCheck(getMaxCount(), other.getMaxCount())
        && internalEqualityCheck(getNextTokenMap(), other.getNextTokenMap())
        && internalEqualityCheck(getBrowseId(), other.getBrowseId())
        && internalEqualityCheck(getLang(), other.getLang())
        && internalEqualityCheck(getFeatures(), other.getFeatures())
        && internalEqualityCheck(getAllowedParentalControls(), other.getAllowedParentalControls());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode starts at 1 and folds each element as 31 * result + hash, with null counting
    // as 0. The order is the class hash, the base hash, then the eight fields. With every field
    // null this is 31^8 * (31 * (31 + classNameHashCode) + super.hashCode()), wrapping on int
    // overflow.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), getRankType(), getTypes(), getMaxCount(), getNextTokenMap(), getBrowseId(), getLang(), getFeatures(), getAllowedParentalControls());
  }
}
