/*
 * Holds the language map the operation returns, with value-based equals and hashCode over that one
 * field.
 */
package com.amazon.musicensembleservice;

import java.util.Arrays;
import java.util.Map;

/**
 * Coral model com.amazon.musicensembleservice#GetAvailableContentLanguagesResponse. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class GetAvailableContentLanguagesResponse {

  /**
   * This is Arrays.hashCode of a one-element array, that is 31 plus the hash of the class-name
   * string. Mixing it into hashCode means two model classes with equal field values usually hash
   * differently.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.GetAvailableContentLanguagesResponse");

  private Map<String, LanguageObject> contentLanguageMap;

  public Map<String, LanguageObject> getContentLanguageMap() {
    return contentLanguageMap;
  }

  public void setContentLanguageMap(final Map<String, LanguageObject> contentLanguageMap) {
    this.contentLanguageMap = contentLanguageMap;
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
    if (!(obj instanceof GetAvailableContentLanguagesResponse)) {
      return false;
    }
    final GetAvailableContentLanguagesResponse other = (GetAvailableContentLanguagesResponse) obj;
    return true
        && internalEqualityCheck(getContentLanguageMap(), other.getContentLanguageMap());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode starts at 1 and folds each element as 31 * result + hash. With a null map
    // this gives 31 * (31 + classNameHashCode).
    return internalHashCodeCompute(classNameHashCode, getContentLanguageMap());
  }
}
