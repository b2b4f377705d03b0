/*
 * Request model that adds a music territory and a nullable terms flag to the base request's
 * fields, with value equality checked across both levels.
 */
package com.amazon.stratus;

import com.amazon.cirrus.shared.model.CirrusBaseRequestV2;
import java.util.Arrays;

/**
 * Coral model com.amazon.stratus#AttemptAccountCreationRequest. Asks to create a music account in the given territory, accepting the terms of use if set.
 */
public class AttemptAccountCreationRequest extends CirrusBaseRequestV2 {

  /**
   * Mixed into hashCode so that instances of different model classes with matching field values
   * tend to hash apart.
   */
  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.AttemptAccountCreationRequest");
  private String musicTerritory;
  private Boolean acceptTermsOfUse;

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    // Two nulls count as equal; a null and a value do not.
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  public String getMusicTerritory() {
    return musicTerritory;
  }

  public void setMusicTerritory(final String musicTerritory) {
    this.musicTerritory = musicTerritory;
  }

  /**
   * The flag has three states, null (unset), true and false, and each is distinct under equals.
   */
  public Boolean isAcceptTermsOfUse() {
    return acceptTermsOfUse;
  }

  public void setAcceptTermsOfUse(final Boolean acceptTermsOfUse) {
    this.acceptTermsOfUse = acceptTermsOfUse;
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof AttemptAccountCreationRequest)) {
      return false;
    }
    final AttemptAccountCreationRequest other = (AttemptAccountCreationRequest) obj;
    return super.equals(obj)
        && internalEqualityCheck(getMusicTerritory(), other.getMusicTerritory())
        && internalEqualityCheck(isAcceptTermsOfUse(), other.isAcceptTermsOfUse());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode folds the four values in order, with each null counting as 0.
    return internalHashCodeCompute(super.hashCode(), classNameHashCode, getMusicTerritory(), isAcceptTermsOfUse());
  }
}
