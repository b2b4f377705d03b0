/*
 * Bean for one subscription. It holds a plan category, the current and the rollover Plan, an end
 * date, two Boolean flags and a status string. Each field is nullable and set on its own, and no
 * method checks them against each other. Equality compares all seven fields null-safely. The hash
 * folds the same seven fields, in the same order, after the class-name seed.
 */
package com.amazon.stratus;

import java.util.Arrays;
import java.util.Date;

/**
 * Coral model com.amazon.stratus#Subscription: one subscription of the customer, with its plan, the
 * plan it rolls over to, its end date and state flags. Read as a plain bean.
 */
public class Subscription {

  private static final int classNameHashCode = internalHashCodeCompute("com.amazon.stratus.Subscription");
  private String planCategory;
  /**
   * The Plan object is held by reference, so equality here depends on Plan's own equals.
   */
  private Plan plan;
  private Plan rolloverPlan;
  /**
   * Date is mutable and is stored as given. Changing it after it is set changes equals and
   * hashCode for this subscription.
   */
  private Date endDate;
  /**
   * Being a boxed Boolean, this can be null for "not set". Unboxing a null into a boolean throws
   * NullPointerException.
   */
  private Boolean hasOpenProblems;
  private Boolean autoRenew;
  private String status;

  private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
    return lhs == rhs || lhs != null && lhs.equals(rhs);
  }

  private static int internalHashCodeCompute(final Object... objs) {
    return Arrays.hashCode(objs);
  }

  public String getPlanCategory() {
    return planCategory;
  }

  public void setPlanCategory(final String planCategory) {
    this.planCategory = planCategory;
  }

  public Plan getPlan() {
    return plan;
  }

  public void setPlan(final Plan plan) {
    this.plan = plan;
  }

  public Plan getRolloverPlan() {
    return rolloverPlan;
  }

  public void setRolloverPlan(final Plan rolloverPlan) {
    this.rolloverPlan = rolloverPlan;
  }

  public Date getEndDate() {
    return endDate;
  }

  public void setEndDate(final Date endDate) {
    this.endDate = endDate;
  }

  public Boolean isHasOpenProblems() {
    return hasOpenProblems;
  }

  public void setHasOpenProblems(final Boolean hasOpenProblems) {
    this.hasOpenProblems = hasOpenProblems;
  }

  /**
   * Returns null when auto-renew was never set, which is different from false.
   */
  public Boolean isAutoRenew() {
    return autoRenew;
  }

  public void setAutoRenew(final Boolean autoRenew) {
    this.autoRenew = autoRenew;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(final String status) {
    this.status = status;
  }

  @Override
  public boolean equals(final Object obj) {
    if (!(obj instanceof Subscription)) {
      return false;
    }
    final Subscription other = (Subscription) obj;
    // Date equality compares the millisecond instant, so two Date objects for the same moment
    // match.
    return internalEqualityCheck(getPlanCategory(), other.getPlanCategory())
        && internalEqualityCheck(getPlan(), other.getPlan())
        && internalEqualityCheck(getRolloverPlan(), other.getRolloverPlan())
        && internalEqualityCheck(getEndDate(), other.getEndDate())
        && internalEqualityCheck(isHasOpenProblems(), other.isHasOpenProblems())
        && internalEqualityCheck(isAutoRenew(), other.isAutoRenew())
        && internalEqualityCheck(getStatus(), other.getStatus());
  }

  @Override
  public int hashCode() {
    // With all fields null, each contributes 0, and the result depends only on the seed: 31^8 +
    // 31^7 * seed, with int overflow wrapping.
    return internalHashCodeCompute(classNameHashCode, getPlanCategory(), getPlan(), getRolloverPlan(), getEndDate(),
        isHasOpenProblems(), isAutoRenew(), getStatus());
  }
}
