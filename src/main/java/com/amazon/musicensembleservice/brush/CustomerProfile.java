/*
 * Extends Entity with follower flags, profile details, a relationship edge, statistics and a
 * widget list, all stored as given by plain setters. equals requires the other object to be a
 * CustomerProfile, then Entity's own equals, then the six fields here. hashCode mixes a class-name
 * constant, Entity's hash and the same six values, which keeps it consistent with equals.
 */
package com.amazon.musicensembleservice.brush;

import com.amazon.musicprofileservice.ProfileInfo;
import com.amazon.musicprofileservice.Widget;
import com.amazon.musicrelationshipservice.model.Edge;
import java.util.Arrays;
import java.util.List;

/**
 * Coral model com.amazon.musicensembleservice.brush#CustomerProfile. Equality, hash and ordering cover the same fields, in declaration order.
 */
public class CustomerProfile extends Entity {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicensembleservice.brush.CustomerProfile");

  /**
   * Boxed Booleans allow three states. An absent flag stays null and isIsNewFollower returns null,
   * not false, so a caller unboxing it must check for null first.
   */
  private Boolean isNewFollower;
  private Boolean hasFollowersNotification;
  private ProfileInfo profileDetails;
  private Edge relationship;
  private CustomerProfileStats customerProfileStats;
  private List<Widget> widgets;

  public Boolean isIsNewFollower() {
    return isNewFollower;
  }

  public void setIsNewFollower(final Boolean isNewFollower) {
    this.isNewFollower = isNewFollower;
  }

  public Boolean isHasFollowersNotification() {
    return hasFollowersNotification;
  }

  public void setHasFollowersNotification(final Boolean hasFollowersNotification) {
    this.hasFollowersNotification = hasFollowersNotification;
  }

  public ProfileInfo getProfileDetails() {
    return profileDetails;
  }

  public void setProfileDetails(final ProfileInfo profileDetails) {
    this.profileDetails = profileDetails;
  }

  public Edge getRelationship() {
    return relationship;
  }

  public void setRelationship(final Edge relationship) {
    this.relationship = relationship;
  }

  public CustomerProfileStats getCustomerProfileStats() {
    return customerProfileStats;
  }

  public void setCustomerProfileStats(final CustomerProfileStats customerProfileStats) {
    this.customerProfileStats = customerProfileStats;
  }

  public List<Widget> getWidgets() {
    return widgets;
  }

  public void setWidgets(final List<Widget> widgets) {
    this.widgets = widgets;
  }

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof CustomerProfile)) {
      return false;
    }
    final CustomerProfile other = (CustomerProfile) obj;
    // super.equals runs first, so inherited state is compared before the fields of this class, and
    // && stops at the first mismatch.
    return super.equals(obj)
        && internalEqualityCheck(isIsNewFollower(), other.isIsNewFollower())
        && internalEqualityCheck(isHasFollowersNotification(), other.isHasFollowersNotification())
        && internalEqualityCheck(getProfileDetails(), other.getProfileDetails())
        && internalEqualityCheck(getRelationship(), other.getRelationship())
        && internalEqualityCheck(getCustomerProfileStats(), other.getCustomerProfileStats())
        && internalEqualityCheck(getWidgets(), other.getWidgets());
  }

  @Override
  public int hashCode() {
    // Arrays.hashCode folds left to right as 31*h plus each element's hash, with null elements
    // hashing to 0. An unset field therefore adds nothing of its own but still multiplies the
    // running value by 31.
    return internalHashCodeCompute(classNameHashCode, super.hashCode(), isIsNewFollower(), isHasFollowersNotification(), getProfileDetails(), getRelationship(), getCustomerProfileStats(), getWidgets());
  }
}
