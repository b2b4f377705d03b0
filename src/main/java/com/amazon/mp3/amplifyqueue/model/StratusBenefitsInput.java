/*
 * Holds seven nullable Boolean flags and gives them value semantics: equals compares every flag
 * null-safely in declaration order, and hashCode hashes the joined text of the same seven flags,
 * so instances with matching flags are equal and hash alike. The nested step interfaces declare no
 * methods and Builder implements all of them, so one Builder object can be typed as any step;
 * CopyOfBuilder is an inner subclass that needs an enclosing instance.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

public final class StratusBenefitsInput {
  /**
   * Boxed rather than primitive, so each flag has three states; equals treats null as its own
   * value, distinct from false.
   */
  private Boolean primeMusicBrowse;
  private Boolean primeMusicContentAccess;
  private Boolean hawkfirePlaybackAccess;
  private Boolean hawkfireBrowseAndAdd;
  private Boolean hawkfireKatanaAccess;
  private Boolean nightwing;
  private Boolean sonicRush;
  public Boolean getPrimeMusicBrowse() {
      return primeMusicBrowse;
  }

  public Boolean getPrimeMusicContentAccess() {
      return primeMusicContentAccess;
  }

  public Boolean getHawkfirePlaybackAccess() {
      return hawkfirePlaybackAccess;
  }

  public Boolean getHawkfireBrowseAndAdd() {
      return hawkfireBrowseAndAdd;
  }

  public Boolean getHawkfireKatanaAccess() {
      return hawkfireKatanaAccess;
  }

  public Boolean getNightwing() {
      return nightwing;
  }

  public Boolean getSonicRush() {
      return sonicRush;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      }
      // The exact-class test rather than instanceof keeps equals symmetric, and a null argument
      // returns false here before the cast can run.
      if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
        StratusBenefitsInput that = (StratusBenefitsInput) obj;
        return  ObjectsCompat.equals(getPrimeMusicBrowse(), that.getPrimeMusicBrowse()) &&
                ObjectsCompat.equals(getPrimeMusicContentAccess(), that.getPrimeMusicContentAccess()) &&
                ObjectsCompat.equals(getHawkfirePlaybackAccess(), that.getHawkfirePlaybackAccess()) &&
                ObjectsCompat.equals(getHawkfireBrowseAndAdd(), that.getHawkfireBrowseAndAdd()) &&
                ObjectsCompat.equals(getHawkfireKatanaAccess(), that.getHawkfireKatanaAccess()) &&
                ObjectsCompat.equals(getNightwing(), that.getNightwing()) &&
                ObjectsCompat.equals(getSonicRush(), that.getSonicRush());
      }
  }

  @Override
   public int hashCode() {
    // Each flag is appended as "true", "false" or "null" and the joined string is hashed; browse
    // true with the rest null hashes "truenullnullnullnullnullnull". None of the three words is a
    // prefix of another, so the joined string maps back to one set of flags.
    return new StringBuilder()
      .append(getPrimeMusicBrowse())
      .append(getPrimeMusicContentAccess())
      .append(getHawkfirePlaybackAccess())
      .append(getHawkfireBrowseAndAdd())
      .append(getHawkfireKatanaAccess())
      .append(getNightwing())
      .append(getSonicRush())
      .toString()
      .hashCode();
  }
    
    /**
     * Non-static inner class, so it can only be created from an existing instance, as outer.new
     * CopyOfBuilder().
     */
    public final class CopyOfBuilder extends Builder  {

    }
  
  public static interface PrimeMusicBrowseStep {
  }
  
  public static interface PrimeMusicContentAccessStep {
  }
  
  public static interface HawkfirePlaybackAccessStep {
  }
  
  public static interface HawkfireBrowseAndAddStep {
  }
  
  public static interface HawkfireKatanaAccessStep {
  }
  
  public static interface NightwingStep {
  }
  
  public static interface BuildStep {
  }
  
  /**
   * Since the step interfaces declare no methods, a Builder can be passed wherever any step type
   * is expected.
   */
  public static class Builder implements PrimeMusicBrowseStep, PrimeMusicContentAccessStep, HawkfirePlaybackAccessStep, HawkfireBrowseAndAddStep, HawkfireKatanaAccessStep, NightwingStep, BuildStep {
  }
}
